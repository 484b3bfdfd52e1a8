package com.Prilano.OnDemand.domain.data.configuration;

public abstract class BitrateCapsDefaults {
    public static final EmptyConfigPair NULL = new EmptyConfigPair();

    public abstract BitrateCapsPair getFirst();
    public abstract BitrateCapsPair getSecond();

    private static final class EmptyConfigPair extends BitrateCapsDefaults {
        /**
         * Each call builds a new pair of ZERO halves, so pairs from separate calls are distinct
         * objects.
         */
        public final BitrateCapsPair getFirst() {
            return new BitrateCapsPair(BitrateConfiguration.ZERO, BitrateConfiguration.ZERO);
        }

        public final BitrateCapsPair getSecond() {
            return new BitrateCapsPair(BitrateConfiguration.ZERO, BitrateConfiguration.ZERO);
        }
    }
}
