/*
 * Creates the player's fixed set of four renderers in the constructor: video, audio, text and
 * metadata, in that order. It then records which renderer positions hold which track type, so
 * callers can query renderer ids and names by type or by index. Only the video renderer's codec
 * selector varies, chosen from the tunneling and software-decoder flags. All renderers report to
 * one ComponentListener through a Handler bound to the constructing thread. Static helpers turn
 * numeric track-type, data-type and selection-reason ids into display strings for logging.
 */
package com.ixletor.vstb.exoplayer.service.exoplayer.renderer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.Renderer;
import com.ixletor.google.android.exoplayer.audio.AudioCapabilities;
import com.ixletor.google.android.exoplayer.audio.AudioRendererEventListener;
import com.ixletor.google.android.exoplayer.audio.MediaCodecAudioRenderer;
import com.ixletor.google.android.exoplayer.drm.DefaultDrmSessionEventListener;
import com.ixletor.google.android.exoplayer.drm.DrmSessionManager;
import com.ixletor.google.android.exoplayer.drm.FrameworkMediaCrypto;
import com.ixletor.google.android.exoplayer.mediacodec.MediaCodecSelector;
import com.ixletor.google.android.exoplayer.metadata.MetadataOutput;
import com.ixletor.google.android.exoplayer.metadata.MetadataRenderer;
import com.ixletor.google.android.exoplayer.text.TextOutput;
import com.ixletor.google.android.exoplayer.text.TextRenderer;
import com.ixletor.google.android.exoplayer.video.MediaCodecVideoRenderer;
import com.ixletor.google.android.exoplayer.video.VideoRendererEventListener;
import com.ixletor.vstb.exoplayer.service.exoplayer.ExoPlayerMediaSourceEventListener;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@TargetApi(19)
public final class ExoPlayerRendererBuilder {

    /**
     * Receives surface, audio, video, DRM, metadata, text and media source events
     * from the renderers built here.
     */
    public interface ComponentListener extends SurfaceHolder.Callback,
            TextureView.SurfaceTextureListener, AudioRendererEventListener,
            DefaultDrmSessionEventListener, MetadataOutput,
            TextOutput,VideoRendererEventListener,
            ExoPlayerMediaSourceEventListener {
    }

    /**
     * The video renderer receives this as its dropped-frame threshold for notifying the listener.
     */
    private static final int MAX_DROPPED_FRAMES_TO_NOTIFY = 50;
    /**
     * This is the number of bit positions getSetBitIndexes scans. An int mask can record renderer
     * positions 0 to 31 only, so any renderer at position 32 or beyond could not appear in the
     * index arrays.
     */
    private static final int MAX_RENDERERS = 32;

    /**
     * Not final so that clear() can null it. It is read only while renderers are built, which
     * happens inside the constructor.
     */
    private ComponentListener componentListener;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the builder must be
     * created on a thread that has one. The text and metadata renderers also deliver output on
     * this Looper.
     */
    private final Handler eventHandler = new Handler();

    /**
     * A renderer's position in this array is the index stored in the four index arrays below.
     */
    private final Renderer[] renderers;
    /**
     * Holds, in ascending order, the positions in renderers whose track type is video; the audio,
     * text and metadata arrays follow the same rule.
     */
    private final int[] videoRendererIndexes;
    private final int[] audioRendererIndexes;
    private final int[] textRendererIndexes;
    private final int[] metadataRendererIndexes;

    /**
     * Rejects a null context or listener with IllegalArgumentException before any renderer is
     * built. drmSessionManager is passed on without a check.
     */
    public static ExoPlayerRendererBuilder newInstance(Context context,
                                               DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                               long allowedVideoJoiningTimeMs,
                                               @PlayerInterface.RenderMode int renderMode,
                                               boolean isForceSecureDrm,
                                               ComponentListener componentListener,
                                               boolean tunneling,
                                               boolean prioritizeKifSoftwareDecoders) {

        if (context == null) {
            throw new IllegalArgumentException("Provided context must not be null");
        }

        if (componentListener == null) {
            throw new IllegalArgumentException("Provided Component Listener must not be null");
        }

        return new ExoPlayerRendererBuilder(context, drmSessionManager, allowedVideoJoiningTimeMs, renderMode, isForceSecureDrm,
                componentListener, tunneling, prioritizeKifSoftwareDecoders);
    }

    private ExoPlayerRendererBuilder(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                     long allowedVideoJoiningTimeMs,
                                     @PlayerInterface.RenderMode int renderMode,
                                     boolean isForceSecureDrm,
                                     ComponentListener componentListener,
                                     boolean tunneling,
                                     boolean prioritizeKifSoftwareDecoders) {
        this.componentListener = componentListener;

        // Build the renderers.
        ArrayList<Renderer> renderers = new ArrayList<>();
        buildRenderers(context, drmSessionManager, renderers, allowedVideoJoiningTimeMs,
                renderMode, isForceSecureDrm, tunneling, prioritizeKifSoftwareDecoders);
        // toArray copies the list's references into a new array, so clearing the list at the end
        // leaves this array intact.
        this.renderers = renderers.toArray(new Renderer[renderers.size()]);

        // Collect a bit mask of renderer indexes for each track type.
        int videoRendererMask = 0, audioRendererMask = 0, textRendererMask = 0, metadataRendererMask = 0;
        // Sets one bit per renderer position in the mask for its track type. With the fixed build
        // order the masks are video 0b0001, audio 0b0010, text 0b0100 and metadata 0b1000, which
        // give the index arrays {0}, {1}, {2} and {3}.
        for (int i = 0; i < this.renderers.length; i++) {
            switch (this.renderers[i].getTrackType()) {
                case C.TRACK_TYPE_AUDIO:
                    audioRendererMask |= 1 << i;
                    break;
                case C.TRACK_TYPE_VIDEO:
                    videoRendererMask |= 1 << i;
                    break;
                case C.TRACK_TYPE_TEXT:
                    textRendererMask |= 1 << i;
                    break;
                case C.TRACK_TYPE_METADATA:
                    metadataRendererMask |= 1 << i;
                    break;
                // A renderer with any other track type sets no bit and so appears in none of the
                // index arrays.
                default:
                    break;
            }
        }
        // Each index array is logged right after it is derived.
        this.videoRendererIndexes = getSetBitIndexes(videoRendererMask);
        logRendererIndexes(MediaType.VIDEO.toString(), this.videoRendererIndexes);
        this.audioRendererIndexes = getSetBitIndexes(audioRendererMask);
        logRendererIndexes(MediaType.AUDIO.toString(), this.audioRendererIndexes);
        this.textRendererIndexes = getSetBitIndexes(textRendererMask);
        logRendererIndexes(MediaType.TEXT.toString(), this.textRendererIndexes);
        this.metadataRendererIndexes = getSetBitIndexes(metadataRendererMask);
        logRendererIndexes(MediaType.METADATA.toString(), this.metadataRendererIndexes);

        renderers.clear();
    }

    /**
     * Appends the renderers in the fixed order video, audio, text, metadata; this order determines
     * the indexes recorded in the masks. Only the video renderer gets the selector chosen by
     * selectMediaCodecSelector.
     */
    private void buildRenderers(Context context,
                                DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                List<Renderer> renderers,
                                long allowedVideoJoiningTimeMs,
                                @PlayerInterface.RenderMode int renderMode,
                                boolean isForceSecureDrm,
                                boolean tunneling,
                                boolean prioritizeKifSoftwareDecoders) {

        //1. Build and add video renderer
        MediaCodecVideoRenderer videoRenderer = buildVideoRenderer(context, drmSessionManager,
                allowedVideoJoiningTimeMs, isForceSecureDrm,
                selectMediaCodecSelector(renderMode, tunneling, prioritizeKifSoftwareDecoders));
        renderers.add(videoRenderer);

        //2. add audio renderer
        renderers.add(buildAudioRenderer(context, drmSessionManager));

        //3. add text renderer
        renderers.add(buildTextRenderer());

        //4. add metadata renderer
        renderers.add(buildMetadataRenderer());

    }

    /**
     * Wraps the video renderer in CodecUsageVideoRenderer with this builder's handler, listener
     * and dropped-frame threshold. Forced secure DRM is switched on after construction and only
     * when requested.
     */
    private MediaCodecVideoRenderer buildVideoRenderer(Context context,
                                                       DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                                       long allowedVideoJoiningTimeMs,
                                                       boolean isForceSecureDrm,
                                                       MediaCodecSelector mediaCodecSelector) {
        MediaCodecVideoRenderer videoRenderer = new CodecUsageVideoRenderer(
                context,mediaCodecSelector,allowedVideoJoiningTimeMs, drmSessionManager,
                false, eventHandler, componentListener, MAX_DROPPED_FRAMES_TO_NOTIFY);
        if (isForceSecureDrm) {
            videoRenderer.setForceSecureDrm();
        }
        return videoRenderer;
    }

    private MediaCodecSelector selectMediaCodecSelector(@PlayerInterface.RenderMode int renderMode, boolean tunneling,
                                                        boolean prioritizeKifSoftwareDecoders) {
        // Tunneling takes precedence: when it is true, the software-decoder flag and renderMode
        // are ignored. renderMode reaches a selector only on the MultipleMediaCodecSelector
        // branch.
        if (tunneling) {
            return TunneledMediaCodecSelector.TUNNEL;
        } else {
            if (prioritizeKifSoftwareDecoders) {
                return new MultipleMediaCodecSelector(renderMode);
            } else {
                return new DefaultMediaCodecSelector();
            }

        }
    }

    private Renderer buildAudioRenderer(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
        // Audio always uses the library's DEFAULT selector and is unaffected by tunneling,
        // renderMode or the software-decoder preference.
        return new MediaCodecAudioRenderer(context, MediaCodecSelector.DEFAULT,
                drmSessionManager, true, eventHandler, componentListener,
                AudioCapabilities.getCapabilities(context));
    }

    private Renderer buildTextRenderer() {
        // The text renderer, like the metadata renderer below, posts output to componentListener
        // on the handler's Looper.
        return new TextRenderer(componentListener, eventHandler.getLooper());
    }


    private MetadataRenderer buildMetadataRenderer() {
        return new MetadataRenderer(componentListener, eventHandler.getLooper());
    }

    /**
     * Returns the internal array itself, whereas the id getters below return copies.
     */
    public final Renderer[] getRenderers() {
        return renderers;
    }

    /**
     * Only drops this builder's reference to the listener. It does not touch the renderers, which
     * were given the listener when they were built.
     */
    public final void clear() {
        componentListener = null;
    }

    public final int length() {
        return renderers.length;
    }

    /**
     * This and getAudioRenderersCount are the lengths of the index arrays, so they count renderers
     * by the track type each reported at construction.
     */
    public final int getVideoRenderersCount() {
        return videoRendererIndexes.length;
    }

    public final int getAudioRenderersCount() {
        return audioRendererIndexes.length;
    }

    /**
     * This and the other id getters return copies, so callers cannot alter the stored index
     * arrays.
     */
    public final int[] getVideoRendererIds() {
        return Arrays.copyOf(videoRendererIndexes, videoRendererIndexes.length);
    }

    public final int[] getAudioRendererIds() {
        return Arrays.copyOf(audioRendererIndexes, audioRendererIndexes.length);
    }

    public final int[] getTextRendererIds() {
        return Arrays.copyOf(textRendererIndexes, textRendererIndexes.length);
    }

    public final int[] getMetadataRendererIds() {
        return Arrays.copyOf(metadataRendererIndexes, metadataRendererIndexes.length);
    }

    public final String getRendererNameByIndex(int index) {
        String name = MediaType.UNKNOWN.toString();
        // An index at or beyond the array length gives UNKNOWN. A negative index is not bounded
        // here and reaches the array access, where it throws ArrayIndexOutOfBoundsException.
        if(index < renderers.length) {
            switch (renderers[index].getTrackType()) {
                case C.TRACK_TYPE_VIDEO:
                    name = MediaType.VIDEO.toString();
                    break;
                case C.TRACK_TYPE_AUDIO:
                    name = MediaType.AUDIO.toString();
                    break;
                case C.TRACK_TYPE_TEXT:
                    name = MediaType.TEXT.toString();
                    break;
                case C.TRACK_TYPE_METADATA:
                    name = MediaType.METADATA.toString();
                    break;
                default:
                    name = MediaType.UNKNOWN.toString();
                    break;
            }
        }
        return name;
    }

    static final String TYPE_CUSTOM_BASE = "CUSTOM BASE";
    static final String TYPE_MEDIA = "MEDIA";
    static final String TYPE_DRM = "DRM";
    static final String TYPE_DRM_INITIALIZATION = "DRM INITIALIZATION";
    static final String TYPE_TIME_SYNCHRONIZATION = "TIME SYNCHRONIZATION";
    static final String TYPE_MANIFEST = "MANIFEST";

    /**
     * Uses the same mapping as getRendererNameByIndex, but starts from a raw track-type value
     * instead of a renderer position.
     */
    public static String getTrackTypeById(int trackType) {
        String name = MediaType.UNKNOWN.toString();
        switch (trackType) {
            case C.TRACK_TYPE_VIDEO:
                name = MediaType.VIDEO.toString();
                break;
            case C.TRACK_TYPE_AUDIO:
                name = MediaType.AUDIO.toString();
                break;
            case C.TRACK_TYPE_TEXT:
                name = MediaType.TEXT.toString();
                break;
            case C.TRACK_TYPE_METADATA:
                name = MediaType.METADATA.toString();
                break;
            default:
                name = MediaType.UNKNOWN.toString();
                break;
        }
        return name;
    }

    /**
     * Maps the data-type ids handled in the switch to labels, for example 4 gives "MANIFEST" and
     * 10000 gives "CUSTOM BASE". Any other value returns MediaType.UNKNOWN's string.
     */
    public static String getDataTypeById(int dataType) {
        String name = MediaType.UNKNOWN.toString();
        switch (dataType) {
            case 1:
                name = TYPE_MEDIA;
                break;
            case 3:
                name = TYPE_DRM;
                break;
            case 2:
                name = TYPE_DRM_INITIALIZATION;
                break;
            case 5:
                name = TYPE_TIME_SYNCHRONIZATION;
                break;
            case 4:
                name = TYPE_MANIFEST;
                break;
            case 10000:
                name = TYPE_CUSTOM_BASE;
                break;
            default:
                name = MediaType.UNKNOWN.toString();
                break;
        }
        return name;
    }

    static final String REASON_CUSTOM_BASE = "CUSTOM_BASE";
    static final String REASON_MANUAL = "MANUAL";
    static final String REASON_INITIAL = "INITIAL";
    static final String REASON_ADAPTIVE = "ADAPTIVE";
    static final String REASON_TRICK_PLAY = "TRICK_PLAY";
    static final String REASON_UNKNOWN = "UNKNOWN";

    /**
     * An id of 0 returns REASON_UNKNOWN, while any unmatched id returns MediaType.UNKNOWN's
     * string; the two come from different constants. For example, 3 gives "ADAPTIVE".
     */
    public static String getSelectionReasonById(int reason) {
        String name = MediaType.UNKNOWN.toString();
        switch (reason) {
            case 3:
                name = REASON_ADAPTIVE;
                break;
            case 10000:
                name = REASON_CUSTOM_BASE;
                break;
            case 1:
                name = REASON_INITIAL;
                break;
            case 2:
                name = REASON_MANUAL;
                break;
            case 4:
                name = REASON_TRICK_PLAY;
                break;
            case 0:
                name = REASON_UNKNOWN;
                break;
            default:
                name = MediaType.UNKNOWN.toString();
                break;
        }
        return name;
    }

    /**
     * Returns -1 for an index past the end, otherwise the track type that renderer reports. Like
     * getRendererNameByIndex, it does not check for a negative index.
     */
    public final int getRendererTypeByIndex(int index) {
        if (index >= renderers.length) {
            return -1;
        }else {
            return renderers[index].getTrackType();
        }
    }


    /**
     * Builds the same four renderers in the same order as buildRenderers, but the video renderer
     * always uses the library's DEFAULT selector, whatever renderMode or tunneling would have
     * chosen.
     */
    private void buildDefaultRenderers(Context context , DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                       List<Renderer> renderers,
                                       long allowedJoiningTimeMs,
                                       boolean isForceSecureDrm) {
        MediaCodecVideoRenderer videoRenderer = buildVideoRenderer(context, drmSessionManager,
                allowedJoiningTimeMs, isForceSecureDrm, MediaCodecSelector.DEFAULT);
        renderers.add(videoRenderer);

        //2. add audio renderer
        renderers.add(buildAudioRenderer(context, drmSessionManager));

        //3. add text renderer
        renderers.add(buildTextRenderer());

        //4. add metadata renderer
        renderers.add(buildMetadataRenderer());

    }

    // Returns the positions of the set bits in the mask, in ascending order.
    private int[] getSetBitIndexes(int bitMask) {
        // Works in two passes: the first counts set bits so the array is sized exactly, and the
        // second fills it in ascending order. For example, mask 0b1010 gives size 2 and the result
        // {1, 3}.
        int size = 0;
        for (int i = 0; i < MAX_RENDERERS; i++) {
            if (((bitMask >> i) & 1) != 0) {
                size += 1;
            }
        }

        int[] deterministicIndexes = new int[size];
        int index = 0;
        for (int i = 0; i < MAX_RENDERERS; i++) {
            if (((bitMask >> i) & 1) != 0) {
                deterministicIndexes[index++] = i;
            }
        }
        return deterministicIndexes;
    }

    /**
     * Formats the indexes as a bracketed, comma-separated list; a comma is added only while c is
     * below the length, so there is no trailing comma. For example, {1, 3} gives "[1,3]" and an
     * empty array gives "[]".
     */
    private void logRendererIndexes(String rendererName , int[] indexes) {
        StringBuilder temp = new StringBuilder("[");
        int c = 0;
        for (int index : indexes) {
            temp.append(index);
            c++;
            if (c < indexes.length) {
                temp.append(",");
            }
        }
        temp.append("]");
        CoreManager.aLog();
        new StringBuilder().append(rendererName).append(" renderers indexes ").append(temp.toString());
    }

}
