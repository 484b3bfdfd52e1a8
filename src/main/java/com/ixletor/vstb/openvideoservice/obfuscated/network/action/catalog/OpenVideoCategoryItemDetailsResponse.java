/*
 * Holds the result of a category item details request. The base response keeps the action, parser
 * and error info, and this class adds the single catalog item, which is null when the request or
 * its parsing failed.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.catalog;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CatalogItem;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.CategoryItemDetailsActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

@SuppressWarnings("javadoc")
public class OpenVideoCategoryItemDetailsResponse extends AbstractOpenVideoNetworkRequestActionResponse implements CategoryItemDetailsActionResponse {
  private CatalogItem catalogItem;
  
  public OpenVideoCategoryItemDetailsResponse(OpenVideoCategoryItemDetailsAction product, OpenVideoObjectParser parser, ErrorInfo errorInfo, CatalogItem catalogItem) {
    super(product, parser, errorInfo);
    // Stored as given, with no copy and no null check.
    this.catalogItem = catalogItem;
  }
  
  @Override
  public CatalogItem getCatalogItem() {
    return this.catalogItem;
  }
}
