/*
 * Pairs each optional capability with a query: isBitrateCappingSupported goes with
 * setBitrateThreshold, and isOutputPolicyManagementSupported goes with setOutputPolicy and
 * getOutputPolicy.
 */
package com.ixletor.vstb.plugin.media.drmagent.v4;

import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;

import java.util.Set;

public interface PlaybackAgentExtension {

    public boolean isBitrateCappingSupported();
    public void setBitrateThreshold(int minBitrate, int maxBitrate);

    public boolean isOutputPolicyManagementSupported();
    public void setOutputPolicy(Set<PlaybackOutputPolicy> policy);
    public Set<PlaybackOutputPolicy> getOutputPolicy();
}
