/*
 * Tracks whether video is shown on the device's own screen or on an external display, and reports
 * changes. The constructor sets the starting route from an integer read from a flag file, then
 * registers a MediaRouter callback for live-video routes on API 17 and up. The callback holds the
 * monitor weakly. When a route's presentation display changes, it works out the new route, stores
 * it in videoRoute, and calls the listener only if the value differs. File paths, the display-name
 * marker and log text are produced at run time by two table-based decoders.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRouter;
import android.view.Display;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;
import com.ixletor.vstb.exposed.player.v4.VideoRoute;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Scanner;

/**
 * Lint is silenced because every MediaRouter call here is guarded by an isApi17 check at run time.
 */
@SuppressLint("NewApi")
public class VideoSessionMonitor {

    /**
     * Set in the constructor and changed afterwards only by
     * MediaRouterCallback.onRoutePresentationDisplayChanged.
     */
    private VideoRoute videoRoute;
    /**
     * Stays null until setListener receives a non-null value; route changes before that are stored
     * but not reported.
     */
    private Listener listener;

    /**
     * Stays null below API 17 or when the router lookup returns null, which is why shutdown checks
     * it.
     */
    private MediaRouter mediaRouter;
    /**
     * Kept so shutdown removes the same instance that was added.
     */
    private MediaRouter.Callback routerCallback;

    public VideoSessionMonitor(Context context) {
        // A positive integer in the flag file starts the route as EXTERNAL_DISPLAY; any read
        // failure falls back to INTERNAL_DISPLAY.
        if (hasExternalDisplayFlag()) {
            videoRoute = VideoRoute.EXTERNAL_DISPLAY;
        } else {
            videoRoute = VideoRoute.INTERNAL_DISPLAY;
        }

        // Runs after videoRoute is set, so an early callback always compares against a defined
        // route.
        registerRouter(context);
    }

    private void registerRouter(Context context) {
        if (AndroidApiLevelUtils.isApi17()) {
            mediaRouter = SystemServiceUtils.getMediaRouter(context);
            routerCallback = new MediaRouterCallback(this);

            if (mediaRouter != null) {
                mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, routerCallback);
            }
        } else {
            // Below API 17 no callback is registered, so videoRoute never changes after
            // construction.
            CoreManager.aLog();
            decodeString(-1867601646, (byte) 0, -104375376, (short) -44, 1954082121).intern();
        }
    }

    /**
     * Detaches the callback from the router; on older platforms nothing was registered, so there
     * is nothing to do.
     */
    public void shutdown() {
        if (AndroidApiLevelUtils.isApi17()) {
            if (mediaRouter != null) {
                mediaRouter.removeCallback(routerCallback);
            }
        }
    }

    private boolean hasExternalDisplayFlag() {

        File file = new File(decodeString(-1867601751, (byte) 0, -104375394, (short) -87, 1954082263).intern());
        if (!file.exists()) {
            // The second path is used without an existence check because a failure to open it is
            // caught below.
            file = new File(decodeString(-1867601761, (byte) 0, -104375394, (short) 120, 1954082300).intern());
        }

        boolean visible = false;
        Scanner scanner = null;

        try {
            scanner = new Scanner(file);
            // Only the first integer token counts, so "1" gives true while "0" or "-1" gives
            // false.
            visible = scanner.nextInt() > 0;
        } catch (Exception e) {
            // file missing or not holding an integer
        } finally {
            // The scanner is null when opening the file threw, so only an opened scanner is
            // closed.
            if (scanner != null) {
                scanner.close();
            }
        }
        return visible;
    }

    public void setListener(Listener listener) {
        // Null is ignored, so a listener cannot be cleared through this method.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public Listener getListener() {
        return listener;
    }

    public VideoRoute getVideoRoute() {
        return videoRoute;
    }

    public interface Listener {
        void onVideoRouteChanged(VideoRoute oldVideoRoute, VideoRoute newVideoRoute);
    }

    /**
     * Static, with a weak reference, so the router's hold on the callback does not keep the
     * monitor alive; events arriving after the monitor is collected are dropped.
     */
    static class MediaRouterCallback extends MediaRouter.Callback {
        private WeakReference<VideoSessionMonitor> monitorRef;

        public MediaRouterCallback(VideoSessionMonitor monitor) {
            this.monitorRef = new WeakReference<VideoSessionMonitor>(monitor);
        }

        @Override
        public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo route) {
        }

        @Override
        public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo route) {
        }

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            CoreManager.aLog();
            new StringBuilder().append(decodeChars(25, '\0', 61).intern()).append(route.getPlaybackType());

            Display display = route.getPresentationDisplay();
            // The display name is upper-cased before the substring test, so the name's letter case
            // does not matter; this path only builds log text and leaves videoRoute alone.
            if (display != null && display.getName().toUpperCase().contains(decodeChars(4, '\0', 0).intern())) {
                CoreManager.aLog();
                decodeChars(21, '\0', 86).intern();
            }
        }

        @Override
        public void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            // Local playback maps to the device's screen; every other playback type counts as
            // external.
            VideoRoute newVideoRoute = route.getPlaybackType() == MediaRouter.RouteInfo.PLAYBACK_TYPE_LOCAL ? VideoRoute.INTERNAL_DISPLAY : VideoRoute.EXTERNAL_DISPLAY;

            Display display = route.getPresentationDisplay();
            // A matching display name overrides local playback, so a local route with such a
            // display still yields EXTERNAL_DISPLAY.
            if (display != null && display.getName().toUpperCase().contains(decodeChars(4, '\0', 0).intern())) {
                newVideoRoute = VideoRoute.EXTERNAL_DISPLAY;
            }


            CoreManager.aLog();
            new StringBuilder().append(decodeChars(44, '\u698a', 4).intern()).append(route.getPlaybackType()).append(decodeChars(13, '\uf6a7', 48).intern()).append(newVideoRoute.name());

            VideoSessionMonitor videoSessionMonitor = monitorRef.get();
            if (videoSessionMonitor != null) {
                // An unchanged route produces no callback, so the listener sees only real
                // transitions.
                if (newVideoRoute != videoSessionMonitor.videoRoute) {
                    VideoRoute oldVideoRoute = videoSessionMonitor.videoRoute;
                    videoSessionMonitor.videoRoute = newVideoRoute;

                    if (videoSessionMonitor.listener != null) {
                        videoSessionMonitor.listener.onVideoRouteChanged(oldVideoRoute, newVideoRoute);
                    }
                }
            }
        }

        @Override
        public void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo route) {
        }

        @Override
        public void onRouteGrouped(MediaRouter router, MediaRouter.RouteInfo route, MediaRouter.RouteGroup group, int index) {
        }

        @Override
        public void onRouteUngrouped(MediaRouter router, MediaRouter.RouteInfo route, MediaRouter.RouteGroup group) {
        }

        // Decodes an encoded string from the char table.
        private static String decodeChars(int length, char key, int offset) {
            char[] chars = new char[length];
            for (int i = 0; i < length; i++) {
                // Character i is the table entry at offset + i, XORed with i * decodeKey and with
                // key, then cut to a char; offset + length must stay within the 107 entries.
                chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ key);
            }

            return new String(chars);
        }

        private static long decodeKey = 8066452412878678866L;
        private static char[] encodedChars = new char[107];

    } //end MediaRouterCallback

    private static int xorKey = 1867601789;
    private static int offsetBase = 104375441;
    private static int offsetKey = -1954082121;
    private static byte[] encodedBytes = new byte[206];
    private static short[] encodedShorts;

    // Decodes an encoded string from the byte (or short) table.
    private static String decodeString(int keyInt, byte keyByte, int offsetInt, short seedShort, int seedInt) {
        int i = 1;
        int index;
        StringBuilder sb = new StringBuilder();
        // The length is keyInt + xorKey, except that a sum of -1 means the length is read from the
        // table at seedInt + offsetKey.
        int result = keyInt + xorKey;
        boolean u = result == -1;

        if (u) {
            // length is read from the table
            if (encodedBytes != null) {
                result = (byte) (encodedBytes[offsetKey + seedInt] + xorKey);
            } else {
                result = (short) (encodedShorts[offsetKey + seedInt] + xorKey);
            }
        }

        // A length of zero or less returns an empty string.
        if (result > 0) {
            // The table is read downward, one entry per character after the first. When the length
            // came from the table, the start moves up by one so the walk stops just above that
            // length entry.
            index = seedInt + result - 2 + offsetKey;
            if (u) {
                index += 1;
            }

            // The first character is offsetBase + offsetInt. Each later character adds (entry +
            // seedShort) XOR keyByte to the previous one, wrapping as a char.
            char c = (char) (offsetBase + offsetInt);
            sb.append(c);
            while (i < result) {

                // The byte table is used when present; otherwise the short table is used.
                if (encodedBytes != null) {
                    c += (byte) (encodedBytes[index] + seedShort) ^ keyByte;
                } else {
                    c += (short) (encodedShorts[index] + seedShort) ^ keyByte;
                }

                sb.append(c);
                i++;
                index--;
            }
        }

        return sb.toString();
    }

}
