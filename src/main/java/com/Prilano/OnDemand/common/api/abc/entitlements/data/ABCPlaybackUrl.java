/*
 * Immutable playback URL that can only be created through its nested builder. Equality and hashing
 * depend only on the URL string.
 */
package com.Prilano.OnDemand.common.api.abc.entitlements.data;

import com.Prilano.OnDemand.domain.data.entitlements.ValidPlaybackUrl;

public class ABCPlaybackUrl extends ValidPlaybackUrl
{
	private final String url;

	private ABCPlaybackUrl(String url)
	{
		this.url = url;
	}

	@Override
	public String getUrl()
	{
		return url;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ABCPlaybackUrl that = (ABCPlaybackUrl) o;

		// url must be non-null here; the converter only builds instances after checking that the
		// URL is non-empty.
		return url.equals(that.url);
	}

	@Override
	public int hashCode()
	{
		return url.hashCode();
	}

	/**
	 * Holds the URL until build(); because the constructor is private, this builder is the only
	 * way to create instances.
	 */
	public static class ABCPlaybackUrlBuilder
	{
		private String url;

		public ABCPlaybackUrlBuilder setUrl(String url)
		{
			this.url = url;
			return this;
		}

		public ABCPlaybackUrl build()
		{
			return new ABCPlaybackUrl(url);
		}
	}
}
