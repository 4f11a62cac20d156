/*
 * Declares the event types exchanged over the app's greenrobot EventBus, grouped by feature. Types
 * without fields are signals whose class alone carries the meaning. DataEvent subclasses wrap one
 * payload read through getData, and the remaining types hold several final values set in their
 * constructors. EventBus routes events by class, so each situation gets its own type even where
 * payloads match, as with the start and end date selections.
 */
package com.fentavex.app.communication;

import android.support.v4.app.Fragment;
import android.util.Pair;

import com.layer.sdk.messaging.Message;
import com.fentavex.app.backend.domain.Conversation;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.backend.domain.LoginResponse;
import com.fentavex.app.backend.domain.ProfessionalMe;
import com.fentavex.app.backend.domain.ProfileAttributeWrapper;
import com.fentavex.app.social.AuthenticationData;

import java.util.Collection;
import java.util.List;

/**
 * Bus serves only as a namespace. Types nested in an interface are implicitly public and static,
 * so events are created without any Bus instance.
 */
public interface Bus {

	// data
	abstract class DataEvent<T> {
		/**
		 * Set once in the constructor. Nothing here rejects null, so subscribers may receive a
		 * null payload.
		 */
		final protected T data;
		/**
		 * The package-private constructor limits subclasses to this package.
		 */
		DataEvent(T data) {
			this.data = data;
		}
		public T getData() {
			return data;
		}
	}

	// authentication
	class FentavexLoginSuccessful {
		private final String credentials;
		private final LoginResponse loginResponse;
		/**
		 * Both values are stored as given, so subscribers get the credentials string together with
		 * the login response.
		 */
		public FentavexLoginSuccessful(String credentials, LoginResponse loginResponse) {
			this.credentials = credentials;
			this.loginResponse = loginResponse;
		}
		public String getCredentials() {
			return credentials;
		}
		public LoginResponse getLoginResponse() {
			return loginResponse;
		}
	}
	class SocialNetworkLoginSuccessful extends DataEvent<AuthenticationData> {
		public SocialNetworkLoginSuccessful(AuthenticationData data) {
			super(data);
		}
	}
	class SocialNetworkLoginFailed {
		private final String error;
		private final String description;
		public SocialNetworkLoginFailed(String error, String description) {
			this.error = error;
			this.description = description;
		}
		public String getError() {
			return error;
		}
		public String getDescription() {
			return description;
		}
	}

	// job list
	class NewJobsCount extends DataEvent<Integer> {
		public NewJobsCount(Integer data) {
			super(data);
		}
	}
	class ShowJobListJobDetails extends DataEvent<Integer> {
		public ShowJobListJobDetails(Integer data) {
			super(data);
		}
	}

	// favorite job
	class HidingFavoriteJobFragment {}
	class DismissJob extends DataEvent<Job> {
		public DismissJob(Job job) {
			super(job);
		}
	}
	class ShowInterestInJob extends DataEvent<Job> {
		public ShowInterestInJob(Job job) {
			super(job);
		}
	}

	// message center
	class ShowMessageCenterJobDetails {
		private final Conversation conversation;
		private final Job vacancy;
		public ShowMessageCenterJobDetails(final Conversation conversation, final Job vacancy) {
			this.conversation = conversation;
			this.vacancy = vacancy;
		}
		public Conversation getConversation() {
			return conversation;
		}
		public Job getVacancy() {
			return vacancy;
		}
	}
	class ConversationAccepted {}
	class ConversationDeclined {}

	// layer
	class LayerConversationsRetrieved {
		private final String authenticatedUserId;
		private final List<Pair<Integer, com.layer.sdk.messaging.Conversation>> conversations;
		/**
		 * The list is kept by reference, so later changes made by the poster are visible to
		 * subscribers.
		 */
		public LayerConversationsRetrieved(final String authenticatedUserId, List<Pair<Integer, com.layer.sdk.messaging.Conversation>> conversations) {
			this.authenticatedUserId = authenticatedUserId;
			this.conversations = conversations;
		}
		public String getAuthenticatedUserId() {
			return authenticatedUserId;
		}
		public List<Pair<Integer, com.layer.sdk.messaging.Conversation>> getConversations() {
			return conversations;
		}
	}
	class LayerConversationRetrievalFailed {}
	class LayerMessagesRetrieved {
		/**
		 * Unlike most events here, these fields are package-private, so code in this package can
		 * read them without the getters.
		 */
		final String conversationId;
		final String authenticatedUserId;
		final List<Message> messages;
		public LayerMessagesRetrieved(String conversationId, final String authenticatedUserId, final List<Message> messages) {
			this.conversationId = conversationId;
			this.authenticatedUserId = authenticatedUserId;
			this.messages = messages;
		}
		public String getConversationId() {
			return conversationId;
		}
		public String getAuthenticatedUserId() {
			return authenticatedUserId;
		}
		public List<Message> getMessages() {
			return messages;
		}
	}

	class LayerMessageRetrievalFailed extends DataEvent<String> {
		/**
		 * The payload is the id of the conversation whose messages failed to load.
		 */
		public LayerMessageRetrievalFailed(final String conversationId) {
			super(conversationId);
		}
	}
	class LayerChangesDetected extends DataEvent<Collection<String>> {
		/**
		 * The collection of ids is kept by reference as the payload.
		 */
		public LayerChangesDetected(final Collection<String> ids) {
			super(ids);
		}
	}
	class LayerMessageSendingFailed {}
	class LayerMessageSent {}

	class UnreadConversationsCount extends DataEvent<Integer> {
		public UnreadConversationsCount(Integer data) {
			super(data);
		}
	}
	class ShowConversationHistory {
		private final Conversation conversation;
		private final Job vacancy;
		public ShowConversationHistory(final Conversation conversation, final Job vacancy) {
			this.conversation = conversation;
			this.vacancy = vacancy;
		}
		public Conversation getConversation() {
			return conversation;
		}
		public Job getVacancy() {
			return vacancy;
		}
	}
	/**
	 * Like the other empty classes, this carries no data; subscribers act on its arrival alone.
	 */
	class ShowProfessionalMe {}
	class ShowProfileDetails {}
	class ShowPeerGroupDetails extends DataEvent<ProfessionalMe> {
		public ShowPeerGroupDetails(ProfessionalMe proMe) {
			super(proMe);
		}
	}

	// user settings
	class UserSettingsLoaded {}
	class UserSettingsSaved {}

	// profile details
	class SaveProfileAttribute extends DataEvent<ProfileAttributeWrapper> {
		public SaveProfileAttribute(ProfileAttributeWrapper attribute) {
			super(attribute);
		}
	}
	class DeleteProfileAttribute extends DataEvent<ProfileAttributeWrapper> {
		public DeleteProfileAttribute(ProfileAttributeWrapper attribute) {
			super(attribute);
		}
	}
	class ProfileUpdateFailed {}
	class ProfileUpdateSuccessful {}
	class ProfileDeleteSuccessful {}
	class ProfileChanged {}
	class ProfileDataLoaded {}

	// various
	class LanguageSelected extends DataEvent<String> {
		public LanguageSelected(final String language) {
			super(language);
		}
	}
	class IndustrySelected extends DataEvent<String> {
		public IndustrySelected(final String industry) {
			super(industry);
		}
	}

	// date selection
	class EndDateSelected extends DateSelected {
		public EndDateSelected(int month, int year, boolean isCurrent) {
			super(month, year, isCurrent);
		}
	}
	class StartDateSelected extends DateSelected {
		public StartDateSelected(int month, int year, boolean isCurrent) {
			super(month, year, isCurrent);
		}
	}
	/**
	 * Start and end dates share these fields but use separate subclasses, so a subscriber can
	 * handle just one of them by event type. A subscriber to DateSelected itself receives both,
	 * because EventBus event inheritance is on by default.
	 */
	abstract class DateSelected {
		private final int month;
		private final int year;
		private final boolean isCurrent;
		/**
		 * Month and year are stored without range checks, and isCurrent is kept beside them as a
		 * separate flag.
		 */
		DateSelected(int month, int year, boolean isCurrent) {
			this.month = month;
			this.year = year;
			this.isCurrent = isCurrent;
		}
		public int getMonth() {
			return month;
		}
		public int getYear() {
			return year;
		}
		public boolean isCurrent() {
			return isCurrent;
		}
	}

	// social connections
	class SocialConnectionsUpdated extends DataEvent<Boolean> {
		/**
		 * The boxed payload is the isInitialLoad flag, which lets subscribers tell the first load
		 * from later updates. It may be null.
		 */
		public SocialConnectionsUpdated(Boolean isInitialLoad) {
			super(isInitialLoad);
		}
	}
	class SocialConnectionAdded {}

	// various
	class NetworkErrorOccurred {}
	class JobSeen extends DataEvent<Job> {
		public JobSeen(Job job) {
			super(job);
		}
	}
	class JobsUpdated {}
	class ConversationsUpdated {}

	// navigation
	class OnBackPressed {}

	// details fragments
	class DetailsFragmentHidden<T extends Fragment> extends DataEvent {
		/**
		 * The class extends the raw DataEvent, so getData returns Object and subscribers must cast
		 * it back to the fragment type.
		 */
		public DetailsFragmentHidden(T showingFragment) {
			super(showingFragment);
		}
	}

	// password reset
	class ResetPasswordTriggerSent {}

	// custom events
	class DoLogout {}
	class DoShare {}

	// social connection items
	class AddXing {}
	/**
	 * Adding and removing each network are separate marker types, so each action gets its own
	 * subscriber method without inspecting a payload.
	 */
	class RemoveXing {}
	class AddLinkedIn {}
	class RemoveLinkedIn {}

	// push
	class PushReceived {}
}
