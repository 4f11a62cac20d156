package com.fentavex.app.social.linkedin;

import org.scribe.builder.api.DefaultApi20;
import org.scribe.extractors.AccessTokenExtractor;
import org.scribe.extractors.JsonTokenExtractor;
import org.scribe.model.OAuthConfig;
import org.scribe.model.OAuthConstants;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuth20ServiceImpl;
import org.scribe.oauth.OAuthService;
import org.scribe.utils.OAuthEncoder;

import java.util.UUID;

/**
 * LinkedIn's OAuth 2 authorization code flow for scribe. The user signs in on the authorization
 * page, which redirects to the callback with a code. The code is traded for a token by a POST to
 * the token endpoint, which answers with JSON ("access_token", "expires_in"). Requests are signed
 * with the token as the oauth2_access_token query parameter.
 */
public class LinkedInApi20 extends DefaultApi20 {

    private static final String AUTHORIZE_URL = "https://www.linkedin.com/oauth/v2/authorization";
    private static final String ACCESS_TOKEN_URL = "https://www.linkedin.com/oauth/v2/accessToken";

    @Override
    public String getAccessTokenEndpoint() {
        return ACCESS_TOKEN_URL;
    }

    @Override
    public Verb getAccessTokenVerb() {
        return Verb.POST;
    }

    @Override
    public AccessTokenExtractor getAccessTokenExtractor() {
        return new JsonTokenExtractor();
    }

    /**
     * A new random state for each URL. The scope is added only when one is configured.
     */
    @Override
    public String getAuthorizationUrl(OAuthConfig config) {
        StringBuilder url = new StringBuilder(AUTHORIZE_URL)
                .append("?response_type=code")
                .append("&client_id=").append(OAuthEncoder.encode(config.getApiKey()))
                .append("&redirect_uri=").append(OAuthEncoder.encode(config.getCallback()))
                .append("&state=").append(UUID.randomUUID().toString());
        if (config.hasScope()) {
            url.append("&scope=").append(OAuthEncoder.encode(config.getScope()));
        }
        return url.toString();
    }

    @Override
    public OAuthService createService(OAuthConfig config) {
        return new LinkedInOAuth20Service(this, config);
    }

    /**
     * OAuth20ServiceImpl keeps the api and config private, so this keeps its own references.
     */
    private static class LinkedInOAuth20Service extends OAuth20ServiceImpl {

        private final DefaultApi20 api;
        private final OAuthConfig config;

        LinkedInOAuth20Service(DefaultApi20 api, OAuthConfig config) {
            super(api, config);
            this.api = api;
            this.config = config;
        }

        /**
         * The request token is unused in OAuth 2; the verifier holds the authorization code.
         */
        @Override
        public Token getAccessToken(Token requestToken, Verifier verifier) {
            OAuthRequest request = new OAuthRequest(api.getAccessTokenVerb(), api.getAccessTokenEndpoint());
            request.addBodyParameter("grant_type", "authorization_code");
            request.addBodyParameter(OAuthConstants.CODE, verifier.getValue());
            request.addBodyParameter(OAuthConstants.REDIRECT_URI, config.getCallback());
            request.addBodyParameter(OAuthConstants.CLIENT_ID, config.getApiKey());
            request.addBodyParameter(OAuthConstants.CLIENT_SECRET, config.getApiSecret());
            Response response = request.send();
            return api.getAccessTokenExtractor().extract(response.getBody());
        }

        @Override
        public void signRequest(Token accessToken, OAuthRequest request) {
            request.addQuerystringParameter("oauth2_access_token", accessToken.getToken());
        }
    }
}
