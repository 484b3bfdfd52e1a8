package com.Prilano.OnDemand.domain.data.configuration;

import com.Prilano.util.Nulls;

/**
 * Declares no equals, so instances compare by identity.
 */
public final class NbcConfiguration extends NbcDefaults {
    private final String fifth;
    private final String first;
    private String seventh;
    private String second;
    private String third;
    private String fourth;
    private String sixth;

    public static final class NbcConfigurationBuilder {
        public String fifth;
        public String first;
        public String seventh;
        public String second;
        public String third;
        public String fourth;
        public String sixth;

        /**
         * Passes the builder itself, so the constructor reads every field at build time.
         */
        public final NbcConfiguration build() {
            return new NbcConfiguration(this);
        }
    }

    /**
     * Every builder value passes through Nulls.orEmpty; keep added fields on the same path so all
     * getters treat missing input alike.
     */
    public NbcConfiguration(NbcConfigurationBuilder builder) {
        super();
        this.fifth = Nulls.orEmpty(builder.fifth);
        this.first = Nulls.orEmpty(builder.first);
        this.seventh = Nulls.orEmpty(builder.seventh);
        this.second = Nulls.orEmpty(builder.second);
        this.third = Nulls.orEmpty(builder.third);
        this.fourth = Nulls.orEmpty(builder.fourth);
        this.sixth = Nulls.orEmpty(builder.sixth);
    }

    public final String getFifth() {
        return fifth;
    }

    public final String getFirst() {
        return first;
    }

    public final String getSeventh() {
        return seventh;
    }

    public final String getSecond() {
        return second;
    }

    public final String getThird() {
        return third;
    }

    public final String getFourth() {
        return fourth;
    }

    public final String getSixth() {
        return sixth;
    }
}
