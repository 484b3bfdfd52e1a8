package com.Prilano.OnDemand.common.api.quickplay.personalization.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.personalization.data.QPPersonalizationHeaderDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class containing the header data supplied on the GSON data classes for the QuickPlay Personalization Resume API operations.
 * This class allows the Code, Message and SystemTime data within a response to be accessed.
 */
@SuppressWarnings({"CanBePrivate", "unused"})
public class QPPersonalizationHeaderGSON implements QPPersonalizationHeaderDTO {

    // Primitive fields keep their default of zero when the JSON omits them, so a missing code
    // reads as 0 instead of failing parsing.
    @Expose
    @SerializedName(value = "code")
    public int code;

    // Unlike the numeric fields, this stays null when the response has no message.
    @Expose
    @SerializedName(value = "message")
    public String message;

    @Expose
    @SerializedName(value = "systemTime")
    private long systemTime;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public long getSystemTime() {
        return systemTime;
    }

}
