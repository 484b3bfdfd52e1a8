package com.ixletor.core.config.exposed.convertor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamByteConvertor {
	private static final int BUFFER_SIZE = 16384;

	/**
	 * copy input stream into a byte array
	 * 
	 * @param inputStream
	 * @return bytes
	 * @throws IOException
	 */
	public byte[] inputStreamToBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte buffer[] = new byte[BUFFER_SIZE];
		int bytesRead;
		do {
			// read may fill less than the buffer. Only -1 ends the loop, and the stream is left
			// open.
			bytesRead = inputStream.read(buffer, 0, BUFFER_SIZE);
			if (bytesRead == -1)
				break;
			outputStream.write(buffer, 0, bytesRead);
		} while (true);
		outputStream.flush();

		return outputStream.toByteArray();
	}

	/**
	 * copy input stream into a string with default encoding
	 *
	 * @param inputStream
	 * @return string
	 * @throws IOException
	 */
	public String inputStreamToString(InputStream inputStream) throws IOException {
		byte[] bytes = inputStreamToBytes(inputStream);
		// This uses the platform default charset, so the same bytes may decode differently between
		// devices.
		return new String(bytes);
	}
}
