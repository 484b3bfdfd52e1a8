/*
 * Holds the raw server response text given at construction and returns it through getResponse;
 * each concrete subclass supplies getServerErrorInfo to turn that text into error details.
 */
package com.ixletor.vstb.openvideoservice.exposed.network.model;

import com.ixletor.core.config.exposed.error.ServerErrorInfo;

public abstract class OpenVideoBasicParser {

    //////////////////////////
    // Member Fields
    //////////////////////////

    // Other
    private String mResponse;


    //////////////////////////
    // Constructor
    //////////////////////////

    public OpenVideoBasicParser(String response) {
        // Stored as given, with no parsing, so subclasses read it through getResponse.
        mResponse = response;
    }


    //////////////////////////
    // Parse Methods
    //////////////////////////

    public abstract ServerErrorInfo getServerErrorInfo();


    //////////////////////////
    // Accessor/Mutator
    //////////////////////////

    public String getResponse() {
        return mResponse;
    }
}
