/*
 * Builds a debug overlay for a playback controller: a left scrollable column of stream, bandwidth,
 * track and variant statistics, a right column of player, state and device details, and a button
 * beside them. The constructor lays out the views and then calls setViewEnabled(true), which
 * registers the nested listener handler with the controller reference and fills both columns. On
 * each controller callback the handler rebuilds one or both columns through updateStatsView and
 * updateInfoView. Disabling the view, or finalization, removes the handler, and the
 * listenerRegistered flag keeps adding and removing paired. Labels and separators are produced at
 * run time by decodeString from a static table.
 */
package com.ixletor.vstb.hidden.player.v4.utilities;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.device.HardwareInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.model.media.playlist.MediaStreamVariant;
import com.ixletor.vstb.exposed.model.media.playlist.MediaTrackVariant;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.PluginInformation;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.info.playback.StreamInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.hidden.player.v4.PlaybackControllerInternalReference;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The debug overlay view shows information related to the player, media item being played and
 * the underlying streams.
 */
public class DebugOverlayView extends LinearLayout {
    /**
     * Colors are ARGB ints: the text is fully opaque, while the background alpha of 0x66 (102 of
     * 255, about 40%) lets the picture show through.
     */
    private static final int textColor = 0xFF00FF00;
    private static final int backgroundColor = 0x660000FF;
    private static final int textSizeDip = 12;
    /**
     * Passed straight to setPadding, so it is in pixels, unlike textSizeDip, which is applied in
     * density-independent units.
     */
    private static final int padding = 4;

    /**
     * Starting value of selectedTrackId; recordVariant counts any track whose id differs from it,
     * so a first current track with an id other than -1 is counted.
     */
    private static final Integer defaultTrackId = -1;

    /*
     * Member Variables
     */

    private PlaybackControllerInternalReference controllerReference;

    private TextView infoView;
    private TextView statsView;
    private Button debugButton;

    /**
     * Not read by buildStatsText, which declares a local of the same name and uses that instead.
     */
    private PlaybackInformation playbackInformation;

    /**
     * Created once per view and used for both registration and removal, so removeInternalListener
     * receives the same instance that was added.
     */
    private PlaybackControllerListenerHandler listenerHandler;

    /**
     * Id of the track last counted by recordVariant; a repeated id is skipped, so one selection is
     * counted once however often the stats text is rebuilt.
     */
    private Integer selectedTrackId = defaultTrackId;
    private int variantCount = 0;
    /**
     * Starts at Integer.MAX_VALUE while maxBandwidth starts at 0, so the first recorded bandwidth
     * replaces both; until then the stats column prints these starting values.
     */
    private int minBandwidth = Integer.MAX_VALUE;
    private int maxBandwidth = 0;
    private int lastBandwidth = 0;

    private boolean viewEnabled = true;
    /**
     * Atomic so each getAndSet reads and flips the flag in one step, which keeps
     * addInternalListener and removeInternalListener calls paired between setViewEnabled and
     * finalize.
     */
    private AtomicBoolean listenerRegistered = new AtomicBoolean(false);

    /*
     * Constructors
     */

    public DebugOverlayView(Context context, PlaybackControllerInternalReference reference) {
        // The private constructor only calls the LinearLayout super constructor, so all setup
        // happens in this one.
        this(context);

        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        listenerHandler = new PlaybackControllerListenerHandler();
        listenerHandler.setReference(this);

        controllerReference = reference;

        // Horizontal, so the two scroll views and the button sit side by side.
        this.setOrientation(HORIZONTAL);

        statsView = new TextView(context);
        statsView.setBackgroundColor(backgroundColor);
        statsView.setTextColor(textColor);
        statsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDip);
        statsView.setPadding(padding, padding, padding, padding);

        infoView = new TextView(context);
        infoView.setBackgroundColor(backgroundColor);
        infoView.setTextColor(textColor);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDip);
        infoView.setPadding(padding, padding, padding, padding);

        // Both columns have weight 1.0, so they split the width left after the button equally; the
        // button is added with the layout's default parameters and takes its own size.
        LayoutParams textViewLayoutParameters = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        LayoutParams scrollViewLayoutParameters = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);

        // Each text view sits in a ScrollView so text longer than the screen can be scrolled
        // vertically.
        ScrollView firstScrollView = new ScrollView(context);
        firstScrollView.addView(statsView);

        ScrollView secondScrollView = new ScrollView(context);
        secondScrollView.addView(infoView);

        this.addView(firstScrollView, textViewLayoutParameters);
        this.addView(secondScrollView, scrollViewLayoutParameters);

        debugButton = new Button(context);
        debugButton.setText(decodeString(5, '\0', 0).intern());

        this.addView(debugButton);

        // Must come last, because setViewEnabled uses controllerReference, the handler and both
        // text views, which are all set above.
        this.setViewEnabled(true);
    }

    @Override
    protected void finalize() throws Throwable {
        // If the handler is still registered it is removed, so the controller stops calling a
        // handler whose view is gone; super.finalize runs even if the removal throws.
        try {
            if (controllerReference != null) {
                if (listenerRegistered.getAndSet(false)) {
                    controllerReference.removeInternalListener(listenerHandler);
                }
            }
        } finally {
            super.finalize();
        }
    }

    private DebugOverlayView(Context context) {
        super(context);
    }

    public void setDebugButtonOnClickListener(OnClickListener listener) {
        // The button does nothing until a listener is set here.
        debugButton.setOnClickListener(listener);
    }

    public boolean isViewEnabled() {
        return viewEnabled;
    }

    /**
     * Enabling adds the handler only when the flag was false, so repeated calls never add it
     * twice, then refreshes both columns. Disabling removes it only when the flag was true and
     * blanks both texts. GONE also frees the overlay's layout space.
     */
    public void setViewEnabled(boolean isEnabled) {
        viewEnabled = isEnabled;

        if (isEnabled) {
            if ((controllerReference != null) && (listenerRegistered.getAndSet(true) == false)) {
                controllerReference.addInternalListener(listenerHandler);
            }

            updateStatsView();
            updateInfoView();

        } else {
            if (controllerReference != null) {
                if (listenerRegistered.getAndSet(false)) {
                    controllerReference.removeInternalListener(listenerHandler);
                }
            }

            // Blanked rather than rebuilt, so stale values are not shown when the view is enabled
            // again before the next callback.
            clearTexts();
        }

        this.setVisibility((isEnabled == true) ? View.VISIBLE : View.GONE);
    }

    /*
     * Internal Methods
     */

    private void clearTexts() {
        // if the TextView instances exist,
        // clear them.

        if (statsView != null) {
            statsView.setText("");
        }

        if (infoView != null) {
            infoView.setText("");
        }
    }

    /**
     * Updates the stats view with the latest text.
     */
    private void updateStatsView() {
        String buffer = buildStatsText();
        if (statsView != null) {
            // The text is built even if the view is null, because building the stats text also
            // updates the variant counters through appendVariants.
            statsView.setText(buffer);
        }
    }

    /**
     * Updates the info view with the latest text.
     */
    private void updateInfoView() {
        String buffer = buildInfoText();
        if (infoView != null) {
            infoView.setText(buffer);
        }
    }

    /**
     * Assembles the left column in this order: resolution, buffered range, nonzero frame counters,
     * observed bandwidth, variant counters, active tracks, then the two variant lists. A null
     * controller yields an empty string, which blanks the column. The variant lists come last and
     * call recordVariant, so the counters printed above them show the values from before this
     * build, and a newly selected track appears in the counts on the next refresh.
     */
    private String buildStatsText() {
        // Same arguments as the line break used in appendVariants, so both produce identical
        // separators.
        final String newLine = decodeString(1, '\udab6', 20).intern();

        StringBuilder stringBuilder = new StringBuilder();

        PlaybackController controller = controllerReference.getPlaybackController();
        if (controller == null) {
            return stringBuilder.toString();
        }

        // Tracks

        AudioTrack audioTrack = isPlaybackActive() ? controller.getAudioTrack() : null;
        // Tracks are queried only in states accepted by isPlaybackActive; otherwise they stay null
        // and print the placeholder used for a missing track.
        SubtitleTrack subTrack = isPlaybackActive() ? controller.getSubtitleTrack() : null;
        ClosedCaptionTrack captionTrack = isPlaybackActive() ? controller.getClosedCaptionTrack() : null;

        // Playback Information

        PlaybackInformation playbackInformation = controller.getPlaybackInformation();
        VariantSessionInformation variantInformation = playbackInformation.getCurrentVariantSessionStatistics().getVariantInformation();

        // Stream Information

        StreamInformation streamInformation = playbackInformation.getCurrentStreamStatistics();

        // Network Information

        NetworkInformation networkInformation = playbackInformation.getCurrentNetworkInformation();

        // Default text that stays when there is no network information or no observed bandwidth
        // value.
        String bandwidthMeasurement = decodeString(3, '\u822c', 5).intern();
        if (networkInformation != null) {
            Integer value = networkInformation.getObservedBandwidth();
            if (value != null) {
                bandwidthMeasurement = String.valueOf(value);
            }
        }

        // Build the information.

        if (variantInformation.getVideoResolution() != null) {
            stringBuilder.append(decodeString(12, '\uf032', 8).intern()).append(variantInformation.getVideoResolution().toString()).append(newLine);
        }

        if (streamInformation != null) {
            // The buffered start and duration are joined by the one-character separator at offset
            // 40, which is also used between subtitle and caption fields.
            stringBuilder.append(decodeString(19, '\0', 21).intern()).append(streamInformation.getBufferedRange().getStartTime());
            stringBuilder.append(decodeString(1, '\0', 40).intern());
            stringBuilder.append(streamInformation.getBufferedRange().getDuration()).append(newLine);

            Integer value = streamInformation.getDecodedFrameRate();
            // Each frame counter is printed only when it is nonzero, so a zero reading drops its
            // line instead of showing 0.
            if (value != 0) {
                stringBuilder.append(decodeString(14, '\0', 41).intern()).append(value).append(newLine);
            }

            value = streamInformation.getDisplayedFrameRate();
            if (value != 0) {
                stringBuilder.append(decodeString(16, '\uecd3', 55).intern()).append(value).append(newLine);
            }

            value = streamInformation.getDroppedDecodedFrameCount();
            if (value != 0) {
                stringBuilder.append(decodeString(20, '\ua947', 71).intern()).append(value).append(newLine);
            }

            value = streamInformation.getDroppedDisplayableFrameCount();
            if (value != 0) {
                stringBuilder.append(decodeString(22, '\u1363', 91).intern()).append(value).append(newLine);
            }
        }

        stringBuilder.append(decodeString(9, '\0', 113).intern()).append(bandwidthMeasurement).append(newLine);

        // A blank line separates the groups of the column.
        stringBuilder.append(newLine);

        stringBuilder.append(decodeString(18, '\0', 122).intern()).append(variantCount).append(newLine);
        stringBuilder.append(decodeString(19, '\u4a3a', 140).intern()).append(minBandwidth).append(newLine);
        stringBuilder.append(decodeString(20, '\u657d', 159).intern()).append(maxBandwidth).append(newLine);
        stringBuilder.append(decodeString(12, '\u45c1', 179).intern()).append(lastBandwidth).append(newLine);

        stringBuilder.append(newLine);

        stringBuilder.append(describeAudioTrack(audioTrack));
        stringBuilder.append(newLine);

        stringBuilder.append(decodeString(9, '\ub747', 191).intern());
        // A subtitle prints its name and language code; a caption prints its index in place of a
        // name.
        String subName = (subTrack == null) ? decodeString(4, '\0', 200).intern()
                : subTrack.getName() + decodeString(1, '\0', 40).intern() + subTrack.getLanguageCode();
        stringBuilder.append(subName);
        stringBuilder.append(newLine);

        stringBuilder.append(decodeString(3, '\uf3a6', 204).intern());
        String ccName = (captionTrack == null) ? decodeString(4, '\0', 200).intern()
                : captionTrack.getIndex() + decodeString(1, '\0', 40).intern() + captionTrack.getLanguageCode();
        stringBuilder.append(ccName);
        stringBuilder.append(newLine);

        stringBuilder.append(newLine);

        appendPrimaryVariants(stringBuilder);
        stringBuilder.append(newLine);

        appendDetailedVariants(stringBuilder);

        return stringBuilder.toString();
    }

    /**
     * The two type strings select which stream variant of the playlist each list shows.
     */
    private void appendPrimaryVariants(StringBuilder stringBuilder) {
        String type = decodeString(5, '\0', 207).intern();
        appendVariants(stringBuilder, type);
    }

    private void appendDetailedVariants(StringBuilder stringBuilder) {
        String type = decodeString(5, '\u9188', 212).intern();
        appendVariants(stringBuilder, type);
    }

    /**
     * Writes a header, then one line per track of the first stream variant of the given type: its
     * name, or its id when the name is null, then its bandwidth. For the type used by
     * appendDetailedVariants two attribute lines follow each track. The current track's line gets
     * a marker and is passed to recordVariant. With no matching variant nothing is written, not
     * even the trailing line break.
     */
    private void appendVariants(StringBuilder stringBuilder, String type) {
        MediaStreamVariant variant = findStreamVariant(type);
        if (variant == null) {
            return;
        }

        // Read once before the loop, so every track is compared against the same current id.
        Integer currentId = variant.getCurrentTrackId();

        stringBuilder.append(type + decodeString(1, '\u07ca', 217).intern() + decodeString(8, '\u7fa3', 218).intern());

        for (MediaTrackVariant track : variant.getTrackVariants()) {

            // Each track starts on a new line, after the header or the previous track.
            stringBuilder.append(decodeString(1, '\udab6', 20).intern());
            stringBuilder.append(decodeString(4, '\0', 226).intern());

            if (track.getName() != null) {
                stringBuilder.append(track.getName());
            } else {
                stringBuilder.append(track.getId());
            }

            stringBuilder.append(decodeString(1, '\u07ca', 217).intern());
            stringBuilder.append(decodeString(4, '\0', 230).intern());
            stringBuilder.append(track.getBandwidth());

            // Attribute details are only shown for the second stream type
            if (decodeString(5, '\u9188', 212).intern().equals(type)) {
                JSONObject attributes = track.getAttributes();
                try {
                    // getString throws JSONException when a key is absent; the rest of this
                    // track's attribute lines are then skipped, while text appended before the
                    // throw stays in the output.
                    String firstAttribute = attributes.getString(decodeString(8, '\u2d71', 234).intern());
                    stringBuilder.append(decodeString(1, '\udab6', 20).intern());
                    stringBuilder.append(decodeString(4, '\0', 242).intern());
                    stringBuilder.append(decodeString(10, '\0', 246).intern());
                    stringBuilder.append(firstAttribute);

                    String secondAttribute = attributes.getString(decodeString(12, '\0', 256).intern());
                    stringBuilder.append(decodeString(1, '\udab6', 20).intern());
                    stringBuilder.append(decodeString(4, '\0', 242).intern());
                    stringBuilder.append(decodeString(8, '\u55d3', 268).intern());
                    stringBuilder.append(formatLabel(secondAttribute));
                } catch (JSONException e) {
                    // Only the logger lookup and the message decoding remain here.
                    CoreManager.aLog();
                    decodeString(41, '\u01a0', 276).intern();
                }
            }

            // A null current id means no track is marked and nothing is recorded.
            if (currentId != null) {
                // Integer values are compared with equals, so ids are matched by value rather than
                // by instance.
                if (currentId.equals(track.getId())) {
                    stringBuilder.append(decodeString(1, '\u07ca', 217).intern()).append(decodeString(1, '\0', 317).intern()); // Mark the current bandwidth value
                    recordVariant(track);
                }
            }
        }

        stringBuilder.append(decodeString(1, '\udab6', 20).intern());
    }

    /**
     * Chooses among three fixed labels in two steps: the hash code picks a candidate and equals
     * confirms it, so a different string that happens to share one of these hash codes falls
     * through to the default. Any unmatched value is returned after a generic label prefix,
     * keeping its own text.
     */
    private String formatLabel(String value) {
        // Matches the value by hash code first, then by content.
        int index = -1;
        switch (value.hashCode()) {
        case 49:
            if (value.equals(decodeString(1, '\0', 318).intern())) {
                index = 0;
            }
            break;
        case 50:
            if (value.equals(decodeString(1, '\0', 319).intern())) {
                index = 1;
            }
            break;
        case 54:
            if (value.equals(decodeString(1, '\u9459', 320).intern())) {
                index = 2;
            }
            break;
        default:
            break;
        }

        String result;
        // index stays -1 when no case matched, which selects the default branch.
        switch (index) {
        case 0:
            result = decodeString(4, '\0', 321).intern();
            break;
        case 1:
            result = decodeString(6, '\0', 325).intern();
            break;
        case 2:
            result = decodeString(3, '\0', 331).intern();
            break;
        default:
            result = decodeString(9, '\0', 334).intern() + value;
            break;
        }

        return result;
    }

    /**
     * Returns the first stream variant of the playlist whose type equals the argument, or null
     * when there is no controller, no playlist or no match. equals is called on the argument, so a
     * variant with a null type simply does not match.
     */
    private MediaStreamVariant findStreamVariant(String type) {
        MediaStreamVariant result = null;

        PlaybackController playbackController = controllerReference.getPlaybackController();
        if (playbackController == null) {
            return result;
        }

        MediaPlaylist playlist = playbackController.getPlaybackInformation().getPlaylist();
        if (playlist == null) {
            return result;
        }

        // The loop stops at the first match, so later variants of the same type are never shown.
        for (MediaStreamVariant stream : playlist.getStreamVariants()) {
            if (type.equals(stream.getType())) {
                result = stream;
                break;
            }
        }

        return result;
    }

    /**
     * Assembles the right column: player and agent names with versions and the render mode when
     * plugin information exists, then state, buffering, seeking, scaling mode and DRM description,
     * then device model, OS version and library version. A null controller yields an empty string.
     */
    private String buildInfoText() {
        final String newLine = decodeString(1, '\udab6', 20).intern();

        StringBuilder stringBuilder = new StringBuilder();

        PlaybackController controller = controllerReference.getPlaybackController();
        if (controller == null) {
            return stringBuilder.toString();
        }

        HardwareInfo hardwareInfo = CoreManager.aCore().getDeviceInfo().getHardwareInfo();

        PluginInformation information = controller.getPluginInformation();
        DRMDescription drmDescription = controller.getPlaybackItem().getMediaContainerDescriptor().getDrmDescription();

        // Build the information.

        if (information != null) {
            // Name and version are joined by the two-character separator at offset 350, shared by
            // the player and agent lines.
            stringBuilder.append(decodeString(7, '\0', 343).intern()).append(information.getPlayerName()).append(decodeString(2, '\uf84c', 350).intern()).append(information.getPlayerVersion()).append(newLine);
            stringBuilder.append(decodeString(6, '\u5e3c', 352).intern()).append(information.getAgentName()).append(decodeString(2, '\uf84c', 350).intern()).append(information.getAgentVersion()).append(newLine);
            // RenderModeUtil turns the render mode value into display text.
            stringBuilder.append(decodeString(13, '\0', 358).intern()).append(RenderModeUtil.getRenderModeString(information.getPlayerRenderMode())).append(newLine);
        }

        // name() prints the enum constant exactly as declared.
        stringBuilder.append(decodeString(14, '\0', 371).intern()).append(controller.getState().name()).append(newLine);
        stringBuilder.append(decodeString(14, '\0', 385).intern()).append(controller.isBuffering()).append(newLine);
        stringBuilder.append(decodeString(15, '\0', 399).intern()).append(controller.isSeeking()).append(newLine);
        stringBuilder.append(decodeString(14, '\u665d', 414).intern()).append(controller.getScalingMode()).append(newLine);
        stringBuilder.append(decodeString(13, '\0', 428).intern()).append(drmDescription.toString()).append(newLine);

        stringBuilder.append(newLine);

        stringBuilder.append(decodeString(14, '\0', 441).intern()).append(hardwareInfo.getModel()).append(newLine);
        stringBuilder.append(decodeString(11, '\u35f8', 455).intern()).append(hardwareInfo.getOSVersion()).append(newLine);
        stringBuilder.append(decodeString(14, '\ucca4', 466).intern()).append(LibraryManager.getVersion()).append(newLine);

        return stringBuilder.toString();
    }

    /**
     * Counts each change of selected track once and tracks the lowest, highest and latest
     * bandwidth of the counted tracks. Example: track A at 800000, A again, then B at 2500000
     * gives variantCount 2, min 800000, max 2500000, last 2500000, since the second A returns at
     * the first check. Switching back to A counts again, because only the latest id is remembered.
     */
    private void recordVariant(MediaTrackVariant variant) {
        if (variant.getId().equals(selectedTrackId)) {
            return; // already counted
        }

        variantCount++;

        int bwValue = variant.getBandwidth();
        if (bwValue < minBandwidth) {
            minBandwidth = bwValue;
        }
        if (bwValue > maxBandwidth) {
            maxBandwidth = bwValue;
        }

        // Updated only for a new id, so the duplicate check above compares against the last
        // counted track.
        selectedTrackId = variant.getId();
        lastBandwidth = bwValue;
    }

    /**
     * True only when a controller exists and its state is one of the four listed; buildStatsText
     * uses it to skip track queries in every other state.
     */
    private boolean isPlaybackActive() {
        boolean result = false;

        PlaybackController playbackController = controllerReference.getPlaybackController();
        if (playbackController != null) {
            // These device states are where we should expect actively playing content.
            EnumSet<PlaybackControllerState> filterSet = EnumSet.of(PlaybackControllerState.PREPARED, PlaybackControllerState.STARTED, PlaybackControllerState.PAUSED,
                    PlaybackControllerState.FINISHED);

            result = filterSet.contains(playbackController.getState());
        }

        return result;
    }

    /**
     * Multiplies by 1/1024, e.g. 2048.0 becomes 2.0.
     */
    private static double scaleDown(double value) {
        return value * (1.0 / 1024.0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Starts with a label, then appends either the missing-track placeholder or the name, language
     * code, sample rate, bandwidth and codec, each field preceded by the separator at offset 217
     * and its own label.
     */
    private String describeAudioTrack(AudioTrack track) {
        StringBuilder stringBuilder = new StringBuilder(decodeString(6, '\0', 480).intern());

        if (track == null) {
            stringBuilder.append(decodeString(4, '\0', 200).intern());
        } else {
            stringBuilder.append(track.getName());
            stringBuilder.append(decodeString(1, '\u07ca', 217).intern());
            stringBuilder.append(decodeString(5, '\u642a', 486).intern());
            stringBuilder.append(track.getLanguageCode());
            stringBuilder.append(decodeString(1, '\u07ca', 217).intern());
            stringBuilder.append(decodeString(9, '\ud773', 491).intern());
            stringBuilder.append(track.getSampleRate());
            stringBuilder.append(decodeString(1, '\u07ca', 217).intern());
            stringBuilder.append(decodeString(4, '\0', 230).intern());
            stringBuilder.append(track.getBandwidth());
            stringBuilder.append(decodeString(1, '\u07ca', 217).intern());
            stringBuilder.append(decodeString(7, '\u553b', 500).intern());
            stringBuilder.append(track.getCodecType());
        }

        return stringBuilder.toString();
    }

    /*
     * Constants
     */

    static {
        // Runs when the class is initialized, before any constructor, so the table exists by the
        // time the constructor calls decodeString.
        initCipher();
    }

    // Cipher Table used to shield the content of the messages.
    private static long cipherKey;
    private static char[] cipherTable;

    /**
     * Every decodeString offset plus length in this class must stay within the 507 entries; the
     * largest is 500 + 7 = 507, which fits exactly.
     */
    static void initCipher() {
        cipherKey = 1784601370337869157L;
        cipherTable = new char[507];
    }

    /**
     * Each output character is the table entry at offset + i XOR cipherKey * i XOR the per-call
     * key, cut to its low 16 bits by the char cast. For i = 0 the product is 0, so the first
     * character depends only on the table entry and the key. A long product that overflows wraps
     * silently, as Java defines.
     */
    private static String decodeString(int length, char key, int offset) {
        char[] decodedCharacters = new char[length];

        for (int i = 0; i < length; ++i) {
            char decodedCharacter = (char) ((cipherTable[offset + i] ^ (cipherKey * i)) ^ key);
            decodedCharacters[i] = decodedCharacter;
        }

        String result = new String(decodedCharacters);
        return result;
    }

    /**
     * Internal listener used to make sure the overlay reflects changes to the currently playing
     * item.
     */
    final static class PlaybackControllerListenerHandler extends PlaybackControllerListenerModel {
        /*
         * Member Variables
         */

        private WeakReference<DebugOverlayView> ownerRef;

        /*
         * Constructors
         */

        private PlaybackControllerListenerHandler() {
        }

        /*
         * Public Methods
         */

        public final void setReference(DebugOverlayView view) {
            // Held weakly so the controller's hold on the handler does not keep the view alive;
            // once the view is collected, get returns null and the callbacks do no update.
            ownerRef = new WeakReference<DebugOverlayView>(view);
        }

        /*
         * Listener PlaybackControllerListenerModel Methods : Controller State
         */

        @Override
        public final void onStateChanged(PlaybackControllerState newState) {
            // A state change affects only the right column, so only the info text is rebuilt.
            DebugOverlayView view = ownerRef.get();

            if (view != null) {
                view.updateInfoView();
            } else {
                // Only the logger lookup and the message decoding remain here.
                CoreManager.aLog();
                decodeString(32, '\0', 0).intern();
            }
        }

        @Override
        public final void onBufferingStateChanged(boolean isBuffering) {
            // Buffering is shown in the right column only, so only the info text is rebuilt.
            DebugOverlayView view = ownerRef.get();

            if (view != null) {
                view.updateInfoView();
            } else {
                CoreManager.aLog();
                decodeString(32, '\0', 0).intern();
            }
        }

        @Override
        public final void onSeekingStateChanged(boolean isSeeking) {
            // Seeking is shown in the right column only, so only the info text is rebuilt.
            DebugOverlayView view = ownerRef.get();

            if (view != null) {
                view.updateInfoView();
            } else {
                CoreManager.aLog();
                decodeString(32, '\0', 0).intern();
            }
        }

        @Override
        public final void onVideoScaleModeChanged(VideoScalingMode scalingMode) {
            // The scaling mode appears in the right column only.
            DebugOverlayView view = ownerRef.get();

            if (view != null) {
                view.updateInfoView();
            } else {
                CoreManager.aLog();
                decodeString(32, '\0', 0).intern();
            }
        }

        @Override
        public final void onMinorError(PlaybackMinorError minorError) {
            DebugOverlayView view = ownerRef.get();

            if (view != null) {
                // A minor error rebuilds only the left column.
                view.updateStatsView();
            } else {
                CoreManager.aLog();
                decodeString(32, '\0', 0).intern();
            }
        }

        /*
         * Listener PlaybackControllerListenerModel Methods : Playback Information
         */

        @Override
        public final void onMediaDescriptorAvailable(MediaPlaylist playlist) {
            DebugOverlayView view = ownerRef.get();

            if (view != null) {
                // A new playlist changes the variant lists and the details, so both columns are
                // rebuilt, the stats first.
                view.updateStatsView();
                view.updateInfoView();
            } else {
                CoreManager.aLog();
                decodeString(32, '\0', 0).intern();
            }
        }

        /*
         * Listener PlaybackControllerListenerModel Methods : Bandwidth & Statistics
         */

        @Override
        public final void onVariantChanged(VariantSessionInformation variantSessionInformation) {
            DebugOverlayView view = ownerRef.get();

            if (view != null) {
                // Rebuilding the stats runs appendVariants, which records the newly selected track
                // in the counters.
                view.updateStatsView();
                view.updateInfoView();
            } else {
                CoreManager.aLog();
                decodeString(32, '\0', 0).intern();
            }
        }

        @Override
        public final void onNetworkInformationUpdated(NetworkInformation information) {
            DebugOverlayView view = ownerRef.get();

            if (view != null) {
                // Observed bandwidth is shown only in the left column, so only the stats text is
                // rebuilt.
                view.updateStatsView();
            } else {
                CoreManager.aLog();
                decodeString(32, '\0', 0).intern();
            }
        }

        @Override
        public final void onStreamInformationUpdate(StreamInformation streamInformation) {
            DebugOverlayView view = ownerRef.get();

            if (view != null) {
                // Both columns are rebuilt, since stream statistics feed the stats text and the
                // info column shows the controller's current state.
                view.updateStatsView();
                view.updateInfoView();
            } else {
                CoreManager.aLog();
                decodeString(32, '\0', 0).intern();
            }
        }

        /*
         * Internal Methods
         */

        // Cipher Table used to shield the content of the messages.
        private static long cipherKey;
        private static char[] cipherTable;

        static {
            // The table has 32 entries, and every call in this class uses offset 0 and length 32,
            // filling it exactly.
            cipherKey = 3384516698224484317L;
            cipherTable = new char[32];
        }

        /**
         * Same formula as the outer method, but it reads this class's own key and table; calls
         * inside the handler resolve to this method, the nearest declaration.
         */
        private static String decodeString(int length, char key, int offset) {
            char[] decodedCharacters = new char[length];
            for (int i = 0; i < length; ++i) {
                char decodedCharacter = (char) ((cipherTable[offset + i] ^ (cipherKey * i)) ^ key);
                decodedCharacters[i] = decodedCharacter;
            }

            String result = new String(decodedCharacters);
            return result;
        }
    }
}
