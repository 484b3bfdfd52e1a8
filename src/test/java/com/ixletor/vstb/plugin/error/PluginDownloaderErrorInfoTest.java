/*
 * Builds a downloader error with the insufficient-space code and checks that equalsErrorCode
 * matches that code and rejects the not-supported-content code.
 */
package com.ixletor.vstb.plugin.error;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A downloader error matched by its domain and number.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginDownloaderErrorInfoTest {

    @Test
    public void aLackOfSpaceIsNotTakenForUnsupportedContent() {
        // A description is set as well, but the checks below compare codes only.
        PluginDownloaderErrorInfo error = new PluginDownloaderErrorInfo.Builder(
                PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_INSUFFICIENT_SPACE_ERROR).setErrorDescription("disk full").build();

        assertTrue(error.equalsErrorCode(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_INSUFFICIENT_SPACE_ERROR));
        assertFalse(error.equalsErrorCode(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_NOT_SUPPORTED_CONTENT));
    }
}
