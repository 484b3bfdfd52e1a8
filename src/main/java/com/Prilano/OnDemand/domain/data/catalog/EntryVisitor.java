/*
 * Callbacks for Node entries: visitEmpty for an empty entry and visitTimedEntry for a timed one.
 */
package com.Prilano.OnDemand.domain.data.catalog;

public interface EntryVisitor<T> {

  T visitEmpty();

  T visitTimedEntry(TimedEntry entry);
}
