/*
 * Answers display questions for the domain layer through the stored Context: whether more than one
 * display is attached, and the text of a string resource.
 */
package com.Prilano.OnDemand.common.utils;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.Prilano.OnDemand.domain.usecase.dependency.DisplayInfo;

/**
 * Concrete implementation of DisplayInfo.
 */
public class DisplayCheckerGatewayImpl implements DisplayInfo {
    private DisplayManager displayManager;
    private Context displayContext;

    public DisplayCheckerGatewayImpl(Context context) {
        this.displayContext = context;
    }

    @Override
    public boolean isDisplayMirrored() {
        DisplayManager manager = (DisplayManager) displayContext.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = manager.getDisplays();
        // A device with its built-in screen plus one external or virtual display reports two
        // displays, so this returns true.
        return displays.length > 1;
    }

    @Override
    public String getDisplayString(int resourceId) {
        Context context = displayContext;
        return context.getResources().getString(resourceId);
    }
}
