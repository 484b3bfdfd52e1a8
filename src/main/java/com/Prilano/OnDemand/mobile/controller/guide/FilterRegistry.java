package com.Prilano.OnDemand.mobile.controller.guide;

import java.util.ArrayList;
import java.util.List;

public final class FilterRegistry
{
    public List<GuideFilterItem> filters = new ArrayList<GuideFilterItem>();

    boolean enabled;
    boolean hasDefault;
    boolean hasSelection;


    private static FilterRegistry instance;

    /**
     * Lazily created shared instance; creation is unsynchronised, so use it from one thread.
     */
    public static FilterRegistry getInstance()
    {
        if (instance == null)
        {
            instance = new FilterRegistry();
        }
        return instance;
    }
}
