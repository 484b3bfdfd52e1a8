package com.Prilano.OnDemand.mobile.controller.guide;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide filter choice, kept for the whole process: the filter rows (empty until the user first
 * changes the filter) and which of all, favorite and available channels are selected.
 * GuideFilterAdapter writes it on each change.
 */
public final class GuideFilterSettings
{
    public List<GuideFilterItem> filters = new ArrayList<GuideFilterItem>();

    boolean allSelected;
    boolean favoritesSelected;
    boolean availableSelected;


    private static GuideFilterSettings instance;

    /**
     * Lazily created shared instance; creation is unsynchronised, so use it from one thread.
     */
    public static GuideFilterSettings getInstance()
    {
        if (instance == null)
        {
            instance = new GuideFilterSettings();
        }
        return instance;
    }
}
