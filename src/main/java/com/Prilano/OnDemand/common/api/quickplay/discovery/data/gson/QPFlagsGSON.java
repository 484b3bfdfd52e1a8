/*
 * Gson mapping of a flag entry with capitalized keys and field names. It also has setters, so the
 * values can be filled in code as well as by parsing.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPFlagsDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPFlagsGSON implements QPFlagsDTO {

    @Expose
    @SerializedName("Name")
    private String Name;

    @Expose
    @SerializedName("Title")
    private String Title;

    @Expose
    @SerializedName("Description")
    private String Description;

    @Expose
    @SerializedName("Lan")
    private String Lan;

    @Override
    public String getName() {
        return Name;
    }

    /**
     * The setters are not part of the DTO interface, so they can be reached only through this
     * concrete class.
     */
    public void setName(String name) {
        Name = name;
    }

    @Override
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    @Override
    public String getLan() {
        return Lan;
    }

    public void setLan(String lan) {
        Lan = lan;
    }
}
