package com.Prilano.OnDemand.mobile.controller.guide;

import java.util.ArrayList;

/**
 * The guide filter choice, kept for the whole process: the filter rows and which of all,
 * favorite and available channels are selected. GuideFilterAdapter writes it on each change.
 */
public final class GuideFilterSettings {
    private static final GuideFilterSettings INSTANCE = new GuideFilterSettings();

    ArrayList<GuideFilterItem> filters;
    boolean allSelected;
    boolean favoritesSelected;
    boolean availableSelected;

    private GuideFilterSettings() {
    }

    public static GuideFilterSettings getInstance() {
        return INSTANCE;
    }
}
