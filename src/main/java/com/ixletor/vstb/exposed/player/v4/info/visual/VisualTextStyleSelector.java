package com.ixletor.vstb.exposed.player.v4.info.visual;

import android.graphics.Typeface;

import java.util.Set;

/**
 * Defines a set of parameters that configure the visual aspect of the caption renderer.
 */
public interface VisualTextStyleSelector
{
  /**
   * The range of values between 0 and 255 where 0 represents a fully transparent color and 255 represents a fully
   * opaque color.
   */
  int MAX_OPACITY = 255;
  
  /**
   * The default font scale parameter: 1.0 or no scaling.
   */
  float DEFAULT_SCALE = 1.0f;
  
  /**
   * The default font size for captions.
   */
  int DEFAULT_FONT_SIZE = 13;
  
  /**
   * CaptionOpacity defines alpha values for window background, character background and character foreground.
   */
  public static final class CaptionOpacity
  {
    /**
     * OPAQUE is tied to MAX_OPACITY so the two always agree. The setter docs treat opacity as 0
     * (transparent) to MAX_OPACITY (opaque).
     */
    public static final int OPAQUE = MAX_OPACITY;
    /**
     * 128 out of 255 is about 50% opacity.
     */
    public static final int SEMI_TRANSPARENT = 128;
    public static final int TRANSPARENT = 0;
    
    /**
     * The private constructor makes this a holder of constants only.
     */
    private CaptionOpacity()
    {
      
    }
    
    /**
     * A new array of boxed values is built on every call, in the order OPAQUE, SEMI_TRANSPARENT,
     * TRANSPARENT. Callers may modify it without affecting anyone else.
     */
    public static Integer[] values()
    {
      return new Integer[]{OPAQUE, SEMI_TRANSPARENT, TRANSPARENT};
    }
  }

  /**
   * Defines caption color based on background and foreground.
   */
  public final class CaptionColor
  {
    /**
     * Each constant is a (background, foreground) pair of ARGB ints, read back through getBGColor
     * and getFgColor.
     */
    public static final CaptionColor WHITE = new CaptionColor(0xffeeeeee, 0xffffffff);
    public static final CaptionColor GREEN = new CaptionColor(0xff007700, 0xff00ff00);
    public static final CaptionColor BLUE = new CaptionColor(0xff000077, 0xff0000ff);
    public static final CaptionColor CYAN = new CaptionColor(0xff007777, 0xff00ffff);
    public static final CaptionColor RED = new CaptionColor(0xff770000, 0xffff0000);
    public static final CaptionColor YELLOW = new CaptionColor(0xff777700, 0xffffff00);
    public static final CaptionColor MAGENTA = new CaptionColor(0xff770077, 0xffff00ff);
    public static final CaptionColor BLACK = new CaptionColor(0xff000000, 0xff000000);
    public static final CaptionColor TRANSPARENT = new CaptionColor(0x00000000, 0x00000000);
    
    /**
     * equals and hashCode are not overridden, so comparison is by identity. A new CaptionColor
     * with the same two ints does not equal the matching constant.
     */
    private final int bgColor;
    private final int fgColor;

    /**
     * The constructor is public, so callers can create custom pairs. values() never lists those.
     */
    public CaptionColor(int bgColor, int fgColor)
    {
      this.bgColor = bgColor;
      this.fgColor = fgColor;
    }
    
    /**
     * Get the background color
     * @return ARGB color
     */
    public final int getBGColor()
    {
      return this.bgColor;
    }

    /**
     * Get the foreground color
     * @return ARGB color
     */
    public final int getFgColor()
    {
      return this.fgColor;
    }
    
    /**
     * A new array is built on every call, in declaration order with TRANSPARENT last. Custom
     * instances are not included.
     */
    public static CaptionColor[] values()
    {
      return new CaptionColor[]{WHITE, GREEN, BLUE, CYAN, RED, YELLOW, MAGENTA, BLACK, TRANSPARENT};
    }
  }
  
  /**
   * Defines character edge types available for styling.
   */
  public static enum CharacterEdge
  {
    /**
     * setCharacterEdgeAttributes takes a Set of these, so several edge types can be requested
     * together.
     */
    RAISED,
    DEPRESSED,
    UNIFORM,
    SHADOWED,
    BOLD
  }

  /**
   * Forcefully set the default font size
   * 
   * @param fontSize the default font size for captions, default is {@link #DEFAULT_FONT_SIZE}
   * @return whether setting default font was successful
   */
  boolean setDefaultFontSize(int fontSize);

  /**
   * Forcefully set the fonts being used by the subtitle engine.
   * 
   * @param normal the font face to use to render normal text
   * @param bold the font face to use to render bold text
   * @param italics the font face to use to render italic text
   * @param boldItalics the font face to use to render bold italic text
   * @return whether setting fonts was successful
   */
  boolean setFonts(Typeface normal, Typeface bold, Typeface italics, Typeface boldItalics);

  /**
   * Forcefully set the character edge attributes for all caption windows.
   * 
   * @param characterEdges the set of edge attributes to apply to characters.
   * @return whether setting the character edge attributes was successful
   */
  boolean setCharacterEdgeAttributes(Set<CharacterEdge> characterEdges);
  
  /**
   * Forcefully set the font scaling parameter for all caption windows
   * <p>
   * Default value is {@link #DEFAULT_SCALE}.
   * 
   * @param scale the scaling parameter for font size
   * @return whether the setting font scale was successful
   */
  boolean setCharacterScale(float scale);

  /**
   *  Forcefully set the character background color and opacity for all captions
   *  
   *  @param colorName see {@link CaptionColor}
   *  @param opacity the opacity of each pixel. A value of 0 means that the pixel is fully transparent, a value of 255 means that the pixel is fully opaque. See {@link CaptionOpacity}
   *  @return whether setting the character color was successful
   */
  boolean setCharacterColor(CaptionColor colorName, int opacity);

  /**
   *  Forcefully set the background color and opacity behind the caption text
   *
   *  @param colorName see {@link CaptionColor}
   *  @param opacity see {@link CaptionOpacity}
   *  @return whether setting the background color was successful
   */
  boolean setBackgroundColor(CaptionColor colorName, int opacity);

  
  /**
   *  Forcefully set the window background color and opacity for all captions
   *  
   *  @param colorName see {@link CaptionColor}
   *  @param opacity the opacity of each pixel. A value of 0 means that the pixel is fully transparent, a value of
   *  255 means that the pixel is fully opaque. See {@link CaptionOpacity}
   *  @return whether setting the window color was successful
   */
  boolean setWindowColor(CaptionColor colorName, int opacity);
  
  /**
   *  Check if the underlying renderer supports this visual text style selector
   */
  boolean isSupported();

  /**
   *  Get the default font size
   */
  int getDefaultFontSize();

  /**
   *  Get the global normal font
   */
  Typeface getNormalFont();

  /**
   *  Get the global italic font
   */
  Typeface getItalicFont();

  /**
   *  Get the global bold font
   */
  Typeface getBoldFont();

  /**
   *  Get the global bold-italic font
   */
  Typeface getBoldItalicFont();

  /**
   *  Get the global character color
   */
  CaptionColor getCharacterColor();
  
  /**
   *  Get the global character opacity
   */
  int getCharacterOpacity();
  
  /**
   *  Get the global window color
   */
  CaptionColor getWindowColor();
  
  /**
   *  Get the global window opacity 
   */
  int getWindowOpacity();
  
  /**
   *  Get the global background color
   */
  CaptionColor getBackgroundColor();
  
  /**
   *  Get the global background opacity
   */
  int getBackgroundOpacity();
  
  /**
   *  Get the global font scale
   */
  float getCharacterScale();

  /**
   *  Get the global character edge attributes
   */
  Set<CharacterEdge> getCharacterEdgeAttributes();
}
