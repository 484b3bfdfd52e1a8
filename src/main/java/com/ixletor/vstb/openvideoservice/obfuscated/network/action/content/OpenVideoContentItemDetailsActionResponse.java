/*
 * Carries the result of a content item details request. The base keeps the action, parser and
 * error info, and this class adds the parsed ContentItem. The item is null whenever the request
 * failed or the payload could not be parsed, so callers should check it as well as the error info.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.content;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.ContentItemDetailsActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

/**
 * The Class OpenVideoContentItemDetailsActionResponse.
 */
public class OpenVideoContentItemDetailsActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements
        ContentItemDetailsActionResponse
{
    private ContentItem contentItem;

    public OpenVideoContentItemDetailsActionResponse(OpenVideoContentItemDetailsAction contentItemAction,
            OpenVideoObjectParser responseObjectParser, ErrorInfo errorInfo, ContentItem contentItem)
    {
        super(contentItemAction, responseObjectParser, errorInfo);
        this.contentItem = contentItem;
    }

    @Override
    public ContentItem getContentItem()
    {
        return this.contentItem;
    }
}
