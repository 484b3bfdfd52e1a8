package com.ixletor.vstb.plugin.license.ovclassic;

import android.text.TextUtils;

import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.plugin.license.QuickPlayAbstractLicenseServerParser;
import com.ixletor.vstb.plugin.license.QuickPlayLicenseServerErrorInfo;

/**
 * Class that manages multiple formats of license server responses in case of errors
 * Current implementation supports the OVClassic format.
 */
public class QuickPlayClassicLicenseServerParser extends QuickPlayAbstractLicenseServerParser {
    /**
     * The Classic format is recognized by the presence of both "status" and "msg"; their values
     * are not checked here.
     */
    public static boolean isMessageClassic(SafeJSONObject json) {
        return (json.has(STATUS_KEY) && json.has(MSG_KEY));
    }

    private static final String ERROR_MESSAGE_KEY      = "errorMessage";
    private static final String USER_ERROR_MESSAGE_KEY = "userErrorMessage";
    private static final String MSG_KEY                = "msg";
    private static final String STATUS_KEY             = "status";


    private QuickPlayClassicLicenseServerParser(SafeJSONObject json, String responseString) throws IllegalArgumentException {
        super(json, responseString);
    }

    /**
     * Returns a new instance of a QuickPlayAbstractLicenseServerParser
     *
     * @param json The {@link SafeJSONObject} from which to extract the error information.
     * @param responseString The raw string received from the PROXY server in response to a License Acquisition request.
     * @return An instance of a child of {@link QuickPlayAbstractLicenseServerParser}
     */
    public static QuickPlayAbstractLicenseServerParser getNewInstance(SafeJSONObject json, String responseString) throws IllegalArgumentException {
        return new QuickPlayClassicLicenseServerParser(json, responseString);
    }

    @Override
    public QuickPlayLicenseServerErrorInfo getProxyLicenseServerError() {
        int statusCode = getStatusCode();

        // The error message is taken from "errorMessage" first, then "msg", then generic text with
        // the status. For example, with no status it becomes "Unexpected server error with code:
        // -1".
        String errorMessage = getStringValue(ERROR_MESSAGE_KEY);
        if(TextUtils.isEmpty(errorMessage)) {
            errorMessage = getStringValue(MSG_KEY);
            if(TextUtils.isEmpty(errorMessage))
                errorMessage = "Unexpected server error with code: " + statusCode;
        }

        // Unlike the error message, the user message has no fallback and is passed on exactly as
        // read.
        String userErrorMessage = getStringValue(USER_ERROR_MESSAGE_KEY);
        return
            new QuickPlayLicenseServerErrorInfo
                .Builder(statusCode)
                .setErrorDescription(errorMessage)
                .setUserErrorDescription(userErrorMessage)
                .setResponse(getResponseString())
                .setRequestUrl(getRequestUrl())
                .build();
    }

    @Override
    public int getStatusCode() {
        // A missing status yields -1, matching the Modular parser's fallback for unknown codes.
        return getIntValue(STATUS_KEY, -1);
    }
}
