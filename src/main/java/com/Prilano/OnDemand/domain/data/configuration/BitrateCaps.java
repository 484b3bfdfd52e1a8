package com.Prilano.OnDemand.domain.data.configuration;

public final class BitrateCaps extends BitrateConfiguration {
    private int first;
    private int second;
    private int third;

    /**
     * Unset ints default to 0, the same values BitrateConfiguration.ZERO reports.
     */
    public static final class BitrateCapsBuilder {
        public int first;
        public int second;
        public int third;

        public final BitrateCaps build() {
            return new BitrateCaps(this);
        }
    }

    /**
     * Reachable only through the builder; the ints are copied, so later builder edits don't affect
     * this instance.
     */
    private BitrateCaps(BitrateCapsBuilder builder) {
        super();
        this.first = builder.first;
        this.second = builder.second;
        this.third = builder.third;
    }

    public final int getFirst() {
        return first;
    }

    public final int getSecond() {
        return second;
    }

    public final int getThird() {
        return third;
    }
}
