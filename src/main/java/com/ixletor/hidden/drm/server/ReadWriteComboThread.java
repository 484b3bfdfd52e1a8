package com.ixletor.hidden.drm.server;

import com.ixletor.hidden.security.jni.QpNativeSecurityInterface;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Read/Write ComboThread
 * <p>
 * This thread reads in data of specified size, processes it through the native security interface and writes
 * the result to an output stream.
 */
public class ReadWriteComboThread extends Thread
{
    private static final String TAG = ReadWriteComboThread.class.getSimpleName();

    private OutputStream outputStream = null;
    private BufferedInputStream inputStream = null;
    private AtomicBoolean running = new AtomicBoolean(true);

    protected final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    private QpNativeSecurityInterface securityInterface;
    private int socketId;

    private long block;
    private long startOffset;

    private int offsetInBlock;

    /**
     * ReadWriteComboThread constructor - creates the necessary components to run
     * a thread to read in data and use it for processing (specifically Video/Audio Segments, used by the HTTP Server)
     * 
     * @param os
     *            - OutputStream to dump the results to
     * @param si
     *            - our native security interface to encrypt/decrypt our movie segments
     * @param is
     *            - the input stream to read in data from
     * @param b
     *            - block value
     * @param offB
     *            - offset within the block
     * @param off
     *            - starting offset for the media segment
     * @param id
     *            - the id of the SocketHandler (used for tracking)
     */
    public ReadWriteComboThread(OutputStream os, QpNativeSecurityInterface si, BufferedInputStream is, int b, int offB,
            long off, int id)
    {
        super(TAG);
        outputStream = os;
        socketId = id;
        securityInterface = si;
        inputStream = is;
        block = b;
        offsetInBlock = offB;
        startOffset = off;
    }

    /**
     * run method of a running thread. We will read in data from our input stream,
     * process it securely, and dump the data to the output stream.
     */
    @Override
    public void run()
    {
        try
        {
            byte[] tmpBuffer = new byte[PlayerConfiguration.READ_SIZE];
            long tot = 0;
            int ret = 0;

            while (running.get())
            {
                ret = inputStream.read(tmpBuffer, 0, PlayerConfiguration.READ_SIZE);

                if ((ret < 0) || (running.get() == false))
                    break;

                byte[] secureBuf = securityInterface.processData(startOffset + tot, ret, tmpBuffer);

                int loCnt = 0;

                String tmpCipherStart = bytesToHex(tmpBuffer, loCnt, loCnt + 16);
                String tmpCipherLast = bytesToHex(tmpBuffer, -16, 0);
                String tmpPlainStart = bytesToHex(secureBuf, loCnt, loCnt + 16);
                String tmpPlainLast = bytesToHex(secureBuf, -16, 0);

                new StringBuilder("READ: (").append(ret).append("/").append(tot).append(") for Block: ").append(block)
                        .append(" @ offset: ").append(offsetInBlock);
                new StringBuilder("CIPHER BYTES: ").append(tmpCipherStart).append(" ... ").append(tmpCipherLast);
                new StringBuilder("PLAIN  BYTES: ").append(tmpPlainStart).append(" ... ").append(tmpPlainLast);

                if ((running.get() == false) || (secureBuf == null))
                {
                    break;
                }

                tot += ret;

                outputStream.write(secureBuf, 0, ret);

                if (running.get() == false)
                    break;

                this.block += (PlayerConfiguration.READ_SIZE / PlayerConfiguration.BLOCK_SIZE);
                offsetInBlock = 0;

                new StringBuilder("Completed loop.").append(describeThread());
            }
            if (running.get() == false)
            {
                new StringBuilder("Combo thread broke out of loop (terminated)!").append(describeThread());
            }

        }
        catch (Exception e)
        {
            new StringBuilder("Exception in Combo thread: ").append(e.getMessage()).append(describeThread());
        }
        finally
        {
            new StringBuilder("Combo thread dying!").append(describeThread());

            if (outputStream != null)
            {
                try
                {
                    outputStream.close();
                }
                catch (Exception e)
                {

                }

                outputStream = null;
            }

            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (Exception e)
                {

                }

                inputStream = null;
            }
        }

    }

    /**
     * stop reading in data, disregard inputStream and outputStream
     */
    public void terminate()
    {
        running.set(false);
    }

    /**
     * Returns true if we are still running, false otherwise
     * 
     * @return true if running, false otherwise
     */
    public boolean isRunning()
    {
        return running.get();
    }

    /**
     * Returns a string description of this thread
     * 
     * @return String offering pertinent data about this thread
     */
    private String describeThread()
    {
        return " [socket id = " + socketId + ", thread id = " + this.getId() + "]";
    }

    /**
     * This function converts a range of the bytes to a hex representation
     * 
     * @param bytes
     *            - bytes to convert
     * @param start
     *            - first index; a negative value counts back from end
     * @param end
     *            - index after the last byte; zero or less means the array length
     * @return the hex string of the bytes in the range
     */
    public static String bytesToHex(byte[] bytes, int start, int end)
    {
        if (end <= 0)
            end = bytes.length;
        if (start > end)
            start = end - 1;
        else if (start < 0)
            start = end + start;

        char[] hexChars = new char[(end - start) * 2];
        for (int j = start, cnt = 0; j < end; j++, cnt++)
        {
            int v = bytes[j] & 0xFF;
            hexChars[cnt * 2] = hexArray[v >>> 4];
            hexChars[cnt * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
