package com.Prilano.OnDemand.common.controller;

/**
 * The PermissionRequester enumeration provides a way to identify the origin of the user
 * permission request
 */
public enum PermissionRequester {

    /**
     * Request originated from the player
     */
    PLAYER,

    /**
     * Request originated from the blackout screen
     */
    BLACKOUT
}
