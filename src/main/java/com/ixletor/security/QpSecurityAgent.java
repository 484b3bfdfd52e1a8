package com.ixletor.security;

import com.ixletor.hidden.drm.server.LocalHTTPServer;
import com.ixletor.hidden.drm.server.LocalHTTPServerHelper;
import com.ixletor.hidden.security.jni.QpNativeSecurityInterface;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

/**
 * The QpSecurityAgent exposes the functions of the native QPSecurity library and hosts a local DRM streaming server.
 */
public class QpSecurityAgent
{
    private QpNativeSecurityInterface nativeInterface;
    private LocalHTTPServer httpServer;

    public QpSecurityAgent(String credential, String date, IQpSecurityAgentListener listener)
    {
        nativeInterface = new QpNativeSecurityInterface(credential, date, listener);
    }

    /**
     * This does not stop a running HTTP server, so call stopDrmStream first.
     */
    public void dispose()
    {
        nativeInterface.dispose();
    }

    /**
     * The version of the QPSecurity library currently being used.
     * @return Version of QpSecurity library
     */
    public String getVersion()
    {
        return nativeInterface.getVersion();
    }

    /**
     * Signs the provided data in the native library.
     * @param data data to be signed
     * @return Signed data
     */
    public String signCustomData(String data)
    {
        return nativeInterface.signCustomData(data);
    }

    /**
     * The version of the QPSecurity library algorithm currently being used.
     * @return Version of the QPSecurity algorithm
     */
    public int getAlgorithmVersion()
    {
        return nativeInterface.getAlgorithmVersion();
    }

    /**
     * Runs the native application integrity check.
     * @return true if the native library considers the application intact; false otherwise
     */
    public boolean isApplicationIntegrityValid()
    {
        return nativeInterface.isApplicationIntegrityValid();
    }

    /**
     * Runs the native local time check.
     * @return true if the native library considers the local time valid; false otherwise
     */
    public boolean isLocalTimeValid()
    {
        return nativeInterface.isLocalTimeValid();
    }

    /**
     * Passes the last trusted server time to the native library.
     * @param date server time
     */
    public void setServerTime(long date)
    {
        nativeInterface.setServerTime(date);
    }

    /**
     * @return the protected time kept by the native library
     */
    public long getProtectedTime() { return nativeInterface.protectedTime(); }



    /**
     * Generates a response to the given challenge key. The native result is cut at its first zero byte.
     *
     * @param challengeKey Challenge key
     * @return the response, or an empty string if the native library returned none
     */
    public String generateChallengeResponse(String challengeKey)
    {
        if (challengeKey == null)
            throw new NullPointerException("Invalid Challenge Key");

        // getBytes uses the platform default charset, so the bytes sent depend on it.
        byte[] challenge = challengeKey.getBytes();
        byte[] responseData = nativeInterface.generateChallengeResponse(challenge);
        String response = "";

        if (responseData != null)
        {
            // Keeps bytes up to the first zero, e.g. {0x41, 0x42, 0x00, 0x43} yields "AB". With no
            // zero byte the whole array is used.
            int len = 0;
            for (int i = 0; i < responseData.length && responseData[i] != 0; i++)
            {
                len++;
            }
            response = new String(responseData, 0, len);
        }

        return response;
    }

    /**
     * Decrypts data in the native library. The result is cut at its first zero byte.
     * @param data Encrypted data
     * @return Decrypted data
     */
    public String decryptString(String data)
    {
        if (data == null)
            throw new NullPointerException("Cannot decrypt null string");

        byte[] dataIn = data.getBytes();
        byte[] tmp = nativeInterface.decryptString(dataIn);

        // Same cut at the first zero byte as generateChallengeResponse, so anything after an
        // embedded zero is dropped.
        int len = 0;
        for (int i = 0; i < tmp.length && tmp[i] != 0; i++)
        {
            len++;
        }

        String str = new String(tmp, 0, len);

        return str;
    }

    /**
     * Encrypts data in the native library. The result is cut at its first zero byte.
     *
     * @param data Decrypted data
     * @return Encrypted data
     */
    public String encryptString(String data)
    {
        if (data == null)
            throw new NullPointerException("Cannot encrypt null string");

        byte[] dataIn = data.getBytes();
        byte[] tmp = nativeInterface.encryptString(dataIn);

        int len = 0;
        for (int i = 0; i < tmp.length && tmp[i] != 0; i++)
        {
            len++;
        }

        String str = new String(tmp, 0, len);

        return str;
    }

    /**
     * Decrypts data using a specified key.
     * @param data Encrypted data
     * @param key Key used for encryption
     * @return Decrypted data
     */
    public String decryptString(String data, String key)
    {
        if (data == null || key == null)
            throw new NullPointerException("Cannot decrypt null string");

        byte[] dataIn = data.getBytes();
        byte[] keyIn = key.getBytes();
        byte[] tmp = nativeInterface.decryptString(dataIn, keyIn);

        int len = 0;
        for (int i = 0; i < tmp.length && tmp[i] != 0; i++)
        {
            len++;
        }

        String str = new String(tmp, 0, len);

        return str;
    }

    /**
     * Encrypts data using the specified key.
     *
     * @param data Decrypted data
     * @param key Key to use for encrypting the data
     * @return Encrypted data
     */
    public String encryptString(String data, String key)
    {
        if (data == null || key == null)
            throw new NullPointerException("Cannot encrypt null string");

        byte[] dataIn = data.getBytes();
        byte[] keyIn = key.getBytes();
        byte[] tmp = nativeInterface.encryptString(dataIn, keyIn);

        int len = 0;
        for (int i = 0; i < tmp.length && tmp[i] != 0; i++)
        {
            len++;
        }

        String str = new String(tmp, 0, len);

        return str;
    }

    /**
     * Hosts a local HTTP media server using the DRM key specified. If the HTTP media server is already
     * running, the server will be shutdown instead.
     *
     * @param pathToFile Path of the file to be hosted
     * @param drmKey DRM key used to secure content
     */
    public void startDrmStream(String pathToFile, String drmKey)
    {
        if (pathToFile == null)
            throw new NullPointerException("Path to file is null");

        if (drmKey == null)
            throw new NullPointerException("Cannot use null drm key");

        // This acts as a toggle. A second call stops the running server and starts nothing,
        // whatever path or key it is given.
        if (httpServer != null)
        {
            stopDrmStream();
        }
        else
        {
            Random random = new Random(System.currentTimeMillis());
            // nextInt(5000) returns 0..4999, so the port falls in 60000..64999, e.g. a draw of
            // 3217 gives port 63217.
            int randCounter = 60000 + random.nextInt(5000);

            httpServer = new LocalHTTPServer(randCounter, nativeInterface, drmKey);
            httpServer.start();

            // The token is the current milliseconds, the port and a 128-bit random value in
            // decimal (0 to 2^128-1, up to 39 digits), joined with no separators.
            String auth = Long.toString(System.currentTimeMillis()) + Integer.toString(randCounter) + new BigInteger(128, new SecureRandom()).toString();
            // The server is already running when the authenticator is set, so the order of these
            // two steps matters to anything reading it.
            LocalHTTPServerHelper.setAuthenticator(auth);

            String url = "http://localhost:" + randCounter + pathToFile + "?" + auth;
            nativeInterface.handleStreamServerStarted(url);
        }
    }

    /**
     * Stops an HTTP media server currently running. In the case that no HTTP media server is running,
     * this call does nothing.
     */
    public void stopDrmStream()
    {
        if (httpServer != null)
        {
            httpServer.shutDown();
            // Cleared before notifying, so a listener that calls startDrmStream from
            // onStreamServerStopped starts a fresh server instead of toggling off.
            httpServer = null;

            nativeInterface.handleStreamServerStopped();
        }
    }





    /**
     * @return false if the internal canary value no longer matches; otherwise true
     */
    public boolean verifyProtectedParamIntegrity() { return nativeInterface.verifyProtectedParamIntegrity(); }

    /**
     * Stores a value in the native protected storage under the given index.
     * 
     * @param index unique integer identifier for item
     * @param item the value to be stored
     */
    public void setProtectedParam(int index, byte[] item)
    {
        // Index 10 holds the integrity canary. Storing there makes verifyProtectedParamIntegrity
        // return false.
        if (item == null)
            throw new NullPointerException("Cannot store null");

        nativeInterface.setProtectedParam(index, item);
    }

    /**
     * Retrieves a value from the native protected storage.
     * 
     * @param index unique integer identifier for item
     * @return stored byte representation of the item
     */
    public byte[] getProtectedParam(int index) { return nativeInterface.getProtectedParam(index); }

    /**
     * Removes a value from the native protected storage.
     * 
     * @param index unique integer identifier for item
     */
    public void removeProtectedParam(int index) { nativeInterface.removeProtectedParam(index); }

    /**
     * Removes all protected values from the native protected storage.
     */
    public void clearProtectedParamStorage() { nativeInterface.clearProtectedParamStorage(); }
}
