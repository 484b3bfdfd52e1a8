/*
 * Immutable value holding one search term. Equality and hash depend only on the term, so duplicate
 * terms compare equal, and a null term equals only another null term.
 */
package com.Prilano.OnDemand.domain.usecase.search;

public final class RecentSearch {

    public final String term;

    public RecentSearch(String term) {
        this.term = term;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecentSearch that = (RecentSearch) o;

        return term == null ?
                that.term == null :
                term.equals(that.term);
    }

    @Override
    public final int hashCode() {

        return (term != null ? term.hashCode() : 0);
    }
}
