package com.ixletor.vstb.nonservice.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Joining paths whose names hold a space.
 */
public class FileUtilTest {

    @Test
    public void concatJoinsAPathWithASpace() {
        assertEquals("/storage/My Movies/first episode.mp4", FileUtil.concat("/storage/My Movies/", "first episode.mp4"));
    }
}
