package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel;

import android.content.Intent;
import android.os.Bundle;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Builds intents that carry a sequence number and either a success response
 * bundle or an error response.
 */
public abstract class MediaDownloadIntentBuilder {
    private static int stateCounterB = 1;
    private static int decodeShift = 41;
    private static int stateCounterA = 0;
    private final Intent intent;
    private static final String nullKeyA = null;
    private static final String nullKeyB = null;
    private static final String nullKeyC = null;
    private static final String nullKeyD = null;

    protected MediaDownloadIntentBuilder(final Intent intent) {
        this(intent, 0);
    }

    protected MediaDownloadIntentBuilder(final Intent intent, int sequenceNo) {
        this.intent = intent;

        this.intent.putExtra(decodeString(7, 15, new String(new char[15]), false, 117).intern(), sequenceNo);

    }

    public static Bundle getSuccessResponse(final Bundle bundle) {
        stateCounterB = (stateCounterA + 121) % 128;
        if ((stateCounterA + 121) % 2 == 0) {
        }

        final Bundle response = bundle.getBundle(decodeString(10, 20, new String(new char[20]), true, 120).intern());
        stateCounterB = (stateCounterA + 51) % 128;
        if ((stateCounterA + 51) % 2 != 0) {
        }
        return response;
    }

    public static ErrorInfo getErrorResponse(final Bundle bundle) {
        ErrorInfo errorInfo = null;
        stateCounterA = (stateCounterB + 69) % 128;
        switch ((stateCounterB + 69) % 2 != 0 ? 0 : 1) {
            case 1:
                errorInfo = (ErrorInfo) bundle.getParcelable(decodeString(2, 18, new String(new char[18]), false, 121).intern());
                break;
            default:
                errorInfo = (ErrorInfo) bundle.getParcelable(decodeString(3, 61, new String(new char[61]), false, 112).intern());
                break;
        }
        return errorInfo;
    }

    public static boolean hasSucceeded(final Bundle bundle) {
        boolean succeeded = false;
        stateCounterA = (stateCounterB + 119) % 128;
        switch ((stateCounterB + 119) % 2 != 0 ? 0 : 1) {
            case 0:
                succeeded = bundle.getBoolean(decodeString(43, 58, new String(new char[58]), true, 107).intern());
                break;
            default:
                succeeded = bundle.getBoolean(decodeString(10, 13, new String(new char[13]), false, 114).intern());
                break;
        }
        return succeeded;
    }

    public static int getSequenceNumber(final Bundle bundle) {
        int sequenceNumber = -1;
        stateCounterA = (stateCounterB + 95) % 128;
        switch ((stateCounterB + 95) % 2 != 0 ? 16 : 56) {
            case 16:
                sequenceNumber = bundle.getInt(decodeString(123, 42, new String(new char[42]), false, 114).intern());

                break;
            default:
                sequenceNumber = bundle.getInt(decodeString(7, 15, new String(new char[15]), false, 117).intern());
                break;
        }

        return sequenceNumber;
    }

    public MediaDownloadIntentBuilder setSuccessResponse(final Bundle response) {
        stateCounterB = (stateCounterA + 11) % 128;
        switch ((stateCounterA + 11) % 2 == 0 ? 0 : 1) {
            case 1:
                this.intent.putExtra(decodeString(10, 13, new String(new char[13]), false, 114).intern(), true);
                this.intent.putExtra(decodeString(10, 20, new String(new char[20]), true, 120).intern(), response);
                break;
            default:
                this.intent.putExtra(decodeString(65, 116, new String(new char[116]), false, 86).intern(), false);
                this.intent.putExtra(decodeString(99, 16, new String(new char[16]), false, 121).intern(), response);
                break;
        }

        stateCounterA = (stateCounterB + 85) % 128;
        if ((stateCounterB + 85) % 2 != 0) {
        }
        return this;
    }

    public MediaDownloadIntentBuilder setErrorResponse(final ErrorInfo errorInfo) {
        stateCounterB = (stateCounterA + 57) % 128;
        if ((stateCounterA + 57) % 2 == 0) {
        }

        this.intent.putExtra(decodeString(10, 13, new String(new char[13]), false, 114).intern(), false);
        this.intent.putExtra(decodeString(2, 18, new String(new char[18]), false, 121).intern(), errorInfo);
        stateCounterB = (stateCounterA + 71) % 128;
        if ((stateCounterA + 71) % 2 == 0) {
        }

        return this;
    }

    public Intent build() {
        stateCounterA = (stateCounterB + 39) % 128;
        switch ((stateCounterB + 39) % 2 != 0 ? '\u0001' : '\u0006') {
            case '\u0001':
                return this.intent;
            default:
                return this.intent;
        }
    }

    /**
     * Decodes an encoded string: each character is shifted by uniqueKey minus
     * decodeShift, the result is rotated left by effectedIndex positions and,
     * if isReversed is set, reversed.
     */
    private static String decodeString(final int effectedIndex, final int stringLength, final String encodedOutput, final boolean isReversed, final int uniqueKey) {
        stateCounterA = (stateCounterB + 81) % 128;
        if ((stateCounterB + 81) % 2 != 0)
            ;
        final char[] inpCharArray = (encodedOutput != null ? encodedOutput.toCharArray() : null);

        final char[] outCharArray = new char[stringLength];
        for (int l = 0; l < stringLength; l++) {
            outCharArray[l] = (char) (inpCharArray[l] + uniqueKey);
            outCharArray[l] -= decodeShift;
        }

        switch (effectedIndex > 0 ? '8' : '7') {
            case '7':
                break;
            default: {
                stateCounterA = (stateCounterB + 23) % 128;
                if ((stateCounterB + 23) % 2 != 0)
                    ;

                final char[] temp = new char[stringLength];
                System.arraycopy(outCharArray, 0, temp, 0, stringLength);

                System.arraycopy(temp, 0, outCharArray, stringLength - effectedIndex, effectedIndex);
                System.arraycopy(temp, effectedIndex, outCharArray, 0, stringLength - effectedIndex);

            }
        }
        final char[] changedString;
        if (isReversed) {
            changedString = new char[stringLength];
            for (int p = 0; p < stringLength; p++) {
                changedString[p] = outCharArray[stringLength - p - 1];
            }
            stateCounterB = (stateCounterA + 109) % 128;
            switch ((stateCounterA + 109) % 2 == 0 ? '5' : '\r') {
                default:

                    break;
            }
        } else {
            changedString = outCharArray;
        }

        return new String(changedString);
    }
}
