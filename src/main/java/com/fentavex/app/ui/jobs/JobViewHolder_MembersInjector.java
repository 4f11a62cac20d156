/*
 * Fills the Context field of a JobViewHolder. The constructor and create only store the
 * collaborators. injectMembers applies the AnimateViewHolder injector first and then sets context
 * from its provider.
 */
package com.fentavex.app.ui.jobs;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public final class JobViewHolder_MembersInjector implements MembersInjector<JobViewHolder> {
  private final MembersInjector<AnimateViewHolder> supertypeInjector;
  private final Provider<Context> contextProvider;

  public JobViewHolder_MembersInjector(
      MembersInjector<AnimateViewHolder> supertypeInjector, Provider<Context> contextProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(JobViewHolder instance) {
    // The null check comes before the supertype step, so nothing is injected when there is no
    // holder.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Set last, after the supertype injection, with a fresh provider call each time.
    instance.context = contextProvider.get();
  }

  public static MembersInjector<JobViewHolder> create(
      MembersInjector<AnimateViewHolder> supertypeInjector,
      Provider<Context> contextProvider) {
    return new JobViewHolder_MembersInjector(supertypeInjector, contextProvider);
  }
}
