package com.ixletor.core.config.exposed.network;

import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;

import java.util.ArrayList;

/**
 * Supports request body content upload. Clients provide the request body content in
 * chunks by implementing this class.
 */
public abstract class NetworkUploadInterface {

    /**
     * Method used to get total size of data to be uploaded, either Post or Put
     * 
     * @return long value giving size of upload data
     */
    public abstract long getTotalSize();

    /**
     * Based on provided "index", returns byte array corresponding to the index of the collection where collection is list of all the chunks
     * 
     * @param index
     *            integer value indicating which byte[] chunk to be return, this will be based on the index from the collection.
     * @return byte[] corresponding to provided index value.
     */
    public abstract byte[] getDataChunk(int index);

    /**
     * This method will split the total data set into chunks for uploading
     * 
     * @param byteArray
     *            input byte array data
     * @param chunkSize
     *            how many bytes need to be in each chunk
     * @return collection of byte[] where each byte[] refers to the chunk of data
     */
    protected ArrayList<byte[]> splitByteArray(byte[] byteArray, int chunkSize) {
        // Every chunk but the last has chunkSize bytes, e.g. 10 bytes at size 4 give chunks of 4,
        // 4 and 2.
        ArrayList<byte[]> collectionOfDataChunks = new ArrayList<byte[]>();

        int counter = 0;
        try {
            // Runs length / chunkSize + 1 times. When the length divides evenly, the last pass
            // copies 0 bytes and adds an empty chunk (8 bytes at size 4 give 4, 4 and 0). Empty
            // input gives one empty chunk.
            while (counter < ((byteArray.length / chunkSize) + 1)) {
                int lengthOfArrayToCopy = chunkSize;
                // Only the final pass gets the shorter remainder length.
                if (counter == (byteArray.length / chunkSize)) {
                    lengthOfArrayToCopy = byteArray.length - (counter * chunkSize);
                }
                byte[] temp = new byte[lengthOfArrayToCopy];
                System.arraycopy(byteArray, counter * chunkSize, temp, 0, lengthOfArrayToCopy);
                collectionOfDataChunks.add(temp);
                counter++;
            }
        } catch (Exception e) {
            CoreManager.aLog();
            Log.getStackTraceString(e);
            throw new IllegalArgumentException("Unable to split byte array into chunks", e);
        }
        return collectionOfDataChunks;
    }

}
