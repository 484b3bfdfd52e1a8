package com.Prilano.OnDemand.domain.usecase.dependency;

import java.util.List;

public class Page<E> {
    public final int pageIndex;
    public final int pageSize;
    public final int pageCount;
    public final List<E> items;

    /**
     * Argument order differs from field order: index, items, count, then size.
     */
    public Page(int pageIndex, List<E> items, int pageCount, int pageSize) {
        this.pageIndex = pageIndex;
        this.items = items;
        this.pageCount = pageCount;
        this.pageSize = pageSize;
    }
}
