/*
 * Has no fields; being posted is the whole message.
 */
package com.Prilano.OnDemand.common.event;

public class ChannelItemGuidePressedEvent {

}
