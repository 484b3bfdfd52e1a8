// Stand-in for the Google IMA SDK type of this name (com.google.ads.interactivemedia.v3.api), an ad
// service that can't be had here. The stand-in serves no ads: see ImaSdkFactory.
package com.google.ads.interactivemedia.v3.api;

public final class AdError extends Exception {

    public enum AdErrorType {
        LOAD, PLAY
    }

    public enum AdErrorCode {
        VAST_EMPTY_RESPONSE(1009), UNKNOWN_ERROR(1900);

        private final int number;

        AdErrorCode(int number) {
            this.number = number;
        }

        public int getErrorNumber() {
            return number;
        }
    }

    private AdErrorType errorType;
    private AdErrorCode errorCode;

    public AdErrorType getErrorType() {
        return errorType;
    }

    public AdErrorCode getErrorCode() {
        return errorCode;
    }

    public int getErrorCodeNumber() {
        return errorCode.getErrorNumber();
    }
}
