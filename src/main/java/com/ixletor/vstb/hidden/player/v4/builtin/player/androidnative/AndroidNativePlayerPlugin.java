package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import android.content.Context;
import android.view.ViewGroup;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.vstb.core.GridCipher;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AndroidNativePlayerPlugin implements PlayerPluginInterface {

    public static final String PLUGIN_ID = "";

    @Override
    public String getId() {
        int state = secondaryState + 63;
        primaryState = state % 128;
        if (state % 2 != 0) {
        }
        String id = decodeString((byte) 83, 6, new String(new char[6])).intern();
        int nextState = secondaryState + 71;
        primaryState = nextState % 128;
        if (nextState % 2 != 0) {
        }
        return id;
    }

    @Override
    public String getVersion() {
        int state = primaryState + 97;
        secondaryState = state % 128;
        if (state % 2 == 0) {
        }
        String version = Integer.toString(AndroidApiLevelUtils.getApiLevel());
        int nextState = secondaryState + 81;
        primaryState = nextState % 128;
        if (nextState % 2 != 0) {
        }
        return version;
    }

    @Override
    public List<MediaFormat> getSupportedFormats() {
        List<MediaFormat> formats = new ArrayList<>();
        formats.add(MediaFormat.HLS);
        formats.add(MediaFormat.MP4);
        List<MediaFormat> unmodifiableFormats = Collections.unmodifiableList(formats);
        int state = primaryState + 93;
        secondaryState = state % 128;
        if (state % 2 == 0) {
        }
        return unmodifiableFormats;
    }

    @Override
    public int getNumberOfSimultaneousPlayerInstancesAllowed() {
        int state = primaryState + 95;
        secondaryState = state % 128;
        return 2;
    }


    @Override
    public void requestPlayer(Context context, PlaybackItem pi, ViewGroup viewGroup, PlayerPluginInterfaceListener listener) {
        CoreManager.aLog();
        new StringBuilder()
                .append(decodeString((byte) 32, 29, new String(new char[29])).intern()).append(pi);
        // AndroidNativePlayer does the real work.
        listener.onPlayerCreated(new AndroidNativePlayer(context, pi, viewGroup));
        int state = primaryState + 57;
        secondaryState = state % 128;
        if (state % 2 == 0) {
            ((AndroidNativePlayerPlugin) null).superHashCode();
        }
    }

    @Override
    public boolean isNativePlayer() {
        int state = secondaryState + 27;
        primaryState = state % 128;
        return true;
    }

    // Counters updated on each call; they never change a returned value.
    private static int primaryState = 0;
    private static int secondaryState = 1;
    private static char[] decodeAlphabet = {};
    private static char decodeKey = '\u0005';

    // Decodes a string pairwise with a grid substitution keyed by decodeKey.
    private static String decodeString(byte decodePadding, int headOffset, String input) {

        char[] inputChars = (input != null) ? input.toCharArray() : null;

        String decodedString = null;

        char[] outputChars = new char[headOffset];

        if (headOffset % 2 != 0) {
            int primaryStateValue = secondaryState + 19;
            primaryState = primaryStateValue % 128;

            if (primaryStateValue % 2 != 0) {

            }
            outputChars[--headOffset] = (char) (inputChars[headOffset] - decodePadding);
        }

        if (headOffset > 1) {
            int currentStateValue = secondaryState + 63;
            primaryState = currentStateValue % 128;

            int charIndex = 0;
            for (; charIndex < headOffset; charIndex += 2) {
                char charA = inputChars[charIndex];
                char charB = inputChars[charIndex + 1];

                if (charA == charB) {
                    outputChars[charIndex] = (char) (charA - decodePadding);
                    outputChars[charIndex + 1] = (char) (charB - decodePadding);
                } else {

                    int rowA = GridCipher.rowOf(charA, decodeKey);
                    int colA = GridCipher.columnOf(charA, decodeKey);
                    int rowB = GridCipher.rowOf(charB, decodeKey);
                    int colB = GridCipher.columnOf(charB, decodeKey);

                    if (colA == colB) {

                        int nextStateValue = primaryState + 35;
                        secondaryState = nextStateValue % 128;
                        if (nextStateValue % 2 == 0) {

                        }

                        rowA = GridCipher.shift(rowA, decodeKey);
                        rowB = GridCipher.shift(rowB, decodeKey);
                        int rowAVal = GridCipher.cellIndex(rowA, colA, decodeKey);
                        int rowBVal = GridCipher.cellIndex(rowB, colB, decodeKey);
                        outputChars[charIndex] = decodeAlphabet[rowAVal];
                        outputChars[charIndex + 1] = decodeAlphabet[rowBVal];
                    } else {
                        if (rowA == rowB) {

                            int newRowAValue = GridCipher.shift(colA, decodeKey);
                            int newRowBValue = GridCipher.shift(colB, decodeKey);
                            int newRowValue = GridCipher.cellIndex(rowA, newRowAValue, decodeKey);
                            int newColValue = GridCipher.cellIndex(rowB, newRowBValue, decodeKey);

                            outputChars[charIndex] = decodeAlphabet[newRowValue];
                            outputChars[charIndex + 1] = decodeAlphabet[newColValue];
                        } else {
                            int currentValA = GridCipher.cellIndex(rowA, colB, decodeKey);
                            int currentValB = GridCipher.cellIndex(rowB, colA, decodeKey);
                            outputChars[charIndex] = decodeAlphabet[currentValA];
                            outputChars[charIndex + 1] = decodeAlphabet[currentValB];
                        }
                    }
                }
            }
        }

        decodedString = new String(outputChars);
        return decodedString;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
