/*
 * Callback through which an action hands its typed response to the caller.
 */
package com.ixletor.vstb.openvideoservice.exposed.network.action.base;

public interface ActionResponseListener<ResponseType>
{
    public void onComplete(ResponseType actionResponse);
}
