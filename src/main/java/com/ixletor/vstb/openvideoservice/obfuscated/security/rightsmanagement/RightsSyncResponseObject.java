/*
 * Holds one rights sync result: a status code, a type code, a content id and a context path, set
 * in the constructor and only read through getters.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement;

public class RightsSyncResponseObject {

    private int status;
    private int type;
    private String contentId;
    private String contextPath;

    /**
     * No validation is done; the integer codes and strings are stored as given, including null
     * strings.
     */
    public RightsSyncResponseObject(int status, int type, String contentId, String contextPath) {
        this.status = status;
        this.type = type;
        this.contentId = contentId;
        this.contextPath = contextPath;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContextPath() {
        return contextPath;
    }

}
