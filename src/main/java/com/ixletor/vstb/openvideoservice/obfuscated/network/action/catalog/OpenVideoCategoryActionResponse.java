/*
 * Carries the outcome of a category listing request. The base response keeps the action, parser
 * and error info, and this class holds the listed catalog items. The constructor copies them into
 * its own list, and the getter hands out a new copy on each call, so callers can't change the
 * stored list.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.catalog;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CatalogItem;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.CategoryListingActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("javadoc")
public class OpenVideoCategoryActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements CategoryListingActionResponse {

  private List<CatalogItem> catalogItems;

  public OpenVideoCategoryActionResponse(OpenVideoCategoryListingAction product,
                                         OpenVideoObjectParser parser,
                                         ErrorInfo errorInfo,
                                         List<CatalogItem> catalogItems) {
    super(product, parser, errorInfo);

    // Starting from an empty list means getCatalogItems returns an empty list, never null, when no
    // items were passed.
    this.catalogItems = new ArrayList<CatalogItem>();
    // failed responses pass no items
    if(catalogItems != null) {
      this.catalogItems.addAll(catalogItems);
    }
  }

  @Override
  public List<CatalogItem> getCatalogItems() {
    return new ArrayList<CatalogItem>(catalogItems);
  }
}
