/*
 * Callbacks for each bookmarks outcome: success, empty, plus error and session cases inherited.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.SessionResponseVisitor;

public interface BookmarksResultVisitor<R> extends ErrorResponseVisitor<R>,
        SessionResponseVisitor<R> {

    R visitSuccess(BookmarksSuccess success);

    R visitEmpty();
}
