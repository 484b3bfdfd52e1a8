/*
 * Requests full details for one content item and returns them as a parsed ContentItem. The request
 * parameters come from the item given at construction: its id, its type and, when it has
 * encodings, a comma-joined list of each encoding's server DRM description. On success the payload
 * JSON is parsed into a new ContentItem. On failure, or when parsing throws, the response carries
 * a null item.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.content;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentEncoding;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.ContentItemDetailsAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.ContentItemDetailsActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenVideoContentItemDetailsAction extends AbstractOpenVideoNetworkRequestAction implements ContentItemDetailsAction
{
    private ActionResponseListener<ContentItemDetailsActionResponse> responseListener;
    /**
     * Read only when building parameters. The details returned by the server arrive as a separate
     * new ContentItem, not in this object.
     */
    private ContentItem                                              contentItem;

    public OpenVideoContentItemDetailsAction(ContentItem contentItem, ActionResponseListener<ContentItemDetailsActionResponse> responseListener)
    {
        super(6, "Content Item Details");

        this.contentItem = contentItem;
        this.responseListener = responseListener;
    }

    @Override
    public void handleSuccessfulJsonResponse(final OpenVideoObjectParser payloadParser)
    {
        ContentItem contentItem;

        try
        {
            contentItem = ContentItem.fromJSON(payloadParser.getPayloadJsonObject());
        }
        catch (Exception e)
        {
            CoreManager.aLog();
            // A parse failure still gives a response with null error info but a null item, so a
            // null item alone does not mean the request failed.
            contentItem = null;
        }

        OpenVideoContentItemDetailsActionResponse contentItemDetailsActionResponse = new OpenVideoContentItemDetailsActionResponse(this,
                payloadParser, null, contentItem);
        this.responseListener.onComplete(contentItemDetailsActionResponse);
    }

    @Override
    public void handleFailedJsonResponse(final OpenVideoObjectParser payloadParser, ErrorInfo networkErrorInfo)
    {
        OpenVideoContentItemDetailsActionResponse contentItemActionResponse = new OpenVideoContentItemDetailsActionResponse(this,
                payloadParser, networkErrorInfo, null);
        this.responseListener.onComplete(contentItemActionResponse);
    }

    @Override
    public Map<String, String> getActionSpecificParameters()
    {
        Map<String, String> parameterMap = new HashMap<String, String>();
        // contentItem must be non-null. Its id is sent as is and its type as a decimal string.
        parameterMap.put("contentId", this.contentItem.getId());
        parameterMap.put("contentTypeId", String.valueOf(this.contentItem.getType()));

        final List<ContentEncoding> contentEncodingArray = this.contentItem.getEncodings();
        // The preferredDRM parameter is left out entirely when the encoding list is null or empty.
        if (contentEncodingArray != null && !contentEncodingArray.isEmpty())
        {
            // For two encodings described as A and B this builds "A,B": the first value is added
            // bare and each later one gets a leading comma. If a value is itself empty, the string
            // stays empty, so the next value is also added without a comma.
            String encodingString = "";
            for (ContentEncoding encoding : contentEncodingArray)
            {
                if (encodingString.length() == 0)
                {
                    encodingString += encoding.getDrmDescription().getServerDescription();
                }
                else
                {
                    encodingString += "," + encoding.getDrmDescription().getServerDescription();
                }
            }
            parameterMap.put("preferredDRM", encodingString);
        }

        return parameterMap;
    }
}
