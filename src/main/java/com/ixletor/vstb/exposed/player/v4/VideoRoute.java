package com.ixletor.vstb.exposed.player.v4;

/**
 * Enumeration used to specify the destination route that the video will be displayed on.
 * @param INTERNAL_DISPLAY Video will be displayed on the internal display only
 * @param EXTERNAL_DISPLAY Video will be displayed on the external display only
 */
public enum VideoRoute {
  /**
   * Each route names a single display; no constant covers both.
   */
  INTERNAL_DISPLAY, EXTERNAL_DISPLAY;
}
