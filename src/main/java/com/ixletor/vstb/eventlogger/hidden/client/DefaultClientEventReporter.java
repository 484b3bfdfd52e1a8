/*
 * Turns plain client arguments into typed event objects and logs them. Each method fills the
 * relevant parameter objects (app state, content, purchase or error) and attaches them to a new
 * event. Every path ends in logEventWithExtraData, which may update the manager's shared client
 * location and then queues the event asynchronously. The short overloads delegate to the full
 * ones, passing null for location and custom data.
 */
package com.ixletor.vstb.eventlogger.hidden.client;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;
import com.ixletor.vstb.eventlogger.exposed.client.ClientEventReporter;
import com.ixletor.vstb.eventlogger.exposed.client.events.ErrorEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.PageViewEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.SearchEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.UserLoginEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.UserLogoutEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.UserPurchaseEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientAppStateParam;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientContentParam;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientPurchaseParam;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.EventErrorParam;
import com.ixletor.vstb.eventlogger.hidden.events.base.AppStateBaseEvent;

import org.json.JSONObject;

public class DefaultClientEventReporter implements ClientEventReporter {
	@Override
	public void logSearchEvent(String searchTerm) {
		// A null location and null custom data here mean the manager's current location is kept
		// and no custom data is attached.
		logSearchEvent(searchTerm, null, null);
	}

	@Override
	public void logSearchEvent(String searchTerm, ReverseGeoLocation location, JSONObject customData) {
		SearchEvent event = new SearchEvent();
		// A fresh ClientAppStateParam is built per event, so only the field set here (the search
		// term) is populated.
		ClientAppStateParam params = new ClientAppStateParam();
		params.setSearchTerm(searchTerm);
		event.setClientAppState(params);
		logEventWithExtraData(event, location, customData);
	}

	@Override
	public void logPageViewEvent(String pageId, ClientContentParam playingContent) {
		logPageViewEvent(pageId, playingContent, null, null);
	}

	@Override
	public void logPageViewEvent(String pageId, ClientContentParam playingContent, ReverseGeoLocation location, JSONObject customData) {
		PageViewEvent event = new PageViewEvent();
		ClientAppStateParam params = new ClientAppStateParam();
		params.setPage(pageId);
		event.setClientAppState(params);
		event.setClientContent(playingContent);
		logEventWithExtraData(event, location, customData);
	}

	@Override
	public void logUserLoginEvent(ClientAppStateParam.UserActionType actionType, ClientAppStateParam.UserActionStatus actionResult) {
		logUserLoginEvent(actionType, actionResult, null, null);
	}

	@Override
	public void logUserLoginEvent(ClientAppStateParam.UserActionType actionType, ClientAppStateParam.UserActionStatus actionResult, ReverseGeoLocation location, JSONObject customData) {
		UserLoginEvent event = new UserLoginEvent();
		ClientAppStateParam params = new ClientAppStateParam();
		params.setLoginLogoutTrigger(actionType);
		params.setLoginResult(actionResult);
		event.setClientAppState(params);
		logEventWithExtraData(event, location, customData);
	}

	@Override
	public void logUserLogoutEvent(ClientAppStateParam.UserActionType actionType) {
		logUserLogoutEvent(actionType, null, null);
	}

	@Override
	public void logUserLogoutEvent(ClientAppStateParam.UserActionType actionType, ReverseGeoLocation location, JSONObject customData) {
		UserLogoutEvent event = new UserLogoutEvent();
		ClientAppStateParam params = new ClientAppStateParam();
		params.setLoginLogoutTrigger(actionType);
		event.setClientAppState(params);
		logEventWithExtraData(event, location, customData);
	}

	@Override
	public void logUserPurchaseEvent(String contentId, String transactionPrice, String purchaseSource, String transactionId) {
		logUserPurchaseEvent(contentId, transactionPrice, purchaseSource, transactionId, null, null);
	}

	@Override
	public void logUserPurchaseEvent(String contentId, String transactionPrice, String purchaseSource, String transactionId, ReverseGeoLocation location, JSONObject customData) {
		// The price stays 0.0F when transactionPrice is null or unparsable: "4.99" gives 4.99f,
		// while "abc" is caught below and leaves 0.0F.
		float priceValue = 0.0F;

		if (transactionPrice != null) {
			try {
				priceValue = Float.parseFloat(transactionPrice);
			} catch (NumberFormatException e) {
				// Invalid string format
			}
		}

		// Only the content ID is set on the content param; the other purchase details go into
		// ClientPurchaseParam.
		ClientContentParam clientContent = new ClientContentParam();
		clientContent.setContentId(contentId);

		UserPurchaseEvent event = new UserPurchaseEvent();
		ClientPurchaseParam purchaseInfo = new ClientPurchaseParam();
		purchaseInfo.setPurchasePrice(priceValue);
		purchaseInfo.setPurchaseSource(purchaseSource);
		purchaseInfo.setTransactionID(transactionId);
		event.setClientPurchaseInfo(purchaseInfo);
		event.setClientContent(clientContent);
		logEventWithExtraData(event, location, customData);
	}

	@Override
	public void logErrorEvent(EventErrorParam error) {
		logErrorEvent(error, null, null, null);
	}

	@Override
	public void logErrorEvent(ErrorInfo error) {
		// Converts the core ErrorInfo through the builder, then goes through the same chain as any
		// other EventErrorParam, ending with a null page.
		EventErrorParam errorParam = new EventErrorParam.Builder(error).build();
		logErrorEvent(errorParam);
	}

	@Override
	public void logErrorEvent(EventErrorParam error, ReverseGeoLocation location, JSONObject customData) {
		// Passes a null page, which is still stored on a new app-state param rather than leaving
		// the app state unset.
		logErrorEvent(error, null, location, customData);
	}

	@Override
	public void logErrorEvent(EventErrorParam error, String page, ReverseGeoLocation location, JSONObject customData) {
		ErrorEvent event = new ErrorEvent();
		event.setEventError(error);
		ClientAppStateParam params = new ClientAppStateParam();
		params.setPage(page);
		event.setClientAppState(params);
		logEventWithExtraData(event, location, customData);
	}

	@Override
	public void logAppStateChangeEvent(AppStateBaseEvent event) {
		logAppStateChangeEvent(event, null, null);
	}

	@Override
	public void logAppStateChangeEvent(AppStateBaseEvent event, ReverseGeoLocation location, JSONObject customData) {
		// The caller builds the app-state event, so nothing is added here beyond location and
		// custom data.
		logEventWithExtraData(event, location, customData);
	}

	/**
	 * Shared final step: the location is applied to the manager before the event is queued, so it
	 * is in place before logEventAsync is called.
	 */
	private void logEventWithExtraData(VstbBaseEvent event, ReverseGeoLocation location, JSONObject customData) {
		// A null location leaves any location set by an earlier call in place; it does not clear
		// it.
		if (location != null) {
			EventLoggerManager.getInstance().setClientSpecifiedLocation(location);
		}

		// Set even when null, so a reused event object would lose any earlier custom data.
		event.setCustomData(customData);
		// Goes through the manager singleton rather than the plugin directly, and returns no
		// result to the caller.
		EventLoggerManager.getInstance().logEventAsync(event);
	}
}
