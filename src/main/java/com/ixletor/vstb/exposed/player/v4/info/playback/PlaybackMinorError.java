package com.ixletor.vstb.exposed.player.v4.info.playback;

import com.ixletor.core.config.exposed.CoreManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple Model class to store provided playback minor errors, to look at separately
 *
 * @see PlaybackControllerEvent#PLAYER_MINOR_ERROR
 * @see PlaybackControllerListener#onEvent(PlaybackControllerListener.EventInformation, PlaybackController)
 */
public final class PlaybackMinorError {

    /**
     * An error code, reference for which error occurred
     *
     * @return error code
     */
    public final PlaybackMinorErrorCode getCode() {
        // A missing code falls back to UNKNOWN. valueOf throws IllegalArgumentException for a
        // stored name that is not a constant; the Builder only stores code.name().
        return PlaybackMinorErrorCode.valueOf(this.json.optString(CODE, PlaybackMinorErrorCode.UNKNOWN.name()));
    }

    /**
     * The domain of the minor error; defines an area for the minor error, such as:
     * TEXT_TRACK, VIDEO_TRACK, AUDIO_TRACK, etc.
     */
    public final String getDomain() {
        // "" when unset, as with the other optString getters below.
        return this.json.optString(DOMAIN);
    }

    /**
     * The subdomain of the minor error; supplements the error code by specifying further
     * context for the minor error.
     */
    public final String getSubDomain() {
        return this.json.optString(SUB_DOMAIN);
    }

    /**
     * Time when error occurred, as {@link System#currentTimeMillis()}
     */
    public final long getTimestamp() {
        // 0 when unset. In UTC that formats as "00:00:00.000".
        return this.json.optLong(TIMESTAMP);
    }

    /**
     * String representation of time when error occurred, as HH:mm:ss.SSS
     *
     * @return String representation of time, human readable
     */
    public final String getTimestampString() {
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe. It
        // uses the device's default time zone, so the same timestamp prints differently across
        // zones.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
        return formatter.format(new Date(this.getTimestamp()));
    }

    /**
     * The bitrate of the variant the player was playing, when the minor error occurred
     */
    public final String getVariantBitrate() {
        // Stored as an int by setVariantBitrate and returned as text: 2500000 becomes "2500000".
        return this.json.optString(VARIANT);
    }

    /**
     * A description of the error
     *
     * @return description, or empty string if not set
     */
    public final String getErrorDescription() {
        return this.json.optString(DESCRIPTION);
    }

    /**
     * The exception thrown from minor error
     *
     * @return throwable, or null if not set
     */
    public final Throwable getException() {

        Throwable exception = null;

        try {
            // The Throwable sits in the JSONObject as a raw object, not as JSON. get throws
            // JSONException when the key is absent, which maps to null here.
            exception = (Throwable) this.json.get(EXCEPTION);
        }
        catch (JSONException ignored) {
        }

        return exception;
    }

    /**
     * The connection type for this minor error
     *
     * @return connection type as string
     */
    public final String getConnectionType() {
        return this.json.optString(CONNECTION_TYPE);
    }

    /**
     * If applicable, return the downloaded http error code
     *
     * @return http error code or 0 if not set
     */
    public final int getHttpStatusCode() {
        // 0 when unset, so 0 means "no HTTP status" rather than a real code.
        return this.json.optInt(HTTP_STATUS_CODE);
    }

    /**
     * If applicable, return String url of download which failed
     *
     * @return Download that failed
     */
    public final String getFailedUrl() {
        return this.json.optString(FAILED_URL);
    }

    /**
     * If applicable, return encapsulated {@link JSONObject} extAttributes
     *
     * @return extAttributes
     */
    public final JSONObject getAttributes() {
        // Null when unset.
        return this.json.optJSONObject(EXT_ATTRIBUTES);
    }


    @Override
    public final String toString() {
        @SuppressWarnings("StringBufferReplaceableByString") StringBuilder builder = new StringBuilder();
        // Produces nine lines and the last has no trailing newline. Unset fields print as empty,
        // HTTP as 0 and Exception as null.
        builder.append(String.format(Locale.US, "     Time: %s\n", getTimestampString()));
        builder.append(String.format(Locale.US, "   Domain: %s\n", getDomain()));
        builder.append(String.format(Locale.US, "SubDomain: %s\n", getSubDomain()));
        builder.append(String.format(Locale.US, "  Variant: %s\n", getVariantBitrate()));
        builder.append(String.format(Locale.US, "  Network: %s\n", getConnectionType()));
        builder.append(String.format(Locale.US, "     HTTP: %d\n", getHttpStatusCode()));
        builder.append(String.format(Locale.US, "      Url: %s\n", getFailedUrl()));
        builder.append(String.format(Locale.US, "     Desc: %s\n", getErrorDescription()));
        builder.append(String.format(Locale.US, "Exception: %s", getException()));

        return builder.toString();
    }

    /**
     * Creates a new instance of the Player Minor Error class
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static final class Builder {

        /**
         * Builds a new object with {@link PlaybackMinorErrorCode#UNKNOWN}
         */
        public Builder() {
            this(PlaybackMinorErrorCode.UNKNOWN);
        }

        /**
         * Builds a new object with specific error code type
         *
         * @param code provided {@link PlaybackMinorErrorCode} to use for minor error
         */
        public Builder(final PlaybackMinorErrorCode code) {
            // A null code fails here with NullPointerException. The timestamp defaults to
            // construction time; setTimestamp overwrites it.
            this.putValue(CODE, code.name());
            this.setTimestamp(System.currentTimeMillis());
        }

        /**
         * Set the domain of the minor error; defines an area for the minor error, such as:
         * TEXT_TRACK, VIDEO_TRACK, AUDIO_TRACK, etc.
         *
         * @param domain minor error domain to be used
         * @return self
         */
        public final Builder setDomain(final String domain) {
            this.putValue(DOMAIN, domain);
            return this;
        }

        /**
         * Set the subdomain of the minor error; supplements the error code by specifying further
         * context for the minor error.
         *
         * @param subDomain minor error subDomain to be used
         * @return self
         */
        public final Builder setSubDomain(final String subDomain) {
            this.putValue(SUB_DOMAIN, subDomain);
            return this;
        }

        /**
         * Time when error occurred, as {@link System#currentTimeMillis()}
         *
         * @param timestamp provided time in {@link System#currentTimeMillis()}
         * @return self
         */
        public final Builder setTimestamp(final long timestamp) {
            this.putValue(TIMESTAMP, timestamp);
            return this;
        }

        /**
         * The bitrate of the variant the player was playing, when the minor error occurred
         *
         * @param bitrate active bitrate
         * @return self
         */
        public final Builder setVariantBitrate(final int bitrate) {
            this.putValue(VARIANT, bitrate);
            return this;
        }

        /**
         * A description of the error
         *
         * @param description minor error description
         * @return self
         */
        public final Builder setErrorDescription(final String description) {
            this.putValue(DESCRIPTION, description);
            return this;
        }

        /**
         * A throwable exception of the error
         *
         * @param exception to be used
         * @return self
         */
        public final Builder setException(final Throwable exception) {
            this.putValue(EXCEPTION, exception);
            return this;
        }

        /**
         * The Connection Type for this minor error
         *
         * @param connectionType connection type as string
         * @return self
         */
        public final Builder setConnectionType(final String connectionType) {
            this.putValue(CONNECTION_TYPE, connectionType);
            return this;
        }

        /**
         * If applicable, the downloaded http error code
         *
         * @param httpStatusCode http error code
         * @return self
         */
        public final Builder setHttpStatusCode(final int httpStatusCode) {
            this.putValue(HTTP_STATUS_CODE, httpStatusCode);
            return this;
        }

        /**
         * If applicable, the String url of download which failed
         *
         * @param failedUrl download that failed
         * @return self
         */
        public final Builder setFailedUrl(final String failedUrl) {
            this.putValue(FAILED_URL, failedUrl);
            return this;
        }

        /**
         * If applicable, the JSONObject representing extAttributes
         *
         * @param attributes returned from download with failure
         * @return self
         */
        public final Builder setAttributes(final JSONObject attributes) {
            this.putValue(EXT_ATTRIBUTES, attributes);
            return this;
        }

        /**
         * Builds a new PlayerMinorError object with the current parameters.
         *
         * @return new player minor error model object
         */
        public final PlaybackMinorError build() {
            // Passes a shallow copy of the builder's JSONObject. Setters called after build() do not
            // change the built error, and each build() call gets its own state.
            final JSONObject copy = new JSONObject();
            final Iterator<String> keys = this.attributes.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                try {
                    copy.put(key, this.attributes.opt(key));
                }
                catch (JSONException ignored) {
                }
            }
            return new PlaybackMinorError(copy);
        }

        private void putValue(String key, Object value) {
            try {
                // org.json's put removes the key when value is null, so a null setter argument
                // leaves the field at its getter default.
                this.attributes.put(key, value);
            }
            catch (JSONException e) {
                // A failed put leaves the key unset, and the getter then returns its default.
                CoreManager.aLog();
                new StringBuilder("Unable to store value ").append(value).append(" for key ").append(key);
            }
        }

        // Initialized before the constructor body runs, even though it is declared later. The
        // Builder constructor relies on this when it calls putValue.
        private final JSONObject attributes = new JSONObject();
    }

    private PlaybackMinorError(final JSONObject json) {
        this.json = json;
    }

    private final JSONObject json;

    /**
     * The getters and the Builder share these keys. Changing one makes its getter return the
     * default for every error built afterwards.
     */
    private static final String CODE = "code";
    private static final String DOMAIN = "domain";
    private static final String SUB_DOMAIN = "subdomain";
    private static final String VARIANT = "variant";
    private static final String TIMESTAMP = "timestamp";
    private static final String DESCRIPTION = "description";
    private static final String EXCEPTION = "exception";
    private static final String CONNECTION_TYPE = "connectionType";
    private static final String HTTP_STATUS_CODE = "httpStatusCode";
    private static final String FAILED_URL = "failedUrl";
    private static final String EXT_ATTRIBUTES = "extAttributes";
}
