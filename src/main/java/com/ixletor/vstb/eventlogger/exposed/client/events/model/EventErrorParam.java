package com.ixletor.vstb.eventlogger.exposed.client.events.model;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.error.ServerErrorInfo;

import java.util.Map;

/**
 * The EventErrorParam class stores all the error information should be get from the client end.
 * 
 */

public class EventErrorParam {

    // client-specified error message
    private String clientErrorMessage;

    /**
     * Set by either Builder constructor; the ErrorInfo path stores the numeric code as a decimal
     * string.
     */
    private String errorCode;
    // error message / description as specified by backend
    private String backendErrorMessage = null;
    // error code specified by backend
    private String backendErrorCode = null;

    // ErrorInfo properties

    private String errorDomain;
    private String errorMessage;

    /**
     * The root, network and server groups stay null when the ErrorInfo lacks the matching part and
     * no builder method sets them.
     */
    private String rootErrorDomain;
    private String rootErrorCode;
    private String rootErrorMessage;

    private String networkErrorCode;
    private String networkErrorMessage;
    private String networkErrorURL;
    private String networkErrorResponse;

    private String serverErrorCode;
    private String serverErrorMessage;
    private String serverErrorUrl;

    /**
     * Raw Map with no key or value types; it is only filled by Builder(ErrorInfo), since no
     * builder method sets it.
     */
    private Map contextData;

    /**
     * Both constructors are private, so instances come only from Builder.build().
     */
    private EventErrorParam() {
    }

    /**
     * Copies every builder field as it stands when build() is called; fields never set stay null.
     */
    private EventErrorParam(Builder builder) {
        clientErrorMessage = builder.clientErrorMessage;
        errorCode = builder.errorCode;
        backendErrorMessage = builder.backendErrorMessage;
        backendErrorCode = builder.backendErrorCode;

        errorDomain = builder.errorDomain;
        errorMessage = builder.errorMessage;
        rootErrorDomain = builder.rootErrorDomain;
        rootErrorCode = builder.rootErrorCode;
        rootErrorMessage = builder.rootErrorMessage;
        networkErrorCode = builder.networkErrorCode;
        networkErrorMessage = builder.networkErrorMessage;
        networkErrorURL = builder.networkErrorURL;
        networkErrorResponse = builder.networkErrorResponse;
        serverErrorCode = builder.serverErrorCode;
        serverErrorMessage = builder.serverErrorMessage;
        serverErrorUrl = builder.serverErrorUrl;

        // The map reference is shared, not copied, so later changes to the ErrorInfo's map show
        // here.
        contextData = builder.contextData;
    }

    /**
     * Builder class for EventErrorParam
     */
    public static final class Builder {
        private String clientErrorMessage;
        private String errorCode;
        private String backendErrorMessage;
        private String backendErrorCode;
        private String errorDomain;
        private String errorMessage;
        private String rootErrorDomain;
        private String rootErrorCode;
        private String rootErrorMessage;
        private String networkErrorCode;
        private String networkErrorMessage;
        private String networkErrorURL;
        private String networkErrorResponse;
        private String serverErrorCode;
        private String serverErrorMessage;
        private String serverErrorUrl;
        private Map contextData;


        /**
         * Instantiates a new builder.
         *
         * @param errorDomain the error domain
         * @param errorCode the error code
         * @param errorMessage the error message
         */
        public Builder(String errorDomain, String errorCode, String errorMessage) {
            // Only domain, code and message are set; every other field stays null unless a builder
            // method sets it.
            this.errorDomain = errorDomain;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        /**
         * Populate error info based on the ErrorInfo object
         * 
         * @param errorInfo the error info
         */
        public Builder(ErrorInfo errorInfo) {
            // A null errorInfo makes this line throw NullPointerException before any field is set.
            this.errorDomain = errorInfo.getDomain();
            // The numeric code becomes a decimal string, so 404 is stored as "404".
            this.errorCode = Integer.toString(errorInfo.getErrorCode());
            this.errorMessage = errorInfo.getErrorDescription();
            this.contextData = errorInfo.getContextData();

            // the internal error is read but not recorded
            errorInfo.getInternalError();

            // Network fields are filled only when a network error exists; the response text is
            // never read from it here.
            NetworkErrorInfo networkError = errorInfo.getNetworkError();
            if (networkError != null) {
                this.networkErrorURL = networkError.getUrl();
                // Same conversion as the main code, so a network code of 500 becomes "500".
                this.networkErrorCode = Integer.toString(networkError.getErrorCode());
                this.networkErrorMessage = networkError.getErrorDescription();
            }

            // Only the root's domain, code and message are copied; its own nested errors are not
            // followed.
            ErrorInfo rootError = errorInfo.getRootError();
            if (rootError != null) {
                this.rootErrorDomain = rootError.getDomain();
                this.rootErrorCode = Integer.toString(rootError.getErrorCode());
                this.rootErrorMessage = rootError.getErrorDescription();
            }

            // Server URL is not taken from ServerErrorInfo; set it through serverErrorUrl if
            // needed.
            ServerErrorInfo serverError = errorInfo.getServerError();
            if (serverError != null) {
                this.serverErrorCode = Integer.toString(serverError.getErrorCode());
                this.serverErrorMessage = serverError.getErrorDescription();
            }
        }

        /**
         * Client error message.
         * 
         * @param value the value
         * @return the builder
         */
        public final Builder clientErrorMessage(String value) {
            // Setters overwrite whatever a constructor stored, so calling one after
            // Builder(ErrorInfo) replaces the copied value.
            clientErrorMessage = value;
            return this;
        }

        /**
         * Sets the error code.
         *
         * @param value the value
         * @return the builder
         */
        public final Builder errorCode(String value) {
            errorCode = value;
            return this;
        }

        /**
         * The description of the error specified by the backend.
         *
         * @param value the value
         * @return the builder
         */
        public final Builder backendErrorMessage(String value) {
            backendErrorMessage = value;
            return this;
        }

        /**
         * The error code specified by the backend.
         *
         * @param value the value
         * @return the builder
         */
        public final Builder backendErrorCode(String value) {
            backendErrorCode = value;
            return this;
        }

        /**
         * Sets the error domain.
         *
         * @param value the value
         * @return the builder
         */
        public final Builder errorDomain(String value) {
            errorDomain = value;
            return this;
        }

        /**
         * Sets the error message.
         *
         * @param value the value
         * @return the builder
         */
        public final Builder errorMessage(String value) {
            errorMessage = value;
            return this;
        }

        /**
         * Sets the root error domain.
         *
         * @param value the value
         * @return the builder
         */
        public final Builder rootErrorDomain(String value) {
            rootErrorDomain = value;
            return this;
        }

        /**
         * Sets the root error code.
         *
         * @param value the value
         * @return the builder
         */
        public final Builder rootErrorCode(String value) {
            rootErrorCode = value;
            return this;
        }

        /**
         * Sets the root error message.
         *
         * @param value the value
         * @return the builder
         */
        public final Builder rootErrorMessage(String value) {
            rootErrorMessage = value;
            return this;
        }

        /**
         * Sets the network error code.
         *
         * @param value the value
         * @return the builder
         */
        public final Builder networkErrorCode(String value) {
            networkErrorCode = value;
            return this;
        }

        /**
         * Sets the network error message.
         *
         * @param value the value
         * @return the builder
         */
        public final Builder networkErrorMessage(String value) {
            networkErrorMessage = value;
            return this;
        }

        /**
         * Sets the network error URL.
         *
         * @param value the value
         * @return the builder
         */
        public final Builder networkErrorURL(String value) {
            networkErrorURL = value;
            return this;
        }

        /**
         * Sets the network error response.
         *
         * @param value the value
         * @return the builder
         */
        public final Builder networkErrorResponse(String value) {
            networkErrorResponse = value;
            return this;
        }

        /**
         * Sets the server error code.
         *
         * @param value the value
         * @return the builder
         */
        public final Builder serverErrorCode(String value) {
            serverErrorCode = value;
            return this;
        }

        /**
         * Sets the server error message.
         *
         * @param value the value
         * @return the builder
         */
        public final Builder serverErrorMessage(String value) {
            serverErrorMessage = value;
            return this;
        }

        /**
         * Sets the server error URL.
         *
         * @param value the value
         * @return the builder
         */
        public final Builder serverErrorUrl(String value) {
            serverErrorUrl = value;
            return this;
        }

        /**
         * Builds the event error param.
         *
         * @return the event error param
         */
        public final EventErrorParam build() {
            // Each call makes a new instance from the current state, so one builder can produce
            // several params.
            return new EventErrorParam(this);
        }

    }
}
