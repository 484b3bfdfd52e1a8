/*
 * Asks the manager for the download details of a MediaDownloadItem and returns them as
 * MediaDownloadRequestInformation. The result crosses the channel as JSON text. serializeResponse
 * wraps it in DefaultMediaDownloadRequestInformation and stores its JSON string in a Bundle, and
 * deserializeResponse rebuilds it from the text in the Bundle. In both directions a JSONException
 * becomes a RuntimeException whose message comes from decodeString, which turns an int table into
 * text using the static key.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import android.os.Bundle;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.core.IntBlockCipher;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.core.impl.DefaultMediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestMediaDownloadDetails extends DefaultIntentRequest<MediaDownloadItem, MediaDownloadRequestInformation> {
    /**
     * Key table for decodeString. It is only read through a clone, so separate calls never share
     * mutable key state.
     */
    private static int[] stringKey = {1410092090, 357401562, -131889460, -2071864103, 650484257, 1509269642,
            -2048330152, 478076879, 732165739, -853451776, 1151529913, -595996229, -1822784353, -566293251,
            278199541, 583759870, 1060880634, -1371983507};

    public RequestMediaDownloadDetails(MediaDownloadItem data, FutureListener<MediaDownloadRequestInformation> callback) {
        super(data, callback);
    }

    @Override
    protected void callMethod(MediaDownloadManager manager, MediaDownloadItem data) {
        manager.requestMediaDownloadDetails(data, mCallListener);
    }

    @Override
    protected Bundle serializeResponse(MediaDownloadRequestInformation data) {
        try {
            JSONObject jsonObj = new DefaultMediaDownloadRequestInformation(data).toJSONObject();
            return getBundleWithResponse(JSONObjectInstrumentation.toString(jsonObj));
        } catch (JSONException e) {
            // The unchecked exception carries the decoded message followed by the JSONException's
            // text. The 24 ints decode to 48 chars, of which 47 are kept.
            throw new RuntimeException(decodeString(new int[]{-557817565, 1041764344, 873436566, 1316285318, -1397628522, -751125009, 1249460654, 880292401, 637011697, 325774914, 304769191, 564522814, 1161136980, 1318935874, -1228658214, -964357271, -1744265374, -1170535720, -810528694, -1722101672, -1076119448, 1646429072, 1889192833, 1188633626}, 47).intern() + e);
        }
    }

    @Override
    protected MediaDownloadRequestInformation deserializeResponse(Bundle bundle) {
        try {
            // A JSONException raised while building the object from the extracted text is rethrown
            // unchecked below.
            return new DefaultMediaDownloadRequestInformation(extractResponseFromBundle(bundle));
        } catch (JSONException e) {
            // Here 26 ints decode to 52 chars, of which 49 are kept, and the JSONException's text
            // is appended.
            throw new RuntimeException(decodeString(new int[]{-557817565, 1041764344, 873436566, 1316285318, -1760030284, 1182070542, -1141384022, 1857391799, -80325024, -124960686, -283538084, -903003864, 122534319, -1636960835, 2066993944, 2000238904, 477204995, -2047901922, -1351106720, -830519598, -2077008344, 1172398260, 2051906305, -1214631099, -1691265878, 2115895434}, 49).intern() + e);
        }
    }

    // Decrypts an encoded string: every pair of ints holds four chars, deciphered in place with the key table
    private static String decodeString(int[] encoded, int length) {
        char[] block = new char[4];
        // Each int yields two chars, so the output buffer is twice the input length.
        // encoded.length must be even, because each step also reads index + 1.
        char[] chars = new char[encoded.length << 1];
        // Working on a copy keeps the static table as declared, whatever process does with the key
        // it is given.
        int[] key = stringKey.clone();
        int index = 0;
        while (index < encoded.length) {
            // The shift takes the high 16 bits for one char, and the char cast alone keeps the low
            // 16 bits for the next. For example, 0x00410042 gives chars 0x0041 and 0x0042.
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            block[2] = (char) (encoded[index + 1] >> 16);
            block[3] = (char) encoded[index + 1];
            // The block is overwritten in place and then copied out, so block is reused across
            // iterations without reallocation.
            IntBlockCipher.process(block, key, false);
            // Pair index i maps to output slots 2i through 2i+3. For example, index 2 fills chars
            // 4 to 7.
            chars[index << 1] = block[0];
            chars[(index << 1) + 1] = block[1];
            chars[(index << 1) + 2] = block[2];
            chars[(index << 1) + 3] = block[3];
            index += 2;
        }
        // Only the first length chars are kept, trimming the tail of the last block. length must
        // not exceed twice encoded.length, or the String constructor throws.
        return new String(chars, 0, length);
    }
}
