/*
 * Requests details for one category item and reports the result to a listener.
 * getActionSpecificParameters supplies the item's first context path for the request. One of the
 * two handle methods then builds an OpenVideoCategoryItemDetailsResponse and passes it to the
 * listener's onComplete. That response holds a parsed item on success, or an error and no item
 * otherwise.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.catalog;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CatalogItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CategoryItem;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.CategoryItemDetailsAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.CategoryItemDetailsActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.CatalogObjectParser;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("javadoc")
public class OpenVideoCategoryItemDetailsAction extends AbstractOpenVideoNetworkRequestAction implements CategoryItemDetailsAction {
  
  private CategoryItem categoryItem;
  /**
   * Called once per response from either handler, and neither handler checks it for null, so it
   * must be set.
   */
  private ActionResponseListener<CategoryItemDetailsActionResponse> responseListener;

  public OpenVideoCategoryItemDetailsAction(CategoryItem categoryItem, ActionResponseListener<CategoryItemDetailsActionResponse> listener) {
    super(5, "Category Item Details");
    this.categoryItem = categoryItem;
    
    this.responseListener = listener;
  }

  @Override
  public void handleSuccessfulJsonResponse(OpenVideoObjectParser parser) {
    CatalogItem catalogItem = null;
    ErrorInfo errorInfo = null;
    try {
      // Only the first payload entry is read. The item's own kind picks the parser: a CatalogItem
      // request is parsed as a category, and anything else as a content item.
      if(categoryItem instanceof CatalogItem) {
        catalogItem = CatalogObjectParser.getCategoryItem(parser.getPayload().getJSONObject(0));
      } else {
        catalogItem = CatalogObjectParser.getContentItem(parser.getPayload().getJSONObject(0));
      }
    } catch (Exception e) {
      // the catalog item details could not be parsed
      CoreManager.aLog();
      // A parsing failure still reaches the listener, with catalogItem left null and an error that
      // wraps the parser's server error info.
      errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
      .setErrorDescription("Parsing Exception occurred handling successful response")
      .setInternalError(parser.getServerErrorInfo())
      .build();
    }
    
    OpenVideoCategoryItemDetailsResponse response = new OpenVideoCategoryItemDetailsResponse(this, parser, errorInfo, catalogItem);
    this.responseListener.onComplete(response);
  }

  @Override
  public void handleFailedJsonResponse(OpenVideoObjectParser parser, ErrorInfo serverError) {
    // The server's error is passed on unchanged and no item is attached.
    OpenVideoCategoryItemDetailsResponse response = new OpenVideoCategoryItemDetailsResponse(this, parser, serverError, null);
    this.responseListener.onComplete(response);
  }

  @Override
  public Map<String, String> getActionSpecificParameters() {
    Map<String, String> requestParams = new HashMap<String, String>();

    String contextPath = this.categoryItem.getFirstContextPath();
    // With no context path the request carries no action-specific parameters.
    if(contextPath != null) {
      requestParams.put("contextPath", contextPath);
    }

    return requestParams;
  }

}
