package com.ixletor.hidden.drm.server;

import com.ixletor.hidden.security.jni.QpNativeSecurityInterface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Socket Handler
 * <p>
 * This class handles the socket for the HTTP Server and reads in data and writes it to an output stream.
 * 
 */

public class SocketHandler extends Thread
{

    private Socket socket;
    private ReadWriteComboThread comboThread;

    private OutputStream outputStream;
    private PrintWriter writer;

    private File videoFile;
    private BufferedInputStream fileInput;
    private long fileLength = 0;
    private int handlerId;

    private static final String TAG = SocketHandler.class.getSimpleName();

    private QpNativeSecurityInterface securityInterface;

    /**
     * SocketHandler constructor
     * 
     * @param socket
     *            - our socket
     * @param secInterface
     *            - our native security interface for DRM
     * @param id
     *            - id for this thread
     */
    public SocketHandler(Socket socket, QpNativeSecurityInterface secInterface, int id)
    {
        super(TAG);
        this.socket = socket;
        securityInterface = secInterface;
        handlerId = id;
    }

    /**
     * run method for running thread.
     * Process the Socket and listen for input
     */
    @Override
    public void run()
    {
        try
        {
            processSocket();
        }
        catch (Exception e)
        {
            new StringBuilder("Error in SocketHandler.processSocket(): ").append(e.getMessage());
        }
    }

    /**
     * Process our socket, and read in incoming requests for data
     * 
     * @throws Exception
     */
    private void processSocket() throws Exception
    {
        outputStream = socket.getOutputStream();
        writer = new PrintWriter(outputStream);
        SocketRequest request = new SocketRequest(handlerId);
        request.processRequest(socket.getInputStream());

        if (LocalHTTPServerHelper.isRequestAuthentic(request))
        {
            openVideoFile(request);

            if (!request.isGetRequest())
            {
                LocalHTTPServerHelper.writeHeadResponse(writer, fileLength);
            }
            else
            {
                handleGetRequest(request);
            }
        }
    }

    /**
     * Open the video file so we can read data from it
     * 
     * @param request
     *            - contains the name of the file to read from
     */
    private void openVideoFile(SocketRequest request)
    {
        if (videoFile == null)
        {
            videoFile = new File(request.getFileName());
            fileLength = videoFile.length();
            new StringBuilder("VIDEO FILE : ").append(videoFile);
        }
    }

    /**
     * Read out the data specified by the request
     * 
     * @param request
     *            - contains the position and size in bytes that we want to read from
     * @throws Exception
     */
    private void handleGetRequest(SocketRequest request) throws Exception
    {
        long startByte = request.getStartByte();
        long endByte = request.getEndByte();

        if (startByte == 0)
        {
            LocalHTTPServerHelper.writeGetResponse(writer, fileLength);
        }
        else
        {
            LocalHTTPServerHelper.writeGetResponse(writer, fileLength, startByte, endByte);
        }

        fileInput = new BufferedInputStream(new FileInputStream(
                videoFile), PlayerConfiguration.READ_SIZE);
        startComboThread(startByte);
    }

    /**
     * Start the read/write thread so we can begin reading data from our file and write it to outputStream
     * 
     * @param startByte
     *            - starting position of bytes of file to read from
     * @throws Exception
     */
    private void startComboThread(long startByte) throws Exception
    {
        long offBlock = 0;
        long blocks = 0;

        if (startByte != 0)
        {
            fileInput.skip(startByte);
            blocks = startByte / PlayerConfiguration.BLOCK_SIZE;
            offBlock = (startByte % PlayerConfiguration.BLOCK_SIZE);
        }

        comboThread = new ReadWriteComboThread(
                outputStream, securityInterface, fileInput, (int) blocks,
                (int) offBlock, startByte, handlerId);

        comboThread.start();
    }

    /**
     * Kill this thread ad all of its data
     */
    public void kill()
    {
        if ((comboThread != null) && comboThread.isRunning())
        {
            comboThread.terminate();
        }

        if (writer != null)
            writer.close();

        writer = null;

        if (fileInput != null)
            try
            {
                fileInput.close();
            }
            catch (IOException e)
            {
            }

        fileInput = null;

        if (socket != null)
        {
            try
            {
                socket.close();

            }
            catch (IOException e)
            {
            }

            socket = null;
        }

        if (videoFile != null)
            videoFile = null;

    }
}
