/*
 * Visitor over record elements; only channel records have a visit method.
 */
package com.Prilano.OnDemand.domain.data.visitor;

public interface RecordVisitor<T> {
    T visit(ChannelRecord record);
}
