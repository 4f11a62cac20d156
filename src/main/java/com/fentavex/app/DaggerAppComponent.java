/*
 * Wires the app's object graph: it builds one provider or members-injector per injectable type,
 * then hands out shared services and fills the injected fields of activities, fragments, adapters
 * and views. Builder collects a required ContextModule and an optional CommunicationModule, and
 * the constructor runs initialize, which assigns every field in dependency order. Each provide
 * method returns an instance from its provider, and each inject overload passes its argument to
 * the matching members-injector. Services wrapped in ScopedProvider are created on the first get
 * and then shared by every consumer of this component instance, while unscoped providers go back
 * to their factory on each get.
 */
package com.fentavex.app;

import android.content.Context;

import com.google.gson.Gson;
import com.fentavex.app.backend.AutoCompletionDataManager;
import com.fentavex.app.backend.AutoCompletionDataManager_Factory;
import com.fentavex.app.backend.BackendErrorHandler;
import com.fentavex.app.backend.BackendErrorHandler_Factory;
import com.fentavex.app.backend.BackendErrorHandler_MembersInjector;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.BackendProvider_Factory;
import com.fentavex.app.backend.BackendProvider_MembersInjector;
import com.fentavex.app.backend.ReferenceDataManager;
import com.fentavex.app.backend.ReferenceDataManager_Factory;
import com.fentavex.app.backend.SessionInterceptor;
import com.fentavex.app.backend.SessionInterceptor_Factory;
import com.fentavex.app.backend.SessionInterceptor_MembersInjector;
import com.fentavex.app.backend.UserDetailsManager;
import com.fentavex.app.backend.UserDetailsManager_Factory;
import com.fentavex.app.backend.FentavexProfileManager;
import com.fentavex.app.backend.FentavexProfileManager_Factory;
import com.fentavex.app.backend.FentavexSocialConnectionsManager;
import com.fentavex.app.backend.FentavexSocialConnectionsManager_Factory;
import com.fentavex.app.backend.FentavexUserSettingsManager;
import com.fentavex.app.backend.FentavexUserSettingsManager_Factory;
import com.fentavex.app.backend.adjust.Adjust;
import com.fentavex.app.backend.adjust.Adjust_Factory;
import com.fentavex.app.backend.domain.Education;
import com.fentavex.app.backend.domain.Interest;
import com.fentavex.app.backend.domain.JobExperience;
import com.fentavex.app.backend.domain.Language;
import com.fentavex.app.backend.domain.Skill;
import com.fentavex.app.backend.domain.StringProfileAttribute;
import com.fentavex.app.backend.layer.Layer;
import com.fentavex.app.backend.layer.Layer_Factory;
import com.fentavex.app.backend.layer.Layer_MembersInjector;
import com.fentavex.app.communication.CommunicationModule;
import com.fentavex.app.communication.CommunicationModule_ProvideEventBusFactory;
import com.fentavex.app.communication.CommunicationModule_ProvideJsonParserFactory;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.persistence.Preferences_Factory;
import com.fentavex.app.ui.custom.FentavexDatePickerDialogFragment;
import com.fentavex.app.ui.custom.FentavexDatePickerDialogFragment_MembersInjector;
import com.fentavex.app.ui.jobs.AbstractJobCardPage;
import com.fentavex.app.ui.jobs.AbstractJobCardPage_MembersInjector;
import com.fentavex.app.ui.jobs.AbstractJobCardsActivity;
import com.fentavex.app.ui.jobs.AbstractJobCardsActivity_MembersInjector;
import com.fentavex.app.ui.jobs.AbstractJobListAdapter;
import com.fentavex.app.ui.jobs.AbstractJobListAdapter_MembersInjector;
import com.fentavex.app.ui.jobs.AbstractJobListFragment;
import com.fentavex.app.ui.jobs.AbstractJobListFragment_MembersInjector;
import com.fentavex.app.ui.jobs.FavoriteJobsFragment;
import com.fentavex.app.ui.jobs.FavoriteJobsFragment_MembersInjector;
import com.fentavex.app.ui.jobs.JobDetailsPagerFragment;
import com.fentavex.app.ui.jobs.JobDetailsPagerFragment_MembersInjector;
import com.fentavex.app.ui.jobs.JobListFragment;
import com.fentavex.app.ui.jobs.JobListFragment_MembersInjector;
import com.fentavex.app.ui.jobs.JobListJobDetailsFragment;
import com.fentavex.app.ui.jobs.JobListJobDetailsFragment_MembersInjector;
import com.fentavex.app.ui.jobs.JobSettingsActivity;
import com.fentavex.app.ui.jobs.JobSettingsActivity_MembersInjector;
import com.fentavex.app.ui.jobs.JobViewHolder;
import com.fentavex.app.ui.jobs.JobViewHolder_MembersInjector;
import com.fentavex.app.ui.jobs.LocationSettingsActivity;
import com.fentavex.app.ui.jobs.LocationSettingsActivity_MembersInjector;
import com.fentavex.app.ui.jobs.MoreJobsLikeThisActivity;
import com.fentavex.app.ui.jobs.MoreJobsLikeThisActivity_MembersInjector;
import com.fentavex.app.ui.jobs.MoreJobsLikeThisFragment;
import com.fentavex.app.ui.jobs.ProfileQualityTooLowToShowInterestDialogFragment;
import com.fentavex.app.ui.jobs.ProfileQualityTooLowToShowInterestDialogFragment_MembersInjector;
import com.fentavex.app.ui.login.CreateFentavexAccountFragment;
import com.fentavex.app.ui.login.CreateFentavexAccountFragment_MembersInjector;
import com.fentavex.app.ui.login.LoginActivity;
import com.fentavex.app.ui.login.LoginActivity_MembersInjector;
import com.fentavex.app.ui.login.LoginSelectionActivity;
import com.fentavex.app.ui.login.LoginSelectionActivity_MembersInjector;
import com.fentavex.app.ui.login.ResetFentavexPasswordDialogFragment;
import com.fentavex.app.ui.login.ResetFentavexPasswordDialogFragment_MembersInjector;
import com.fentavex.app.ui.login.ResetFentavexPasswordFragment;
import com.fentavex.app.ui.login.ResetFentavexPasswordFragment_MembersInjector;
import com.fentavex.app.ui.login.SocialNetworkLoginActivity;
import com.fentavex.app.ui.login.SocialNetworkLoginActivity_MembersInjector;
import com.fentavex.app.ui.login.SocialNetworkLoginFragment;
import com.fentavex.app.ui.login.SocialNetworkLoginFragment_MembersInjector;
import com.fentavex.app.ui.login.FentavexLoginActivity;
import com.fentavex.app.ui.login.FentavexLoginFragment;
import com.fentavex.app.ui.login.FentavexLoginFragment_MembersInjector;
import com.fentavex.app.ui.main.AbstractJobDetailsFragment;
import com.fentavex.app.ui.main.AbstractJobDetailsFragment_MembersInjector;
import com.fentavex.app.ui.main.AbstractSettingsActivity;
import com.fentavex.app.ui.main.MainActivity;
import com.fentavex.app.ui.main.MainActivity_MembersInjector;
import com.fentavex.app.ui.main.NetworkErrorHandlerActivity;
import com.fentavex.app.ui.main.NetworkErrorHandlerActivity_MembersInjector;
import com.fentavex.app.ui.messagecenter.ConversationHistoryFragment;
import com.fentavex.app.ui.messagecenter.ConversationHistoryFragment_MembersInjector;
import com.fentavex.app.ui.messagecenter.ConversationListAdapter;
import com.fentavex.app.ui.messagecenter.ConversationListAdapter_MembersInjector;
import com.fentavex.app.ui.messagecenter.ConversationListItem;
import com.fentavex.app.ui.messagecenter.IncomingConversationRequestActivity;
import com.fentavex.app.ui.messagecenter.IncomingConversationRequestActivity_MembersInjector;
import com.fentavex.app.ui.messagecenter.IncomingConversationRequestPage;
import com.fentavex.app.ui.messagecenter.IncomingConversationRequestPage_MembersInjector;
import com.fentavex.app.ui.messagecenter.MessageCenterFragment;
import com.fentavex.app.ui.messagecenter.MessageCenterFragment_MembersInjector;
import com.fentavex.app.ui.messagecenter.MessageCenterJobDetailsFragment;
import com.fentavex.app.ui.messagecenter.MessageCenterJobDetailsFragment_MembersInjector;
import com.fentavex.app.ui.messagecenter.MessageListItem;
import com.fentavex.app.ui.messagecenter.MessageListItem_MembersInjector;
import com.fentavex.app.ui.prome.AbstractAttributeFragment;
import com.fentavex.app.ui.prome.AbstractAttributeFragment_MembersInjector;
import com.fentavex.app.ui.prome.AttributeActivity;
import com.fentavex.app.ui.prome.AttributeActivity_MembersInjector;
import com.fentavex.app.ui.prome.EducationFragment;
import com.fentavex.app.ui.prome.EducationFragment_MembersInjector;
import com.fentavex.app.ui.prome.ExperienceFragment;
import com.fentavex.app.ui.prome.ExperienceFragment_MembersInjector;
import com.fentavex.app.ui.prome.IndustryListFragment;
import com.fentavex.app.ui.prome.IndustryListFragment_MembersInjector;
import com.fentavex.app.ui.prome.InterestFragment;
import com.fentavex.app.ui.prome.LanguageFragment;
import com.fentavex.app.ui.prome.LanguageFragment_MembersInjector;
import com.fentavex.app.ui.prome.LanguageListFragment;
import com.fentavex.app.ui.prome.LanguageListFragment_MembersInjector;
import com.fentavex.app.ui.prome.PeerGroupFragment;
import com.fentavex.app.ui.prome.PeerGroupFragment_MembersInjector;
import com.fentavex.app.ui.prome.ProfessionalmeFragment;
import com.fentavex.app.ui.prome.ProfessionalmeFragment_MembersInjector;
import com.fentavex.app.ui.prome.ProfessionalmeSettingsActivity;
import com.fentavex.app.ui.prome.ProfessionalmeSettingsActivity_MembersInjector;
import com.fentavex.app.ui.prome.ProfileFragment;
import com.fentavex.app.ui.prome.ProfileFragment_MembersInjector;
import com.fentavex.app.ui.prome.SkillAddFragment;
import com.fentavex.app.ui.prome.SkillAddFragment_MembersInjector;
import com.fentavex.app.ui.prome.SkillEditFragment;
import com.fentavex.app.ui.setup.AbstractWhatsNewActivity;
import com.fentavex.app.ui.setup.InitialSetupActivity;
import com.fentavex.app.ui.setup.InitialSetupActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements AppComponent. All state lives in the private provider and injector fields below,
 * which are assigned only inside initialize, and initialize is called only from the constructor,
 * so after construction the graph does not change.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Scoped, so every injector that receives this provider reads the same EventBus instance for
   * this component, and posts and subscriptions made by different screens meet on one bus.
   */
  private Provider<EventBus> provideEventBusProvider;

  /**
   * Fills the application and EventBus members of a BackendErrorHandler. It is consumed by
   * BackendErrorHandler_Factory rather than exposed directly.
   */
  private MembersInjector<BackendErrorHandler> backendErrorHandlerMembersInjector;

  /**
   * Not wrapped in ScopedProvider, so nothing is cached here and each get goes back to
   * BackendErrorHandler_Factory.
   */
  private Provider<BackendErrorHandler> backendErrorHandlerProvider;

  private Provider<Context> provideContextProvider;

  /**
   * Scoped Preferences built from the Context provider alone. It is the most widely shared
   * dependency, passed to the session, backend, manager, login, setup, settings and job-card
   * injectors.
   */
  private Provider<Preferences> preferencesProvider;

  /**
   * Supplies Preferences and Context to a SessionInterceptor. The scoped
   * sessionInterceptorProvider below hands it to the factory.
   */
  private MembersInjector<SessionInterceptor> sessionInterceptorMembersInjector;

  private Provider<SessionInterceptor> sessionInterceptorProvider;

  /**
   * Scoped Gson from CommunicationModule. BackendProvider and CreateFentavexAccountFragment share
   * this one parser.
   */
  private Provider<Gson> provideJsonParserProvider;

  private MembersInjector<BackendProvider> backendProviderMembersInjector;

  /**
   * Scoped BackendProvider. Most managers and many screens take this provider, so they all talk
   * through one backend object.
   */
  private Provider<BackendProvider> backendProvider;

  private MembersInjector<Layer> layerMembersInjector;

  /**
   * Scoped Layer whose factory takes both its members-injector and the Context provider. Message
   * center, conversation list and history screens, and the application share it.
   */
  private Provider<Layer> layerProvider;

  private MembersInjector<FentavexApplication> fentavexApplicationMembersInjector;

  /**
   * Unscoped provider of the FentavexApplication from ContextModule. It is read by
   * BackendErrorHandler and ProfessionalmeFragment.
   */
  private Provider<FentavexApplication> provideFentavexApplicationProvider;

  private MembersInjector<LoginSelectionActivity> loginSelectionActivityMembersInjector;

  private MembersInjector<NetworkErrorHandlerActivity> networkErrorHandlerActivityMembersInjector;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<SocialNetworkLoginActivity> socialNetworkLoginActivityMembersInjector;

  /**
   * Scoped Adjust whose factory takes no dependencies, shared by the login, main, job-details,
   * profile, peer-group, conversation and incoming-request injectors.
   */
  private Provider<Adjust> adjustProvider;

  private MembersInjector<SocialNetworkLoginFragment> socialNetworkLoginFragmentMembersInjector;

  private MembersInjector<FentavexLoginActivity> fentavexLoginActivityMembersInjector;

  private MembersInjector<FentavexLoginFragment> fentavexLoginFragmentMembersInjector;

  private MembersInjector<CreateFentavexAccountFragment> createFentavexAccountFragmentMembersInjector;

  private MembersInjector<ResetFentavexPasswordFragment> resetFentavexPasswordFragmentMembersInjector;

  private MembersInjector<ResetFentavexPasswordDialogFragment>
      resetFentavexPasswordDialogFragmentMembersInjector;

  /**
   * The four manager providers below are all scoped, so a screen and InitialSetupActivity injected
   * from this component see the same manager objects.
   */
  private Provider<FentavexUserSettingsManager> fentavexUserSettingsManagerProvider;

  private Provider<FentavexSocialConnectionsManager> fentavexSocialConnectionsManagerProvider;

  private Provider<UserDetailsManager> userDetailsManagerProvider;

  private Provider<ReferenceDataManager> referenceDataManagerProvider;

  private MembersInjector<InitialSetupActivity> initialSetupActivityMembersInjector;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<FentavexProfileManager> fentavexProfileManagerProvider;

  private MembersInjector<ProfessionalmeFragment> professionalmeFragmentMembersInjector;

  private MembersInjector<AbstractJobListFragment> abstractJobListFragmentMembersInjector;

  private MembersInjector<JobListFragment> jobListFragmentMembersInjector;

  private MembersInjector<JobViewHolder> jobViewHolderMembersInjector;

  private MembersInjector<AbstractJobListAdapter> abstractJobListAdapterMembersInjector;

  private MembersInjector<JobDetailsPagerFragment> jobDetailsPagerFragmentMembersInjector;

  private MembersInjector<AbstractJobDetailsFragment> abstractJobDetailsFragmentMembersInjector;

  private MembersInjector<JobListJobDetailsFragment> jobListJobDetailsFragmentMembersInjector;

  private MembersInjector<FavoriteJobsFragment> favoriteJobsFragmentMembersInjector;

  private MembersInjector<MessageCenterJobDetailsFragment>
      messageCenterJobDetailsFragmentMembersInjector;

  private MembersInjector<MessageCenterFragment> messageCenterFragmentMembersInjector;

  private MembersInjector<ConversationListAdapter> conversationListAdapterMembersInjector;

  private MembersInjector<ConversationHistoryFragment>
      conversationHistoryFragmentMembersInjector;

  private MembersInjector<MessageListItem> messageListItemMembersInjector;

  /**
   * Scoped and built only from BackendProvider. ProfileFragment and SkillAddFragment share it.
   */
  private Provider<AutoCompletionDataManager> autoCompletionDataManagerProvider;

  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;

  private MembersInjector<PeerGroupFragment> peerGroupFragmentMembersInjector;

  private MembersInjector<AttributeActivity> attributeActivityMembersInjector;

  /**
   * One AbstractAttributeFragment injector exists per type argument because
   * MembersInjector<AbstractAttributeFragment<T>> is a distinct type for each T. The five fields
   * are built identically from noOp and the EventBus provider.
   */
  private MembersInjector<AbstractAttributeFragment<Interest>>
      abstractAttributeFragmentMembersInjector;

  private MembersInjector<InterestFragment> interestFragmentMembersInjector;

  private MembersInjector<AbstractAttributeFragment<Education>>
      abstractAttributeFragmentMembersInjector1;

  private MembersInjector<EducationFragment> educationFragmentMembersInjector;

  private MembersInjector<AbstractAttributeFragment<Language>>
      abstractAttributeFragmentMembersInjector2;

  private MembersInjector<LanguageFragment> languageFragmentMembersInjector;

  private MembersInjector<LanguageListFragment> languageListFragmentMembersInjector;

  /**
   * Shared by two subclasses: SkillEditFragment delegates to it unchanged, while SkillAddFragment
   * chains it and then adds its own members.
   */
  private MembersInjector<AbstractAttributeFragment<Skill>> abstractAttributeFragmentMembersInjector3;

  private MembersInjector<SkillEditFragment> skillEditFragmentMembersInjector;

  private MembersInjector<SkillAddFragment> skillAddFragmentMembersInjector;

  private MembersInjector<AbstractAttributeFragment<JobExperience>>
      abstractAttributeFragmentMembersInjector4;

  private MembersInjector<ExperienceFragment> experienceFragmentMembersInjector;

  private MembersInjector<IndustryListFragment> industryListFragmentMembersInjector;

  private MembersInjector<FentavexDatePickerDialogFragment>
      fentavexDatePickerDialogFragmentMembersInjector;

  private MembersInjector<ProfileQualityTooLowToShowInterestDialogFragment>
      profileQualityTooLowToShowInterestDialogFragmentMembersInjector;

  private MembersInjector<MoreJobsLikeThisActivity> moreJobsLikeThisActivityMembersInjector;

  private MembersInjector<MoreJobsLikeThisFragment> moreJobsLikeThisFragmentMembersInjector;

  /**
   * Base injector for the settings activities. LocationSettings, JobSettings and
   * ProfessionalmeSettings each chain on it.
   */
  private MembersInjector<AbstractSettingsActivity> abstractSettingsActivityMembersInjector;

  private MembersInjector<LocationSettingsActivity> locationSettingsActivityMembersInjector;

  private MembersInjector<JobSettingsActivity> jobSettingsActivityMembersInjector;

  private MembersInjector<ProfessionalmeSettingsActivity>
      professionalmeSettingsActivityMembersInjector;

  private MembersInjector<AbstractWhatsNewActivity> abstractWhatsNewActivityMembersInjector;

  private MembersInjector<IncomingConversationRequestActivity>
      incomingConversationRequestActivityMembersInjector;

  private MembersInjector<IncomingConversationRequestPage>
      incomingConversationRequestPageMembersInjector;

  private MembersInjector<AbstractJobCardsActivity> abstractJobCardsActivityMembersInjector;

  private MembersInjector<AbstractJobCardPage> abstractJobCardPageMembersInjector;

  /**
   * Reached only through Builder.build, which has already guaranteed a non-null ContextModule and
   * CommunicationModule. The assert runs only when the JVM has assertions enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for callers; Builder's own constructor is private, so this is the only way to get
   * one.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order is a hard rule here: each create call reads a provider field's current value
   * at that moment, so a field used before it is assigned would be passed as null. Scoped
   * instances are still built lazily, on the first get.
   */
  private void initialize(final Builder builder) {
    // Assigned first because the BackendErrorHandler injector a few steps below reads it.
    this.provideFentavexApplicationProvider =
        ContextModule_ProvideFentavexApplicationFactory.create(builder.contextModule);
    // ScopedProvider wraps the factory so the first get builds the EventBus and every later get
    // returns that same object.
    this.provideEventBusProvider =
        ScopedProvider.create(
            CommunicationModule_ProvideEventBusFactory.create(builder.communicationModule));
    // Built before backendErrorHandlerProvider because the factory call below captures this
    // injector.
    this.backendErrorHandlerMembersInjector =
        BackendErrorHandler_MembersInjector.create(
            provideFentavexApplicationProvider, provideEventBusProvider);
    // The factory receives the injector so each BackendErrorHandler it creates gets its members
    // filled before being returned.
    this.backendErrorHandlerProvider =
        BackendErrorHandler_Factory.create(backendErrorHandlerMembersInjector);
    // Unscoped like provideFentavexApplicationProvider; the Context comes from ContextModule on
    // each get.
    this.provideContextProvider =
        ContextModule_ProvideContextFactory.create(builder.contextModule);
    // Needs provideContextProvider, which is assigned just above. Swapping these two statements
    // would capture null.
    this.preferencesProvider =
        ScopedProvider.create(Preferences_Factory.create(provideContextProvider));
    // The session injector captures both Preferences and Context, so it must follow both
    // assignments.
    this.sessionInterceptorMembersInjector =
        SessionInterceptor_MembersInjector.create(preferencesProvider, provideContextProvider);
    // Scoped, so provideSessionInterceptor returns one interceptor for the life of this component.
    this.sessionInterceptorProvider =
        ScopedProvider.create(SessionInterceptor_Factory.create(sessionInterceptorMembersInjector));
    // Created before backendProviderMembersInjector, which is its first reader.
    this.provideJsonParserProvider =
        ScopedProvider.create(
            CommunicationModule_ProvideJsonParserFactory.create(builder.communicationModule));
    // Captures Context, Preferences and Gson. All three are assigned above, and moving this above
    // any of them would pass a null provider.
    this.backendProviderMembersInjector =
        BackendProvider_MembersInjector.create(
            provideContextProvider, preferencesProvider, provideJsonParserProvider);
    // Scoped wrapper, so every later injector and provideBackendProvider share one
    // BackendProvider.
    this.backendProvider =
        ScopedProvider.create(BackendProvider_Factory.create(backendProviderMembersInjector));
    // Layer's members come from BackendProvider and EventBus. Both must already exist, which is
    // why this line follows the backend block.
    this.layerMembersInjector = Layer_MembersInjector.create(backendProvider, provideEventBusProvider);
    this.layerProvider =
        ScopedProvider.create(
            Layer_Factory.create(layerMembersInjector, provideContextProvider));
    // noOp stands in for a supertype injector, so only this class's own members, Preferences and
    // Layer, are filled.
    this.fentavexApplicationMembersInjector =
        FentavexApplication_MembersInjector.create(
            MembersInjectors.noOp(),
            preferencesProvider,
            layerProvider);
    // LoginSelectionActivity gets Preferences only, with no base-activity members.
    this.loginSelectionActivityMembersInjector =
        LoginSelectionActivity_MembersInjector.create(
            MembersInjectors.noOp(), preferencesProvider);
    // NetworkErrorHandlerActivity's injector is the supertype injector for many activities.
    // LoginActivity, InitialSetupActivity, MainActivity, AttributeActivity,
    // MoreJobsLikeThisActivity, the settings and what's-new delegates,
    // IncomingConversationRequestActivity and AbstractJobCardsActivity all chain it.
    this.networkErrorHandlerActivityMembersInjector =
        NetworkErrorHandlerActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideEventBusProvider);
    // Chains the network-error injector, so a LoginActivity gets the EventBus member first and
    // then Preferences.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            networkErrorHandlerActivityMembersInjector, preferencesProvider);
    // Three-level chain: injecting a SocialNetworkLoginActivity fills the EventBus, then
    // Preferences, then BackendProvider.
    this.socialNetworkLoginActivityMembersInjector =
        SocialNetworkLoginActivity_MembersInjector.create(
            loginActivityMembersInjector, backendProvider);
    // Assigned here because the SocialNetworkLoginFragment injector right below is its first
    // reader.
    this.adjustProvider = ScopedProvider.create(Adjust_Factory.create());
    // SocialNetworkLoginFragment gets EventBus and Adjust, with no supertype members.
    this.socialNetworkLoginFragmentMembersInjector =
        SocialNetworkLoginFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideEventBusProvider,
            adjustProvider);
    // FentavexLoginActivity adds no injected fields of its own. It reuses the LoginActivity
    // injector and receives exactly the members of LoginActivity and its superclasses.
    this.fentavexLoginActivityMembersInjector =
        MembersInjectors.delegatingTo(loginActivityMembersInjector);
    // FentavexLoginFragment gets EventBus, BackendProvider and Adjust.
    this.fentavexLoginFragmentMembersInjector =
        FentavexLoginFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideEventBusProvider,
            backendProvider,
            adjustProvider);
    // Takes the JSON parser as well, in addition to the bus, backend and Adjust.
    this.createFentavexAccountFragmentMembersInjector =
        CreateFentavexAccountFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideEventBusProvider,
            backendProvider,
            adjustProvider,
            provideJsonParserProvider);
    // Only the EventBus is injected into ResetFentavexPasswordFragment.
    this.resetFentavexPasswordFragmentMembersInjector =
        ResetFentavexPasswordFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideEventBusProvider);
    // The dialog variant gets BackendProvider and EventBus, in that argument order.
    this.resetFentavexPasswordDialogFragmentMembersInjector =
        ResetFentavexPasswordDialogFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            backendProvider,
            provideEventBusProvider);
    // Scoped settings manager built from Context, BackendProvider and EventBus.
    this.fentavexUserSettingsManagerProvider =
        ScopedProvider.create(
            FentavexUserSettingsManager_Factory.create(
                provideContextProvider, backendProvider, provideEventBusProvider));
    // Built from BackendProvider and EventBus only.
    this.fentavexSocialConnectionsManagerProvider =
        ScopedProvider.create(
            FentavexSocialConnectionsManager_Factory.create(
                backendProvider, provideEventBusProvider));
    // The user-details and reference-data managers are both built from BackendProvider and
    // Preferences.
    this.userDetailsManagerProvider =
        ScopedProvider.create(
            UserDetailsManager_Factory.create(backendProvider, preferencesProvider));
    this.referenceDataManagerProvider =
        ScopedProvider.create(
            ReferenceDataManager_Factory.create(backendProvider, preferencesProvider));
    // InitialSetupActivity takes all four managers plus backend and bus, so this statement must
    // come after the four manager assignments above it.
    this.initialSetupActivityMembersInjector =
        InitialSetupActivity_MembersInjector.create(
            networkErrorHandlerActivityMembersInjector,
            preferencesProvider,
            backendProvider,
            fentavexUserSettingsManagerProvider,
            fentavexSocialConnectionsManagerProvider,
            userDetailsManagerProvider,
            referenceDataManagerProvider,
            provideEventBusProvider);
    // MainActivity chains the network-error injector and then adds Preferences and Adjust.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            networkErrorHandlerActivityMembersInjector, preferencesProvider, adjustProvider);
    // Anything that takes fentavexProfileManagerProvider must stay below this assignment.
    this.fentavexProfileManagerProvider =
        ScopedProvider.create(
            FentavexProfileManager_Factory.create(
                backendProvider, provideEventBusProvider, preferencesProvider));
    // Eight arguments: noOp, then the bus, backend, profile manager, unscoped application, social
    // connections, user details and Preferences providers.
    this.professionalmeFragmentMembersInjector =
        ProfessionalmeFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideEventBusProvider,
            backendProvider,
            fentavexProfileManagerProvider,
            provideFentavexApplicationProvider,
            fentavexSocialConnectionsManagerProvider,
            userDetailsManagerProvider,
            preferencesProvider);
    // Base for job lists. JobListFragment chains it, and MoreJobsLikeThisFragment delegates to it
    // without additions.
    this.abstractJobListFragmentMembersInjector =
        AbstractJobListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideEventBusProvider,
            backendProvider,
            fentavexUserSettingsManagerProvider,
            preferencesProvider);
    // Gets the AbstractJobListFragment members first, then its own FentavexProfileManager.
    this.jobListFragmentMembersInjector =
        JobListFragment_MembersInjector.create(
            abstractJobListFragmentMembersInjector, fentavexProfileManagerProvider);
    // JobViewHolder receives only the Context provider.
    this.jobViewHolderMembersInjector =
        JobViewHolder_MembersInjector.create(
            MembersInjectors.noOp(), provideContextProvider);
    // The job-list adapter gets BackendProvider and EventBus.
    this.abstractJobListAdapterMembersInjector =
        AbstractJobListAdapter_MembersInjector.create(
            MembersInjectors.noOp(),
            backendProvider,
            provideEventBusProvider);
    // The pager fragment gets only the EventBus.
    this.jobDetailsPagerFragmentMembersInjector =
        JobDetailsPagerFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideEventBusProvider);
    // Shared base for JobListJobDetailsFragment and MessageCenterJobDetailsFragment, filling
    // backend, Context and user-details members.
    this.abstractJobDetailsFragmentMembersInjector =
        AbstractJobDetailsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            backendProvider,
            provideContextProvider,
            userDetailsManagerProvider);
    // After the base members, this adds Adjust, EventBus, the settings manager and Preferences.
    this.jobListJobDetailsFragmentMembersInjector =
        JobListJobDetailsFragment_MembersInjector.create(
            abstractJobDetailsFragmentMembersInjector,
            adjustProvider,
            provideEventBusProvider,
            fentavexUserSettingsManagerProvider,
            preferencesProvider);
    // FavoriteJobsFragment does not chain the job-list injector; it gets only backend and bus.
    this.favoriteJobsFragmentMembersInjector =
        FavoriteJobsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            backendProvider,
            provideEventBusProvider);
    // Message-center job details add only Adjust on top of the shared job-details base.
    this.messageCenterJobDetailsFragmentMembersInjector =
        MessageCenterJobDetailsFragment_MembersInjector.create(
            abstractJobDetailsFragmentMembersInjector, adjustProvider);
    // The message center, conversation list and conversation history all read the scoped Layer.
    this.messageCenterFragmentMembersInjector =
        MessageCenterFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            layerProvider,
            provideEventBusProvider,
            backendProvider);
    this.conversationListAdapterMembersInjector =
        ConversationListAdapter_MembersInjector.create(
            MembersInjectors.noOp(),
            provideEventBusProvider,
            layerProvider);
    // Conversation history adds Adjust and BackendProvider beyond Layer and bus.
    this.conversationHistoryFragmentMembersInjector =
        ConversationHistoryFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            layerProvider,
            provideEventBusProvider,
            adjustProvider,
            backendProvider);
    // Unlike the other create calls, this one takes no supertype injector, only the Context
    // provider.
    this.messageListItemMembersInjector =
        MessageListItem_MembersInjector.create(provideContextProvider);
    // Must precede ProfileFragment and SkillAddFragment, which capture it.
    this.autoCompletionDataManagerProvider =
        ScopedProvider.create(AutoCompletionDataManager_Factory.create(backendProvider));
    // ProfileFragment pulls the widest set of profile services: bus, profile manager, reference
    // data, auto-completion, Adjust and user details.
    this.profileFragmentMembersInjector =
        ProfileFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideEventBusProvider,
            fentavexProfileManagerProvider,
            referenceDataManagerProvider,
            autoCompletionDataManagerProvider,
            adjustProvider,
            userDetailsManagerProvider);
    // PeerGroupFragment needs only Adjust.
    this.peerGroupFragmentMembersInjector =
        PeerGroupFragment_MembersInjector.create(
            MembersInjectors.noOp(), adjustProvider);
    // AttributeActivity chains the network-error injector and adds the profile manager.
    this.attributeActivityMembersInjector =
        AttributeActivity_MembersInjector.create(
            networkErrorHandlerActivityMembersInjector, fentavexProfileManagerProvider);
    // Injector for the Interest variant of the attribute fragment.
    this.abstractAttributeFragmentMembersInjector =
        AbstractAttributeFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideEventBusProvider);
    // InterestFragment adds no members, so it reuses the Interest base injector and receives only
    // the EventBus.
    this.interestFragmentMembersInjector =
        MembersInjectors.delegatingTo(abstractAttributeFragmentMembersInjector);
    this.abstractAttributeFragmentMembersInjector1 =
        AbstractAttributeFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideEventBusProvider);
    // EducationFragment chains its Education base and adds reference data.
    this.educationFragmentMembersInjector =
        EducationFragment_MembersInjector.create(
            abstractAttributeFragmentMembersInjector1, referenceDataManagerProvider);
    this.abstractAttributeFragmentMembersInjector2 =
        AbstractAttributeFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideEventBusProvider);
    // LanguageFragment follows the same shape as EducationFragment, over the Language base.
    this.languageFragmentMembersInjector =
        LanguageFragment_MembersInjector.create(
            abstractAttributeFragmentMembersInjector2, referenceDataManagerProvider);
    // The language picker list gets bus, backend and reference data directly, without an
    // attribute-fragment base.
    this.languageListFragmentMembersInjector =
        LanguageListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideEventBusProvider,
            backendProvider,
            referenceDataManagerProvider);
    this.abstractAttributeFragmentMembersInjector3 =
        AbstractAttributeFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideEventBusProvider);
    // SkillEditFragment adds no members and reuses the Skill base injector.
    this.skillEditFragmentMembersInjector =
        MembersInjectors.delegatingTo(abstractAttributeFragmentMembersInjector3);
    // SkillAddFragment chains the same Skill base and then adds backend and auto-completion.
    this.skillAddFragmentMembersInjector =
        SkillAddFragment_MembersInjector.create(
            abstractAttributeFragmentMembersInjector3,
            backendProvider,
            autoCompletionDataManagerProvider);
    this.abstractAttributeFragmentMembersInjector4 =
        AbstractAttributeFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideEventBusProvider);
    // ExperienceFragment chains the JobExperience base and adds reference data.
    this.experienceFragmentMembersInjector =
        ExperienceFragment_MembersInjector.create(
            abstractAttributeFragmentMembersInjector4, referenceDataManagerProvider);
    // The industry list mirrors the language list's dependencies.
    this.industryListFragmentMembersInjector =
        IndustryListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideEventBusProvider,
            backendProvider,
            referenceDataManagerProvider);
    // The date picker dialog gets only the EventBus.
    this.fentavexDatePickerDialogFragmentMembersInjector =
        FentavexDatePickerDialogFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideEventBusProvider);
    this.profileQualityTooLowToShowInterestDialogFragmentMembersInjector =
        ProfileQualityTooLowToShowInterestDialogFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideEventBusProvider);
    // Chains the network-error base and adds the EventBus again as its own member.
    this.moreJobsLikeThisActivityMembersInjector =
        MoreJobsLikeThisActivity_MembersInjector.create(
            networkErrorHandlerActivityMembersInjector, provideEventBusProvider);
    // MoreJobsLikeThisFragment gets exactly the AbstractJobListFragment members. Unlike
    // JobListFragment, no profile manager is added.
    this.moreJobsLikeThisFragmentMembersInjector =
        MembersInjectors.delegatingTo(abstractJobListFragmentMembersInjector);
    // AbstractSettingsActivity has no members of its own, so it reuses the network-error injector
    // as is.
    this.abstractSettingsActivityMembersInjector =
        MembersInjectors.delegatingTo(networkErrorHandlerActivityMembersInjector);
    // Location settings add the user-settings manager, reference data and backend on top of the
    // settings base.
    this.locationSettingsActivityMembersInjector =
        LocationSettingsActivity_MembersInjector.create(
            abstractSettingsActivityMembersInjector,
            fentavexUserSettingsManagerProvider,
            referenceDataManagerProvider,
            backendProvider);
    // Job settings add only the user-settings manager.
    this.jobSettingsActivityMembersInjector =
        JobSettingsActivity_MembersInjector.create(
            abstractSettingsActivityMembersInjector, fentavexUserSettingsManagerProvider);
    // Professionalme settings add the bus, social connections, user details, Preferences and
    // backend.
    this.professionalmeSettingsActivityMembersInjector =
        ProfessionalmeSettingsActivity_MembersInjector.create(
            abstractSettingsActivityMembersInjector,
            provideEventBusProvider,
            fentavexSocialConnectionsManagerProvider,
            userDetailsManagerProvider,
            preferencesProvider,
            backendProvider);
    // The what's-new activity, like the settings base, delegates to the network-error injector
    // unchanged.
    this.abstractWhatsNewActivityMembersInjector =
        MembersInjectors.delegatingTo(networkErrorHandlerActivityMembersInjector);
    // Chains the network-error base and adds the EventBus.
    this.incomingConversationRequestActivityMembersInjector =
        IncomingConversationRequestActivity_MembersInjector.create(
            networkErrorHandlerActivityMembersInjector, provideEventBusProvider);
    // Each incoming-request page gets backend, bus and Adjust.
    this.incomingConversationRequestPageMembersInjector =
        IncomingConversationRequestPage_MembersInjector.create(
            MembersInjectors.noOp(),
            backendProvider,
            provideEventBusProvider,
            adjustProvider);
    // The job-cards activity chains the network-error base and adds the EventBus.
    this.abstractJobCardsActivityMembersInjector =
        AbstractJobCardsActivity_MembersInjector.create(
            networkErrorHandlerActivityMembersInjector, provideEventBusProvider);
    // Job card pages get backend, bus, Preferences and the user-settings manager; this is the last
    // assignment in initialize.
    this.abstractJobCardPageMembersInjector =
        AbstractJobCardPage_MembersInjector.create(
            MembersInjectors.noOp(),
            backendProvider,
            provideEventBusProvider,
            preferencesProvider,
            fentavexUserSettingsManagerProvider);
  }

  /**
   * The provider is unscoped, so two calls reach BackendErrorHandler_Factory twice rather than
   * reading a cached value.
   */
  @Override
  public BackendErrorHandler provideBackendErrorHandler() {
    return backendErrorHandlerProvider.get();
  }

  /**
   * Backed by a ScopedProvider: the first call builds the interceptor and later calls return the
   * same object.
   */
  @Override
  public SessionInterceptor provideSessionInterceptor() {
    return sessionInterceptorProvider.get();
  }

  @Override
  public Preferences providePreferences() {
    // The same Preferences object that every injector in this component received.
    return preferencesProvider.get();
  }

  @Override
  public BackendProvider provideBackendProvider() {
    // Returns the shared scoped BackendProvider, built on the first get.
    return backendProvider.get();
  }

  @Override
  public EventBus provideEventBus() {
    // Returns the component-wide EventBus, the same one injected into screens.
    return provideEventBusProvider.get();
  }

  /**
   * Fills Preferences and Layer on the given application object.
   */
  @Override
  public void inject(FentavexApplication fentavexApplication) {
    fentavexApplicationMembersInjector.injectMembers(fentavexApplication);
  }

  @Override
  public void inject(LoginSelectionActivity loginSelectionActivity) {
    loginSelectionActivityMembersInjector.injectMembers(loginSelectionActivity);
  }

  @Override
  public void inject(SocialNetworkLoginActivity socialNetworkLoginActivity) {
    socialNetworkLoginActivityMembersInjector.injectMembers(socialNetworkLoginActivity);
  }

  @Override
  public void inject(SocialNetworkLoginFragment socialNetworkLoginFragment) {
    socialNetworkLoginFragmentMembersInjector.injectMembers(socialNetworkLoginFragment);
  }

  @Override
  public void inject(FentavexLoginActivity fentavexLoginActivity) {
    // Runs the LoginActivity injector chain, so the activity gets EventBus and Preferences.
    fentavexLoginActivityMembersInjector.injectMembers(fentavexLoginActivity);
  }

  @Override
  public void inject(FentavexLoginFragment fentavexLoginFragment) {
    fentavexLoginFragmentMembersInjector.injectMembers(fentavexLoginFragment);
  }

  @Override
  public void inject(
      CreateFentavexAccountFragment createFentavexAccountFragment) {
    createFentavexAccountFragmentMembersInjector.injectMembers(createFentavexAccountFragment);
  }

  @Override
  public void inject(ResetFentavexPasswordFragment resetFentavexPasswordFragment) {
    resetFentavexPasswordFragmentMembersInjector.injectMembers(resetFentavexPasswordFragment);
  }

  @Override
  public void inject(
      ResetFentavexPasswordDialogFragment resetFentavexPasswordDialogFragment) {
    resetFentavexPasswordDialogFragmentMembersInjector.injectMembers(
        resetFentavexPasswordDialogFragment);
  }

  @Override
  public void inject(InitialSetupActivity initialSetupActivity) {
    initialSetupActivityMembersInjector.injectMembers(initialSetupActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(ProfessionalmeFragment professionalmeFragment) {
    professionalmeFragmentMembersInjector.injectMembers(professionalmeFragment);
  }

  @Override
  public void inject(JobListFragment jobListFragment) {
    // Runs the chained injector: AbstractJobListFragment members first, then the profile manager.
    jobListFragmentMembersInjector.injectMembers(jobListFragment);
  }

  @Override
  public void inject(JobViewHolder jobViewHolder) {
    jobViewHolderMembersInjector.injectMembers(jobViewHolder);
  }

  @Override
  public void inject(AbstractJobListAdapter abstractJobListAdapter) {
    abstractJobListAdapterMembersInjector.injectMembers(abstractJobListAdapter);
  }

  @Override
  public void inject(JobDetailsPagerFragment jobDetailsPagerFragment) {
    jobDetailsPagerFragmentMembersInjector.injectMembers(jobDetailsPagerFragment);
  }

  @Override
  public void inject(JobListJobDetailsFragment jobListJobDetailsFragment) {
    // Fills the job-details base members before the five members that belong to this class.
    jobListJobDetailsFragmentMembersInjector.injectMembers(jobListJobDetailsFragment);
  }

  @Override
  public void inject(FavoriteJobsFragment favoriteJobsFragment) {
    favoriteJobsFragmentMembersInjector.injectMembers(favoriteJobsFragment);
  }

  @Override
  public void inject(MessageCenterJobDetailsFragment messageCenterJobDetailsFragment) {
    messageCenterJobDetailsFragmentMembersInjector.injectMembers(messageCenterJobDetailsFragment);
  }

  @Override
  public void inject(MessageCenterFragment messageCenterFragment) {
    messageCenterFragmentMembersInjector.injectMembers(messageCenterFragment);
  }

  @Override
  public void inject(ConversationListAdapter conversationListAdapter) {
    conversationListAdapterMembersInjector.injectMembers(conversationListAdapter);
  }

  @Override
  public void inject(ConversationListItem conversationListItem) {
    // noOp injects nothing, so the argument is left exactly as passed in.
    MembersInjectors.<ConversationListItem>noOp().injectMembers(conversationListItem);
  }

  @Override
  public void inject(ConversationHistoryFragment conversationHistoryFragment) {
    conversationHistoryFragmentMembersInjector.injectMembers(conversationHistoryFragment);
  }

  @Override
  public void inject(MessageListItem messageListItem) {
    messageListItemMembersInjector.injectMembers(messageListItem);
  }

  @Override
  public void inject(StringProfileAttribute stringProfileAttribute) {
    // Also a noOp: StringProfileAttribute receives no members from this component.
    MembersInjectors.<StringProfileAttribute>noOp().injectMembers(stringProfileAttribute);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    profileFragmentMembersInjector.injectMembers(profileFragment);
  }

  @Override
  public void inject(PeerGroupFragment peerGroupFragment) {
    peerGroupFragmentMembersInjector.injectMembers(peerGroupFragment);
  }

  @Override
  public void inject(AttributeActivity attributeActivity) {
    attributeActivityMembersInjector.injectMembers(attributeActivity);
  }

  @Override
  public void inject(InterestFragment interestFragment) {
    // Through the delegate, an InterestFragment receives only the EventBus from its attribute
    // base.
    interestFragmentMembersInjector.injectMembers(interestFragment);
  }

  @Override
  public void inject(EducationFragment educationFragment) {
    educationFragmentMembersInjector.injectMembers(educationFragment);
  }

  @Override
  public void inject(LanguageFragment languageFragment) {
    languageFragmentMembersInjector.injectMembers(languageFragment);
  }

  @Override
  public void inject(LanguageListFragment languageListFragment) {
    languageListFragmentMembersInjector.injectMembers(languageListFragment);
  }

  @Override
  public void inject(SkillEditFragment skillEditFragment) {
    // SkillEditFragment receives the Skill base members and nothing else.
    skillEditFragmentMembersInjector.injectMembers(skillEditFragment);
  }

  @Override
  public void inject(SkillAddFragment skillAddFragment) {
    skillAddFragmentMembersInjector.injectMembers(skillAddFragment);
  }

  @Override
  public void inject(ExperienceFragment experienceFragment) {
    experienceFragmentMembersInjector.injectMembers(experienceFragment);
  }

  @Override
  public void inject(IndustryListFragment industryListFragment) {
    industryListFragmentMembersInjector.injectMembers(industryListFragment);
  }

  @Override
  public void inject(FentavexDatePickerDialogFragment fentavexDatePickerDialogFragment) {
    fentavexDatePickerDialogFragmentMembersInjector.injectMembers(fentavexDatePickerDialogFragment);
  }

  @Override
  public void inject(
      ProfileQualityTooLowToShowInterestDialogFragment profileQualityTooLowToShowInterestDialogFragment) {
    profileQualityTooLowToShowInterestDialogFragmentMembersInjector.injectMembers(
        profileQualityTooLowToShowInterestDialogFragment);
  }

  @Override
  public void inject(MoreJobsLikeThisActivity moreJobsLikeThisActivity) {
    moreJobsLikeThisActivityMembersInjector.injectMembers(moreJobsLikeThisActivity);
  }

  @Override
  public void inject(MoreJobsLikeThisFragment moreJobsLikeThisFragment) {
    // Receives the AbstractJobListFragment members only: bus, backend, user-settings manager and
    // Preferences.
    moreJobsLikeThisFragmentMembersInjector.injectMembers(moreJobsLikeThisFragment);
  }

  @Override
  public void inject(LocationSettingsActivity locationSettingsActivity) {
    locationSettingsActivityMembersInjector.injectMembers(locationSettingsActivity);
  }

  @Override
  public void inject(JobSettingsActivity jobSettingsActivity) {
    jobSettingsActivityMembersInjector.injectMembers(jobSettingsActivity);
  }

  @Override
  public void inject(ProfessionalmeSettingsActivity professionalmeSettingsActivity) {
    professionalmeSettingsActivityMembersInjector.injectMembers(professionalmeSettingsActivity);
  }

  @Override
  public void inject(AbstractWhatsNewActivity whatsNewActivity) {
    // Any AbstractWhatsNewActivity subclass gets only the network-error activity members.
    abstractWhatsNewActivityMembersInjector.injectMembers(whatsNewActivity);
  }

  @Override
  public void inject(IncomingConversationRequestActivity incomingConversationRequestActivity) {
    incomingConversationRequestActivityMembersInjector.injectMembers(incomingConversationRequestActivity);
  }

  @Override
  public void inject(IncomingConversationRequestPage incomingConversationRequestPage) {
    incomingConversationRequestPageMembersInjector.injectMembers(incomingConversationRequestPage);
  }

  @Override
  public void inject(AbstractJobCardsActivity jobCardsActivity) {
    abstractJobCardsActivityMembersInjector.injectMembers(jobCardsActivity);
  }

  @Override
  public void inject(AbstractJobCardPage abstractJobCardPage) {
    // Fills the backend, bus, Preferences and user-settings members on a job card page.
    abstractJobCardPageMembersInjector.injectMembers(abstractJobCardPage);
  }

  /**
   * Holds the two modules until build. Calling build twice reuses the same module objects but
   * creates two components, each with its own ScopedProviders, so a Preferences taken from each is
   * a different object.
   */
  public static final class Builder {
    /**
     * Optional; build substitutes a fresh CommunicationModule when none was set.
     */
    private CommunicationModule communicationModule;

    /**
     * Required; build fails without it.
     */
    private ContextModule contextModule;

    /**
     * Private, so a Builder can be obtained only through DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * Validates the modules and then constructs the component, which runs initialize at once.
     */
    public AppComponent build() {
      // A missing ContextModule is reported here as IllegalStateException, unlike a null argument
      // to a setter, which fails earlier with NullPointerException.
      if (contextModule == null) {
        throw new IllegalStateException("contextModule must be set");
      }
      // Defaulting writes into the builder itself, so a later build on the same Builder reuses
      // this module.
      if (communicationModule == null) {
        this.communicationModule = new CommunicationModule();
      }
      // The builder is passed whole; initialize reads both module fields from it.
      return new DaggerAppComponent(this);
    }

    /**
     * Returns this so calls can be chained; setting it again simply replaces the earlier module.
     */
    public Builder contextModule(ContextModule contextModule) {
      // Rejects null immediately, so a null never reaches build's check.
      if (contextModule == null) {
        throw new NullPointerException("contextModule");
      }
      this.contextModule = contextModule;
      return this;
    }

    /**
     * Same contract as contextModule: null throws, and a non-null value overrides the default
     * build would otherwise create.
     */
    public Builder communicationModule(CommunicationModule communicationModule) {
      if (communicationModule == null) {
        throw new NullPointerException("communicationModule");
      }
      this.communicationModule = communicationModule;
      return this;
    }
  }
}
