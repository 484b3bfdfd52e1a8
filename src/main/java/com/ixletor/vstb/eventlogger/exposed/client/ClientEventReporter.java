package com.ixletor.vstb.eventlogger.exposed.client;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientAppStateParam;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientContentParam;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.EventErrorParam;
import com.ixletor.vstb.eventlogger.hidden.events.base.AppStateBaseEvent;

import org.json.JSONObject;

/**
 * The Interface ClientEventReporter.
 */

public interface ClientEventReporter {

    /**
     * Log application state change event occurs at the client side.
     * 
     * @param event the application state event
     * 
     */
    void logAppStateChangeEvent(AppStateBaseEvent event);

    /**
     * Log application state change event occurs at the client side.
     * 
     * @param event the application state event
     * @param currentLocation the current location of the user/application.
     * @param contextData the application specific context data.
     * 
     */
    void logAppStateChangeEvent(AppStateBaseEvent event, ReverseGeoLocation currentLocation, JSONObject contextData);

    /**
     * Log client errors into VSTB. This method should be called for logging errors caused by client applications.
     * 
     * @param errorInfo The error information.
     */
    void logErrorEvent(ErrorInfo errorInfo);

    /**
     * Log client errors into VSTB. This method should be called for logging errors caused by client applications.
     * 
     * @param params The error parameter from client.
     */
    void logErrorEvent(EventErrorParam params);

    /**
     * Log client errors into VSTB. This method should be called for logging errors caused by client applications.
     * 
     * @param eventError The error parameter from client.
     * @param currentLocation the current location of the user/application.
     * @param contextData the application specific context data.
     */
    void logErrorEvent(EventErrorParam eventError, ReverseGeoLocation currentLocation, JSONObject contextData);

    /**
     * Log client errors into VSTB. This method should be called for logging some errors caused by client applications.
     * 
     * @param eventError The error parameter from client.
     * @param currentScreen The screen (i.e. Controller) that sends the error event.
     * @param currentLocation the current location of the user/application.
     * @param contextData the application specific context data.
     */
    void logErrorEvent(EventErrorParam eventError, String currentScreen, ReverseGeoLocation currentLocation, JSONObject contextData);

    /**
     * Log page view event.
     *
     * @param pageName the page name
     * @param clientContentParam The client content parameters.
     */
    void logPageViewEvent(String pageName, ClientContentParam clientContentParam);

    /**
     * Log page view event.
     *
     * @param pageName the page name
     * @param clientContentParam The client content parameters.
     * @param currentLocation the current location of the user/application.
     * @param contextData the application specific context data.
     */
    void logPageViewEvent(String pageName, ClientContentParam clientContentParam, ReverseGeoLocation currentLocation, JSONObject contextData);

    /**
     * Log search event.
     * 
     * @param searchString The search string.
     */
    void logSearchEvent(String searchString);

    /**
     * Log search event.
     * 
     * @param searchString The search string.
     * @param currentLocation the current location of the user/application.
     * @param contextData the application specific context data.
     */
    void logSearchEvent(String searchString, ReverseGeoLocation currentLocation, JSONObject contextData);

    /**
     * Log user login event.
     *
     * @param actionType the action type
     * @param actionStatus the action status
     */
    void logUserLoginEvent(ClientAppStateParam.UserActionType actionType, ClientAppStateParam.UserActionStatus actionStatus);

    /**
     * Log user login event.
     *
     * @param actionType the action type
     * @param actionStatus the action status
     * @param currentLocation the current location of the user/application.
     * @param contextData the application specific context data.
     */
    void logUserLoginEvent(ClientAppStateParam.UserActionType actionType, ClientAppStateParam.UserActionStatus actionStatus, ReverseGeoLocation currentLocation, JSONObject contextData);

    /**
     * Log user logout event.
     *
     * @param actionType the action type
     */
    void logUserLogoutEvent(ClientAppStateParam.UserActionType actionType);

    /**
     * Log user logout event.
     * 
     * @param actionType the action type
     * @param currentLocation the current location of the user/application.
     * @param contextData the application specific context data.
     */
    void logUserLogoutEvent(ClientAppStateParam.UserActionType actionType, ReverseGeoLocation currentLocation, JSONObject contextData);

    /**
     * Log user purchase events.
     *
     * @param orderTransactionID the order transaction ID
     * @param productID the product ID
     * @param purchaseSource the purchase source
     * @param totalPurchasePrice the total purchase price
     */
    void logUserPurchaseEvent(String orderTransactionID, String productID, String purchaseSource, String totalPurchasePrice);

    /**
     * Log user purchase events.
     *
     * @param orderTransactionID the order transaction ID
     * @param productID the product ID
     * @param purchaseSource the purchase source
     * @param totalPurchasePrice the total purchase price
     * @param currentLocation the current location of the user/application.
     * @param contextData the application specific context data.
     */
    void logUserPurchaseEvent(String orderTransactionID, String productID, String purchaseSource, String totalPurchasePrice, ReverseGeoLocation currentLocation, JSONObject contextData);
    
}
