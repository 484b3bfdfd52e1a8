package com.Prilano.OnDemand.domain.data.configuration;

public abstract class AbcDefaults {
    public static final EmptyEndpoints NULL = new EmptyEndpoints();

    public abstract String getFirstValue();
    public abstract String getSecondValue();
    public abstract String getThirdValue();
    public abstract String getFourthValue();

    /**
     * Every value is null, not empty, so callers must null-check, unlike with NbcDefaults.NULL.
     */
    public static final class EmptyEndpoints extends AbcDefaults {
        public final String getFirstValue() {
            return null;
        }

        public final String getSecondValue() {
            return null;
        }

        public final String getThirdValue() {
            return null;
        }

        public final String getFourthValue() {
            return null;
        }
    }
}
