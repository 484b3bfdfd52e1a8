/*
 * Catalog item that dispatches to a ContentVisitor and is comparable with other catalog items.
 */
package com.Prilano.OnDemand.domain.data.catalog;

public interface CatalogItem2 extends Comparable<CatalogItem2> {

    <T> T accept(ContentVisitor<T> contentVisitor);

    long getTimestamp();
}
