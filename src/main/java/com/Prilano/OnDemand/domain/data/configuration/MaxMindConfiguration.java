package com.Prilano.OnDemand.domain.data.configuration;

public final class MaxMindConfiguration extends MaxMindDefaults {
    private final String first;
    private final String second;
    private final String third;

    public static final class MaxMindConfigurationBuilder {
        public String first;
        public String second;
        public String third;

        public final MaxMindConfiguration build() {
            return new MaxMindConfiguration(this.first, this.second, this.third);
        }
    }

    /**
     * Values are stored as given, null included; equals and hashCode both accept nulls.
     */
    public MaxMindConfiguration(String first, String second, String third) {
        super();
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final String getFirst() {
        return first;
    }

    public final String getSecond() {
        return second;
    }

    public final String getThird() {
        return third;
    }

    /**
     * Compares all three fields null-safely; the class is final, so the instanceof test keeps
     * equality symmetric.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof MaxMindConfiguration)) {
            return false;
        }

        final MaxMindConfiguration other = (MaxMindConfiguration) obj;
        return (this.first != null ? this.first.equals(other.first) : other.first == null)
                && (this.second != null ? this.second.equals(other.second) : other.second == null)
                && (this.third != null ? this.third.equals(other.third) : other.third == null);
    }

    /**
     * Combines fields as 961*h(first) + 31*h(second) + h(third), counting nulls as 0 and letting
     * overflow wrap; all-null gives 0.
     */
    public final int hashCode() {
        int result = first != null ? first.hashCode() : 0;

        result = 31 * result + (second != null ? second.hashCode() : 0);
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }
}
