package com.Prilano.OnDemand.domain.usecase.dependency;

import java.util.Collections;

public final class EmptyPage<E> extends Page<E> {

    public EmptyPage() {
        // Page 1, the last of one, with no items.
        super(1, Collections.<E>emptyList(), 0, 1);
    }
}
