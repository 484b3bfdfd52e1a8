/*
 * Empty class with no fields or methods.
 */
package com.Prilano.OnDemand.mobile.controller.casting.model;

public class CastDefaults {
}
