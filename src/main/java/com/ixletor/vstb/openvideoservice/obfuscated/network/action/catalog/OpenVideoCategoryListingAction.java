/*
 * Fetches the children of a category and delivers them to a listener as an
 * OpenVideoCategoryActionResponse. Request parameters come from the category's first context path
 * and a download delivery flag, and non-root categories also get a longer timeout. On success the
 * payload array is read entry by entry: each entry is classified as a category or content item and
 * parsed, and entries that fail are logged and skipped. On failure, a no-data status becomes an
 * empty listing with no error, while any other status becomes an error response with no items.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.catalog;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CatalogItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CategoryItem;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerResponseCode;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.CategoryListingAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.CategoryListingActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.CatalogObjectParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("javadoc")
public class OpenVideoCategoryListingAction extends AbstractOpenVideoNetworkRequestAction implements CategoryListingAction {

  /**
   * Converted to 120000 milliseconds when applied as the timeout.
   */
  private static final long CATALOG_ACTION_TIMEOUT_IN_SECONDS = 120;
  private CategoryItem categoryItem;
  private ActionResponseListener<CategoryListingActionResponse> responseListener;
  private boolean downloadDelivery;

  public OpenVideoCategoryListingAction(CategoryItem categoryItem,
                                        boolean isFromDownloader,
                                        ActionResponseListener<CategoryListingActionResponse> listener) {
    // Both the numeric argument and the label depend on whether the category is the catalog root.
    super(categoryItem.isRootOfCatalog() ? 3 : 4, categoryItem.isRootOfCatalog()? "Category Listing (ROOT)" : "Category Listing");
    this.categoryItem = categoryItem;
    this.downloadDelivery = isFromDownloader;
    this.responseListener = listener;
  }

  /**
   * Context paths from the response's requestedCategoryDetails object are read first and passed to
   * every content entry; if they are missing or unreadable they stay null. An exception while
   * walking the payload stops the loop but keeps the items already parsed, so the result may be
   * partial but is never null.
   */
  private ArrayList<CatalogItem> parseCatalogItems(OpenVideoObjectParser parser, boolean hasCategoryDetails) {
    ArrayList<CatalogItem> catalogItems = new ArrayList<CatalogItem>();

    JSONObject response = parser.getJSONObject();

    JSONArray contextPaths = null;
    try {
      if(hasCategoryDetails) {
        JSONObject categoryDetails = response.optJSONObject("requestedCategoryDetails");
        if(categoryDetails != null && categoryDetails.has("contextPaths")) {
          contextPaths = categoryDetails.getJSONArray("contextPaths");
        }
      }
    } catch (Exception e) {
      //There are no categories details
      CoreManager.aLog();
    }
    
    try {
      JSONArray responseEntries = parser.getPayload();
      for (int i = 0; i < responseEntries.length(); i++) {
        parseCatalogObject(responseEntries.getJSONObject(i), catalogItems, contextPaths);
      }
    } catch (Exception e) {
      // the catalog object array could not be parsed
      CoreManager.aLog();
    }
    return catalogItems;
  }

  private void parseCatalogObject(JSONObject jsonCatalogObject, ArrayList<CatalogItem> catalogItems, JSONArray contextPaths) {
    CatalogItem.Type catalogType = CatalogItem.Type.Unknown;
    CatalogItem catalogItem;
    // The checks run in order, so an entry with both categoryAttributes and contentAttributes is
    // treated as a category. Only when neither is present is the numeric type field consulted, and
    // it is read as 0 if it is not a number.
    if(jsonCatalogObject.has("categoryAttributes")) {
      catalogType = CatalogItem.Type.CatalogItem; 
    } else if(jsonCatalogObject.has("contentAttributes")) {
      catalogType = CatalogItem.Type.ContentItem;
    } else if(jsonCatalogObject.has("type")) {
      long typeId = jsonCatalogObject.optLong("type", 0);
      catalogType = CatalogItem.Type.getType((int) typeId);
    }

    // Each entry is parsed in its own try block, so one malformed entry is dropped without
    // affecting the rest. For example, a three-entry payload whose second entry has none of the
    // three keys yields a two-item list.
    if(catalogType == CatalogItem.Type.CatalogItem){
      try{
        catalogItem = CatalogObjectParser.getCategoryItem(jsonCatalogObject);
        catalogItems.add(catalogItem);
      }catch(Exception e){
        // the category item could not be parsed
        CoreManager.aLog();
      }
    }
    else if(catalogType == CatalogItem.Type.ContentItem){
      try{
        catalogItem = CatalogObjectParser.getContentItem(jsonCatalogObject, contextPaths);
        catalogItems.add(catalogItem);
      }catch(Exception e){
        // the content item could not be parsed
        CoreManager.aLog();
      }
    }
    else {
      // the catalog item could not be identified
      CoreManager.aLog();
    }
  }

  @Override
  public void handleSuccessfulJsonResponse(OpenVideoObjectParser parser) {
    // Passing true makes the parser look for category details with context paths.
    ArrayList<CatalogItem> catalogItems = this.parseCatalogItems(parser, true);

    OpenVideoCategoryActionResponse response = new OpenVideoCategoryActionResponse(this, parser, null, catalogItems);
    this.responseListener.onComplete(response);
  }

  @Override
  public void handleFailedJsonResponse(OpenVideoObjectParser parser, ErrorInfo serverError) {
    
    // A no-data status is not treated as an error: the listener gets an empty item list and no
    // error info.
    if(parser.getStatus() == OpenVideoServerResponseCode.QPOV_RESPONSE_NO_DATA.getValue()){
      OpenVideoCategoryActionResponse response = new OpenVideoCategoryActionResponse(this, parser, null, new ArrayList<CatalogItem>());
      this.responseListener.onComplete(response);
    }
    else {
      ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
      .setErrorDescription("The action failed due to server response")
      .setInternalError(serverError)
      .build();
      // Null items are allowed here because the response turns them into an empty list.
      OpenVideoCategoryActionResponse response = new OpenVideoCategoryActionResponse(this, parser, errorInfo, null);
      this.responseListener.onComplete(response);
    }
  }

  @Override
  public Map<String, String> getActionSpecificParameters() {
    Map<String, String> requestParams = new HashMap<String, String>();

    String contextPath = this.categoryItem.getFirstContextPath();
    if(contextPath != null) {
      requestParams.put("contextPath", contextPath);
    }
    if(downloadDelivery){
      requestParams.put("delivery", "1");
    }
    // Non-root listings use a longer timeout.
    if (!categoryItem.isRootOfCatalog()) { 
      // The timeout is set as a side effect of building the parameters, so it changes only when
      // this method runs.
      setTimeout((int)TimeUnit.MILLISECONDS.convert(CATALOG_ACTION_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS));
    }
    
    return requestParams;
  }

}
