/*
 * Empty marker interface for person detail types; it declares no members.
 */
package com.Prilano.OnDemand.domain.data.cast;

public interface PersonDetails {
}
