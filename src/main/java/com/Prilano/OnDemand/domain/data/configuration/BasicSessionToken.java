/*
 * Holds a session's bearer token, refresh token, session id, user id and expiry as a concrete
 * SessionToken. The long constructor stores its five arguments directly. The String constructor
 * first turns the expiry text into a long through parseLong, so bad text becomes 0 rather than an
 * exception. Only the token, refresh token and expiry have getters here, while equality covers the
 * four string fields.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public final class BasicSessionToken extends SessionToken {
    private String token;
    private String refreshToken;
    private String sessionId;
    private String userId;
    private long expiresAt;

    public BasicSessionToken(String bearerToken, String serializedToken, String id, String accountId, long expiresAt) {
        this.token = bearerToken;
        this.refreshToken = serializedToken;
        this.sessionId = id;
        this.userId = accountId;
        this.expiresAt = expiresAt;
    }

    @Override public String getToken() { return token; }
    @Override public String getRefreshToken() { return refreshToken; }
    @Override public long getExpiresAt() { return expiresAt; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BasicSessionToken)) return false;

        BasicSessionToken that = (BasicSessionToken) o;

        // expiresAt is left out of both equals and hashCode, so two tokens that differ only in
        // expiry compare equal and hash alike.
        if (token != null ? !token.equals(that.token) : that.token != null) return false;
        if (refreshToken != null ? !refreshToken.equals(that.refreshToken) : that.refreshToken != null) return false;
        if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null) return false;
        return userId != null ? userId.equals(that.userId) : that.userId == null;

    }

    @Override
    public int hashCode() {
        // Folds the four string fields with multiplier 31, with null counting as 0; with only
        // token set to "a", the result is 97 times 31 cubed, which is 2889727.
        int result = token != null ? token.hashCode() : 0;
        result = 31 * result + (refreshToken != null ? refreshToken.hashCode() : 0);
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        return result;
    }

    /**
     * A status code given as text; text that is not a whole number gives 0.
     */
    public BasicSessionToken(String bearerToken, String serializedToken, String id, String accountId, String expiresAt) {
        // Here the last argument is the expiry as text, converted by parseLong before this
        // delegates to the long constructor.
        this(bearerToken, serializedToken, id, accountId, parseLong(expiresAt));
    }

    /**
     * Null gives 0 and surrounding whitespace is trimmed, so " 3600 " gives 3600; "12.5", "abc" or
     * a number past the long range throw NumberFormatException inside and also give 0.
     */
    private static long parseLong(String value) {
        try {
            return value != null ? Long.parseLong(value.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Public mutable fields, with expiresAt kept as text in the same form the String constructor
     * accepts.
     */
    public static final class Builder {
        public String authToken;
        public String refreshToken;
        public String sessionId;
        public String userId;
        public String expiresAt;
    }
}
