/*
 * Wraps a QpSecurityAgent to encrypt and decrypt byte arrays. Each call turns the bytes into a
 * string using a charset name from decodeString, passes the string through the agent, and turns
 * the result back into bytes. The Context constructor builds the agent from two decoded strings,
 * one appended to the app cache directory path, and a listener that ignores every callback. Every
 * instance shares the static counters guardIndex and guardCounter, which encrypt, decrypt and
 * decodeString advance modulo 128. Their parity decides whether decodeString's trap fires.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.security.IQpSecurityAgentListener;
import com.ixletor.security.QpSecurityAgent;

/**
 * A class used to encrypt and decrypt data with the security agent
 */
public class QPEncryptor
{
    /**
     * Each counter stays in 0..127 because every update ends with % 128. encrypt is not
     * synchronized, and decrypt locks only its own instance.
     */
    private static int guardCounter = 0;
    private static int guardIndex = 1;
    /**
     * XOR mask used by decodeString; only its low 16 bits survive the cast to char.
     */
    private static long decodeKey = 5142378801787502290L;

    private QpSecurityAgent securityAgent;

    /**
     * Takes an agent that is already built; the argument must be a QpSecurityAgent or the cast
     * throws ClassCastException.
     */
    public QPEncryptor(Object realAgent)
    {
        securityAgent = (QpSecurityAgent) realAgent;
    }    

    public QPEncryptor(Context context)
    {
        this(new QpSecurityAgent(
                decodeString(new String(new char[1])).intern(),
                        context.
                        getCacheDir().
                        getAbsolutePath() +
                        decodeString(new String(new char[1])).intern(),
                        new IQpSecurityAgentListener()
                        {

                            public void onStreamServerStarted(String serverUrl)
                            {				
                            }

                            public void onStreamServerStopped()
                            {				
                            } 

                            // All three callbacks are empty, so the agent's server start, stop and
                            // failure events are dropped.
                            public void onStreamServerFailed(ErrorCode errorCode, String errorMessage)
                            {
                            }
                        }
                ));
    }

    public byte [] encrypt(byte [] clearBytes)
    {
        byte [] encryptedBytes = null;

        try
        {
            String clearString = new String(clearBytes, decodeString(new String(new char[1])).intern());

            String encryptedString = securityAgent.encryptString(clearString);

            encryptedBytes = encryptedString.getBytes(decodeString(new String(new char[1])).intern());
        }
        catch (Exception e)
        {
            // Charset and agent failures are rethrown unchecked, so callers get a RuntimeException
            // and never a null result.
            throw new RuntimeException(e);
        }

        int step = guardCounter + 97;
        guardIndex = step % 128;

        return encryptedBytes;
    }

    public synchronized byte [] decrypt(byte [] encryptedBytes)
    {
        byte [] clearBytes = null;
        try
        {
            // The same decoded charset name is used on both sides of the agent call, so the input
            // must be in the byte form that encrypt produces.
            String encryptedString = new String(encryptedBytes, decodeString(new String(new char[1])).intern());
            CoreManager.aLog();
            StringBuilder d = new StringBuilder();
            d.append(decodeString(new String(new char[1])).intern());
            d.append(encryptedString);
            d.append(decodeString(new String(new char[1])).intern());

            String clearString = securityAgent.decryptString(encryptedString);
            clearBytes = clearString.getBytes(decodeString(new String(new char[1])).intern());
        }
        catch (Exception e)
        {
           throw new RuntimeException(e);
        }

        int step = guardIndex + 23;
        guardCounter = step % 128;

        return clearBytes;
    }

/**
 * The first char of the input acts as a per-string key: output char i-1 is input char i XOR (i *
 * key) XOR decodeKey, so the result is one char shorter than the input. A null input reaches
 * chars[0] and throws NullPointerException. On the first call after class load, guardCounter
 * becomes (1 + 59) % 128 = 60 and step becomes 97, which is odd, so the trap branch is skipped.
 */
private static String decodeString(String str) {
    int step = guardIndex + 59;
    guardCounter = step % 128;
    char chars[];
    if (str != null) {
        step = guardCounter + 37;
        guardIndex = step % 128;
        if (step % 2 == 0) {
            chars = str.toCharArray();
            // integrity trap: throws NullPointerException
            ((QPEncryptor) null).superHashCode();
        } else {
            chars = str.toCharArray();
        }
    } else {
        chars = null;
    }
    char ret = chars[0];
    char shiftedChars[] = new char[chars.length - 1];
    step = guardIndex + 91;
    guardCounter = step % 128;
    for (int i = 1; i < chars.length; i++) {
        shiftedChars[i - 1] = (char) (chars[i] ^ (i * ret) ^ decodeKey);
    }
    String result = new String(shiftedChars);
    step = guardIndex + 41;
    guardCounter = step % 128;
    return result;
}

private int superHashCode() {
    return super.hashCode();
}

}
