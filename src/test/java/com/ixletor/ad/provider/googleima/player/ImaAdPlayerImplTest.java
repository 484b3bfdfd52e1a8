/*
 * Checks that adding the ad player's video view puts exactly one child into the anchor container,
 * and that the container keeps the 320 by 180 layout size its parent gave it.
 */
package com.ixletor.ad.provider.googleima.player;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad video view attached to the container the app gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ImaAdPlayerImplTest {

    @Test
    public void addingTheVideoViewKeepsTheContainersOwnSize() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        // The container gets fixed layout params through a parent, so the assertions can tell
        // whether adding the video view replaced or resized them.
        parent.addView(container, new FrameLayout.LayoutParams(320, 180));
        ImaAdPlayerImpl player = new ImaAdPlayerImpl(RuntimeEnvironment.getApplication());
        player.setAnchorView(container);

        player.addVideoView();

        // One child means the video view went into the anchor container itself.
        assertEquals(1, container.getChildCount());
        assertEquals(320, container.getLayoutParams().width);
        assertEquals(180, container.getLayoutParams().height);
    }
}
