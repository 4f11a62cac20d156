package com.fentavex.app.social;

/**
 * What a social network login hands to the backend. The field names are the serialized keys, and
 * null fields are left out (the Xing login sets no expire time, the LinkedIn login no secret).
 */
public class AuthenticationData {

    /**
     * "linkedin" or "xing".
     */
    private String provider;
    /**
     * The member id at the provider.
     */
    private String userId;
    private String accessToken;
    private String secret;
    /**
     * Epoch milliseconds.
     */
    private Long expireTime;

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * This object is logged, so the token and the secret are left out.
     */
    @Override
    public String toString() {
        return "AuthenticationData{" +
                "provider='" + provider + '\'' +
                ", userId='" + userId + '\'' +
                ", expireTime=" + expireTime +
                '}';
    }
}
