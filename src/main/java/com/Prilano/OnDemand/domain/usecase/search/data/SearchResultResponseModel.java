/*
 * Common contract for every search result: channel id, title, image and poster providers and
 * entitlements. accept hands the concrete result to the matching SearchResultVisitor method, so
 * callers need no type checks. getChannelId returns null for the live-program results.
 */
package com.Prilano.OnDemand.domain.usecase.search.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchResultVisitor;

public abstract class SearchResultResponseModel extends ResponseModel {
    public abstract ChannelId getChannelId();

    public abstract String getTitle();

    public abstract ImageURLProvider getImageUrlProvider();

    public abstract Entitlements getEntitlements();

    public abstract <R> R accept(SearchResultVisitor<R> searchResultVisitor);

    public abstract ImageURLProvider getPosterProvider();
}
