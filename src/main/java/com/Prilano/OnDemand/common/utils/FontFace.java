/*
 * Maps font style names to font files under the assets "fonts/" folder and lazily loads one
 * Typeface per constant. Each constant caches its Typeface in a field on first request, so later
 * calls from either getter return the same object. A load failure caches Typeface.DEFAULT instead,
 * so a missing asset is not retried.
 */
package com.Prilano.OnDemand.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.Prilano.OnDemand.common.CommonApplication;

/**
 * Helper enumeration for proper Fonts usage in application.
 * This enumeration is used for adding restrictions to list of available fonts.
 */
public enum FontFace {

    /**
     * Every constant starts with a null Typeface so the getters load it on first use.
     */
    BOLDFONT("Bold", "TedNext-Bold.otf", null), LIGHTFONT("Light", "TedNext-Light.otf", null), MEDIUMFONT("Medium", "TedNext-Medium.otf", null),
    NARROWFONT("Narrow", "TedNext-Narrow.otf",null), REGULARFONT("Regular", "TedNext-Regular.otf", null),
    SEMIBOLDFONT("Semibold", "TedNext-SemiBold.otf", null),ICONFONT("Iconstyle", "Eclipse_iconfont.ttf", null);

    private String name;
    private String fileName;
    private Typeface typeFace;

    FontFace(String name, String fileName, Typeface typeFace) {
        this.name = name;
        this.fileName = fileName;
        this.typeFace = typeFace;
    }

    public final String getName() {
        return name;
    }

    public final String getFileName() {
        return fileName;
    }

    /**
     * Uses the caller's Context for assets, but fills the same cache as the no-argument getter, so
     * whichever runs first decides the stored Typeface.
     */
    public final Typeface getTypeFace(Context context) {
        if (this.typeFace == null) {
            try {
                this.typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/" + getFileName());
            } catch (Exception e) {
                this.typeFace = Typeface.DEFAULT;
            }
        }
        return this.typeFace;
    }

    public final Typeface getTypeFace() {

        // The application's AssetManager is fetched on every call, even when the Typeface is
        // already cached.
        AssetManager assetManager = CommonApplication.getApplication().getAssets();

        if (this.typeFace == null) {
            try {
                this.typeFace = Typeface.createFromAsset(assetManager, "fonts/" + getFileName());
            } catch (Exception e) {
                this.typeFace = Typeface.DEFAULT;
            }
        }
        return this.typeFace;
    }

    public static FontFace getFontFaceFromStyleName(String styleName) {
        FontFace fontFace = FontFace.MEDIUMFONT;

        for (FontFace entry : FontFace.values()) {
            // Matches the display name field, not the constant name: "semibold" gives
            // SEMIBOLDFONT, while "BOLDFONT", null or an unknown style falls back to MEDIUMFONT.
            if (entry.name.equalsIgnoreCase(styleName)) {
                fontFace = entry;
                break;
            }
        }

        return fontFace;
    }
}
