/*
 * Turns genre and network name lists and a release year into display text. List entries are joined
 * through TextsUtils.joinIgnoringEmpty, and the genre separators are read from string resources
 * via the application context.
 */
package com.Prilano.OnDemand.common.utils;

import android.content.Context;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.R;

import java.util.List;

public class FormatFields {

    public static String formatGenres(List<String> genres) {
        Context context = CommonApplication.getApplication();
        String genreSeparator = context.getString(R.string.genreSeparator);
        String genreOriginalSeparator = context.getString(R.string.genreOriginalSeparator);

        // The replace also rewrites the original separator inside any single entry to the display
        // separator.
        return TextsUtils.joinIgnoringEmpty(
                genreSeparator,
                genres).replace(genreOriginalSeparator, genreSeparator);
    }

    public static String formatNetworkName(List<String> networkNames) {
        return TextsUtils.joinIgnoringEmpty(", ", networkNames);
    }

    public static String formatYear(int year) {
        return year <= 0 ? "" : Integer.toString(year);
    }
}
