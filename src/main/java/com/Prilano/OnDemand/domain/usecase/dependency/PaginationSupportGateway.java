/*
 * Holds only a nested SortBy enum with the constants NONE and NAME.
 */
package com.Prilano.OnDemand.domain.usecase.dependency;

public interface PaginationSupportGateway {
    enum SortBy {
        NONE,
        NAME
    }
}
