/*
 * Abstract full series record that repeats the Series summary fields and adds long description,
 * seasons, networks, genres, resource type, locale and attribute tag. Unlike its getters,
 * setFeaturedEpisodeDetails lets the featured episode be replaced after construction, so
 * getFeaturedEpisodeDetails depends on whichever episode was set last.
 */
package com.Prilano.OnDemand.domain.data.tvseries;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.List;

public abstract class SeriesDetails {

	public abstract SeriesId getId();

	public abstract String getArtworkImageUrl();

	public abstract String getBgImageUrl();

	public abstract String getName();

	public abstract String getLongDescription();

	public abstract List<Season> getSeasons();

	public abstract List<String> getNetwork();

	public abstract String getContentProviderName();

	public abstract Entitlements getEntitlements();

	public abstract List<String> getContentGenre();

	public abstract Episode getFeaturedEpisodeDetails();

	public abstract String getResourceType();

	public abstract String getLocale();

	public abstract String getAttrTag();

	public abstract void setFeaturedEpisodeDetails(Episode episode);

	@Override
	public abstract boolean equals(Object o);

	@Override
	public abstract int hashCode();
}
