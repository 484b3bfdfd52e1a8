/*
 * Declares caption text styling setters for default font size percentage, character edge
 * attributes, four typefaces, background, character and window colors per CaptionColor type, and
 * character scale, each returning a boolean.
 */
package com.ixletor.vstb.plugin.media.player.v4;

import android.graphics.Typeface;

import com.ixletor.vstb.exposed.player.v4.info.visual.VisualTextStyleSelector;

import java.util.Set;

public interface PlayerVisualTextStyleInterface {
    boolean setDefaultFontSize(int fontSizePercentage);
    boolean setCharacterEdgeAttributes(Set<VisualTextStyleSelector.CharacterEdge> characterEdge);
    /**
     * Takes one typeface each for standard, bold, italic and bold italic text.
     */
    boolean setFonts(Typeface standardFontTypeface, Typeface boldFontTypeface, Typeface italicFontTypeface, Typeface boldItalicFontTypeface);
    boolean setBackgroundColor(VisualTextStyleSelector.CaptionColor captionColorType, int colorToSet);
    boolean setCharacterColor(VisualTextStyleSelector.CaptionColor captionColorType,int colorToSet);
    boolean setWindowColor(VisualTextStyleSelector.CaptionColor captionColorType,int colorToSet);
    boolean setCharacterScale(float characterScale);
}
