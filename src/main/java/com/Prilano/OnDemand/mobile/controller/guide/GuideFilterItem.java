/*
 * Package-visible holder pairing a label with a selected flag.
 */
package com.Prilano.OnDemand.mobile.controller.guide;

public final class GuideFilterItem
{
    String label;
    boolean selected;
}
