/*
 * Empty generic marker interface that bounds the visitor type ExplorableContainerId accepts.
 */
package com.Prilano.OnDemand.domain.data.container.identity;

public interface ContainerIdVisitor<T> {}
