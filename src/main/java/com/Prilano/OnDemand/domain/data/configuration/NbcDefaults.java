package com.Prilano.OnDemand.domain.data.configuration;

public abstract class NbcDefaults {
    public static final EmptyTexts NULL = new EmptyTexts();

    /**
     * Declaration order does not follow the names' numeric order; match getters by name, not
     * position.
     */
    public abstract String getFifth();

    public abstract String getFirst();

    public abstract String getSeventh();

    public abstract String getSecond();

    public abstract String getThird();

    public abstract String getFourth();

    public abstract String getSixth();

    /**
     * Every value is an empty string, not null, unlike AbcDefaults.NULL.
     */
    public static final class EmptyTexts extends NbcDefaults {
        public final String getFifth() {
            return "";
        }

        public final String getSixth() {
            return "";
        }

        public final String getSeventh() {
            return "";
        }

        public final String getFirst() {
            return "";
        }

        public final String getSecond() {
            return "";
        }

        public final String getThird() {
            return "";
        }

        public final String getFourth() {
            return "";
        }
    }
}
