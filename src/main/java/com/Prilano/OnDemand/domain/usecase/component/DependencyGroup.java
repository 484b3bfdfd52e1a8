/*
 * Marker interface with no members, implemented by DependencyComponent.
 */
package com.Prilano.OnDemand.domain.usecase.component;

public interface DependencyGroup{

}
