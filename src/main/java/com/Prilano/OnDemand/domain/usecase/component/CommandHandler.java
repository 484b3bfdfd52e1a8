package com.Prilano.OnDemand.domain.usecase.component;

/**
 * Single-method command hook. Its one argument is a time value passed as a String.
 */
public interface CommandHandler {
    void execute(String time);
}
