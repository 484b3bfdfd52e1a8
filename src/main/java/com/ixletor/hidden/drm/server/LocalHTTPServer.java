package com.ixletor.hidden.drm.server;

import com.ixletor.hidden.security.jni.QpNativeSecurityInterface;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Local HTTP Server
 * <p>
 * This class will create a ServerSocket, set it to a port number, and execute the ServerSocket to receive
 * clients trying to connect to it (accept)
 * <p>
 * The HTTP packets received must be appropriate to what is expected by SocketRequest
 * 
 */
public class LocalHTTPServer extends Thread
{
    private static final String TAG = LocalHTTPServer.class.getSimpleName();

    private ServerSocket serverSocket = null;
    private Socket clientSocket = null;

    private int port = 0;

    private SocketHandler[] socketHandlers = null;
    private int currentHandlerIndex = 0;

    private AtomicBoolean running = new AtomicBoolean(true);

    private QpNativeSecurityInterface securityInterface;

    private volatile boolean stopped = false;

    /**
     * LocalHTTPServer constructor - creates the necessary compoenents to run
     * the HTTP server
     * 
     * @param port
     *            - port number of the HTTP server
     * @param secInterface
     *            - our native security interface to encrypt/decrypt our movie
     *            segments.
     * @param token
     *            - streaming DRM key passed to the native security interface
     */
    public LocalHTTPServer(int port, QpNativeSecurityInterface secInterface, String token)
    {
        super(TAG);
        securityInterface = secInterface;
        this.port = port;
        stopped = false;

        initDRM(token);

    }

    /**
     * Initialize DRM components
     * 
     * @param hound
     *            - streaming DRM key for the native security interface
     */
    public void initDRM(String hound)
    {

        try
        {
            securityInterface.setStreamingDrmKey(hound);

        }
        catch (Exception e)
        {
            throw new IllegalStateException("Unable to set streaming DRM key", e);
        }

    }

    /**
     * run method for a running thread. The HTTP Server runs in a separate
     * thread and waits for clients to connect.
     */
    @Override
    public void run()
    {

        try
        {
            if (!running.get())
                return;
            serverSocket = new ServerSocket(port, 0, InetAddress.getByName("localhost"));
            socketHandlers = new SocketHandler[PlayerConfiguration.NUMBER_OF_SOCKET_HANDLERS];
            currentHandlerIndex = 0;

            while (running.get())
            {

                clientSocket = serverSocket.accept();
                if (running.get() == false)
                    break;

                killCurrentHandler();

                socketHandlers[currentHandlerIndex] = new SocketHandler(clientSocket, securityInterface, currentHandlerIndex);
                socketHandlers[currentHandlerIndex].start();

                currentHandlerIndex = (currentHandlerIndex + 1) % PlayerConfiguration.NUMBER_OF_SOCKET_HANDLERS;

                Thread.sleep(500);

            }
        }
        catch (Exception e)
        {
            new StringBuilder("Error in LocalHTTPServer.run(): ").append(e.getMessage());
        }
        finally
        {
            try
            {
                this.shutDown();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Kill the current thread based on the currentHandlerIndex
     */
    private void killCurrentHandler()
    {
        new StringBuilder("Killing socketHandler[").append(currentHandlerIndex).append("]");
        if (socketHandlers[currentHandlerIndex] != null)
        {
            socketHandlers[currentHandlerIndex].kill();
            socketHandlers[currentHandlerIndex] = null;
        }
    }

    /**
     * Shut down the HTTP Server
     */
    public synchronized void shutDown()
    {
        running.set(false);

        if (stopped == false)
        {
            for (int count = 0; socketHandlers != null && count < PlayerConfiguration.NUMBER_OF_SOCKET_HANDLERS; ++count)
            {
                if (socketHandlers[count] != null)
                {
                    try
                    {
                        socketHandlers[count].kill();
                    }
                    catch (Exception e)
                    {

                    }

                    socketHandlers[count] = null;
                }
            }

            if (clientSocket != null)
            {

                try
                {
                    clientSocket.shutdownInput();
                }
                catch (IOException e)
                {
                }

                try
                {
                    clientSocket.shutdownOutput();
                }
                catch (IOException e)
                {
                }

                try
                {
                    clientSocket.close();

                }
                catch (Exception e)
                {

                }

                clientSocket = null;
            }

            if (serverSocket != null)
            {
                try
                {
                    serverSocket.close();

                }
                catch (Exception e)
                {

                }

                serverSocket = null;

            }

            securityInterface = null;
        }

        stopped = true;
    }

}
