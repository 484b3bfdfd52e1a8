package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

public class AndroidNativePlayer {
}
