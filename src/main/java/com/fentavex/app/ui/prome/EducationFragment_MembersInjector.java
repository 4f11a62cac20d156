/*
 * Fills an EducationFragment's injected fields. The supertype injector first sets the members
 * declared on AbstractAttributeFragment, then refDataManager is taken from its provider. The
 * provider is asked again on every injectMembers call; whether it returns the same manager depends
 * on how it was built.
 */
package com.fentavex.app.ui.prome;

import com.fentavex.app.backend.ReferenceDataManager;
import com.fentavex.app.backend.domain.Education;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EducationFragment_MembersInjector implements MembersInjector<EducationFragment> {
  private final MembersInjector<AbstractAttributeFragment<Education>> supertypeInjector;
  private final Provider<ReferenceDataManager> refDataManagerProvider;

  public EducationFragment_MembersInjector(
      MembersInjector<AbstractAttributeFragment<Education>> supertypeInjector,
      Provider<ReferenceDataManager> refDataManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider surfaces later
    // at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert refDataManagerProvider != null;
    this.refDataManagerProvider = refDataManagerProvider;
  }

  @Override
  public void injectMembers(EducationFragment instance) {
    // Rejects a null target at once instead of failing partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first so that the subclass field is set on a fully prepared base.
    supertypeInjector.injectMembers(instance);
    instance.refDataManager = refDataManagerProvider.get();
  }

  public static MembersInjector<EducationFragment> create(
      MembersInjector<AbstractAttributeFragment<Education>> supertypeInjector,
      Provider<ReferenceDataManager> refDataManagerProvider) {
    return new EducationFragment_MembersInjector(supertypeInjector, refDataManagerProvider);
  }
}
