package com.Prilano.OnDemand.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.CaptioningManager;
import android.widget.Button;
import android.widget.ImageView;

import com.Prilano.OnDemand.common.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Locale;

/**
 * This class is to be used to hold common utility methods to be used throughout the application.
 */
@SuppressWarnings("checkstyle:UtilityClassCheck")
public final class CommonUtils {

    /**
     * Process-wide flag with no synchronization; it stays set until a caller clears it through
     * setLanguageChanged.
     */
    private static boolean languageChanged = false;

    public static boolean isLanguageChanged() {
        return languageChanged;
    }

    public static void setLanguageChanged(boolean languageChanged) {
        CommonUtils.languageChanged = languageChanged;
    }

    /**
     * This method is used to set the ImageView proportion size for the view in the activty.
     *
     * @param  imageView the ImageView to be scaled
     * @param  width the width of the image to be used in conjunction with the height for scaling
     * @param  height the height of the image to be used in conjunction with the width for scalinga
     * @return the height of the fixed size image in pixels
     */
    public static int setImageViewProportions(ImageView imageView, int width, int height) {

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Integer math, multiplied before divided to keep precision: a 1080 px wide view at 16:9
        // gets 1080 * 9 / 16 = 607. The view must already be laid out, since getWidth() is 0
        // before that and gives height 0. It must also have layout params, and width must not be
        // 0.
        int setHeight = imageView.getWidth() * height / width;
        params.height = setHeight;
        imageView.setLayoutParams(params);

        return setHeight;
    }

    /**
     * This method is used to set the ImageView proportion size for the view in the activty.
     *
     * @param  imageView the ImageView to be scaled
     * @return the height of the fixed size image in pixels
     */
    public static int setImageViewProportions16On9(ImageView imageView) {
        return setImageViewProportions(imageView, 16, 9);
    }

    /**
     * Sets up a standard View Pager Tab style buttons.
     * @param viewPager ViewPager itself, used to set onPageChangeListener and to get count of pages
     * @param labelDisabledTextColor color resource applied to the title of the selected tab
     * @param labelEnabledTextColor color resource applied to the titles of the other tabs
     * @param labelBackground the tab title background resource
     * @param leftPadding left padding for tab title
     * @param rightPadding right padding for tab title
     * @param bottomPadding bottom padding for tab title, if we want to put some space for color indicator
     * @param buttons varargs array of buttons, which act as tabs
     */
    public static void setupTabStyledButtonsForViewPager(
            ViewPager viewPager,
            int labelDisabledTextColor, int labelEnabledTextColor,
            int labelBackground, int leftPadding, int rightPadding, int bottomPadding,
            Button... buttons) {

        // The pager needs an adapter, and the buttons must match its page count one to one. Button
        // i selects page i.
        if (buttons == null || buttons.length != viewPager.getAdapter().getCount()) {
            throw new IllegalArgumentException("Number of buttons should be equal to number of pages");
        }

        Context context = viewPager.getContext();

        // The names cross here, as the parameter docs describe. labelDisabledTextColor becomes the
        // selected tab's color and labelEnabledTextColor the color of the rest.
        final int enabledTextColor = ContextCompat.getColor(context, labelDisabledTextColor);
        final int disabledTextColor = ContextCompat.getColor(context, labelEnabledTextColor);

        // Only onPageSelected does work: it restyles every button with the given position as the
        // active one.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setButtonsResources(enabledTextColor, disabledTextColor, labelBackground, position, leftPadding
                        , rightPadding, bottomPadding, buttons);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        int index = 0;
        for (Button button : buttons) {
            // Copied per iteration so each listener keeps its own page index, not the final
            // counter value.
            final int page = index++;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(page);
                }
            });
        }

        // The button of the page the pager currently shows is styled active at setup.
        setButtonsResources(enabledTextColor, disabledTextColor, labelBackground, viewPager.getCurrentItem(),
                leftPadding, rightPadding, bottomPadding, buttons);
    }

    /**
     * Makes click area of some UI element to extend to the specified value.
     * If this value is used, increased area will have a fixed width on all screens.
     * @param uiElement view for which we want to increase clickable area
     */
    public static void fixedSizeIncreaseUIElementClickArea(final View uiElement) {
        // 30 raw pixels on each side; the value is not converted from dp.
        increaseUIElementClickArea(uiElement, 30);
    }

    /**
     * Makes click area of some UI element to extend to the specified value.
     * @param uiElement view for which we want to increase clickable area
     * @param extraPaddingInPixels padding itself compared to view above, measured in pixels
     */
    private static void increaseUIElementClickArea(final View uiElement, final int extraPaddingInPixels) {
        // Posted so the hit rect is read after layout; before layout it would be empty. The rect
        // is in the parent's coordinates, so the delegate goes on the parent. A parent holds one
        // TouchDelegate, so enlarging two children of the same parent leaves only the last one
        // enlarged.
        uiElement.post(new Runnable() {
            @Override
            public void run() {
                Rect parentHitRect = new Rect();
                uiElement.getHitRect(parentHitRect);
                parentHitRect.top -= extraPaddingInPixels;
                parentHitRect.bottom += extraPaddingInPixels;
                parentHitRect.left -= extraPaddingInPixels;
                parentHitRect.right += extraPaddingInPixels;
                TouchDelegate touchDelegate = new TouchDelegate(parentHitRect, uiElement);
                // A root view's parent is not a View, so such an element gets no enlarged area.
                if (View.class.isInstance(uiElement.getParent())) {
                    ((View) uiElement.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * Sets button resources - background, padding, text color for menu buttons act like tabs.
     * If position equals -1, ALL buttons will become inactive
     * @param enabledTextColor text color for the active tab title
     * @param disabledTextColor text color for the inactive tab titles
     * @param labelBackground the tab title background resource
     * @param position position of a button which if active, -1 if all buttons should become inactive
     * @param leftPadding left padding for tab title
     * @param rightPadding right padding for tab title
     * @param bottomPadding bottom padding for tab title, if we want to put some space for color indicator
     * @param buttons varargs array of buttons, which act as tabs
     */
    private static void setButtonsResources(int enabledTextColor, int disabledTextColor, int labelBackground
            , int position, int leftPadding, int rightPadding, int bottomPadding, Button... buttons) {
        Button button;

        // Every button is visited, so any position outside 0..length-1, such as -1, leaves all
        // buttons inactive. Only the active button gets padding; inactive buttons keep whatever
        // padding they had.
        for (int i = buttons.length - 1; i >= 0; i--) {
            button = buttons[i];
            if (i == position) {
                button.setBackgroundResource(labelBackground);
                button.setPadding(leftPadding, 0, rightPadding, bottomPadding);
                button.setTextColor(enabledTextColor);
            } else {
                button.setBackground(null);
                button.setTextColor(disabledTextColor);
            }
        }
    }

    /**
     * Method for parsing version number with format: 3.31.1 or with any others but related to
     * <versionName>.<versionCode> and returns only version name: 3.31
     */
    public static String tryParseVersionNumber(String source) {
        // "3.31.1" gives "3.31". With no dot, lastIndexOf is -1 and substring throws, so the
        // result is "". Null input also returns "".
        String ret = "";
        try {
            int index = source.lastIndexOf('.');
            ret = source.substring(0, index);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Method for parsing version number with format eg: 3.1.1
     * this returns the first two parts of the version number, or an empty string
     * if there are fewer than three parts.
     */
    public static String tryParseVersionNumberAction17(String source) {
        String ret = "";
        try {
            int index = source.indexOf(".", source.indexOf(".") + 1);
            ret = source.substring(0, index);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Method for parsing version number with format: 3.31.1 or with any others but related to
     * <versionName>.<versionCode> and returns only versionCode: 1
     */
    public static String tryParseBuildOnlyNumber(String source) {
        // "3.31.1" gives "1". With no dot, index + 1 is 0, so the whole input comes back ("331"
        // stays "331"). A trailing dot gives "" and null gives "".
        String ret = "";
        try {
            int index = source.lastIndexOf('.');
            ret = source.substring(index + 1);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Get the user preferred Captions and Subtitles style (on android level).
     * This method is annotate with @TargetApi(19) because this method is only available since API 19 (KitKat)
     * If you call this function under 4.4 (19) it will cause a crash due to class not found.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static CaptioningManager getDefaultCaptionStyleV19(Context context) {
        // Returns the captioning service itself; callers read the style from it. A null context
        // throws IllegalArgumentException here instead of failing later.
        validateContext(context);
        return (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
    }

    private static void validateContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Provided Context must not be null");
        }
    }

    /**
     * Converts an object to byte array
     */
    public static byte[] getByte(Object value) {
        // An empty array is returned when serialization fails, including for a value that is not
        // Serializable (NotSerializableException is an IOException). A null value serializes to a
        // short non-empty stream.
        byte[] buffer = new byte[0];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutput out = null;
        try {
            out = new ObjectOutputStream(bos);
            out.writeObject(value);
            // ObjectOutputStream buffers its output, so it must be flushed before the bytes reach
            // bos.
            out.flush();
            buffer = bos.toByteArray();
        } catch (IOException e) {
        } finally {
            try {
                bos.close();
            } catch (IOException ex) {
            }
        }

        return buffer;
    }

    /**
     * Convert Dp to pixel
     */
    public static float dpToPx(Context context, float value) {
        Resources r = context.getResources();
        // Scales by screen density: 10 dp on a density 2.0 screen is 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, r.getDisplayMetrics());
    }

    /**
     * Checks whether the language is in the list of languages approved for the application.
     * @param language user language
     * @return supported or not
     */
    public static boolean isSupportedLanguage(String language) {
        boolean isSupported = false;
        // Exact, case-sensitive match: "EN" is not "en", and null is never supported.
        for (String approvedLanguage : BuildConfig.APPROVED_LANGUAGES) {
            if (approvedLanguage.equals(language)) {
              isSupported = true;
            }
        }
        return isSupported;
    }

    /**
     * Returns current language for discovery
     * @return language in ISO 639-2 format
     */
    public static String getCurrentLanguageForDiscovery() {
        // getCurrentLanguage yields only "en" or "fr", so this returns "eng" or "fra". It reads
        // the current language twice.
        if ("en".equalsIgnoreCase(getCurrentLanguage()))
            return "eng";
        else if ("fr".equalsIgnoreCase(getCurrentLanguage()))
            return "fra";
        else {
            return "";
        }
    }

    /**
     * Returns current user language
     * @return language in ISO 639-1 format
     */
    public static String getCurrentLanguage() {
        // Always returns "en" or "fr". Reads the system Resources configuration, which
        // setCurrentLanguage also writes in this process.
        String language = "";
        // Get Current language in android in 24 (Nougat) and higher API versions using new way
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language  = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            // Get Current language in android in older API versions using old deprecated method
            language  = Resources.getSystem().getConfiguration().locale.getLanguage();
        }

        String defaultLanguage = "en";
        // Unsupported languages and Thai fall back to the default language
        if (!isSupportedLanguage(language) || language.equals("th")) {
            language = defaultLanguage;
        }
        // Only French is kept, every other language becomes the default language
        if (!language.equals("fr")) {
            language = defaultLanguage;
        }
        return language;
    }

    /**
     * Set required language in current system
     *
     * @param language language to set
     */
    public static void setCurrentLanguage(String language) {
        String defaultLanguage = "en";
        // Unsupported languages and Thai fall back to the default language
        if (!isSupportedLanguage(language) || language.equals("th")) {
            language = defaultLanguage;
        }
        Locale locale = new Locale(language);
        // Changes the JVM default locale for the whole process, which affects formatting and
        // parsing everywhere, not just resources.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
        }
        else {
            config.locale = locale;
        }
        // Only the system Resources object is updated; resources of other contexts are not touched
        // here.
        Resources resources = Resources.getSystem();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
