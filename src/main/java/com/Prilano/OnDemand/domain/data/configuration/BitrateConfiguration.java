package com.Prilano.OnDemand.domain.data.configuration;

public abstract class BitrateConfiguration {
    /**
     * ZERO reports 0 for all three values; BitrateCapsDefaults.NULL builds its pairs from it.
     */
    public static BitrateConfiguration ZERO = new ZeroIntTriple();

    public abstract int getFirst();
    public abstract int getSecond();
    public abstract int getThird();

    private static final class ZeroIntTriple extends BitrateConfiguration {
        public final int getFirst() {
            return 0;
        }

        public final int getSecond() {
            return 0;
        }

        public final int getThird() {
            return 0;
        }
    }
}
