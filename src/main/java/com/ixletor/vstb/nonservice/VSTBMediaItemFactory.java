package com.ixletor.vstb.nonservice;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackAuthenticatedUrlItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackUrlItem;
import com.ixletor.vstb.plugin.media.MediaItemFactory;

import org.json.JSONObject;

/**
 *
 * @unpublished
 */

public class VSTBMediaItemFactory implements MediaItemFactory {
/**
     * @hide
     */
    @Override
    public PlaybackItem getPlaybackItem(JSONObject jsonObject) {
        try {
            PlaybackItem playbackItem = null;
            String string = jsonObject.optString(decode("", new String(new char[1]), new String(new char[3]), 0, '\uca76').intern(), "");
            if (jsonObject.optString(decode("", new String(new char[1]), new String(new char[3]), 0, '\0').intern(), "").equals(decode("", new String(new char[1]), new String(new char[3]), 0, '\ub6b7').intern())) {
                if (string.equals(decode("", new String(new char[1]), new String(new char[3]), 0, '\0').intern())) {
                    playbackItem = new PlaybackUrlItem(jsonObject);
                } else if (string.equals(decode("", new String(new char[1]), new String(new char[3]), 216009603, '\u829f').intern())) {
                    playbackItem = new PlaybackAuthenticatedUrlItem(jsonObject);
                }
            }
            if (playbackItem == null && // $codepro.audit.disable nullComparison
                    string.equals(decode("", new String(new char[1]), new String(new char[3]), 0, '\ud668').intern())) { // $codepro.audit.disable nullComparison
                playbackItem = new PlaybackCacheItem(jsonObject);
            }
            return playbackItem;
        } catch (Exception exception) {
            CoreManager.aLog();
            new StringBuilder()
                    .append(decode("", new String(new char[1]), new String(new char[3]), 0, '\0').intern()).append(jsonObject)
                    .append(decode("", new String(new char[1]), new String(new char[3]), 0, '\0').intern()).append(exception);
            return null;
        }
    }

    /**
     * Returns a deobfuscated string.
     *
     * @param obfuscated_chars The obfuscated chars that should be applied against the mask.
     * @param context_identifier_chars The chars that form the mask.
     * @param method_name_chars The chars that are mixed into the mask for each position.
     * @param id Value added to the third mixing char
     * @param id2 Value applied to the first mask char
     * @return The deobfuscated string.
     */
    private static String decode(String obfuscated_chars, String context_identifier_chars, String method_name_chars, int id, char id2) {
        char[] method_name_array = method_name_chars != null ? method_name_chars.toCharArray() : null;
        char[] context_identifier_array = context_identifier_chars != null ? context_identifier_chars.toCharArray() : null;
        /* Convert the obfuscated string into characters */
        char[] obfuscated_chars_array = obfuscated_chars != null ? obfuscated_chars.toCharArray() : null;

        char[] mask = context_identifier_array.clone();
        char[] mixer = method_name_array.clone();
        mask[0] ^= id2;
        mixer[2] += (char) id;

        // Array of unobfuscated chars that will be the unobfuscated string
        char[] array = new char[obfuscated_chars_array.length];

        /* Loop through the obfuscated string and unobfuscate each character */
        for (int i = 0; i < obfuscated_chars_array.length; ++i) {

            /* Update the mask for the current position */
            CharArrayMixer.mix(mask, mixer, i);

            array[i] = (char) (obfuscated_chars_array[i] ^ mask[(i + 3) % 4] ^ largePrimeNumber ^ one ^ k);
        }

        return new String(array);
    }

// $codepro.audit.disable com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.nonConstantStaticFieldMustNotBePublicOrNonFinal
    private static char k = '\u0000';
    private static long largePrimeNumber = 6924681958087058928L;
    private static int one = 0;
}
