/*
 * Checked, field-less exception declared by the gateway's channel-detail lookups.
 */
package com.Prilano.OnDemand.domain.usecase.channel.exceptions;

public class ChannelNotFoundException extends Exception {

}
