/*
 * Runs the Xing OAuth login inside the inherited WebView and turns the result into EventBus
 * events. loadAuthUrl fetches a request token on a background task, keeps it in requestToken and
 * loads the authorization page. When that page redirects to the configured callback URL, a second
 * task exchanges the verifier for an access token and reads the user id. Success posts
 * SocialNetworkLoginSuccessful, and any error posts SocialNetworkLoginFailed.
 */
package com.fentavex.app.ui.login;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentavex.app.R;
import com.fentavex.app.backend.adjust.Adjust;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.social.AuthenticationData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.XingApi;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;

import timber.log.Timber;

public class XingLoginFragment extends SocialNetworkLoginFragment {

    /**
     * Shared by the two tasks: RetrieveRequestTokenTask sets it on the main thread, and
     * RetrieveAuthenticationDataTask reads it for the exchange. It stays null until the first task
     * succeeds.
     */
    private Token requestToken = null;

    @Override
    protected OAuthService getOAuthService() {
        // The callback URL set here comes from the same resource that shouldOverrideUrlLoading
        // matches, so the redirect is recognized.
        return new ServiceBuilder()
                .provider(XingApi.class)
                .apiKey(getResources().getString(R.string.xing_client_id))
                .apiSecret(getResources().getString(R.string.xing_client_secret))
                .callback(getResources().getString(R.string.xing_auth_redirect_url))
                .build();
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Timber.d("on page started %s", url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d("about to load %s", url);
                // isAdded guards getResources, which needs an attached fragment. Any URL starting
                // with the callback string counts as the redirect, whatever its query string.
                if (isAdded() && url.startsWith(getResources().getString(R.string.xing_auth_redirect_url))) {
                    Timber.d("auth redirect url detected");
                    // The view is hidden while the exchange runs. The page itself still loads
                    // because this method returns false.
                    webView.setVisibility(View.GONE);
                    Uri uri = Uri.parse(url);
                    // For example, a callback URL ending in ?oauth_token=a&oauth_verifier=b yields
                    // the verifier b. Without that parameter the login fails at once.
                    if (uri.getQueryParameterNames().contains("oauth_verifier")) {
                        Timber.d("verifier parameter found");
                        Verifier verifier = new Verifier(uri.getQueryParameter("oauth_verifier"));
                        new RetrieveAuthenticationDataTask(verifier).execute();
                    } else {
                        eventBus.post(new Bus.SocialNetworkLoginFailed("error", "no verifier found in callback url"));
                    }
                }
                return false;
            }
        };
    }

    @Override
    protected void loadAuthUrl() {
        new RetrieveRequestTokenTask().execute();
    }

    private class RetrieveAuthenticationDataTask extends AsyncTask<Void, Void, AuthenticationData> {

        private Throwable exception = null;
        private final Verifier verifier;

        public RetrieveAuthenticationDataTask(Verifier verifier) {
            this.verifier = verifier;
        }

        @Override
        protected AuthenticationData doInBackground(Void... params) {
            try {
                // Runs on a background thread, since the token exchange and the signed id request
                // are blocking network calls made through the inherited service.
                Token accessToken = service.getAccessToken(requestToken, verifier);
                OAuthRequest idRequest = new OAuthRequest(Verb.GET, "https://api.xing.com/v1/users/me.json?fields=id");
                service.signRequest(accessToken, idRequest);
                JSONObject idResponse = new JSONObject(idRequest.send().getBody());
                String id = getUserId(idResponse);
                AuthenticationData data = new AuthenticationData();
                data.setProvider("xing");
                data.setAccessToken(accessToken.getToken());
                data.setSecret(accessToken.getSecret());
                data.setUserId(id);
                return data;
            } catch (Throwable e) {
                // The Throwable is kept for onPostExecute, which runs on the main thread and posts
                // the failure with its message; the null result is not used.
                this.exception = e;
            }
            return null;
        }

        private String getUserId(JSONObject response) throws IllegalArgumentException, JSONException {
            JSONArray users = response.getJSONArray("users");
            // The response must list exactly one user. Zero or several users throw, and the catch
            // turns that into a failed login.
            if (users.length() != 1) {
                throw new IllegalArgumentException("unable to determine id from " + response);
            }
            return users.getJSONObject(0).getString("id");
        }

        @Override
        protected void onPostExecute(AuthenticationData data) {
            // Events are posted only while the fragment is attached; after a detach the result is
            // only logged.
            if (isAdded()) {
                if (this.exception == null) {
                    adjust.trackEvent(Adjust.Event.XING_LOGIN);
                    eventBus.post(new Bus.SocialNetworkLoginSuccessful(data));
                } else {
                    eventBus.post(new Bus.SocialNetworkLoginFailed("error", this.exception.getMessage()));
                }
            } else {
                Timber.d("not attached to activity");
            }
        }

    }

    private class RetrieveRequestTokenTask extends AsyncTask<Void, Void, Token> {

        private Throwable exception = null;

        @Override
        protected Token doInBackground(Void... params) {
            try {
                Timber.d("retrieving request token");
                return service.getRequestToken();
            } catch (Throwable e) {
                this.exception = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Token token) {
            if (isAdded()) {
                if (this.exception == null) {
                    // Stored before the page loads, so the redirect handler's exchange can find
                    // it.
                    requestToken = token;
                    webView.loadUrl(service.getAuthorizationUrl(token));
                } else {
                    eventBus.post(new Bus.SocialNetworkLoginFailed("error", this.exception.getMessage()));
                }
            } else {
                Timber.d("not attached to activity");
            }
        }

    }

}
