/*
 * Playback url value built through its nested builder, compared and hashed by url alone.
 */
package com.Prilano.OnDemand.common.api.nbc.stream.data;

import com.Prilano.OnDemand.domain.data.entitlements.ValidPlaybackUrl;

public class NBCPlaybackUrl extends ValidPlaybackUrl
{
    private final String url;

    private NBCPlaybackUrl(final String url)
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
        if (this == o)
        { return true; }
        // Uses getClass instead of instanceof, so a subclass instance never equals this class.
        if (o == null || getClass() != o.getClass())
        { return false; }

        final NBCPlaybackUrl that = (NBCPlaybackUrl)o;

        // url is dereferenced here and in hashCode, so it must be non-null.
        return url.equals(that.url);
    }

    @Override
    public int hashCode()
    {
        return url.hashCode();
    }

    public static class NBCPlaybackUrlBuilder
    {

        private String url;

        public NBCPlaybackUrlBuilder setUrl(String url)
        {
            this.url = url;
            return this;
        }

        /**
         * Passes the url as set, or null if setUrl was never called.
         */
        public NBCPlaybackUrl build()
        {
            return new NBCPlaybackUrl(url);
        }
    }
}
