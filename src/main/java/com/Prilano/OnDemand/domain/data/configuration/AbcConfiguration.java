package com.Prilano.OnDemand.domain.data.configuration;

/**
 * Declares no equals, so two instances with the same values compare by identity.
 */
public final class AbcConfiguration extends AbcDefaults {
    private final String firstValue;
    private final String secondValue;

    private final String thirdValue;
    private final String fourthValue;

    /**
     * build passes fields through unchanged, so any unset value stays null, as in
     * AbcDefaults.NULL.
     */
    public static final class AbcConfigurationBuilder {
        public String firstValue;
        public String secondValue;
        public String thirdValue;
        public String fourthValue;

        public final AbcConfiguration build() {
            return new AbcConfiguration(this.firstValue, this.secondValue, this.thirdValue, this.fourthValue);
        }
    }

    public AbcConfiguration(String firstValue, String secondValue, String thirdValue, String fourthValue) {
        super();
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    public final String getFirstValue() {
        return firstValue;
    }

    public final String getSecondValue() {
        return secondValue;
    }

    public final String getThirdValue() {
        return thirdValue;
    }

    public final String getFourthValue() {
        return fourthValue;
    }
}
