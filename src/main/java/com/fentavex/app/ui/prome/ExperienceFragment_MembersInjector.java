/*
 * Fills an ExperienceFragment's injected fields. The supertype injector first sets the members
 * declared on AbstractAttributeFragment, then refDataManager is taken from its provider. The
 * provider is asked again on every injectMembers call, so the returned instance depends on the
 * provider's own scoping.
 */
package com.fentavex.app.ui.prome;

import com.fentavex.app.backend.ReferenceDataManager;
import com.fentavex.app.backend.domain.JobExperience;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExperienceFragment_MembersInjector implements MembersInjector<ExperienceFragment> {
  private final MembersInjector<AbstractAttributeFragment<JobExperience>> supertypeInjector;
  private final Provider<ReferenceDataManager> refDataManagerProvider;

  public ExperienceFragment_MembersInjector(
      MembersInjector<AbstractAttributeFragment<JobExperience>> supertypeInjector,
      Provider<ReferenceDataManager> refDataManagerProvider) {
    // Asserts take effect only with assertions enabled; without them a null provider is caught
    // only at injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert refDataManagerProvider != null;
    this.refDataManagerProvider = refDataManagerProvider;
  }

  @Override
  public void injectMembers(ExperienceFragment instance) {
    // Rejects a null target before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members first, then this subclass's field.
    supertypeInjector.injectMembers(instance);
    instance.refDataManager = refDataManagerProvider.get();
  }

  public static MembersInjector<ExperienceFragment> create(
      MembersInjector<AbstractAttributeFragment<JobExperience>> supertypeInjector,
      Provider<ReferenceDataManager> refDataManagerProvider) {
    return new ExperienceFragment_MembersInjector(supertypeInjector, refDataManagerProvider);
  }
}
