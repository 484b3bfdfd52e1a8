/*
 * Abstract source of live and VOD cap pairs, with EMPTY giving all-zero caps when none are
 * configured.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public abstract class BitrateCapsDefaults {
    public static final EmptyConfigPair EMPTY = new EmptyConfigPair();

    public abstract BitrateCapsPair getLiveCapsPair();
    public abstract BitrateCapsPair getVodCapsPair();

    private static final class EmptyConfigPair extends BitrateCapsDefaults {
        public final BitrateCapsPair getLiveCapsPair() {
            // Each call builds a new pair of ZERO caps, so reassigning one pair's public fields
            // never reaches another caller.
            return new BitrateCapsPair(BitrateConfiguration.ZERO, BitrateConfiguration.ZERO);
        }

        public final BitrateCapsPair getVodCapsPair() {
            return new BitrateCapsPair(BitrateConfiguration.ZERO, BitrateConfiguration.ZERO);
        }
    }
}
