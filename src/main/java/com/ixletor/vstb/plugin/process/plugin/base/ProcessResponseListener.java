package com.ixletor.vstb.plugin.process.plugin.base;

/**
 * ResponseType is the response object handed to onComplete.
 */
public interface ProcessResponseListener<ResponseType> {

    /**
     * <p>
     * This method is called only once upon completion of the process. If the process returned data, the
     * response will be non-null.
     * </p>
     *
     * @param responseObject The response of the execution or null (depending on the specification of the process).
     */
    public void onComplete(ResponseType responseObject);
}
