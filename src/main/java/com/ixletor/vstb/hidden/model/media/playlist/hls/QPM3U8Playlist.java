package com.ixletor.vstb.hidden.model.media.playlist.hls;

/**
 * 
 * Represents the M3U8 format in memory. <br>
 * 
 * <br>
 *
 * 
 */
public class QPM3U8Playlist {
}
