/*
 * Read-only trio of bitrate caps (best, better, good), built only through BitrateCapsBuilder since
 * the constructor is private.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public final class BitrateCaps extends BitrateConfiguration {
    private int best;
    private int better;
    private int good;

    public static final class BitrateCapsBuilder {
        public int best;
        public int better;
        public int good;

        public final BitrateCaps build() {
            return new BitrateCaps(this);
        }
    }

    /**
     * Copies the builder's ints at build time, so later builder edits do not change the result;
     * unset caps are 0.
     */
    private BitrateCaps(BitrateCapsBuilder builder) {
        super();
        this.best = builder.best;
        this.better = builder.better;
        this.good = builder.good;
    }

    public final int getBest() {
        return best;
    }

    public final int getBetter() {
        return better;
    }

    public final int getGood() {
        return good;
    }
}
