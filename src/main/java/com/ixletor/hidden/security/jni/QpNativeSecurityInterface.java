/*
 * Wraps a native library behind a Java API. The static block loads the library before any instance
 * exists, the constructor gets a handle from native code, and each public method forwards to a
 * private native method. A reserved protected-parameter slot holds a known canary string, written
 * at construction and after clearing storage, so that verifyProtectedParamIntegrity can compare it
 * later. Stream events go to an optional listener, and a numeric failure code is mapped to the
 * listener's ErrorCode.
 */
package com.ixletor.hidden.security.jni;

import com.ixletor.security.IQpSecurityAgentListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class QpNativeSecurityInterface
{
    private long nativeHandle;
    /**
     * May stay null; each handle method checks it first, so events are then dropped.
     */
    private IQpSecurityAgentListener listener = null;

    static
    {
        // Tries the library on the system path first. If that fails, it loads a copy bundled under
        // /natives/ in the jar, using the platform file name from System.mapLibraryName (for
        // example libqpsecurity.so on Linux). An IOException there becomes a RuntimeException, so
        // class initialization fails.
        try
        {
            System.loadLibrary("qpsecurity");
        }
        catch (UnsatisfiedLinkError e)
        {
            try
            {
                QpNativeLoader.loadLibraryFromJar("/natives/" + System.mapLibraryName("qpsecurity"));
            }
            catch (IOException e1)
            {
                throw new RuntimeException(e1);
            }
        }
    }

    public QpNativeSecurityInterface(String credential, String date, IQpSecurityAgentListener listener)
    {
        // Native setup runs before the listener is stored and before the canary check reads
        // protected storage.
        this.nativeHandle = createNativeHandle(credential, date);
        this.listener = listener;

        ensureCanaryStored();
    }

    private long createNativeHandle(String credential, String date)
    {
        return a(credential, date);
    }

    private static final int CANARY_INDEX = 10;
    private static final String CANARY_VALUE = "QuickPlayCanary";
    /**
     * Writes the canary only when slot 10 is missing or empty. An existing value is left as it is,
     * even a wrong one, so verifyProtectedParamIntegrity can detect it.
     */
    private void ensureCanaryStored()
    {
        byte[] canary_bytes = getProtectedParam(CANARY_INDEX);
        if (canary_bytes == null || canary_bytes.length == 0)
        {
            setProtectedParam(CANARY_INDEX, CANARY_VALUE.getBytes());
        }
    }

    public void dispose() { aa(); }
    public String getVersion() { return c(); }
    public int getAlgorithmVersion() { return ac(); }
    public String signCustomData(String data) { return aabbbc(data); }
    public boolean isApplicationIntegrityValid() { return b(); }
    public boolean isLocalTimeValid() { return bb(); }
    public void setServerTime(long serverTime) { ab(serverTime); }
    public long protectedTime() { return aabb(); }

    public byte[] generateChallengeResponse(byte[] challenge) { return aaa(challenge); }
    public byte[] decryptString(byte[] data) { return aaaa(data); }
    public byte[] encryptString(byte[] data) { return aaab(data); }
    public byte[] decryptString(byte[] data, byte[] key) { return aaaac(data, key); }
    public byte[] encryptString(byte[] data, byte[] key) { return aaabc(data, key); }

    public void startDrmStream(String path, String drmKey) { bbba(path, drmKey); }
    public void stopDrmStream() { bbbb(); }

    /**
     * Returns true only when slot 10 decodes as UTF-8 to exactly the canary string. A missing slot
     * leaves canary_str null, and equals(null) gives false.
     */
    public boolean verifyProtectedParamIntegrity()
    {
        boolean validCanaries = true;
        byte[] canary_bytes = getProtectedParam(CANARY_INDEX);
        String canary_str = null;
        // UTF-8 is a charset every JVM must support. If the exception did occur, canary_str would
        // stay null and the check would fail.
        try
        {
            if (canary_bytes != null) canary_str = new String(canary_bytes, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
        }

        if (!CANARY_VALUE.equals(canary_str))
        {
            validCanaries = false;
        }
        return validCanaries;
    }



    public void setProtectedParam(int key, byte[] value) { baaa(key, value); }
    public byte[] getProtectedParam(int key) { return bbaa(key); }
    public void removeProtectedParam(int key) { bbba(key); }
    /**
     * Re-stores the canary right after wiping, so clearing storage does not make the next
     * integrity check fail.
     */
    public void clearProtectedParamStorage()
    {
        bbbd();

        ensureCanaryStored();
    }



    public void setStreamingDrmKey(String drmKey) { abbb(drmKey); }
    public byte[] processData(long sessionId, long packetLength, byte[] data) { return bbb(sessionId, packetLength, data); }
    public byte[] processData(long sessionId, long sessionOffset, long packetLength, byte[] data) { return bbbc(sessionId, sessionOffset, packetLength, data); }

    private native long a(String credential, String date);
    private native void aa();
    private native String c();
    private native int ac();
    private native String aabbbc(String data);
    private native boolean b();
    private native boolean bb();
    private native void ab(long serverTime);
    private native long aabb();

    private native byte[] aaa(byte[] key);
    private native byte[] aaaa(byte[] data);
    private native byte[] aaab(byte[] data);
    private native byte[] aaaac(byte[] data, byte[] key);
    private native byte[] aaabc(byte[] data, byte[] key);

    private native void bbba(String pathToFile, String drmKey);
    private native void bbbb();

    /**
     * These are public so that QpSecurityAgent can report start and stop events after managing its
     * HTTP server.
     */
    public void handleStreamServerStarted(String url) { if (listener != null) listener.onStreamServerStarted(url); }
    public void handleStreamServerStopped() { if (listener != null) listener.onStreamServerStopped(); }
    public void handleStreamServerFailed(IQpSecurityAgentListener.ErrorCode errorCode, String message) { if (listener != null) listener.onStreamServerFailed(errorCode,  message); }

    private void notifyStreamStarted(String url) { handleStreamServerStarted(url); }
    private void notifyStreamStopped() { handleStreamServerStopped(); }

    // Maps a numeric failure code to the listener's ErrorCode
    private void reportStreamFailure(int errorCode, String message)
    {
        // Defaults to Unknown, so any code outside 1 to 4 is reported as Unknown. Codes 2 and 3
        // both give Internal. For example, 4 gives AlreadyActive and 7 gives Unknown.
        IQpSecurityAgentListener.ErrorCode errCode = IQpSecurityAgentListener.ErrorCode.Unknown;
        switch(errorCode)
        {
            case 1:
                errCode = IQpSecurityAgentListener.ErrorCode.NetworkTimeout;
                break;
            case 2:
                errCode = IQpSecurityAgentListener.ErrorCode.Internal;
                break;
            case 3:
                errCode = IQpSecurityAgentListener.ErrorCode.Internal;
                break;
            case 4:
                errCode = IQpSecurityAgentListener.ErrorCode.AlreadyActive;
                break;
        }

        handleStreamServerFailed(errCode,  message);
    }

    private native void baaa(int key, byte[] value);
    private native byte[] bbaa(int key);
    private native void bbba(int key);
    private native void bbbd();

    private native void abbb(String drmKey);
    private native byte[] bbb(long sessionId, long packetLength, byte[] data);
    private native byte[] bbbc(long sessionId, long sessionOffset, long packetLength, byte[] data);
}
