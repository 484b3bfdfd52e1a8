/*
 * Reads a named file from the app's assets into a String. Names ending in ".dat" are read as
 * Base64 bytes, decoded, decrypted with QPEncryptor and then read as UTF-8; any other name is read
 * with the platform default charset. Any failure to open, decode or decrypt is rethrown wrapped in
 * RuntimeException, so a call either returns text or throws. The method is static and
 * synchronized, so concurrent reads run one at a time.
 */
package com.ixletor.vstb.openvideoservice.hidden;

import android.content.Context;
import android.util.Base64;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.defaultimpl.network.HttpEntityConverter;
import com.ixletor.vstb.exposed.LibraryConfigurationFileReader;
import com.ixletor.vstb.openvideoservice.obfuscated.security.QPEncryptor;

import java.io.IOException;
import java.io.InputStream;

public class OpenVideoLibraryConfigurationFileReader extends LibraryConfigurationFileReader {

    public static synchronized String readFile(final Context applicationContext, final String filename) {
        String file = null;

        InputStream inputStream = null;
        try {
            CoreManager.aLog();
            // Throws if the asset does not exist; the catch below wraps that.
            inputStream = applicationContext.getAssets().open(filename);

            // ".dat" files hold Base64 encoded, encrypted configuration
            if (filename.endsWith(".dat")) {
                CoreManager.aLog();
                byte[] configFile = new HttpEntityConverter().inputStreamToBytes(inputStream);
                byte[] decryptedConfigFile = new QPEncryptor(applicationContext).decrypt(Base64.decode(configFile, Base64.DEFAULT));
                file = new String(decryptedConfigFile, "UTF-8");
            } else {
                byte[] configFile = new HttpEntityConverter().inputStreamToBytes(inputStream);
                // Uses the platform default charset, unlike the UTF-8 decoding in the ".dat"
                // branch.
                file = new String(configFile);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            // inputStream stays null when open itself failed, so there is nothing to close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    CoreManager.aLog();
                    new StringBuilder("Could not close ").append(inputStream);
                }
            }
        }

        return file;
    }
}
