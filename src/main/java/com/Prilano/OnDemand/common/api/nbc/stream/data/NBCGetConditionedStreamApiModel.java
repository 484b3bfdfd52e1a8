/*
 * Gson-serializable value object carrying anvrid, anvstk and anvts under those same JSON keys. The
 * constructor is private, so instances come only from the nested Builder. The userdata model nests
 * this object as its "api" part. Equality and hashing cover all three fields, and two null strings
 * count as equal.
 */
package com.Prilano.OnDemand.common.api.nbc.stream.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NBCGetConditionedStreamApiModel {

    @SerializedName("anvrid")
    @Expose
    private String anvrid;

    @SerializedName("anvstk")
    @Expose
    private String anvstk;

    /**
     * Because this is a primitive long, a builder that never sets it yields 0 rather than null.
     */
    @SerializedName("anvts")
    @Expose
    private long anvts;


    private NBCGetConditionedStreamApiModel(Builder builder) {
        this.anvrid = builder.anvrid;
        this.anvstk = builder.anvstk;
        this.anvts = builder.anvts;
    }

    public String getAnvrid() {
        return anvrid;
    }

    public String getAnvstk() {
        return anvstk;
    }

    public long getAnvts() {
        return anvts;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof NBCGetConditionedStreamApiModel &&
                anvts == ((NBCGetConditionedStreamApiModel) o).anvts &&
                (anvrid != null ? anvrid.equals(((NBCGetConditionedStreamApiModel) o).anvrid) : ((NBCGetConditionedStreamApiModel) o).anvrid == null) &&
                (anvstk != null ? anvstk.equals(((NBCGetConditionedStreamApiModel) o).anvstk) : ((NBCGetConditionedStreamApiModel) o).anvstk == null);
    }

    /**
     * Combines the fields with the usual 31 multiplier, and a null string contributes 0.
     */
    @Override
    public int hashCode() {
        int result = anvrid != null ? anvrid.hashCode() : 0;
        result = 31 * result + (anvstk != null ? anvstk.hashCode() : 0);
        // Folds the long into an int by xoring its high and low 32-bit words. For example, anvts =
        // 4294967297 has high word 1 and low word 1, so it contributes 0.
        result = 31 * result + (int) (anvts ^ (anvts >>> 32));
        return result;
    }

    /**
     * Mutable builder whose setters each return this for chaining. build copies the current
     * values, so one builder can produce several objects.
     */
    public static final class Builder {
        private String anvrid;
        private String anvstk;
        private long anvts;

        public final Builder anvrid(String anvrid) {
            this.anvrid = anvrid;
            return this;
        }

        public final Builder anvstk(String anvstk) {
            this.anvstk = anvstk;
            return this;
        }

        public final Builder anvts(long anvts) {
            this.anvts = anvts;
            return this;
        }

        public final NBCGetConditionedStreamApiModel build() {
            return new NBCGetConditionedStreamApiModel(this);
        }
    }
}
