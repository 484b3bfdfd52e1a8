/*
 * Carries library identification for event reports: a QPID, the library version, and the API
 * revision and version. Each is a plain string set and read through its own accessor pair.
 */
package com.ixletor.vstb.eventlogger.hidden.events.model;

/**
 * VSTB info to report
 */
public class VstbParam {

    private String qpID;

    public String getQPID() {
        return qpID;
    }

    public void setQPID(String QPID) {
        this.qpID = QPID;
    }

    private String vstbLibraryVersion;

    /**
     * Reads vstbLibraryVersion; the accessor names drop the word Library that the field carries.
     */
    public String getVstbVersion() {
        return vstbLibraryVersion;
    }

    public void setVstbVersion(String vstbLibraryVersion) {
        this.vstbLibraryVersion = vstbLibraryVersion;
    }

    private String vstbApiRevision;

    public String getVstbApiRevision() {
        return vstbApiRevision;
    }

    public void setVstbApiRevision(String vstbApiRevision) {
        this.vstbApiRevision = vstbApiRevision;
    }

    private String vstbApiVersion;

    public String getVstbApiVersion() {
        return vstbApiVersion;
    }

    public void setVstbApiVersion(String vstbApiVersion) {
        this.vstbApiVersion = vstbApiVersion;
    }
}
