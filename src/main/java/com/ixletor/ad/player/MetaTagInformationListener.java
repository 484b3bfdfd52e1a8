package com.ixletor.ad.player;

import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;

/**
 * This is a single-callback interface. Implementations receive each MetaTagInformation object as
 * it becomes available.
 */
@Exposed
public interface MetaTagInformationListener
{
    /**
     * Callback for receiving detailed information about the particular program.
     *
     * @param metaTagInformation {@link com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation}
     * object containing program information
     */
    public void onMetaTagInformationAvailable(MetaTagInformation metaTagInformation);
}
