/*
 * Checks the agent's local DRM stream server end to end. The test writes a file whose bytes the
 * native security interface produced from plain data under a stream key. It starts a stream for
 * that file with the same key and requests a 100-byte range over HTTP. The plain bytes of that
 * range must come back with status 206 and a matching Content-Range header. The listener keeps the
 * URL the agent reports when its server starts, and a finally block stops the stream and disposes
 * the agent even when an assertion fails.
 */
package com.ixletor.hidden.drm.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixletor.hidden.security.jni.QpNativeSecurityInterface;
import com.ixletor.security.IQpSecurityAgentListener;
import com.ixletor.security.QpSecurityAgent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A stored protected file is served in plain bytes by the agent's local DRM stream server.
 */
public class LocalHTTPServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String streamUrl;

    @Test
    public void servesAByteRangeOfAStoredFile() throws Exception {
        // Each byte is computed from its index, for example i = 7 gives 7 * 31 + 1 = 218, stored
        // as byte -38. The comparison below therefore checks that bytes from the right offset were
        // served.
        byte[] plain = new byte[200000];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (i * 31 + i / 7);
        }
        // protect the file as the stream key does, through the native interface
        QpNativeSecurityInterface nativeInterface =
                new QpNativeSecurityInterface("device-1", folder.getRoot().getAbsolutePath(), null);
        // The same key is passed to startDrmStream below, so the server can turn the stored bytes
        // back into plain ones.
        nativeInterface.setStreamingDrmKey("stream-key");
        // processData runs over the whole array from offset 0, and its result, not the plain
        // array, is what gets written to disk.
        byte[] stored = nativeInterface.processData(0, plain.length, plain);
        nativeInterface.dispose();
        File file = folder.newFile("movie.bin");
        FileOutputStream out = new FileOutputStream(file);
        out.write(stored);
        out.close();

        // The agent gets the same device id and folder that the native interface was given.
        QpSecurityAgent agent = new QpSecurityAgent("device-1", folder.getRoot().getAbsolutePath(),
                new IQpSecurityAgentListener() {
                    @Override
                    public void onStreamServerStarted(String authURL) {
                        streamUrl = authURL;
                    }

                    @Override
                    public void onStreamServerStopped() {
                    }

                    @Override
                    public void onStreamServerFailed(ErrorCode errorCode, String message) {
                    }
                });
        // streamUrl is asserted right after this call, so the test relies on onStreamServerStarted
        // having run by the time startDrmStream returns.
        agent.startDrmStream(file.getAbsolutePath(), "stream-key");
        assertNotNull(streamUrl);
        try {
            HttpURLConnection connection = connect(new URL(streamUrl));
            assertEquals(206, connection.getResponseCode());
            // A 206 with "bytes 70000-70099/200000" means the Range header was honoured: 100 bytes
            // from offset 70000 of the 200000-byte plain file.
            assertEquals("bytes 70000-70099/200000", connection.getHeaderField("Content-Range"));
            byte[] range = new byte[100];
            // readFully throws EOFException if fewer than 100 bytes arrive.
            new DataInputStream(connection.getInputStream()).readFully(range);
            // The served bytes must equal the plain bytes at 70000 to 70099, not the stored ones.
            assertArrayEquals(Arrays.copyOfRange(plain, 70000, 70100), range);
            connection.disconnect();
        } finally {
            agent.stopDrmStream();
            agent.dispose();
        }
    }

    /**
     * The server binds its port on its own thread, so the first attempts may be refused.
     */
    private static HttpURLConnection connect(URL url) throws Exception {
        // Attempts 0 through 50 give up to 51 tries, 100 ms apart, before the last
        // ConnectException is rethrown. Each try opens a new connection and sets the Range header
        // on it again.
        for (int attempt = 0; ; attempt++) {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Range", "bytes=70000-70099");
            // The ten-second read timeout bounds a response that stalls after the connection is
            // made.
            connection.setReadTimeout(10000);
            try {
                connection.connect();
                return connection;
            } catch (ConnectException e) {
                if (attempt == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }
}
