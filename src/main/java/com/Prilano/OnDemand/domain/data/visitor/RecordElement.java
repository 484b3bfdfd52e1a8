/*
 * Timestamped, comparable element that dispatches to a RecordVisitor.
 */
package com.Prilano.OnDemand.domain.data.visitor;

public interface RecordElement extends Comparable<RecordElement> {
    long getTimestamp();
    <T> T accept(RecordVisitor<T> visitor);
}
