/*
 * Runs LinkedIn OAuth 2.0 login inside the web view that SocialNetworkLoginFragment owns. A Scribe
 * service is built from string resources, the authorization page is loaded, and a web view client
 * watches for the callback URL. When that URL carries a code, a background task exchanges it for
 * an access token, fetches the member id and posts SocialNetworkLoginSuccessful; a missing code or
 * any failure posts SocialNetworkLoginFailed. The service, webView, eventBus and adjust fields
 * come from the superclass.
 */
package com.fentavex.app.ui.login;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentavex.app.R;
import com.fentavex.app.backend.adjust.Adjust;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.social.AuthenticationData;
import com.fentavex.app.social.linkedin.LinkedInApi20;

import org.json.JSONObject;
import org.scribe.builder.ServiceBuilder;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;

import timber.log.Timber;

public class LinkedInLoginFragment extends SocialNetworkLoginFragment {

    @Override
    protected OAuthService getOAuthService() {
        return
                new ServiceBuilder()
                        .provider(LinkedInApi20.class)
                        .apiKey(getResources().getString(R.string.linkedin_client_id))
                        .apiSecret(getResources().getString(R.string.linkedin_client_secret))
                        .callback(getResources().getString(R.string.linkedin_auth_redirect_url))
                        .build();
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d("about to load %s", url);
                // isAdded guards getResources, which needs an attached fragment. Only URLs
                // starting with the configured redirect URL are handled, and the web view is
                // hidden while that redirect loads.
                if (isAdded() && url.startsWith(getResources().getString(R.string.linkedin_auth_redirect_url))) {
                    Timber.d("auth redirect url detected");
                    webView.setVisibility(View.GONE);
                    Uri uri = Uri.parse(url);
                    // The redirect carries either a code or error and error_description; without
                    // code, both values go into the failure event and are null if absent.
                    if (uri.getQueryParameterNames().contains("code")) {
                        Timber.d("code parameter found");
                        Verifier verifier = new Verifier(uri.getQueryParameter("code"));
                        new RetrieveAuthenticationDataTask(verifier).execute();
                    } else {
                        String error = uri.getQueryParameter("error");
                        String errorDescription = uri.getQueryParameter("error_description");
                        eventBus.post(new Bus.SocialNetworkLoginFailed(error, errorDescription));
                    }
                }
                // Returning false lets the web view load every URL itself, including the redirect.
                return false;
            }
        };
    }

    @Override
    protected void loadAuthUrl() {
        webView.loadUrl(service.getAuthorizationUrl(null));
    }

    private class RetrieveAuthenticationDataTask extends AsyncTask<Void, Void, AuthenticationData> {

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs the second on the UI
         * thread after the first returns, so the write is seen there.
         */
        private Throwable exception = null;
        private final Verifier verifier;

        public RetrieveAuthenticationDataTask(Verifier verifier) {
            this.verifier = verifier;
        }

        @Override
        protected AuthenticationData doInBackground(Void... params) {
            try {
                Token accessToken = service.getAccessToken(null, verifier);
                // expires_in is read as a string of seconds; for example "3600" gives an expire
                // time of now plus 3,600,000 ms.
                String expiresIn = new JSONObject(accessToken.getRawResponse()).getString("expires_in");
                OAuthRequest idRequest = new OAuthRequest(Verb.GET, "https://api.linkedin.com/v1/people/~:(id)?format=json");
                service.signRequest(accessToken, idRequest);
                // The profile request is signed with the new token and asks only for the id field,
                // in JSON.
                String id = new JSONObject(idRequest.send().getBody()).getString("id");
                AuthenticationData authenticationData = new AuthenticationData();
                authenticationData.setProvider("linkedin");
                authenticationData.setAccessToken(accessToken.getToken());
                authenticationData.setUserId(id);
                authenticationData.setExpireTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
                return authenticationData;
            } catch (Throwable e) {
                exception = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(AuthenticationData authenticationData) {
            // A result that arrives after the fragment is detached is only logged: no event is
            // posted and nothing is tracked.
            if (isAdded()) {
                if (exception == null) {
                    adjust.trackEvent(Adjust.Event.LINKEDIN_LOGIN);
                    eventBus.post(new Bus.SocialNetworkLoginSuccessful(authenticationData));
                } else {
                    // Failures post the fixed code "error" with the exception message, which may
                    // be null.
                    eventBus.post(new Bus.SocialNetworkLoginFailed("error", exception.getMessage()));
                }
            } else {
                Timber.d("not attached to activity");
            }
        }
    }
}
