package com.ixletor.vstb.eventlogger.exposed.client.events;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientPurchaseParam;
import com.ixletor.vstb.eventlogger.hidden.events.base.UserActionBaseEvent;

/**
 * The UserPurchaseEvent class represents a user purchase event
 * <p>
 * 
 */

public class UserPurchaseEvent extends UserActionBaseEvent {

    /**
     * Null until setClientPurchaseInfo is called; the constructor never creates one.
     */
    private ClientPurchaseParam clientPurchase;


    /**
     * Instantiates a new user purchase event.
     */
    public UserPurchaseEvent() {
        super(VstbEventListEnum.USER_PURCHASE.getEventId(), VstbEventListEnum.USER_PURCHASE.getEventName());
    }

    /**
     * Gets the client purchase info.
     *
     * @return the client purchase info
     */
    public ClientPurchaseParam getClientPurchaseInfo() {
        return clientPurchase;
    }
    
    /**
     * Sets the client purchase info.
     *
     * @param clientPurchase the new client purchase info
     */
    public void setClientPurchaseInfo(ClientPurchaseParam clientPurchase) {
        // Keeps the caller's object by reference, so later changes to it show in this event.
        this.clientPurchase = clientPurchase;
    }


}
