/*
 * Retrofit service interface for the app's REST backend: each method maps one HTTP verb and path
 * to a Call that sends nothing until the caller runs execute() or enqueue(). Bodies of domain
 * types go through the Gson converter that BackendProvider installs, while ResponseBody results
 * hand back the raw body. Every path starts with "/", so Retrofit resolves it against the host of
 * the base URL and drops any path the base URL carries. Whether a call carries Basic credentials
 * and 401 handling depends on which BackendProvider method built the instance.
 */
package com.fentavex.app.backend;

import com.fentavex.app.backend.domain.AccountData;
import com.fentavex.app.backend.domain.AccountRelation;
import com.fentavex.app.backend.domain.BookmarkType;
import com.fentavex.app.backend.domain.ConversationAndJob;
import com.fentavex.app.backend.domain.ConversationUpdate;
import com.fentavex.app.backend.domain.Email;
import com.fentavex.app.backend.domain.IdentityTokenResponse;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.backend.domain.LocationContainer;
import com.fentavex.app.backend.domain.LoginResponse;
import com.fentavex.app.backend.domain.LoginUserIdPassword;
import com.fentavex.app.backend.domain.Nonce;
import com.fentavex.app.backend.domain.NotificationDeletionData;
import com.fentavex.app.backend.domain.NotificationSetupData;
import com.fentavex.app.backend.domain.OnboardingContainer;
import com.fentavex.app.backend.domain.OnboardingUpdateResponseContainer;
import com.fentavex.app.backend.domain.ProfessionalMe;
import com.fentavex.app.backend.domain.ReferenceData;
import com.fentavex.app.backend.domain.SocialConnection;
import com.fentavex.app.backend.domain.SuggestionList;
import com.fentavex.app.backend.domain.UserDetails;
import com.fentavex.app.backend.domain.UserSettings;
import com.fentavex.app.backend.domain.VacancyResponse;
import com.fentavex.app.backend.domain.ViewStatus;
import com.fentavex.app.backend.domain.FentavexProfile;
import com.fentavex.app.social.AuthenticationData;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Backend {

    /**
     * Typed as ResponseBody, so no converter runs and the caller reads the outcome from the status
     * code and raw body.
     */
    @GET("/api/v1.0/apps/compatibility")
    Call<ResponseBody> checkCompatibility();

    @POST("/api/v1.0/users/accounts")
    Call<LoginResponse> createAccount(@Body AccountData accountData);

    @POST("/api/v1.0/auth/users")
    Call<LoginResponse> loginWithSocialNetwork(@Body AuthenticationData authenticationData);

    @POST("/api/v1.0/auth")
    Call<LoginResponse> loginWithUserIdAndPassword(@Body LoginUserIdPassword loginUserIdPassword);

    /**
     * Sign-out takes the same NotificationDeletionData body type that disableNotifications sends.
     */
    @POST("/api/v1.0/auth/signout")
    Call<ResponseBody> logout(@Body NotificationDeletionData deletionData);

    @PATCH("/api/v1.0/auth/password")
    Call<ResponseBody> resetPassword(@Body Email email);

    /**
     * The vacancy list and most vacancy calls use the v2.0 prefix, while single-vacancy fetch,
     * reporting and most account calls stay on v1.0.
     */
    @GET("/api/v2.0/users/vacancies")
    Call<VacancyResponse> getJobList();

    @GET("/api/v1.0/users/vacancies/{vacancyId}")
    Call<Job> getJob(@Path("vacancyId") long vacancyId);

    /**
     * Enum path values are written into the URL through toString(), since only a Gson body
     * converter is installed, and are path-encoded; a null value makes Retrofit throw
     * IllegalArgumentException.
     */
    @PATCH("/api/v2.0/users/vacancies/{vacancyId}/relation/{relationType}")
    Call<ResponseBody> updateVacancyRelation(@Path("vacancyId") int vacancyId,
                                             @Path("relationType") AccountRelation accountRelation);

    @PATCH("/api/v2.0/users/vacancies/{vacancyId}/viewstatus/{viewStatus}")
    Call<ResponseBody> updateVacancyViewStatus(@Path("vacancyId") int vacancyId,
                                               @Path("viewStatus") ViewStatus viewStatus);

    /**
     * A null bookmarkType leaves the query parameter out of the URL entirely.
     */
    @GET("/api/v2.0/users/vacancies/bookmarks")
    Call<List<Job>> getBookmarks(@Query("bookmarkType") BookmarkType bookmarkType);

    /**
     * The vacancy id goes in the query string here, not in the path.
     */
    @GET("/api/v2.0/users/vacancies/morelikethis")
    Call<VacancyResponse> getMoreJobsLikeThis(@Query("vacancyId") int vacancyId);

    @GET("/api/v2.0/users/vacancies/morecorporatelikethis")
    Call<VacancyResponse> getMoreCorporateJobsLikeThis(@Query("vacancyId") int vacancyId);

    @POST("/api/v1.0/analytics/vacancies/{vacancyId}")
    Call<ResponseBody> reportJob(@Path("vacancyId") long vacancyId);

    @POST("/api/v1.0/users/social-connections")
    Call<ResponseBody> addSocialNetwork(@Body AuthenticationData authenticationData);

    @GET("/api/v1.0/users/social-connections")
    Call<List<SocialConnection>> getSocialConnections();

    /**
     * The country segment is fixed to "ch"; the postal code is path-encoded, so characters such as
     * "/" cannot add path segments.
     */
    @GET("/api/v1.0/locations/ch/{postalCode}")
    Call<LocationContainer> getLocationsForPostalCode(@Path("postalCode") String postalCode);

    @DELETE("/api/v1.0/users/social-connections/{providerId}")
    Call<ResponseBody> removeSocialNetwork(@Path("providerId") String providerId);

    @GET("/api/v1.0/commons/auto-completions/skills")
    Call<List<String>> getAutoCompletionSkills();

    @GET("/api/v1.0/users/me/suggestions/skills")
    Call<SuggestionList> getUserSkillSuggestions();

    @GET("/api/v1.0/users/me/suggestions/languages")
    Call<SuggestionList> getUserLanguageSuggestions();

    @GET("/api/v1.0/commons/refdata")
    Call<ReferenceData> getReferenceData();

    @POST("/api/v1.0/notifications/devices")
    Call<ResponseBody> enableNotifications(@Body NotificationSetupData notificationSettings);

    @HTTP(method = "DELETE", path = "/api/v1.0/notifications/devices", hasBody = true)
    Call<ResponseBody> disableNotifications(@Body NotificationDeletionData notificationsRequest);

    @GET("/api/v1.0/onboarding")
    Call<OnboardingContainer> getOnboardingSteps();

    @PATCH("/api/v1.0/onboarding/interestedvisibility")
    Call<OnboardingUpdateResponseContainer> confirmInterestedVisibility();

    @GET("/api/v1.0/auth/userdetails")
    Call<UserDetails> getUserDetails();

    @GET("/api/v1.0/users/settings")
    Call<UserSettings> getUserSettings();

    @PATCH("/api/v1.0/users/settings")
    Call<UserSettings> setUserSettings(@Body UserSettings newUserSettings);

    @POST("/api/v1.0/communications/identity-tokens")
    Call<IdentityTokenResponse> getIdentityToken(@Body Nonce nonce);

    @GET("/api/v1.0/communications/conversationvacancies")
    Call<List<ConversationAndJob>> getConversationsAndVacancies();


    @PATCH("/api/v1.0/communications/conversations")
    Call<ResponseBody> updateConversation(@Body ConversationUpdate conversationUpdate);

    @GET("/api/v2.0/prome")
    Call<ProfessionalMe> getProfessionalMeData();

    @GET("/api/v2.0/users/me/profiles/fentavex")
    Call<FentavexProfile> getFentavexProfileData();

    /**
     * Same path as getFentavexProfileData; the PATCH sends a FentavexProfile body and reads a
     * FentavexProfile back.
     */
    @PATCH("/api/v2.0/users/me/profiles/fentavex")
    Call<FentavexProfile> patchFentavexProfileData(@Body FentavexProfile data);

}
