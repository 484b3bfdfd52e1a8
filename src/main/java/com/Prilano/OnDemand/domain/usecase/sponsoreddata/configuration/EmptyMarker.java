/*
 * Holds no fields or methods, so an instance carries nothing but its own identity.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration;

public final class EmptyMarker {}
