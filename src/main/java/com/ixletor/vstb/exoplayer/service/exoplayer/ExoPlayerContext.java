/*
 * Holds the media authorization requester passed at construction and returns that same reference
 * from its getter.
 */
package com.ixletor.vstb.exoplayer.service.exoplayer;

import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;

public class ExoPlayerContext {

    private DRMAgentService.MediaAuthorizationRequester requester;

    public ExoPlayerContext(DRMAgentService.MediaAuthorizationRequester requester){
        this.requester = requester;
    }

    public DRMAgentService.MediaAuthorizationRequester getMediaAuthorizationRequester() {
        return requester;
    }


}
