/*
 * Holds string constants for text style names and font asset file names, which other code can use
 * to pick a typeface.
 */
package com.Prilano.OnDemand.common.constants;

public class FontConstants {
    /**
     * Style names such as "Bold" are plain labels, and nothing here maps a style to a file.
     */
    public static final String REGULARSTYLE = "Regular";
    public static final String BOLDSTYLE = "Bold";
    public static final String LIGHTSTYLE = "Light";
    public static final String SEMIBOLDSTYLE = "Semibold";
    public static final String NARROWSTYLE = "Narrow";
    public static final String MEDIUMSTYLE = "Medium";
    public static final String ICONSTYLE = "Iconstyle";


    /**
     * Font asset file names, given with their extensions; the last one is a .ttf icon font and the
     * others are .otf text faces.
     */
    public static final String TEDNEXTBOLD = "TedNext-Bold.otf";
    public static final String TEDNEXTREGULAR = "TedNext-Regular.otf";
    public static final String TEDNEXTLIGHT = "TedNext-Light.otf";
    public static final String TEDNEXTSEMIBOLD = "TedNext-SemiBold.otf";
    public static final String TEDNEXTNARROW = "TedNext-Narrow.otf";
    public static final String TEDNEXTMEDIUM = "TedNext-Medium.otf";
    public static final String ICONFONT = "Eclipse_iconfont.ttf";

}
