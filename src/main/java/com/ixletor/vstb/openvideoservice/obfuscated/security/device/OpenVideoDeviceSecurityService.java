/*
 * Reports host device security findings for the DeviceSecurityService contract. isDeviceSecure
 * first tests whether a file path exists, and only if it does not, tries to execute a command. It
 * then searches Build.TAGS, and each hit adds one SecurityCheck value to the returned set. Every
 * path and search string comes from decodeString, and time trust is delegated to
 * DefaultDeviceSecurityService. Two static counters advance modulo 128 on most calls, and
 * hasTestKeys uses their parity for a trap.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security.device;

import android.os.Build;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.vstb.plugin.core.secure.DeviceSecurityService;
import com.ixletor.vstb.service.core.secure.DefaultDeviceSecurityService;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Provider of host device security information
 */

public class OpenVideoDeviceSecurityService implements DeviceSecurityService
{
    
    public OpenVideoDeviceSecurityService()
    {
    }

    /**
     * Both branches return the same immutable empty list, so no package is reported whatever the
     * counter parity.
     */
    public List<String> getBlacklistedPackageNames()
    {

        List<String> blacklistedAppIds;

        int step = guardIndex + 7;
        guardCounter = step % 128;
        if(step % 2 != 0) {
        blacklistedAppIds = Collections.emptyList();
        } else {
            blacklistedAppIds = Collections.emptyList();
        }

        return blacklistedAppIds;        
    }

    /**
     * Returns an empty EnumSet when no check hits, and at most two values otherwise: Executable
     * when either su check succeeds, SignedDevice when the tag search matches.
     */
    public Set<DeviceSecurityResults.SecurityCheck> isDeviceSecure() throws UnsupportedEncodingException
    {
        Set<DeviceSecurityResults.SecurityCheck> securityFlaws = EnumSet.noneOf(DeviceSecurityResults.SecurityCheck.class);
        
        boolean suDetected = hasSuBinaryFile();
        // The exec check runs only when the file check found nothing, so a device that has the
        // file never starts a process here.
        if(!suDetected) {
            int step = guardIndex + 99;
            guardCounter = step % 128;
            suDetected = canRunSuBinary();
        }
        if(suDetected) {
            CoreManager.aLog();
            decodeString(null, null, "", 0+127).intern();
            securityFlaws.add(DeviceSecurityResults.SecurityCheck.Executable);
        }
        if(hasTestKeys()) {
            CoreManager.aLog();
            decodeString(null, null, "", 0+127).intern();
            securityFlaws.add(DeviceSecurityResults.SecurityCheck.SignedDevice);
        }

        int step = guardCounter + 111;
        guardIndex = step % 128;
        
        return securityFlaws;
    }


    public boolean isTimeTrusted()
    {
        // A new DefaultDeviceSecurityService is created on each call, and no result is kept
        // between calls.
        boolean timeTrusted = new DefaultDeviceSecurityService().isTimeTrusted();
        int step = guardCounter + 117;
        guardIndex = step % 128;
        return timeTrusted;
    }
    
    /**
     * Counts as detected whenever exec returns without throwing. The started process is neither
     * waited for nor read, so its exit status plays no part. An IOException means the command
     * could not be started and yields false.
     */
    private boolean canRunSuBinary() throws UnsupportedEncodingException
    {
        boolean suBinaryEnabled = true;
        int step = guardIndex + 29;
        guardCounter = step % 128;
        try
        {
            Runtime.getRuntime().exec(decodeString(null, null, "", 0+127).intern());
        }
        catch (IOException e)
        {
            CoreManager.aLog();
            decodeString(null, null, "", 0+127).intern();
            Object[] logArgs = { e };

            return false;
        }
        step = guardCounter + 63;
        guardIndex = step % 128;

        return suBinaryEnabled;
    }
    
    /**
     * Only existence is tested; a path that exists but cannot be read or run still counts.
     */
    private boolean hasSuBinaryFile() throws UnsupportedEncodingException
    {
        boolean suFileExists = new File(decodeString(null, null, "", 0+127).intern()).exists();
        int step = guardCounter + 33;
        guardIndex = step % 128;
        return suFileExists;
    }
    
    /**
     * Returns false when Build.TAGS is null or lacks the decoded substring. On a match,
     * guardCounter is set to (guardIndex + 73) % 128, and the trap fires when (guardCounter + 3) %
     * 128 is even. For example, guardIndex 5 gives guardCounter 78 and step 81, which is odd, so
     * true is returned.
     */
    private boolean hasTestKeys() throws UnsupportedEncodingException {
        int step = guardCounter + 19;
        guardIndex = step % 128;
        String buildTags = Build.TAGS;
        if(buildTags != null) {
            step = guardCounter + 119;
            guardIndex = step % 128;
            if(buildTags.contains(decodeString(null, null, "", 0+127).intern())) {
                step = guardIndex + 73;
                guardCounter = step % 128;
                step = guardCounter + 3;
                guardIndex = step % 128;
                if(step % 2 == 0) {
                    // integrity trap: throws NullPointerException
                    ((OpenVideoDeviceSecurityService) null).superHashCode();
                }
                return true;
            }
        }
        step = guardIndex + 7;
        guardCounter = step % 128;
        return false;
    }
    	
/**
 * Counters shared by all instances and static calls; every update keeps them in 0..127.
 */
private static int guardCounter = 0;
private static int guardIndex = 1;
/**
 * Flags that choose the decodeString branch. Nothing in the class changes them, so with
 * useTableDecode true the table branch is always taken.
 */
private static boolean useDirectDecode = true;
private static char decodeTable[] = new char[] {};
/**
 * Subtracted from every table entry; 0xb8 is 184, so an entry of 300 decodes to char 116.
 */
private static int decodeOffset = 0xb8;
private static boolean useTableDecode = true;

/**
 * Decodes one of three inputs through decodeTable: each entry looked up, minus decodeOffset,
 * becomes a char. Every branch walks its input from the end, so the output is reversed relative to
 * the input. The table branch indexes with each byte of encodedText plus codeSize, and callers
 * pass 127.
 */
private static String decodeString(String encodedString, int codes[], String encodedText, int codeSize) throws UnsupportedEncodingException {
    int step = guardIndex + 43;
    guardCounter = step % 128;
    // Reading encodedText as ISO-8859-1 maps each char to one byte. Java bytes are signed, so a
    // char above 127 becomes negative before codeSize is added; for example, 0xC8 gives -56 + 127
    // = 71.
    byte encodingBytes[] = encodedText != null ? encodedText.getBytes("ISO-8859-1") : null;
    char encodedCharacters[];
    if (encodedString != null) {
        step = guardIndex + 29;
        guardCounter = step % 128;
        encodedCharacters = encodedString.toCharArray();
    } else {
        encodedCharacters = null;
    }
    char codeTable[] = decodeTable;
    int tableOffset = decodeOffset;
    String result;
    if (useTableDecode) {
        step = guardIndex + 103;
        guardCounter = step % 128;
        int stringLength = encodingBytes.length;
        char decodedCharacters[] = new char[stringLength];
        for (int i = 0; i < stringLength; i++) {
            step = guardIndex + 91;
            guardCounter = step % 128;
            decodedCharacters[i] = (char) (codeTable[encodingBytes[stringLength - 1 -i] + codeSize] - tableOffset);
        }

         result = new String(decodedCharacters);
    } else if (useDirectDecode) {
        step = guardIndex + 69;
        guardCounter = step % 128;
        int stringLength = encodedCharacters.length;
        char decodedCharacters[] = new char[stringLength];
        // When step is odd the loop starts at 1, leaving decodedCharacters[0] as the zero char.
        int start = step % 2 != 0 ? 1 : 0;
        for (int i = start; i < stringLength; i++) {
  
            decodedCharacters[i] = (char) (codeTable[encodedCharacters[stringLength - 1 -i] - codeSize] - tableOffset);
        }
        result = new String(decodedCharacters);
        step = guardCounter + 75;
        guardIndex = step % 128;
    } else {
        // Uses the int codes array, subtracting codeSize from each entry before the table lookup.
        int stringLength = codes.length;
        char decodedCharacters[] = new char[stringLength];
        int i = 0;
        for (i = 0; i < stringLength; i++) {
            decodedCharacters[i] = (char) (codeTable[codes[stringLength - 1 - i] - codeSize] - tableOffset);
        }
        result = new String(decodedCharacters);
    }
    return result;
}

private int superHashCode() {
    return super.hashCode();
}

}
