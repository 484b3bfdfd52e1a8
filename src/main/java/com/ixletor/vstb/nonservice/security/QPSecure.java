/*
 * Produces a signature for a cookie string through SignatureGenerator and returns null instead of
 * throwing when signing fails. A private routine turns encoded chars into text using copied key
 * and IV arrays, a per-character mixing step and the static XOR fields.
 */
package com.ixletor.vstb.nonservice.security;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharArrayMixer;

public class QPSecure {

    private static char decodeMask = '\0';
    private static long decodeKey = 7490946340920055617L;
    private static int decodeSalt = 0;

    /**
     * Every exception from the generator is caught here, so a null return is the caller's only
     * sign that signing failed.
     */
    public String signCustomData(String cookie) {
        String signedCookie = null;

        try {
            signedCookie = SignatureGenerator.generateSignature(cookie);
        } catch (Exception ex) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString("", new String(new char[1]), new String(new char[3]), 0, '\ube90').intern()).append(ex);
        }

        return signedCookie;

    }

    private static String decodeString(String encoded, String key, String iv, int ivOffset, char keyMask) {
        char[] ivChars = iv != null ? iv.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        // The key must hold at least four chars and the IV at least three, since index 0 of the
        // key, index 2 of the IV and key indices 0 to 3 are used.
        char[] workingKey = keyChars.clone();
        char[] workingIv = ivChars.clone();
        workingKey[0] ^= keyMask;
        workingIv[2] += (char) ivOffset;
        int length = encodedChars.length;
        char[] clearText = new char[length];
        for (int i = 0; i < length; i++) {
            // Advances the key state for every decoded character
            CharArrayMixer.mix(workingKey, workingIv, i);
            // The key index cycles 3, 0, 1, 2; the XOR widens to long, and the char cast keeps
            // only the low 16 bits.
            clearText[i] = (char) (encodedChars[i] ^ workingKey[(i + 3) % 4] ^ decodeKey ^ decodeSalt ^ decodeMask);
        }
        return new String(clearText);
    }

}
