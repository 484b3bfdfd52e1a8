/*
 * Common base interface whose initiateProcess starts a request process; the registration, location
 * and media authorization processes extend it.
 */
package com.ixletor.vstb.plugin.process.plugin;

public interface NetworkRequestProcess {


    public void initiateProcess();
}
