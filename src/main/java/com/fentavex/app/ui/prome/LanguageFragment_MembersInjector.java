/*
 * Fills LanguageFragment's injected fields. injectMembers first runs the injector for
 * AbstractAttributeFragment<Language> so inherited fields are set, then assigns refDataManager
 * from its provider. create is a static factory for the constructor, and a null instance throws
 * NullPointerException before anything is injected.
 */
package com.fentavex.app.ui.prome;

import com.fentavex.app.backend.ReferenceDataManager;
import com.fentavex.app.backend.domain.Language;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageFragment_MembersInjector implements MembersInjector<LanguageFragment> {
  private final MembersInjector<AbstractAttributeFragment<Language>> supertypeInjector;
  private final Provider<ReferenceDataManager> refDataManagerProvider;

  public LanguageFragment_MembersInjector(
      MembersInjector<AbstractAttributeFragment<Language>> supertypeInjector,
      Provider<ReferenceDataManager> refDataManagerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert refDataManagerProvider != null;
    this.refDataManagerProvider = refDataManagerProvider;
  }

  @Override
  public void injectMembers(LanguageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get is called on every injection, so the provider decides whether fragments share one
    // ReferenceDataManager.
    instance.refDataManager = refDataManagerProvider.get();
  }

  public static MembersInjector<LanguageFragment> create(
      MembersInjector<AbstractAttributeFragment<Language>> supertypeInjector,
      Provider<ReferenceDataManager> refDataManagerProvider) {
    return new LanguageFragment_MembersInjector(supertypeInjector, refDataManagerProvider);
  }
}
