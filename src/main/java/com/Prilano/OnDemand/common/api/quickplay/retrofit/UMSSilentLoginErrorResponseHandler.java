/*
 * Checks a silent UMS login response, reports any failure to the reporting manager and then
 * throws. A non-200 HTTP code throws QPUMSLoginException carrying just that code. A 200 body whose
 * header code is -1 is scanned error by error: a session-expired or invalid-travelling-session
 * error ends the scan with QPUMSInvalidSessionException, while other errors end in
 * QPUMSLoginException. Any other header code returns normally.
 */
package com.Prilano.OnDemand.common.api.quickplay.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.ErrorInfo;
import com.Prilano.OnDemand.common.api.quickplay.QPUMSInvalidSessionException;
import com.Prilano.OnDemand.common.api.quickplay.QPUMSLoginException;
import com.Prilano.OnDemand.common.api.quickplay.ums.data.QPUMSErrorDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.data.QPUMSHeaderDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson.QPLoginResponseGSON;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class UMSSilentLoginErrorResponseHandler {
    private static final int SUCCESS_RESPONSE_CODE = 200;
    private static final int JSON_HEADER_FAILURE_CODE = -1;

    /**
     * These error codes mark the session itself as unusable rather than a general login failure.
     */
    private static final int JSON_HEADER_SESSION_EXPIRED_ERROR_CODE = 30401;
    private static final int JSON_HEADER_INVALID_TRAVELLING_SESSION_ERROR_CODE = 60401;

    public void handleErrorResponseAndThrowExceptionIfNeeded(Response<QPLoginResponseGSON> response) throws QPUMSLoginException, QPUMSInvalidSessionException {
        // Analyze HTTP code
        int reponseCode = response.code();
        String requestUrl = response.raw().request().url().url().toString();
        if(reponseCode != SUCCESS_RESPONSE_CODE) {
            // Only the HTTP status message is reported; the error body is not read.
            CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportError(ErrorDomain.UMS, String.valueOf(reponseCode),
                    response.message(), requestUrl, "", "", PlaybackStatistics.EMPTY, null, 0, "");
            throw new QPUMSLoginException(reponseCode);
        }
        else {
            // HTTP code was Ok - now looking at response body itself
            handleResponseBodyAndThrowExceptionIfNeeded(response.body().getHeader(), requestUrl);
        }
    }

    private void handleResponseBodyAndThrowExceptionIfNeeded(QPUMSHeaderDTO header, String requestUrl) throws QPUMSLoginException, QPUMSInvalidSessionException {
        if(header.getCode() == JSON_HEADER_FAILURE_CODE) {
            List<QPUMSErrorDTO> errors = header.getErrors();
            List<ErrorInfo> errorList = new ArrayList<ErrorInfo>(errors.size());
            for (QPUMSErrorDTO errInfo : errors) {
                int code = errInfo.getCode();
                // The first matching error throws at once, so errors collected before it are
                // dropped and later ones are not looked at.
                if(code == JSON_HEADER_SESSION_EXPIRED_ERROR_CODE || code == JSON_HEADER_INVALID_TRAVELLING_SESSION_ERROR_CODE) {
                    /*Session has expired or travelling session is invalid*/
                    CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportError(ErrorDomain.UMS, String.valueOf(code), errInfo.getDescription(), requestUrl, "", "", PlaybackStatistics.EMPTY, null, 0, "");
                    throw new QPUMSInvalidSessionException(header.getCode(), new ErrorInfo(code, errInfo.getDescription()));
                }
                else {
                    errorList.add(new ErrorInfo(code, errInfo.getDescription()));
                }
            }

            String errorMessage;
            int errorCode;

            // The reported code and message come from the first remaining error, or from the
            // header when none remain; errors [30110] report 30110, while an empty list reports -1
            // with the header message.
            if(errorList.isEmpty()) {
                errorMessage = header.getMessage();
                errorCode = header.getCode();
            } else {
                errorMessage = errorList.get(0).errorDescription;
                errorCode = errorList.get(0).errorCode;
            }

            CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportError(ErrorDomain.UMS, String.valueOf(errorCode), errorMessage,
                                                                                          requestUrl, "", "", PlaybackStatistics.EMPTY , null,  0, "" );

            // The exception always carries the header code -1, with the first error's description
            // as its message when any errors remain.
            throw new QPUMSLoginException(header.getCode(), errorMessage, errorList);
        }
        // If we get here it means everything is ok ;)
    }
}
