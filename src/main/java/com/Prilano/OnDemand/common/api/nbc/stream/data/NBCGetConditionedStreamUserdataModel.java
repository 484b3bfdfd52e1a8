/*
 * Gson-serializable pairing of the api model under "api" and the user model under "user", forming
 * one nested userdata object. It is built only through the nested Builder. equals and hashCode
 * delegate to those two models, so equality compares all their fields.
 */
package com.Prilano.OnDemand.common.api.nbc.stream.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NBCGetConditionedStreamUserdataModel
{

    @SerializedName("api")
    @Expose
    private NBCGetConditionedStreamApiModel api;

    @SerializedName("user")
    @Expose
    private NBCGetConditionedStreamUserModel user;

    /**
     * Stores the builder's references to the two models, not copies of them.
     */
    private NBCGetConditionedStreamUserdataModel(Builder builder)
    {
        this.api = builder.api;
        this.user = builder.user;
    }

    public NBCGetConditionedStreamApiModel getApi()
    {
        return api;
    }

    public NBCGetConditionedStreamUserModel getUser()
    {
        return user;
    }

    /**
     * A null part equals only a null part, and a non-null part uses that model's own equals.
     */
    @Override
    public boolean equals(Object o)
    {
        return this == o || o instanceof NBCGetConditionedStreamUserdataModel &&
                (api != null ? api.equals(((NBCGetConditionedStreamUserdataModel)o).api) : ((NBCGetConditionedStreamUserdataModel)o).api == null) &&
                (user != null ? user.equals(((NBCGetConditionedStreamUserdataModel)o).user) : ((NBCGetConditionedStreamUserdataModel)o).user == null);
    }

    /**
     * With both parts null the hash is 0. Otherwise it is api's hash times 31 plus user's hash.
     */
    @Override
    public int hashCode()
    {
        int result = api != null ? api.hashCode() : 0;
        result = 31 * result + (user != null ? user.hashCode() : 0);
        return result;
    }

    /**
     * Either part may be left unset, in which case it stays null.
     */
    public static final class Builder
    {
        private NBCGetConditionedStreamApiModel api;
        private NBCGetConditionedStreamUserModel user;

        public final Builder api(NBCGetConditionedStreamApiModel api)
        {
            this.api = api;
            return this;
        }

        public final Builder user(NBCGetConditionedStreamUserModel user)
        {
            this.user = user;
            return this;
        }

        public final NBCGetConditionedStreamUserdataModel build()
        {
            return new NBCGetConditionedStreamUserdataModel(this);
        }
    }
}
