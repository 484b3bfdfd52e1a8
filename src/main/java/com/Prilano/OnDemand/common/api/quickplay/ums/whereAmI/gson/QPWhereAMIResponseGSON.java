/*
 * Full Gson reply type. It extends the shared basic UMS response and nests the data object under
 * the JSON key "data", so getStatus reads the status one level down. The field starts as an empty
 * data object, so a reply with no "data" key gives a null status rather than an exception.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.whereAmI.gson;

import com.Prilano.OnDemand.common.api.quickplay.ums.data.gson.QPUMSBasicResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.ums.whereAmI.QPWhereAMIResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPWhereAMIResponseGSON extends QPUMSBasicResponseGSON implements QPWhereAMIResponseDTO
{
    @Expose
    @SerializedName("data")
    private QPWhereAMIResponseDataGSON   qpWhereAMIResponseDataGSON = new QPWhereAMIResponseDataGSON();

    @Override
    public String getStatus()
    {
        // Gson writes null into the field when the reply carries "data": null, which replaces the
        // initial empty object, so this check is still needed.
        return qpWhereAMIResponseDataGSON == null ? null : qpWhereAMIResponseDataGSON.getStatus();
    }
}
