/*
 * Holds one cast member as Gson reads it from a discovery response, and exposes it through
 * QPCastMemberDTO. Each field is filled from the JSON key named in its @SerializedName. Any key
 * missing from the payload leaves its field null, and the getter returns that null as is.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPCastMemberGSON implements QPCastMemberDTO {

    @Expose
    @SerializedName("resourceId")
    private String resourceId;

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("fullName")
    private String fullName;

    /**
     * Gson matches keys by exact case, so the payload must spell this key "CastRole" with a
     * capital C, or getRole returns null.
     */
    @Expose
    @SerializedName("CastRole")
    private String castRole;

    @Expose
    @SerializedName(value = "profileImage")
    private String profileImage;

    /**
     * Returns the value sent under "resourceId". The DTO exposes it as the id.
     */
    @Override
    public String getId() {
        return resourceId;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public String getRole() {
        return castRole;
    }

    @Override
    public String getProfileImage(){
        return profileImage;
    }
}
