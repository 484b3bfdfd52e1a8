/*
 * Stand-in for Adobe Primetime's video-player ChapterInfo (not served by any registry): only the type,
 * as the app's delegate answers null for it.
 */
package com.adobe.primetime.va.plugins.videoplayer;

public class ChapterInfo {
}
