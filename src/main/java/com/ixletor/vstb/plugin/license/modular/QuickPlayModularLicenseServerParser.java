package com.ixletor.vstb.plugin.license.modular;

import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.plugin.license.QuickPlayAbstractLicenseServerParser;
import com.ixletor.vstb.plugin.license.QuickPlayLicenseServerErrorInfo;

/**
 * Class that manages multiple formats of license server responses in case of errors
 * Current implementation supports the Modular DRM format.
 */
public class QuickPlayModularLicenseServerParser extends QuickPlayAbstractLicenseServerParser {
    /**
     * Only the presence of both keys is checked, not their values. The keys are compile-time
     * constants, so declaring them below is fine.
     */
    public static boolean isMessageModular(SafeJSONObject json) {
        return (json.has(CODE_KEY) && json.has(MESSAGE_KEY));
    }

    private static final String MESSAGE_KEY = "message";
    private static final String CODE_KEY    = "code";


    private QuickPlayModularLicenseServerParser(SafeJSONObject json, String responseString) {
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
        return new QuickPlayModularLicenseServerParser(json, responseString);
    }

    @Override
    public QuickPlayLicenseServerErrorInfo getProxyLicenseServerError() {
        int statusCode = getStatusCode();

        // A missing or empty message falls back to text built from the status code, e.g.
        // "Unexpected server error with code: -1" when the code name was not recognized. The same
        // text is used for both descriptions.
        String description = getStringValue(MESSAGE_KEY);
        if(TextUtils.isEmpty(description))
            description = "Unexpected server error with code: " + statusCode;

        return
            new QuickPlayLicenseServerErrorInfo
                .Builder(statusCode)
                .setErrorDescription(description)
                .setUserErrorDescription(description)
                .setResponse(getResponseString())
                .setRequestUrl(getRequestUrl())
                .build();
    }

    @Override
    public int getStatusCode() {
        // In this format "code" holds a name such as "InvalidKidError", not a number. A missing or
        // unknown name becomes -1, the same fallback the classic parser uses.
        Integer statusCode = ModularLicenseProxyStatusCode.getCodeByName(getStringValue(CODE_KEY));

        if (statusCode == null) {
            CoreManager.aLog();
            statusCode = -1;
        }

        return statusCode;
    }
}
