/*
 * Builds signed image resizer URLs from a base URL and a shared secret. Both provideImageUrl forms
 * return an empty string unless the URL is non-empty and both sizes are positive. They then call
 * generateImageResizerUrl, which derives a signing key from the secret, computes an HMAC-SHA256
 * hex hash over the scaling label, width and height, and appends the hash and sizes as query
 * parameters. Any exception thrown while signing also leaves the result as an empty string.
 */
package com.Prilano.OnDemand.common.service;

import android.net.Uri;

import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.service.ScalingMode;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ImageURLProviderQPImpl implements ImageURLProvider {
    private final String url;
    private String imageResizerSharedSecret;

    public ImageURLProviderQPImpl(String url, final String imageResizerSharedSecret) {
        this.url = url;
        this.imageResizerSharedSecret = imageResizerSharedSecret;
    }

    @Override
    public String provideBaseURL() {
        return url;
    }

    public String provideImageUrl(final int imgWidth, final int imgHeight) {
        String yourUrl = "";
        // A zero or negative width or height, or an empty url, skips signing and returns "".
        if(!TextsUtils.isEmpty(url) && validateImageSize(imgWidth, imgHeight)) {
            try {
                // The two-argument form always signs with ASPECT_FIT.
                yourUrl = generateImageResizerUrl(imgWidth, imgHeight, ScalingMode.ASPECT_FIT);
            } catch(Exception exception) {
            }
        }
        return yourUrl;
    }

    @Override
    public String provideImageUrl(final int imgWidth, final int imgHeight, final ScalingMode scalingMode) {
        String yourUrl = "";
        if(!TextsUtils.isEmpty(url) && validateImageSize(imgWidth, imgHeight)) {
            try {
                yourUrl = generateImageResizerUrl(imgWidth, imgHeight, scalingMode);
            } catch(Exception exception) {
            }
        }
        return yourUrl;
    }

    private boolean validateImageSize(final int width, final int height) {
        return width > 0 && height > 0;
    }

    public String generateImageResizerUrl(final int imgWidth, final int imgHeight, final ScalingMode scalingMode) throws Exception {
        StringBuilder stringBuilder = new StringBuilder(100);
        String key = imageResizerSharedSecret;
        byte[] keyBytes = key.getBytes("UTF-8");
        // Shift each printable character of the shared secret back by five to get the signing key
        for (byte b : keyBytes) {
            // Worked example: byte 65 gives (33 % 95) - 5 + 32 = 60. A space (32) gives 0 - 5 + 32
            // = 27, which is below 32 and so wraps to 27 + 95 = 122, keeping every result in the
            // printable range 32 to 126.
            int a = (((b - 32) % 95) - 5 + 32);
            a = (a < 32) ? a + 95 : a;
            stringBuilder.append((char) a);
        }
        key = stringBuilder.toString();
        Mac mac = Mac.getInstance("HmacSHA256");
        // key.getBytes() uses the platform default charset, which is UTF-8 on Android.
        mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA256"));
        String hw = String.valueOf(imgWidth);
        String hh = String.valueOf(imgHeight);
        // The signed message joins label, width and height with no separators, so width 300 and
        // height 200 sign the label followed by "300200".
        byte[] digest = mac.doFinal((scalingMode.label + hw + hh).getBytes());
        stringBuilder = new StringBuilder();
        for (byte digestItem : digest) {
            // %02X prints each byte as two uppercase hex digits, with negative bytes shown as
            // their unsigned value, so the 32-byte digest becomes 64 characters.
            stringBuilder.append(String.format("%02X", digestItem));
        }
        String clientHash = stringBuilder.toString();
        // buildUpon keeps any query parameters already in url and appends clientHash, width and
        // height after them.
        Uri.Builder resultUriBuilder = Uri.parse(url).buildUpon();
        resultUriBuilder.appendQueryParameter("clientHash", clientHash)
                .appendQueryParameter("width", hw)
                .appendQueryParameter("height", hh);
        if(!ScalingMode.NO_ASPECT.equals(scalingMode.label)){
            resultUriBuilder.appendQueryParameter("scalingMode", scalingMode.label);
        }

        return resultUriBuilder.build().toString();
    }
}
