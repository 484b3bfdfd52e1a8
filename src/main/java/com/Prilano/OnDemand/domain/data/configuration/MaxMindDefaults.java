package com.Prilano.OnDemand.domain.data.configuration;

public abstract class MaxMindDefaults {
    public static final EmptyStringTriple NULL = new EmptyStringTriple();

    public abstract String getFirst();
    public abstract String getSecond();
    public abstract String getThird();

    /**
     * Private, so NULL is the only instance; every value is null.
     */
    private static final class EmptyStringTriple extends MaxMindDefaults {
        public final String getFirst() {
            return null;
        }

        public final String getSecond() {
            return null;
        }

        public final String getThird() {
            return null;
        }
    }
}
