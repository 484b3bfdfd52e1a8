/*
 * Save outcome that callers inspect by passing a SaveToHistoryResultVisitor to accept.
 */
package com.Prilano.OnDemand.domain.usecase.history;

public interface SaveToHistoryResult {
    <R> R accept(SaveToHistoryResultVisitor<R> visitor);
}
