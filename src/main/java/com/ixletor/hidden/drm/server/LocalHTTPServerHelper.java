package com.ixletor.hidden.drm.server;

import java.io.PrintWriter;

/**
 * Local Http Server Helper
 * <p>
 * This class provides helpful functions for a LocalHttpServer
 * 
 */
public class LocalHTTPServerHelper
{

    private static final String TAG = LocalHTTPServerHelper.class.getSimpleName();
    private static final String CRLF = "\r\n";
    private static String authenticator = new String();

    /**
     * Set the authentication token for this local http server
     * 
     * @param a
     */
    public synchronized static void setAuthenticator(String a)
    {
        authenticator = a;
    }

    /**
     * Is the request is authentic and is sent from an authorized source?
     * 
     * @param request
     *            - request the be authenticated
     * 
     * @return "true" if this request is authentic, "false" otherwise
     */
    public synchronized static boolean isRequestAuthentic(SocketRequest request)
    {
        boolean isAuthentic = false;
        String token = request.getAuthenticatorToken();

        new StringBuilder("Authenticating ").append(token).append(" against ").append(authenticator);
        try
        {
            if ((authenticator.length() > 0) && (authenticator.equals(token)))
            {
                isAuthentic = true;
            }
        }
        catch (Exception e)
        {
        }

        if (!isAuthentic)
        {
            new StringBuilder("NON-AUTHENTIC REQUEST SENT TO LOCAL HTTP SERVER! file name : ")
                    .append(request.getFileName());
        }

        return isAuthentic;
    }

    /**
     * Return the HTTP Get Response
     * 
     * @param writer
     *            - the writer to dump the http response to.
     * @param fileSize
     *            - the size of the response.
     */
    public static void writeGetResponse(PrintWriter writer, long fileSize)
    {
        writeLine(writer, "HTTP/1.1 200 OK");
        writeLine(writer, "Server: Apache");
        writeLine(writer, "Accept-Ranges: bytes");
        writeLine(writer, "Content-Length: " + fileSize);
        writeLine(writer, "Cache-Control: no-transform, no-cache");
        writeLine(writer, "Content-Type: video/3gpp");
        writeLine(writer, "X-SocketTimeout:-1");
        writeLine(writer, "");
        writer.flush();
    }

    /**
     * Return the HTTP Get Response for a specified range
     * 
     * @param writer
     *            - the writer to dump the http response to.
     * @param fileSize
     *            - the size of the response.
     * @param startByte
     *            - the starting byte.
     * @param endByte
     *            - the ending byte.
     */
    public static void writeGetResponse(PrintWriter writer, long fileSize, long startByte, long endByte)
    {
        if (endByte == 0)
            endByte = fileSize - 1;

        writeLine(writer, "HTTP/1.1 206 Partial Content");
        writeLine(writer, "Server: Apache");
        writeLine(writer, "Accept-Ranges: bytes");
        writeLine(writer, "Content-Length: " + (endByte - startByte + 1));
        writeLine(writer, "Cache-Control: no-transform, no-cache");
        writeLine(writer, "Content-Range: bytes " + startByte + "-" + endByte + "/" + fileSize);
        writeLine(writer, "Content-Type: video/3gpp");
        writeLine(writer, "X-SocketTimeout:-1");
        writeLine(writer, "");
        writer.flush();
    }

    /**
     * Return the HTTP Head Response
     * 
     * @param writer
     *            - the writer to dump the http response to.
     * @param fileSize
     *            - the size of the response.
     */
    public static void writeHeadResponse(PrintWriter writer, long fileSize)
    {
        writeLine(writer, "HTTP/1.1 200 OK");
        writeLine(writer, "Accept-Ranges: bytes");
        writeLine(writer, "Content-Length: " + fileSize);
        writeLine(writer, "Vary: Accept-Encoding,User-Agent");
        writeLine(writer, "Connection: keep-alive");
        writeLine(writer, "Content-Type: video/3gpp");
        writeLine(writer, "X-SocketTimeout:-1");
        writeLine(writer, "");
        writer.flush();
    }

    /**
     * Write a HTTP line to the stream
     * 
     * @param writer
     *            - the writer to dump the http response to.
     * @param msg
     *            - the message to be dumped
     */
    private static void writeLine(PrintWriter writer, String msg)
    {
        writer.print(msg + CRLF);
    }
}
