package com.Prilano.OnDemand.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

/**
 * Text and toast helpers.
 */
public final class TextsUtils {
    private static final Logger logger = Loggers.logger;

    private static final String LOG_TAG = "TextsUtils";
    /**
     * Resolved once when the class loads, so the application must already exist by then, and the
     * value does not follow a later locale change.
     */
    public static final String INFO_NOT_AVAILABLE = CommonApplication.getApplication()
            .getString(R.string.info_not_available);

    // private constructor : utility class
    private TextsUtils() {}

    /**
     * Returns a "N/A" text.
     * 
     * @return The not available text
     */
    public static String getInfoNotAvailable() {
        // Falls back to the cached string while no dependency provider has been set.
        return CommonDependenciesProviderSupplier.PROVIDER == null ?
                INFO_NOT_AVAILABLE : CommonDependenciesProviderSupplier.PROVIDER.getDisplayCheckerGateway().
                getDisplayString(R.string.info_not_available);
    }

    /**
     * Separates a list of elements with a provided separator string
     *
     * @param separator String used for elements separation (null is treated as empty)
     * @param strings Strings to be separated
     * @return A new string, with separator interleaved amongst strings
     */
    public static String getSeparatedString(String separator, String... strings) {
        // A null separator becomes empty so the trailing-separator trim below still works.
        if (separator == null) {
            separator = "";
        }
        final StringBuilder sb = new StringBuilder();
        // Null and empty entries are skipped, so no doubled separators appear.
        for (final String string : strings) {
            if (!TextUtils.isEmpty(string)) {
                sb.append(string).append(separator);
            }
        }
        // Example: (", ", "a", "", "b") builds "a, b, " of length 6; 6 - 2 = 4, so "a, b" is kept.
        // If nothing was appended, the result is negative and nothing is deleted.
        final int trimmedLength = sb.length() - separator.length();
        if (trimmedLength >= 0) {
            // Removes last separator
            sb.delete(trimmedLength, sb.length());
        }
        return sb.toString();
    }

    /**
     * Joins elements of a list, ignoring empty strings and inserting a given
     * separator among them.
     * 
     * @param glue
     *            a separator string
     * @param elements
     *            a list of string elements
     * @return the joined string of all the elements passed to this method,
     *         separated between each other with the given separator
     */
    public static String joinIgnoringEmpty(CharSequence glue,
            Iterable<? extends Object> elements) {
        final StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        // A null list gives an empty string instead of an exception.
        if (elements == null) {
            return sb.toString();
        }
        for (final Object element : elements) {
            if (element != null) {
                final String elementStr = element.toString();
                // Elements whose toString() is empty are skipped like nulls, and glue goes only
                // between kept elements.
                if (!"".equals(elementStr)) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        // glue is appended as given; a null glue appends the text "null".
                        sb.append(glue);
                    }
                    sb.append(elementStr);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Checks if the string is null or zero length
     * 
     * @param string
     *            String to test if null/empty
     * @return true if string is null or zero length
     */
    public static boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    /**
     * Shows a given text in a long Toast.
     * 
     * @param text
     *            Popup text.
     */
    public static void showToast(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    /**
     * Shows a given text in a Toast.
     * 
     * @param text
     *            Popup text.
     * @param duration
     *            See {@link Toast#LENGTH_SHORT} and {@link Toast#LENGTH_LONG}
     */
    public static void showToast(CharSequence text, int duration) {
        logger.warn(LOG_TAG, "showing toast '" + text + "'");
        // Uses the application context, so no activity is needed to show the toast.
        Toast.makeText(CommonApplication.getApplication(), text, duration)
                .show();
    }

    /**
     * Shows a given text in a Toast.
     * 
     * @param text
     *            Popup text resource id.
     * @param duration
     *            See {@link Toast#LENGTH_SHORT} and {@link Toast#LENGTH_LONG}
     */
    public static void showToast(int text, int duration) {
        // The resource id is resolved first; an unknown id throws Resources.NotFoundException.
        CharSequence toastMessage = CommonApplication.getApplication()
                .getResources().getText(text);
        logger.warn(LOG_TAG, "showing toast '" + toastMessage + "'");
        Toast.makeText(CommonApplication.getApplication(), toastMessage,
                duration).show();
    }

    public static Toast getToast(int textResourceId, int duration) {
        // getString drops any styling, unlike getText in showToast(int, int).
        String text = CommonApplication.getApplication().
                getResources().getString(textResourceId);
        return  getToast(text, duration);
    }

    public static Toast getToast(CharSequence text, int duration) {
        return Toast.makeText(CommonApplication.getApplication(), text, duration);
    }

    public static String getEpisodeString(int season, int episode) {
        Context context = CommonApplication.getApplication();
        // Zero in either number gives an empty string instead of a formatted label.
        return season == 0 || episode == 0 ? "" : context.getString(
                    R.string.meta_data_season_episode, season, episode);
    }
}
