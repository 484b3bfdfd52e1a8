package com.ixletor.core.config.exposed.location;

/**
 * Whether or not the feature is authorized
 */
public enum LocationManagerAuthorization
{
    /**
     * Unknown authorization for this product
     */
    Unknown,

    /**
     * Product is restricted
     */
    Restricted,

    /**
     * Product is authorized
     */
    Authorized   
}
