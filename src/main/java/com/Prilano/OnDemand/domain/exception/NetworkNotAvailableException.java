/*
 * Checked exception with no message or cause of its own.
 */
package com.Prilano.OnDemand.domain.exception;

public class NetworkNotAvailableException extends Exception {}
