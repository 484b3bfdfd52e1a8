package com.ixletor.vstb.eventlogger.exposed;

import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientContentParam;

/**
 * This interface allows third party to influence certain pieces of data.
 */
public interface IEventLoggerNotifier {
	/**
	 * Notify the caller that we are about to log the event.  The caller can stop this event from logging by returning false
	 * @param event The event about to be logged by the logger
	 * @param eventAsJson The event data in string form
	 * @return false to prevent logging the event
	 */
	boolean onWillLogEvent(BaseEvent event, String eventAsJson);
	
	/**
	 * Hooks called before and after events are sent. postData is typed as Object, so implementers
	 * must check its type before using it.
	 */
	void onWillSendEvents(String userData, Object postData);
	void onDidSendEvents(String userData, Object postData);
	
	/**
	 * Called every time a BaseEvent is about to be built for delivery to the reporting server.
	 * Implementers can return a ClientContentParam that is merged into the BaseEvent before
	 * it is dispatched.
	 */
	ClientContentParam getClientContentParam(BaseEvent event);
}
