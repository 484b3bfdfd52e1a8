/*
 * Empty interface that declares no methods, so any class can implement it.
 */
package com.Prilano.OnDemand.domain.usecase.dependency;

public interface Marker {
}
