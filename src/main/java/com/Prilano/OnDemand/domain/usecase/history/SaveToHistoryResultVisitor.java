/*
 * Visitor over save outcomes, adding error and empty cases to the methods inherited from
 * SessionResponseVisitor.
 */
package com.Prilano.OnDemand.domain.usecase.history;

import com.Prilano.OnDemand.domain.usecase.SessionResponseVisitor;

public interface SaveToHistoryResultVisitor<R> extends SessionResponseVisitor<R> {
    R visitError(SaveToHistoryErrorResponseModel error);

    R visitEmpty();
}
