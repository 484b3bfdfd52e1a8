package com.ixletor.hidden.drm.server;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * Socket Request
 * <p>
 * This class parses the HTTP GET and HEAD requests
 * <p>
 * This class is used by a SocketHandler
 */
public class SocketRequest
{

    private String fileName;
    private BufferedReader reader;
    private String authenticatorToken;
    private boolean getRequest = false;

    private long startByte = 0;
    private long endByte = 0;

    private int handlerId;

    private static final String TAG = SocketRequest.class.getSimpleName();

    /**
     * SocketRequest constructor - sets up the request to be handled
     * 
     * @param id
     *            - socket handler id - used for logging purposes
     */
    public SocketRequest(int id)
    {
        handlerId = id;
    }

    /**
     * Read the request header lines from an input stream and parse them
     * 
     * @param is
     *            - input stream to read from
     * @throws Exception
     */
    public void processRequest(InputStream is) throws Exception
    {
        reader = new BufferedReader(new InputStreamReader(is), 512);
        new StringBuilder("#################### REQUEST START #####################(").append(handlerId).append(")");
        String requestLine;
        while ((requestLine = reader.readLine()) != null && requestLine.length() > 0)
        {
            handleRequestLine(requestLine);
        }

        new StringBuilder("########################################################(").append(handlerId).append(")");
    }

    /**
     * Handles a single request line
     * 
     * @param rl
     *            - request line to be handled
     */
    private void handleRequestLine(String rl)
    {
        if (rl.startsWith("HEAD") || rl.startsWith("GET"))
        {
            if (rl.startsWith("GET"))
            {
                getRequest = true;
            }
            parsePath(rl);
        }
        else if (rl.startsWith("Range"))
        {
            parseRange(rl);
        }
    }

    /**
     * Parses the byte range to read specified in the request
     * 
     * @param range
     *            - string containing the byte range set in the request
     */
    private void parseRange(String range)
    {
        try
        {
            // skip "Range: bytes="
            String bytesWanted = range.substring(13);
            StringTokenizer tokenizer = new StringTokenizer(bytesWanted, "-");
            String startStr = tokenizer.nextToken();
            startByte = Long.parseLong(startStr);

            if (tokenizer.hasMoreTokens())
            {
                endByte = Long.parseLong(tokenizer.nextToken());
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Parses the path containing the points to the location to be read from
     * 
     * @param p
     *            - path containing information about the location
     */
    private void parsePath(String p)
    {
        try
        {
            if (getRequest)
            {
                fileName = p.substring(4, p.lastIndexOf("HTTP") - 1);
            }
            else
            {
                fileName = p.substring(5, p.lastIndexOf("HTTP") - 1);
            }

            authenticatorToken = fileName.substring(fileName.indexOf("?") + 1,
                    fileName.length());
            fileName = fileName.substring(0, fileName.indexOf("?"));

        }
        catch (Exception e)
        {
        }
    }

    /**
     * Gets the authenticator token for this request
     * 
     * @return authenticator string for this request
     */
    public String getAuthenticatorToken()
    {
        return authenticatorToken;
    }

    /**
     * Returns true if this request was an HTTP Get call, false otherwise
     * 
     * @return true if this request was an HTTP Get call, false otherwise
     */
    public boolean isGetRequest()
    {
        return getRequest;
    }

    /**
     * Gets the filename associated with this Request
     * 
     * @return filename associated with the socket
     */
    public String getFileName()
    {
        return fileName;
    }

    /**
     * Gets the starting byte set in this request's byte range
     * 
     * @return starting byte set in this request's byte range
     */
    public long getStartByte()
    {
        return startByte;
    }

    /**
     * Gets the end byte set in this request's byte range
     * 
     * @return end byte set in this request's byte range
     */
    public long getEndByte()
    {
        return endByte;
    }

}
