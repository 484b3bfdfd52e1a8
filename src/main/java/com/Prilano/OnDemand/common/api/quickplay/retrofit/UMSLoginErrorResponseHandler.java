/*
 * Turns failed UMS login and entitlement responses from Retrofit into a QPUMSLoginException after
 * reporting them to the reporting manager. Each public handler first checks the HTTP code. A
 * non-200 answer has its error body parsed as JSON for the header message and the first error. A
 * 200 answer hands the body's header to a private checker, which decides from the header code
 * whether the call failed. The refreshFlow flag, set through setRefreshFlow before a handler runs,
 * switches the entitlement path to stricter header checks, to reportError instead of
 * reportErrorForLoginEvent, and to posting a UMSRefreshFailedEvent; getErrorMessageForErrorCode
 * swaps known error codes for localized strings.
 */
package com.Prilano.OnDemand.common.api.quickplay.retrofit;

import android.content.res.Resources;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.api.quickplay.ErrorInfo;
import com.Prilano.OnDemand.common.api.quickplay.QPUMSLoginException;
import com.Prilano.OnDemand.common.api.quickplay.ums.data.QPUMSErrorDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.data.QPUMSHeaderDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.entitlement.QPEntitlementResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson.QPLoginResponseGSON;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.UMSRefreshFailedEvent;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class UMSLoginErrorResponseHandler {
    private static final String LOG_TAG = "UMSLoginErrorResponseHandler";

    /**
     * Only exactly 200 counts as HTTP success; any other code, including other 2xx codes, goes
     * down the error-body path.
     */
    private static final int SUCCESS_RESPONSE_CODE = 200;
    /**
     * Header code values inside the JSON body: -1 marks failure in both flows, while the refresh
     * entitlement flow treats anything but 0 as failure.
     */
    private static final int JSON_HEADER_FAILURE_CODE = -1;
    private static final int JSON_HEADER_SUCCESS_CODE = 0;

    /**
     * These codes are matched in getErrorMessageForErrorCode to pick a localized message; 30405
     * and 30106 share one string.
     */
    private static final int JSON_HEADER_ACCOUNT_LOCKED_ERROR_CODE = 30405;
    private static final int JSON_HEADER_ACCOUNT_INVALID_RECAPTCHA_ERROR_CODE = 30106;
    private static final int SOMETHING_WENT_WRONG_WITH_ROGERS = 30117;
    private static final int ACCOUNT_NOT_ELIGIBLE = 30110;
    private static final int JSON_HEADER_INVALID_TOKNE_ERROR_CODE = 32603;

    /**
     * Read only by the two entitlement methods; the login methods ignore it.
     */
    private boolean refreshFlow = false; /* Whether the current Login attempt was initiated by a refresh or not */

    /**
     * Fetched once when the handler is constructed and used only to post UMSRefreshFailedEvent in
     * the refresh flow.
     */
    EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();

    public void setRefreshFlow(boolean refreshFlow) {
        this.refreshFlow = refreshFlow;
    }

    /**
     * For a non-200 response this always ends by throwing, whether or not the error body parses;
     * for a 200 response it delegates to the body check, which returns normally only when the
     * header says success. With add9toErrorCodes a "9" is prefixed to the parsed error code, so
     * 30405 becomes 930405 in the ErrorInfo list, while the exception's own code stays the HTTP
     * code.
     */
    public void handleErrorResponseAndThrowExceptionIfNeededForEntitlement(Response<QPEntitlementResponseGSON> response, boolean add9toErrorCodes) throws QPUMSLoginException, IOException, JSONException {
        // Analyze HTTP code
        int reponseCode = response.code();
        // The full request URL is passed to the reporting manager with every report.
        String requestUrl = response.raw().request().url().url().toString();
        Loggers.logger.debug(LOG_TAG, "HTTP response code is " + reponseCode);
        if(reponseCode != SUCCESS_RESPONSE_CODE) {
            String errorMessage = "";
            List<ErrorInfo> errorList = new ArrayList<ErrorInfo>();
            JSONObject headerJson = null;
            // Any parse or reporting failure inside this try is printed and swallowed; the finally
            // block then throws with whatever was collected, so errorList may be empty and
            // headerJson may still be null.
            try {
                JSONObject errorJson = new JSONObject(response.errorBody().string());
                String errMsg = errorJson.get("header").toString();
                headerJson = new JSONObject(errMsg);
                String errors = headerJson.get("errors").toString();
                // Dropping "[" lets the text of a one-element errors array be parsed as that
                // single error object.
                errors = errors.replace("[","");
                errors.replace("]","");
                JSONObject jObject = new JSONObject(errors);
                String errCode = jObject.get("code").toString();
                if(add9toErrorCodes){
                    errCode = "9"+errCode;
                }
                String errDesc = jObject.get("description").toString();
                // A non-numeric code makes Integer.valueOf throw NumberFormatException, which the
                // catch below swallows before anything is added or reported.
                Integer error_code = Integer.valueOf(errCode);
                errorList.add(new ErrorInfo(error_code, errDesc));

                // Refresh failures go to reportError and user-initiated logins go to
                // reportErrorForLoginEvent; both use the HTTP code, the header message and the
                // first error's description.
                if(refreshFlow) {
                    CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportError(ErrorDomain.UMS,
                                                                                                  String.valueOf(reponseCode),
                                                                                                  headerJson.get("message").toString(),
                                                                                                  requestUrl, errorList.get(0).errorDescription,
                                                                                                  "", PlaybackStatistics.EMPTY , null,  0, "" );
                } else {
                    CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportErrorForLoginEvent(ErrorDomain.UMS, String.valueOf(reponseCode),
                                                                                                               headerJson.get("message").toString(),
                                                                                                               requestUrl, errorList.get(0).errorDescription,
                                                                                                               "", PlaybackStatistics.EMPTY , null, 0, "", true);
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // Runs whether parsing succeeded or not, so listeners hear about every failed
                // refresh, keyed by the HTTP code.
                if(refreshFlow) {
                    eventBus.notifyListeners(UMSRefreshFailedEvent.class, new UMSRefreshFailedEvent(reponseCode));
                }

                // With a parsed header, the exception carries its message and the error list, or
                // null when no error was parsed; otherwise it carries an empty message and no
                // list.
                if(headerJson != null && headerJson.get("message") != null) {
                    throw new QPUMSLoginException(reponseCode, headerJson.get("message").toString(), errorList.isEmpty() ? null : errorList);
                } else {
                    throw new QPUMSLoginException(reponseCode, errorMessage, null);
                }
            }
        }
        else {
            // HTTP code was Ok - now looking at response body itself
            handleResponseBodyAndThrowExceptionIfNeededForEntitlement(response.body().getHeader(), requestUrl,  add9toErrorCodes );
        }
    }

    /**
     * Decides from the header code alone whether a 200 response still failed: outside refresh only
     * -1 fails, while in refresh any code other than 0 fails. On failure it collects every error,
     * reports it and always throws; on success it returns without side effects.
     */
    private void handleResponseBodyAndThrowExceptionIfNeededForEntitlement(QPUMSHeaderDTO header, String requestUrl,  boolean add9toErrorCodes) throws QPUMSLoginException {
        if( (!refreshFlow && header.getCode() == JSON_HEADER_FAILURE_CODE )
                || (refreshFlow && header.getCode() != JSON_HEADER_SUCCESS_CODE)) {
            // We have a problem configuring the user for UMS

            String errorMessage = "";
            String reportedMessage = "";
            // Stays -1 if the try block fails before the code is resolved, so both the event and
            // the message lookup then see -1.
            int errorCode = JSON_HEADER_FAILURE_CODE;
            List<ErrorInfo> errorList = new ArrayList<ErrorInfo>();
            try {
                List<QPUMSErrorDTO> errors = header.getErrors();
                // Each error becomes an ErrorInfo, with a "9" prefix when asked, so 30110 becomes
                // 930110.
                errorList = new ArrayList<ErrorInfo>(errors.size());
                for (QPUMSErrorDTO errInfo : errors) {
                    String code = String.valueOf(errInfo.getCode());
                    if(add9toErrorCodes){
                        code = "9"+code;
                    }
                    Integer error_code = Integer.valueOf(code);
                    errorList.add(new ErrorInfo(error_code, errInfo.getDescription()));
                }
                errorMessage = header.getMessage();

                if(refreshFlow) {
                    // In the refresh flow the error code is taken from the start of the message ("<code>: ...")
                    try {
                        // A message "30405: ..." splits to "30405", has its whitespace removed and
                        // parses to 30405, which selects the string mapped to 30405. A message
                        // with no leading number falls back to -99.
                        String parsedErrorCode = errorMessage.split(":")[0].replaceAll("\\s+", "");
                        errorCode = Integer.parseInt(parsedErrorCode);
                    } catch (Exception e) {
                        errorCode = -99;
                    }
                } else {
                    // Outside refresh this code is always -1 because of the guard above, so
                    // getErrorMessageForErrorCode keeps the header message.
                    errorCode = header.getCode();
                }
                // Only the first error's description is reported; it is empty when the header
                // lists no errors.
                reportedMessage = errorList.isEmpty() ? "" : errorList.get(0).errorDescription;

                if(refreshFlow) {
                    CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportError(ErrorDomain.UMS,
                                                                                                  String.valueOf(errorCode), errorMessage,
                                                                                                  requestUrl, reportedMessage,
                                                                                                  "", PlaybackStatistics.EMPTY , null,  0, "" );
                } else {
                    CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportErrorForLoginEvent(ErrorDomain.UMS, String.valueOf(errorCode), errorMessage,
                                                                                                   requestUrl, reportedMessage,
                                                                                                   "", PlaybackStatistics.EMPTY , null,  0, "", true );
                }

            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                // The event carries the resolved errorCode (parsed, -99 or -1), not the HTTP code.
                if(refreshFlow) {
                    eventBus.notifyListeners(UMSRefreshFailedEvent.class, new UMSRefreshFailedEvent(errorCode));
                }

                if(header != null) {
                    // The exception's code is the raw header code; errorCode only selects the
                    // message.
                    throw new QPUMSLoginException(header.getCode(), getErrorMessageForErrorCode(errorCode, errorMessage), errorList);
                } else {
                    throw new QPUMSLoginException(-99, getErrorMessageForErrorCode(errorCode, errorMessage), errorList);
                }
            }
        }
        // If we get here is means everything is ok ;)
    }

    /**
     * Unlike the entitlement handler, JSON or number parsing errors here are not caught, so they
     * leave as JSONException or NumberFormatException before any report. refreshFlow plays no
     * part, and the last reporting argument is false.
     */
    public void handleErrorResponseAndThrowExceptionIfNeeded(Response<QPLoginResponseGSON> response) throws QPUMSLoginException, JSONException, IOException {
        // Analyze HTTP code
        int reponseCode = response.code();
        String requestUrl = response.raw().request().url().url().toString();
        if(reponseCode != SUCCESS_RESPONSE_CODE) {
            String errorMessage = "";
            ResponseBody errorBody = null;
            errorBody = response.errorBody();
            // A declared length of zero reads the whole stream through Scanner with the "\\A"
            // delimiter. An empty stream then ends in a QPUMSLoginException with an empty message.
            if(errorBody.contentLength() == 0){
                InputStream stream = errorBody.byteStream();
                Scanner scanner = new Scanner(stream).useDelimiter("\\A");
                if(!scanner.hasNext()){
                    throw new QPUMSLoginException(reponseCode, errorMessage, null);
                }
                errorMessage = scanner.next();
            }else{
                // Any other declared length, including -1 for an unknown length, is read with
                // string().
                errorMessage = errorBody.string();
            }
            JSONObject errorJson = new JSONObject(errorMessage);
            String errMsg = errorJson.get("header").toString();
            JSONObject headerJson = new JSONObject(errMsg);
            String errors = headerJson.get("errors").toString();
            // Uses the same bracket stripping as the entitlement handler, so the single error
            // object can be parsed.
            errors = errors.replace("[","");
            errors.replace("]","");
            JSONObject jObject = new JSONObject(errors);
            String errCode = jObject.get("code").toString();
            String errDesc = jObject.get("description").toString();

            List<ErrorInfo> errorList = new ArrayList<ErrorInfo>();
            Integer error_code = Integer.valueOf(errCode);
            errorList.add(new ErrorInfo(error_code, errDesc));

            Loggers.logger.debug(LOG_TAG, "HTTP response code is " + reponseCode);
            CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportErrorForLoginEvent(ErrorDomain.UMS, String.valueOf(reponseCode),
                                                                                           headerJson.get("message").toString(),
                                                                                           requestUrl, errorList.get(0).errorDescription,
                                                                                           "", PlaybackStatistics.EMPTY, null, 0, "", false);

            // The thrown code is the HTTP code, and the list holds the one parsed error.
            throw new QPUMSLoginException(reponseCode, headerJson.get("message").toString(), errorList.isEmpty() ? null : errorList);

        }
        else {
            Loggers.logger.info(LOG_TAG, "HTTP response code is " + reponseCode);
            // HTTP code was Ok - now looking at response body itself
            handleResponseBodyAndThrowExceptionIfNeeded(response.body().getHeader(), requestUrl);
        }
    }

    /**
     * Only header code -1 counts as failure. Codes are not prefixed, and no localized lookup
     * matches -1, so the exception keeps the header message.
     */
    private void handleResponseBodyAndThrowExceptionIfNeeded(QPUMSHeaderDTO header, String requestUrl) throws QPUMSLoginException {
        if(header.getCode() == JSON_HEADER_FAILURE_CODE) {
            List<QPUMSErrorDTO> errors = header.getErrors();
            List<ErrorInfo> errorList = new ArrayList<ErrorInfo>(errors.size());
            for (QPUMSErrorDTO errInfo : errors) {
                errorList.add(new ErrorInfo(Integer.valueOf(errInfo.getCode()), errInfo.getDescription()));
            }

            String errorMessage = header.getMessage();
            int errorCode = header.getCode();
            String reportedMessage = errorList.isEmpty() ? "" : errorList.get(0).errorDescription;
            CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportErrorForLoginEvent(ErrorDomain.UMS, String.valueOf(errorCode), errorMessage,
                                                                                           requestUrl, reportedMessage,
                                                                                           "", PlaybackStatistics.EMPTY, null, 0, "", false);

            throw new QPUMSLoginException(header.getCode(), getErrorMessageForErrorCode(errorCode, errorMessage), errorList);
        }
        // If we get here is means everything is ok ;)
    }

    /**
     * Returns the localized string for a known code and defaultMessage for any other code,
     * including -1 and -99; defaultMessage is passed back unchanged, even when empty.
     */
    private String getErrorMessageForErrorCode(int errorCode, String defaultMessage) {
        Resources resources = CommonApplication.getApplication().getResources();

        String message = defaultMessage;
        switch(errorCode) {
            case JSON_HEADER_ACCOUNT_LOCKED_ERROR_CODE:
            case JSON_HEADER_ACCOUNT_INVALID_RECAPTCHA_ERROR_CODE:
                message = resources.getString(R.string.qp_login_error_message_30405);
                break;
            case SOMETHING_WENT_WRONG_WITH_ROGERS:
                message = resources.getString(R.string.qp_login_error_message_30117);
                break;
            case JSON_HEADER_INVALID_TOKNE_ERROR_CODE:
                message = resources.getString(R.string.qp_login_error_message_32603);
                break;
            case ACCOUNT_NOT_ELIGIBLE:
                message = resources.getString(R.string.qp_login_error_message_30110);
                break;
            default:
                break;
        }
        return message;
    }
}
