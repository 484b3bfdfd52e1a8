package com.Prilano.OnDemand.domain.usecase.dependency;

import java.util.Collections;

public final class EmptyPage<E> extends Page<E> {

    public EmptyPage() {
        // Page 1 of zero pages, with no items and a page size of 1.
        super(1, Collections.<E>emptyList(), 0, 1);
    }
}
