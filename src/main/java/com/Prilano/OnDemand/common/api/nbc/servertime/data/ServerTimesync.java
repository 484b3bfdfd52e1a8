/*
 * Holds a server time string in a package-private field, with no accessors.
 */
package com.Prilano.OnDemand.common.api.nbc.servertime.data;

public class ServerTimesync {

    String serverTime;

}
