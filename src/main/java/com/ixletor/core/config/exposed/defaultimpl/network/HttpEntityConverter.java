/*
 * Reads an input stream until read returns -1 and returns all its bytes as one array, copying
 * through a 16 KB buffer. The stream is not closed here, so the caller still owns it.
 */
package com.ixletor.core.config.exposed.defaultimpl.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpEntityConverter {

    public byte[] inputStreamToBytes(InputStream istm) throws IOException {

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int BUFF_SIZE = 16384;

        int nRead;
        byte[] data = new byte[BUFF_SIZE];

        while ((nRead = istm.read(data, 0, data.length)) != -1) {
            buffer.write(data, 0, nRead);
        }

        buffer.flush();

        return buffer.toByteArray();
    }


}
