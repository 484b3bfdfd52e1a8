/*
 * Gson-serializable value object holding hzip, gzip and device strings under those JSON keys. It
 * forms the "user" part of the userdata model. It is built only through its nested Builder.
 * Equality and hashing compare all three fields, treating two nulls as equal.
 */
package com.Prilano.OnDemand.common.api.nbc.stream.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NBCGetConditionedStreamUserModel
{
    @SerializedName("hzip")
    @Expose
    private String hzip;


    @SerializedName("gzip")
    @Expose
    private String gzip;

    @SerializedName("device")
    @Expose
    private String device;


    /**
     * Copies the builder's current values, so later builder changes do not affect this object.
     */
    private NBCGetConditionedStreamUserModel(Builder builder)
    {
        this.hzip = builder.hzip;
        this.gzip = builder.gzip;
        this.device = builder.device;
    }

    public String getHzip()
    {
        return hzip;
    }

    public String getGzip()
    {
        return gzip;
    }

    public String getDevice()
    {
        return device;
    }

    /**
     * instanceof rejects null and other types. Each pair of fields must be both null or equal by
     * String.equals.
     */
    @Override
    public boolean equals(Object o)
    {
        return this == o || o instanceof NBCGetConditionedStreamUserModel &&
                (hzip != null ? hzip.equals(((NBCGetConditionedStreamUserModel)o).hzip) : ((NBCGetConditionedStreamUserModel)o).hzip == null) &&
                (gzip != null ? gzip.equals(((NBCGetConditionedStreamUserModel)o).gzip) : ((NBCGetConditionedStreamUserModel)o).gzip == null) &&
                (device != null ? device.equals(((NBCGetConditionedStreamUserModel)o).device) : ((NBCGetConditionedStreamUserModel)o).device == null);
    }

    /**
     * For example, with only device set, result stays 0 through the first two steps and ends as
     * device.hashCode().
     */
    @Override
    public int hashCode()
    {
        int result = hzip != null ? hzip.hashCode() : 0;
        result = 31 * result + (gzip != null ? gzip.hashCode() : 0);
        result = 31 * result + (device != null ? device.hashCode() : 0);
        return result;
    }

    /**
     * Unset fields stay null. Each setter returns this so calls chain, and build may be called
     * repeatedly.
     */
    public static final class Builder
    {
        private String hzip;
        private String gzip;
        private String device;

        public final Builder setHzip(String hzip)
        {
            this.hzip = hzip;
            return this;
        }

        public final Builder setGzip(String gzip)
        {
            this.gzip = gzip;
            return this;
        }

        public final Builder setDevice(String device)
        {
            this.device = device;
            return this;
        }

        public final NBCGetConditionedStreamUserModel build()
        {
            return new NBCGetConditionedStreamUserModel(this);
        }
    }
}
