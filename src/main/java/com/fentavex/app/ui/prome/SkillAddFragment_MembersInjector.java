/*
 * Fills a SkillAddFragment's injected fields. The supertype injector first handles whatever
 * AbstractAttributeFragment<Skill> declares, then this class assigns the backend provider and the
 * auto-completion manager, each taken from its Provider at injection time. Instances come from the
 * static create factory and hold only the three final providers, so one injector can serve any
 * number of fragments.
 */
package com.fentavex.app.ui.prome;

import com.fentavex.app.backend.AutoCompletionDataManager;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.domain.Skill;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SkillAddFragment_MembersInjector implements MembersInjector<SkillAddFragment> {
  private final MembersInjector<AbstractAttributeFragment<Skill>> supertypeInjector;

  private final Provider<BackendProvider> backendProvider;

  private final Provider<AutoCompletionDataManager> autoCompletionDataManagerProvider;

  public SkillAddFragment_MembersInjector(
      MembersInjector<AbstractAttributeFragment<Skill>> supertypeInjector,
      Provider<BackendProvider> backendProvider,
      Provider<AutoCompletionDataManager> autoCompletionDataManagerProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert autoCompletionDataManagerProvider != null;
    this.autoCompletionDataManagerProvider = autoCompletionDataManagerProvider;
  }

  @Override
  public void injectMembers(SkillAddFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are injected before this class's own two fields.
    supertypeInjector.injectMembers(instance);
    // get() is called once per injected instance; whether it hands back a shared or a new object
    // depends on how the Provider was bound.
    instance.backendProvider = backendProvider.get();
    instance.autoCompletionDataManager = autoCompletionDataManagerProvider.get();
  }

  public static MembersInjector<SkillAddFragment> create(
      MembersInjector<AbstractAttributeFragment<Skill>> supertypeInjector,
      Provider<BackendProvider> backendProvider,
      Provider<AutoCompletionDataManager> autoCompletionDataManagerProvider) {
    return new SkillAddFragment_MembersInjector(
        supertypeInjector, backendProvider, autoCompletionDataManagerProvider);
  }
}
