/*
 * Declares the app-wide Dagger object graph, built from ContextModule and CommunicationModule and
 * marked @Singleton. It has two kinds of entry points. Provision methods hand shared services to
 * code that asks the component directly. Each inject method fills the @Inject fields of one given
 * object type. FentavexApplication builds a single instance in onCreate and keeps it in a static
 * field, so every injection depends on that having run first.
 */
package com.fentavex.app;

import com.fentavex.app.backend.BackendErrorHandler;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.SessionInterceptor;
import com.fentavex.app.backend.domain.StringProfileAttribute;
import com.fentavex.app.communication.CommunicationModule;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.custom.FentavexDatePickerDialogFragment;
import com.fentavex.app.ui.jobs.AbstractJobCardPage;
import com.fentavex.app.ui.jobs.AbstractJobCardsActivity;
import com.fentavex.app.ui.jobs.AbstractJobListAdapter;
import com.fentavex.app.ui.jobs.FavoriteJobsFragment;
import com.fentavex.app.ui.jobs.JobDetailsPagerFragment;
import com.fentavex.app.ui.jobs.JobListFragment;
import com.fentavex.app.ui.jobs.JobListJobDetailsFragment;
import com.fentavex.app.ui.jobs.JobSettingsActivity;
import com.fentavex.app.ui.jobs.JobViewHolder;
import com.fentavex.app.ui.jobs.LocationSettingsActivity;
import com.fentavex.app.ui.jobs.MoreJobsLikeThisActivity;
import com.fentavex.app.ui.jobs.MoreJobsLikeThisFragment;
import com.fentavex.app.ui.jobs.ProfileQualityTooLowToShowInterestDialogFragment;
import com.fentavex.app.ui.login.CreateFentavexAccountFragment;
import com.fentavex.app.ui.login.LoginSelectionActivity;
import com.fentavex.app.ui.login.ResetFentavexPasswordDialogFragment;
import com.fentavex.app.ui.login.ResetFentavexPasswordFragment;
import com.fentavex.app.ui.login.SocialNetworkLoginActivity;
import com.fentavex.app.ui.login.SocialNetworkLoginFragment;
import com.fentavex.app.ui.login.FentavexLoginActivity;
import com.fentavex.app.ui.login.FentavexLoginFragment;
import com.fentavex.app.ui.main.MainActivity;
import com.fentavex.app.ui.messagecenter.ConversationHistoryFragment;
import com.fentavex.app.ui.messagecenter.ConversationListAdapter;
import com.fentavex.app.ui.messagecenter.ConversationListItem;
import com.fentavex.app.ui.messagecenter.IncomingConversationRequestActivity;
import com.fentavex.app.ui.messagecenter.IncomingConversationRequestPage;
import com.fentavex.app.ui.messagecenter.MessageCenterFragment;
import com.fentavex.app.ui.messagecenter.MessageCenterJobDetailsFragment;
import com.fentavex.app.ui.messagecenter.MessageListItem;
import com.fentavex.app.ui.prome.AttributeActivity;
import com.fentavex.app.ui.prome.EducationFragment;
import com.fentavex.app.ui.prome.ExperienceFragment;
import com.fentavex.app.ui.prome.IndustryListFragment;
import com.fentavex.app.ui.prome.InterestFragment;
import com.fentavex.app.ui.prome.LanguageFragment;
import com.fentavex.app.ui.prome.LanguageListFragment;
import com.fentavex.app.ui.prome.PeerGroupFragment;
import com.fentavex.app.ui.prome.ProfessionalmeFragment;
import com.fentavex.app.ui.prome.ProfessionalmeSettingsActivity;
import com.fentavex.app.ui.prome.ProfileFragment;
import com.fentavex.app.ui.prome.SkillAddFragment;
import com.fentavex.app.ui.prome.SkillEditFragment;
import com.fentavex.app.ui.setup.AbstractWhatsNewActivity;
import com.fentavex.app.ui.setup.InitialSetupActivity;

import dagger.Component;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Singleton
@Component(
        modules = {
                ContextModule.class,
                CommunicationModule.class
        }
)
public interface AppComponent {
    // Called from FentavexApplication.onCreate right after the component is built, which sets the
    // preferences and layer fields before the startup code reads them.
    void inject(FentavexApplication application);

    // Provision methods return the bound object without an injection target, for code that reaches
    // the component through FentavexApplication.getComponent(); if a binding is @Singleton-scoped,
    // this returns the same instance that injected fields receive.
    BackendProvider provideBackendProvider();
    BackendErrorHandler provideBackendErrorHandler();
    SessionInterceptor provideSessionInterceptor();
    Preferences providePreferences();
    EventBus provideEventBus();

    // Domain objects are injected here as well as screens, so any caller passing a
    // StringProfileAttribute relies on FentavexApplication.onCreate having already built the
    // component.
    void inject(StringProfileAttribute stringProfileAttribute);

    void inject(FentavexDatePickerDialogFragment fentavexDatePickerDialogFragment);

    // Dagger injects by the parameter's declared type, so a subclass passed here gets only the
    // @Inject fields declared in AbstractJobCardPage and its supertypes; fields the subclass
    // declares itself stay null unless it has its own inject method.
    void inject(AbstractJobCardPage abstractJobCardPage);

    void inject(AbstractJobCardsActivity abstractJobCardsActivity);

    // The same supertype rule applies to every adapter subclass injected through this method, and
    // likewise for the other abstract types in this list.
    void inject(AbstractJobListAdapter abstractJobListAdapter);

    void inject(FavoriteJobsFragment favoriteJobsFragment);

    void inject(JobDetailsPagerFragment jobDetailsPagerFragment);

    void inject(JobListFragment jobListFragment);

    void inject(JobListJobDetailsFragment jobListJobDetailsFragment);

    void inject(JobSettingsActivity jobSettingsActivity);

    // Members injection fills only the object passed in, so each new view holder or list item
    // needs its own call.
    void inject(JobViewHolder jobViewHolder);

    void inject(LocationSettingsActivity locationSettingsActivity);

    void inject(MoreJobsLikeThisActivity moreJobsLikeThisActivity);

    void inject(MoreJobsLikeThisFragment moreJobsLikeThisFragment);

    void inject(ProfileQualityTooLowToShowInterestDialogFragment profileQualityTooLowToShowInterestDialogFragment);

    void inject(CreateFentavexAccountFragment createFentavexAccountFragment);

    void inject(LoginSelectionActivity loginSelectionActivity);

    void inject(ResetFentavexPasswordDialogFragment resetFentavexPasswordDialogFragment);

    void inject(ResetFentavexPasswordFragment resetFentavexPasswordFragment);

    void inject(SocialNetworkLoginActivity socialNetworkLoginActivity);

    void inject(SocialNetworkLoginFragment socialNetworkLoginFragment);

    void inject(FentavexLoginActivity fentavexLoginActivity);

    void inject(FentavexLoginFragment fentavexLoginFragment);

    void inject(MainActivity mainActivity);

    void inject(ConversationHistoryFragment conversationHistoryFragment);

    void inject(ConversationListAdapter conversationListAdapter);

    void inject(ConversationListItem conversationListItem);

    void inject(IncomingConversationRequestActivity incomingConversationRequestActivity);

    void inject(IncomingConversationRequestPage incomingConversationRequestPage);

    void inject(MessageCenterFragment messageCenterFragment);

    void inject(MessageCenterJobDetailsFragment messageCenterJobDetailsFragment);

    void inject(MessageListItem messageListItem);

    void inject(AttributeActivity attributeActivity);

    void inject(EducationFragment educationFragment);

    void inject(ExperienceFragment experienceFragment);

    void inject(IndustryListFragment industryListFragment);

    void inject(InterestFragment interestFragment);

    void inject(LanguageFragment languageFragment);

    void inject(LanguageListFragment languageListFragment);

    void inject(PeerGroupFragment peerGroupFragment);

    void inject(ProfessionalmeFragment professionalmeFragment);

    void inject(ProfessionalmeSettingsActivity professionalmeSettingsActivity);

    void inject(ProfileFragment profileFragment);

    void inject(SkillAddFragment skillAddFragment);

    void inject(SkillEditFragment skillEditFragment);

    void inject(AbstractWhatsNewActivity abstractWhatsNewActivity);

    // A new class that needs injection needs an inject method for its exact type. Without one,
    // Java picks an overload for a matching supertype and the class's own fields are left unset;
    // if no overload matches, the call does not compile.
    void inject(InitialSetupActivity initialSetupActivity);
}
