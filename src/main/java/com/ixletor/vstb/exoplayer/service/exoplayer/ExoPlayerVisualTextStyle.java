package com.ixletor.vstb.exoplayer.service.exoplayer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.google.android.exoplayer.text.CaptionStyleCompat;
import com.ixletor.google.android.exoplayer.ui.SubtitleView;
import com.ixletor.vstb.exposed.player.v4.info.visual.VisualTextStyleSelector;
import com.ixletor.vstb.exposed.player.v4.info.visual.VisualTextStyleSelector.CaptionColor;
import com.ixletor.vstb.plugin.media.player.v4.PlayerVisualTextStyleInterface;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Settings class to enable caption customization on the underlying media player's SubtitleView.
 */
public class ExoPlayerVisualTextStyle implements PlayerVisualTextStyleInterface {

    /**
     * Alpha values are 0 to 255 as used by Color.argb, with 255 fully opaque; the setters do not
     * range-check them.
     */
    private int characterAlpha = 255;
    private int backgroundAlpha = 255;
    private int windowAlpha = 255;
    private float characterScale = 1.0f;
    /**
     * Size in sp; the size applied is fontSize times characterScale, e.g. 13 × 1.5 = 19.5 sp.
     */
    private int fontSize = 13;
    /**
     * Only typefaceNormal ever reaches the caption style; a null one is passed on as is.
     */
    private Typeface typefaceNormal = null;
    private Typeface typefaceBold = null;
    private Typeface typefaceItalic = null;
    private Typeface typefaceBoldItalic = null;
    private CaptionColor characterColor;
    private CaptionColor backgroundColor;
    private CaptionColor windowColor;
    /**
     * Always an EnumSet, either from noneOf here or from copyOf in the setter, and an empty set
     * encodes to edge type 0.
     */
    private Set<VisualTextStyleSelector.CharacterEdge> characterEdges = EnumSet.noneOf(VisualTextStyleSelector.CharacterEdge.class);
    private SubtitleView subtitleView;

    /**
     * Each CaptionColor starts with the same default value as both its foreground and background
     * color.
     */
    private ExoPlayerVisualTextStyle() {
        CaptionStyleCompat defaultStyle = CaptionStyleCompat.DEFAULT;
        characterColor = new CaptionColor(defaultStyle.foregroundColor, defaultStyle.foregroundColor);
        backgroundColor = new CaptionColor(defaultStyle.backgroundColor, defaultStyle.backgroundColor);
        windowColor = new CaptionColor(defaultStyle.windowColor,defaultStyle.windowColor);
        // edge attributes and fonts keep their field defaults
    }

    /**
     * Returns a new instance on every call, so settings are never shared between players.
     */
    public static ExoPlayerVisualTextStyle getDefaultInstance() {
        return new ExoPlayerVisualTextStyle();
    }

    /**
     * Applies the stored settings right away, so values set before a view was attached take effect
     * here.
     */
    public void setPlayerSubtitleLayout(SubtitleView subtitleView) {
        this.subtitleView = subtitleView;
        applyStyle();
    }

    /**
     * Sets first preferred color from the predefined set of color and color alpha for text rendering.
     *
     * @param charColorPref Preferred first preference for text color to be rendered.
     * @param alpha         Alpha for the preferred text color , specified in ARGB.
     * @see VisualTextStyleSelector
     */
    @Override
    public boolean setCharacterColor(CaptionColor charColorPref, int alpha) {
        // The value is stored even with no view attached; false is returned then, but the setting
        // is used once a view is set.
        this.characterColor = charColorPref;
        this.characterAlpha = alpha;
        boolean isImplemented = applyStyle();
        return isImplemented;
    }

    /**
     * Sets preferred background color from the predefined set of color and color alpha for text rendering.
     *
     * @param backgroundColorPref Preferred background color for text to be rendered.
     * @param alpha               Alpha for the preferred text background color , specified in ARGB.
     * @see VisualTextStyleSelector
     */
    @Override
    public boolean setBackgroundColor(CaptionColor backgroundColorPref, int alpha) {
        this.backgroundColor = backgroundColorPref;
        this.backgroundAlpha = alpha;
        boolean isImplemented = applyStyle();
        return isImplemented;
    }

    /**
     * Sets preferred window color from the predefined set of color and color alpha for text rendering.
     *
     * @param windowColorPref Preferred window color for text to be rendered.
     * @param alpha           Alpha for the preferred window color , specified in ARGB.
     * @see VisualTextStyleSelector
     */
    @Override
    public boolean setWindowColor(CaptionColor windowColorPref, int alpha) {
        this.windowColor = windowColorPref;
        this.windowAlpha = alpha;
        boolean isImplemented = applyStyle();
        return isImplemented;
    }

    /**
     * Sets Text Fonts for each one of the following style Normal, Bold, Italic and Bold_Italic.
     * Only the normal font is applied to the subtitle style.
     *
     * @param fontNormal     font for normal text
     * @param fontBold       font for bold text
     * @param fontItalic     font for italic text
     * @param fontBoldItalic font for bold italic text
     * @see Typeface
     */
    @Override
    public boolean setFonts(Typeface fontNormal, Typeface fontBold, Typeface fontItalic, Typeface fontBoldItalic) {
        this.typefaceNormal = fontNormal;
        this.typefaceBold = fontBold;
        this.typefaceItalic = fontItalic;
        this.typefaceBoldItalic = fontBoldItalic;
        boolean isImplemented = applyStyle();
        return isImplemented;
    }

    /**
     * Sets preferred Scale for the characters to be rendered.

     * @param characterScale Preferred character scale, defaults to 1.0 if parameter scale is invalid.
     */
    @Override
    public boolean setCharacterScale(float characterScale) {
        // Zero or a negative scale resets to 1.0 and is still applied, unlike an invalid font
        // size, which is ignored.
        if (characterScale <= 0) {
            this.characterScale = 1.0f;
            CoreManager.aLog();
        } else {
            this.characterScale = characterScale;
        }
        boolean isImplemented = applyStyle();
        return isImplemented;
    }

    /**
     * Sets preferred default Font size for the characters to be rendered.

     * @param fontSize Preferred font size; if it is invalid the previous value is retained.
     */
    @Override
    public boolean setDefaultFontSize(int fontSize) {
        boolean isImplemented = false;
        // An invalid size keeps the previous one and returns false without applying anything.
        if (fontSize <= 0) {
            CoreManager.aLog();
        } else {
            this.fontSize = fontSize;
            isImplemented = applyStyle();
        }
        return isImplemented;
    }

    @Override
    public boolean setCharacterEdgeAttributes(Set<VisualTextStyleSelector.CharacterEdge> edgeAttributes) {
        boolean isImplemented = false;
        if (edgeAttributes == null || edgeAttributes.isEmpty()) {
            /*
              * If the preferred edge attributes are null or the empty set
              * then no change will occur.
              */
        } else {
            // The copy keeps later changes to the caller's set out of the style, and the empty
            // check above keeps copyOf from getting an empty collection, which it rejects.
            this.characterEdges = EnumSet.copyOf(edgeAttributes);
            isImplemented = applyStyle();
        }
        return isImplemented;
    }

    /*
     * Helper method
     *
     * Updates the subtitle view given the current settings/preferences
     * Note that this method must be called from the main thread (as would any other methods that manipulate the UI)
     */
    private boolean applyStyle() {
        if (subtitleView == null) {
            // Haven't got the view, so can't set the style.
            return false;
        }
        // Only the RGB of each color's foreground value is used, and the stored alpha replaces its
        // own. Alpha 128 with red 0xFFFF0000 gives 0x80FF0000.
        int foregroundColor = toArgbColor(characterAlpha, characterColor);
        int backgroundColor = toArgbColor(backgroundAlpha, this.backgroundColor);
        int windowColor = toArgbColor(windowAlpha, this.windowColor);

        int edgeType = encodeEdgeType(characterEdges);

        CaptionStyleCompat newStyle;

        // The edge color comes from the background value of the character color.
        newStyle = new CaptionStyleCompat(foregroundColor, backgroundColor, windowColor, edgeType, characterColor.getBGColor(), typefaceNormal);
        subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize * characterScale);
        subtitleView.setStyle(newStyle);
        return true;
    }

    /*
     * Helper method
     *
     * Return an int representing the ARGB color values
     *
     */
    private static int toArgbColor(int alpha, VisualTextStyleSelector.CaptionColor captionColor) {
        // Any alpha inside the caption color's foreground value is dropped here.
        return Color.argb(alpha, Color.red(captionColor.getFgColor()), Color.green(captionColor.getFgColor()), Color.blue(captionColor.getFgColor()));
    }

    /*
     * Helper method
     *
     * Translate the CharEdge to the corresponding SubtitleView Edge type
     *
     * @param edgeAttributes
     * @return encoded value
     */
    private static int encodeEdgeType(Set<VisualTextStyleSelector.CharacterEdge> edgeAttributes) {
        /* NOTE:
         * Only the first edge attribute (if multiple are selected) will be considered
         */
        int edgeType = 0;
        // EnumSet iterates in declaration order, so "first" means the first declared among those
        // selected, not the first one added.
        final Iterator<VisualTextStyleSelector.CharacterEdge> iterator = edgeAttributes.iterator();
        if (iterator.hasNext()) {
            VisualTextStyleSelector.CharacterEdge edgeAttribute = iterator.next();
            switch (edgeAttribute) {
                case UNIFORM:
                    edgeType = CaptionStyleCompat.EDGE_TYPE_NONE;
                    break;
                case BOLD:
                    edgeType = CaptionStyleCompat.EDGE_TYPE_OUTLINE;
                    break;
                case SHADOWED:
                    edgeType = CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW;
                    break;
                case RAISED:
                    edgeType = CaptionStyleCompat.EDGE_TYPE_RAISED;
                    break;
                case DEPRESSED:
                    edgeType = CaptionStyleCompat.EDGE_TYPE_DEPRESSED;
                    break;
                default:
                    edgeType = CaptionStyleCompat.EDGE_TYPE_NONE;
            }
        }
        return edgeType;
    }
}
