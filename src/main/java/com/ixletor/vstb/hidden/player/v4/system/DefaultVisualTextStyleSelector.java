/*
 * Holds the caption text style (character, background and window colors with opacities, four
 * typefaces, character scale, default font size and edge effects) and forwards each change to an
 * attached PlayerVisualTextStyleInterface. Each setter stores its value first, so the state is
 * kept while no player interface is attached, and setVisualTextStylePlayerInterface replays the
 * whole state when one is attached. On construction, when the API check passes, the fields are
 * seeded from the system CaptioningManager on the UI thread, either directly or through a posted
 * runnable. The API level picks the style applier: one copies the foreground, background and edge
 * settings unconditionally, the other only those the system style declares.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.accessibility.CaptioningManager;
import android.view.accessibility.CaptioningManager.CaptionStyle;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;
import com.ixletor.core.config.exposed.util.ThreadUtils;
import com.ixletor.vstb.exposed.player.v4.info.visual.VisualTextStyleSelector;
import com.ixletor.vstb.plugin.media.player.v4.PlayerVisualTextStyleInterface;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The default implementation of {@link VisualTextStyleSelector}
 */
public class DefaultVisualTextStyleSelector implements VisualTextStyleSelector {
    /**
     * Source table for decodeString; each call copies a slice of it chosen by the offset and
     * length parameters, so those must lie within its bounds or arraycopy throws.
     */
    private static char[] cipherChars = {};

    /**
     * Decodes an obfuscated string from {@link #cipherChars}.
     */
    private static String decodeString(boolean purgeResult, String key, int[] paramsAry) {
        // paramsAry must hold at least four ints: the offset into cipherChars, the slice length, a
        // value subtracted from each char, and a left rotation count.
        byte[] bytes;
        // The key's bytes are read one per char position in the loop below, so a non-null key must
        // encode to at least subCipherLength bytes in ISO-8859-1, or the index goes out of bounds.
        if (key != null) {
            bytes = key.getBytes(Charset.forName("ISO-8859-1"));
        } else {
            bytes = null;
        }
        int offset = paramsAry[0];
        int subCipherLength = paramsAry[1];
        int purgeLength = paramsAry[2];
        int rotateLength = paramsAry[3];
        char[] sourceChars = new char[subCipherLength];
        System.arraycopy(cipherChars, offset, sourceChars, 0, subCipherLength);
        char[] result = sourceChars;

        // Each output char is twice its source char, plus one when the key byte at that position
        // is 1, minus the previous output char; the first char uses zero as its previous value, so
        // each later char depends on every char before it.
        if (bytes != null) {
            result = new char[subCipherLength];
            char decodedChar = 0;
            for (int i = 0; i < subCipherLength; i++) {
                if (bytes[i] == 1) {
                    result[i] = (char) ((sourceChars[i] << 1) + 1 - decodedChar);
                } else {
                    result[i] = (char) ((sourceChars[i] << 1) - decodedChar);
                }
                decodedChar = result[i];
            }
        }

        // Rotates left by rotateLength through a snapshot copy, because copying within one array
        // would read positions already overwritten; for example "abcde" with rotateLength 2
        // becomes "cdeab". rotateLength must not exceed subCipherLength.
        if (rotateLength > 0) {
            char[] temp = new char[subCipherLength];
            System.arraycopy(result, 0, temp, 0, subCipherLength);
            System.arraycopy(temp, 0, result, subCipherLength - rotateLength, rotateLength);
            System.arraycopy(temp, rotateLength, result, 0, subCipherLength - rotateLength);
        }

        // When set, reverses the whole array, so "cdeab" becomes "baedc".
        if (purgeResult) {
            char[] temp = new char[subCipherLength];
            for (int i = 0; i < subCipherLength; i++) {
                temp[i] = result[subCipherLength - (i + 1)];
            }
            result = temp;
        }

        // Subtracts the third parameter from every char; the compound assignment narrows back to
        // char, so a result below zero wraps around instead of failing.
        if (purgeLength > 0) {
            for (int i = 0; i < subCipherLength; i++) {
                result[i] -= paramsAry[2];
            }
        }

        return new String(result);
    }

    /**
     * The active caption's character color.
     */
    private CaptionColor characterColor = CaptionColor.WHITE;

    /**
     * The active caption's background color.
     */
    private CaptionColor backgroundColor = CaptionColor.BLACK;

    /**
     * The active caption's window color.
     */
    private CaptionColor windowColor = CaptionColor.TRANSPARENT;

    /**
     * The opacity for the character color for the active caption.
     */
    private int characterOpacity = 255;

    /**
     * The opacity for the background color for the active caption.
     */
    private int backgroundOpacity = 255;

    /**
     * The opacity for the window color for the active caption.
     */
    private int windowOpacity = 255;

    /**
     * The scale to apply to characters in the active caption.
     */
    private float characterScale = 1.0f;

    /**
     * The default font size for captions
     */
    private int defaultFontSize = 13;

    /**
     * The "normal" font.
     */
    private Typeface normalFont = Typeface.DEFAULT;

    /**
     * The "bold" font.
     */
    private Typeface boldFont = Typeface.DEFAULT_BOLD;

    /**
     * The "italic' font.
     */
    private Typeface italicFont = Typeface.defaultFromStyle(Typeface.ITALIC);

    /**
     * The "bold italic" font.
     */
    private Typeface boldItalicFont = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);

    /**
     * The active caption style's edge type.
     */
    private EnumSet<CharacterEdge> characterEdges = EnumSet.noneOf(CharacterEdge.class);

    /**
     * The {@code PlayerVisualTextStyleInterface} that style changes are
     * forwarded to.
     */
    private PlayerVisualTextStyleInterface playerInterface;

    /**
     * Used to look up the CaptioningManager each time a system default is read.
     */
    protected final Context mContext;

    /**
     * Creates an instance of {@code DefaultVisualTextStyleSelector}.
     *
     * @param context The {@code Context} this selector will have cached.
     */
    public DefaultVisualTextStyleSelector(Context context) {
        mContext = context;

        // When this check fails, the fields keep their initializers: white characters on black, a
        // transparent window, full opacity, scale 1.0, size 13 and the default typefaces.
        if (AndroidApiLevelUtils.isApi19()) {
            //if we're on the UI thread, load immediately
            if (ThreadUtils.isUiThread()) {
                initializeDefaults();
            } else { //load on UI thread
                // Until this posted task runs, the getters return the field initializers, and a
                // player interface attached in the meantime receives those values; the runnable
                // passes the selector back through safeRun.
                CoreManager.aCore().getUiHandler().post(
                        new WeakRunnable<DefaultVisualTextStyleSelector>(this) {
                            @Override
                            protected void safeRun(DefaultVisualTextStyleSelector instance) {
                                instance.initializeDefaults();
                            }
                        });
            }
        }
    }


    @Override
    public boolean setCharacterColor(CaptionColor characterColor, int characterOpacity) {
        // The value is stored before forwarding, so it is kept even when nothing is attached and
        // is replayed later by setVisualTextStylePlayerInterface.
        this.characterColor = characterColor;
        this.characterOpacity = characterOpacity;

        // Returns false when no player interface is attached; otherwise returns the player's own
        // result.
        return (playerInterface == null) ? false : playerInterface.setCharacterColor(characterColor, characterOpacity);
    }

    @Override
    public boolean setBackgroundColor(CaptionColor backgroundColor, int backgroundOpacity) {
        this.backgroundColor = backgroundColor;
        this.backgroundOpacity = backgroundOpacity;
        return (playerInterface == null) ? false : playerInterface.setBackgroundColor(backgroundColor, backgroundOpacity);
    }

    @Override
    public boolean setWindowColor(CaptionColor windowColor, int windowOpacity) {
        this.windowColor = windowColor;
        this.windowOpacity = windowOpacity;
        return playerInterface != null ? playerInterface.setWindowColor(windowColor, windowOpacity) : false;
    }

    @Override
    public boolean setFonts(Typeface normalFont,
                            Typeface boldFont, Typeface italicFont, Typeface boldItalicFont) {
        this.normalFont = normalFont;
        this.boldFont = boldFont;
        this.italicFont = italicFont;
        this.boldItalicFont = boldItalicFont;
        // Forwards only when an interface is attached; the result of the call is not used.
        if (playerInterface != null) {
            playerInterface.setFonts(normalFont, boldFont, italicFont, boldItalicFont);
        }
        return false;
    }

    @Override
    public boolean setCharacterScale(float characterScale) {
        this.characterScale = characterScale;
        return playerInterface == null ? false : playerInterface.setCharacterScale(characterScale);
    }

    @Override
    public boolean setDefaultFontSize(int defaultFontSize) {
        this.defaultFontSize = defaultFontSize;
        return playerInterface == null ? false : playerInterface.setDefaultFontSize(defaultFontSize);
    }

    @Override
    public boolean setCharacterEdgeAttributes(Set<CharacterEdge> characterEdges) {
        // A null or empty argument clears the edges. The empty case is handled separately because
        // EnumSet.copyOf throws IllegalArgumentException on an empty collection that is not itself
        // an EnumSet. Copying keeps later changes to the caller's set from reaching this object.
        if (characterEdges != null) {
            this.characterEdges = characterEdges.isEmpty() ? EnumSet.noneOf(CharacterEdge.class) : EnumSet.copyOf(characterEdges);
        } else {
            this.characterEdges = EnumSet.noneOf(CharacterEdge.class);
        }
        // The player receives the internal set itself, not a copy.
        return playerInterface == null ? false : playerInterface.setCharacterEdgeAttributes(this.characterEdges);
    }

    @Override
    public CaptionColor getCharacterColor() {
        return characterColor;
    }

    @Override
    public CaptionColor getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public CaptionColor getWindowColor() {
        return windowColor;
    }

    @Override
    public int getCharacterOpacity() {
        return characterOpacity;
    }

    @Override
    public int getBackgroundOpacity() {
        return backgroundOpacity;
    }

    @Override
    public int getWindowOpacity() {
        return windowOpacity;
    }

    @Override
    public Typeface getNormalFont() {
        return normalFont;
    }

    @Override
    public Typeface getBoldFont() {
        return boldFont;
    }

    @Override
    public Typeface getItalicFont() {
        return italicFont;
    }

    @Override
    public Typeface getBoldItalicFont() {
        return boldItalicFont;
    }

    @Override
    public float getCharacterScale() {
        return characterScale;
    }

    @Override
    public int getDefaultFontSize() {
        return defaultFontSize;
    }

    @Override
    public Set<CharacterEdge> getCharacterEdgeAttributes() {
        // Callers get a fresh copy, or an immutable empty set when there are no edges, so changing
        // the result never changes this object's state.
        if (characterEdges != null && !characterEdges.isEmpty()) {
            return EnumSet.copyOf(characterEdges);
        } else {
            return Collections.emptySet();
        }
    }

    @Override
    public boolean isSupported() {
        // True only while a player interface is attached, which is also when the setters forward
        // their values.
        return playerInterface != null;
    }

    /**
     * Sets the {@code PlayerVisualTextStyleInterface} that style changes are
     * forwarded to, and applies the current settings to it.
     *
     * @param visualTextStylePlayerInterface The active
     *                                       {@code PlayerVisualTextStyleInterface} to use.
     */
    public void setVisualTextStylePlayerInterface(
            PlayerVisualTextStyleInterface visualTextStylePlayerInterface) {
        this.playerInterface = visualTextStylePlayerInterface;
        // A null argument detaches the player; after that, setters only store values and return
        // false.
        if (playerInterface == null) {
            return;
        }
        // Replays each stored setting in this order and ignores the returned results; the edges
        // reach the player as the copy made by the getter.
        playerInterface.setCharacterColor(getCharacterColor(), getCharacterOpacity());
        playerInterface.setBackgroundColor(getBackgroundColor(), getBackgroundOpacity());
        playerInterface.setWindowColor(getWindowColor(), getWindowOpacity());
        playerInterface.setCharacterEdgeAttributes(getCharacterEdgeAttributes());
        playerInterface.setCharacterScale(getCharacterScale());
        playerInterface.setDefaultFontSize(getDefaultFontSize());
        playerInterface.setFonts
                (getNormalFont(), getBoldFont(), getItalicFont(), getBoldItalicFont());
    }

    /**
     * Loads the system caption style and scale and applies them to this object.
     */
    public void initializeDefaultsV19() {
        // Both values come from the system CaptioningManager; they are assigned directly and are
        // not forwarded to an attached player here.
        CaptionStyle defaultCaptionStyle = getDefaultCaptionStyleV19();
        characterScale = getDefaultCaptionScaleV19();

        // When the API 21 check fails, the V19 applier reads the style fields without checking
        // whether they are set; otherwise the V20 applier copies only what the style declares.
        if (!AndroidApiLevelUtils.isApi21()) {
            //apply v19 defaults
            applyCaptionStyleV19(defaultCaptionStyle);
            return;
        }
        //apply API20 defaults
        applyCaptionStyleV20(defaultCaptionStyle);
    }

    /**
     * Takes the given {@code CaptionStyle} and applies it to this object.
     *
     * @param style The {@code CaptionStyle} to apply
     */
    @TargetApi(19)
    public void applyCaptionStyleV19(final CaptionStyle style) {
        // Both CaptionColor arguments get the same ARGB int. The opacity is its alpha byte:
        // 0x80FFFFFF gives 128 and 0xFF000000 gives 255. The window color is left unchanged on
        // this path.
        characterColor = new CaptionColor(style.foregroundColor, style.foregroundColor);
        characterOpacity = Color.alpha(style.foregroundColor);
        backgroundColor = new CaptionColor(style.backgroundColor, style.backgroundColor);
        backgroundOpacity = Color.alpha(style.backgroundColor);

        // The mapped edge is added to characterEdges; an edge type outside these four cases leaves
        // the set unchanged.
        switch (style.edgeType) {
            case CaptionStyle.EDGE_TYPE_DEPRESSED:
                characterEdges.add(CharacterEdge.DEPRESSED);
                break;
            case CaptionStyle.EDGE_TYPE_DROP_SHADOW:
                characterEdges.add(CharacterEdge.SHADOWED); break;
            case CaptionStyle.EDGE_TYPE_OUTLINE:
                characterEdges.add(CharacterEdge.UNIFORM); break;
            case CaptionStyle.EDGE_TYPE_RAISED:
                characterEdges.add(CharacterEdge.RAISED); break;
        }
        // The other three styles are derived from the system typeface with Typeface.create, so all
        // four share one family.
        normalFont = style.getTypeface();
        boldFont = Typeface.create(normalFont, Typeface.BOLD);
        italicFont = Typeface.create(normalFont, Typeface.ITALIC);
        boldItalicFont = Typeface.create(normalFont, Typeface.BOLD_ITALIC);

    }

    /**
     * Takes the given {@code CaptionStyle} and applies it to this object. Applies
     * only the parts that the style specifies.
     *
     * @param style The {@code CaptionStyle} to apply
     */
    @TargetApi(21)
    public void applyCaptionStyleV20(final CaptionStyle style) {
        // Each has check guards its own field, so a setting the user left unset keeps the value
        // already held, such as the field initializer.
        if (style.hasForegroundColor()) {
            characterColor = new CaptionColor(style.foregroundColor, style.foregroundColor);
            characterOpacity = Color.alpha(style.foregroundColor);
        }
        if (style.hasBackgroundColor()) {
            backgroundColor = new CaptionColor(style.backgroundColor, style.backgroundColor);
            backgroundOpacity = Color.alpha(style.backgroundColor);
        }
        if (style.hasWindowColor()) {
            windowColor = new CaptionColor(style.windowColor, style.windowColor);
            windowOpacity = Color.alpha(style.windowColor);
        }
        if (style.hasEdgeType()) {
            switch (style.edgeType) {
                case CaptionStyle.EDGE_TYPE_DEPRESSED:
                    characterEdges.add(CharacterEdge.DEPRESSED); break;
                case CaptionStyle.EDGE_TYPE_DROP_SHADOW:
                    characterEdges.add(CharacterEdge.SHADOWED); break;
                case CaptionStyle.EDGE_TYPE_OUTLINE:
                    characterEdges.add(CharacterEdge.UNIFORM); break;
                case CaptionStyle.EDGE_TYPE_RAISED:
                    characterEdges.add(CharacterEdge.RAISED); break;
            }
        }
        // Unlike the colors and edge type, the typefaces are replaced on every call.
        normalFont = style.getTypeface();
        boldFont = Typeface.create(normalFont, Typeface.BOLD);
        italicFont
                = Typeface.create(normalFont, Typeface.ITALIC);
        boldItalicFont
                = Typeface.create(normalFont, Typeface.BOLD_ITALIC);
    }

    /**
     * Retrieves the default caption scale for API19
     *
     * @return The default scale.
     */
    @TargetApi(19)
    public float getDefaultCaptionScaleV19() {
        // The user's preferred caption text scale, for example 1.0 at the normal setting.
        return SystemServiceUtils.getCaptioningManager(mContext).getFontScale();
    }

    /**
     * Retrieves the default caption style for API19+.
     * <p>
     * There is no check for {@code getEnabled()} on the {@code CaptioningManager}.
     *
     * @return A {@code CaptionStyle} for the device caption style.
     */
    @TargetApi(19)
    public CaptionStyle getDefaultCaptionStyleV19() {
        // Fetches the CaptioningManager through the stored context on each call, so the style
        // reflects the user's current caption settings.
        CaptioningManager captioningManager
                = SystemServiceUtils.getCaptioningManager(mContext);
        return captioningManager.getUserStyle();
    }

    /**
     * Initializes this object from the system caption settings.
     */
    private void initializeDefaults() {
        // Catches any exception from the system lookup, so neither the constructor nor the posted
        // runnable fails; the fields then keep whatever values were assigned before the failure.
        try {
            initializeDefaultsV19();
        } catch (Exception e) {
            // the error message is built but not passed to the logger
            CoreManager.aLog();
            new StringBuilder()
                    .append(decodeString(false, "", new int[4]).intern())
                    .append(Log.getStackTraceString(e));
        }
    }
}
