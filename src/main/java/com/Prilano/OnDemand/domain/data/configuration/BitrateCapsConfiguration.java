/*
 * Live and VOD bitrate cap pairs, built through BitrateCapsConfigurationBuilder because the
 * constructor is private.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public final class BitrateCapsConfiguration extends BitrateCapsDefaults {
    /**
     * Package-private fields; each pair is shared with the builder, not copied, and an unset pair
     * stays null.
     */
    BitrateCapsPair live;
    BitrateCapsPair vod;

    public static final class BitrateCapsConfigurationBuilder {
        public BitrateCapsPair live;
        public BitrateCapsPair vod;

        public final BitrateCapsConfiguration build() {
            return new BitrateCapsConfiguration(this);
        }
    }

    private BitrateCapsConfiguration(BitrateCapsConfigurationBuilder builder) {
        super();
        this.live = builder.live;
        this.vod = builder.vod;
    }

    public final BitrateCapsPair getLiveCapsPair() {
        return live;
    }

    public final BitrateCapsPair getVodCapsPair() {
        return vod;
    }
}
