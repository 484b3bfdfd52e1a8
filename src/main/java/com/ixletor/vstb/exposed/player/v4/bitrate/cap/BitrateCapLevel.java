/*
 * Names the three cap tiers; their lowercase names are the JSON keys.
 */
package com.ixletor.vstb.exposed.player.v4.bitrate.cap;

public enum BitrateCapLevel {
    LOW,
    MEDIUM,
    HIGH,
}
