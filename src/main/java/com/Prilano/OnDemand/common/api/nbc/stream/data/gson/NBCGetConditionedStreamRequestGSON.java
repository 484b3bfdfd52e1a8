/*
 * Request payload for the conditioned-stream call, assembled through the nested Builder and
 * read-only afterwards because it has no setters. The Builder gathers the access key and the user
 * data, and build() copies both into a new instance. equals and hashCode compare both fields
 * null-safely, so payloads with equal values also hash alike.
 */
package com.Prilano.OnDemand.common.api.nbc.stream.data.gson;

import com.Prilano.OnDemand.common.api.nbc.stream.data.NBCGetConditionedStreamUserdataModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NBCGetConditionedStreamRequestGSON {
    private NBCGetConditionedStreamRequestGSON(Builder nbcConditionedStreamRequestGsonBuilder) {
        this.anvack = nbcConditionedStreamRequestGsonBuilder.anvack;
        this.userdata = nbcConditionedStreamRequestGsonBuilder.userdata;
    }

    @Expose
    @SerializedName("anvack")
    private String anvack;
    @Expose
    @SerializedName("userdata")
    private NBCGetConditionedStreamUserdataModel userdata;

    public String getAnvack() {
        return anvack;
    }

    public NBCGetConditionedStreamUserdataModel getUserdata() {
        return userdata;
    }

    public static final class Builder {
        private String anvack;
        private NBCGetConditionedStreamUserdataModel userdata;

        public final Builder anvack(String anvack) {
            this.anvack = anvack;
            return this;
        }

        public final Builder userdata(NBCGetConditionedStreamUserdataModel userdata) {
            this.userdata = userdata;
            return this;
        }

        /**
         * Each call makes a new instance from the Builder's current values, and any field never
         * set stays null.
         */
        public final NBCGetConditionedStreamRequestGSON build() {
            return new NBCGetConditionedStreamRequestGSON(this);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NBCGetConditionedStreamRequestGSON)) return false;

        NBCGetConditionedStreamRequestGSON that = (NBCGetConditionedStreamRequestGSON) o;

        if (anvack != null ? !anvack.equals(that.anvack) : that.anvack != null) return false;
        // Two null userdata values count as equal; otherwise userdata's own equals decides the
        // result.
        return userdata != null ? userdata.equals(that.userdata) : that.userdata == null;

    }

    @Override
    public int hashCode() {
        // A null field contributes 0, so an instance with both fields null hashes to 0; otherwise
        // the result is 31 times the anvack hash plus the userdata hash.
        int result = anvack != null ? anvack.hashCode() : 0;
        result = 31 * result + (userdata != null ? userdata.hashCode() : 0);
        return result;
    }
}
