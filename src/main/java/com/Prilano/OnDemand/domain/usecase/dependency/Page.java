package com.Prilano.OnDemand.domain.usecase.dependency;

import java.util.List;

public class Page<E> {
    public final int pageIndex;
    public final int lastPageIndex;
    public final int pageCount;
    public final List<E> items;

    /**
     * Argument order differs from field order: index, items, count, then the index of the last
     * page (the number of pages).
     */
    public Page(int pageIndex, List<E> items, int pageCount, int lastPageIndex) {
        this.pageIndex = pageIndex;
        this.items = items;
        this.pageCount = pageCount;
        this.lastPageIndex = lastPageIndex;
    }
}
