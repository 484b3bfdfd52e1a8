/*
 * Reports device integrity signals. isDeviceSecure collects an EnumSet of checks that fired:
 * Executable when a file exists at a decoded path or a decoded command can be started, and
 * SignedDevice when hasTestKeys reports true. Every path, command and tag text comes from the
 * private decode routine, which decrypts a char array with a fixed 64-bit key through CharCipher.
 * isTimeTrusted defers to the Device singleton, and getBlacklistedPackageNames returns an empty
 * list. The static counters are shared across instances and updated as each method runs.
 */
package com.ixletor.vstb.service.core.secure;

import android.os.Build;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.vstb.core.CharCipher;
import com.ixletor.vstb.nonservice.security.Device;
import com.ixletor.vstb.plugin.core.secure.DeviceSecurityService;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class DefaultDeviceSecurityService implements DeviceSecurityService {
    /**
     * Static, so every instance and thread shares these two counters. Each update stores a sum
     * modulo 128, and the values carry over between calls.
     */
    private static int branchState = 0;
    private static int branchCounter = 1;
    /**
     * Fixed key used twice in decode: it is passed to CharCipher.decrypt and then mixed into each
     * character after the header.
     */
    private static long cipherKey = -2066692178113856173L;

    @Override
    public Set<DeviceSecurityResults.SecurityCheck> isDeviceSecure() {
        int found = 1;
        int counter = branchCounter + 17;
        branchState = counter % 128;
        Set securityChecks;
        executableCheck: {
            executableFound: {
                // Both branches apply the same rule. A found file goes straight to the Executable
                // flag, and the command is only attempted when the file is absent.
                if (counter % 2 != 0) {
                    securityChecks = EnumSet.noneOf(DeviceSecurityResults.SecurityCheck.class);
                    switch (!checkSuBinaryExists() ? 0 : 1) {
                        case 1:
                            break executableFound;
                        default:
                            break;
                    }
                } else {
                    securityChecks = EnumSet.noneOf(DeviceSecurityResults.SecurityCheck.class);
                    switch (!checkSuBinaryExists() ? 1 : 0) {
                        case 1:
                            break;
                        default:
                            break executableFound;
                    }
                }
                // found is 1, so a command that starts falls through to the Executable flag. A
                // failed one leaves the outer labeled block and skips it.
                switch (!checkSuCommand() ? 0 : found) {
                    case 0:
                        break executableCheck;
                    default:
                        break;
                }
            }
            CoreManager.aLog();
            decode(new String(new char[4])).intern();
            securityChecks.add(DeviceSecurityResults.SecurityCheck.Executable);
        }
        // This check does not depend on the executable checks, so one result can hold both
        // Executable and SignedDevice.
        if (hasTestKeys()) {
            CoreManager.aLog();
            decode(new String(new char[4])).intern();
            securityChecks.add(DeviceSecurityResults.SecurityCheck.SignedDevice);
        }
        int exitCounter = branchCounter + 97;
        branchState = exitCounter % 128;
        if (exitCounter % 2 != 0) {}
        return securityChecks;
    }

    @Override
    public List<String> getBlacklistedPackageNames() {
        int counter = branchCounter + 49;
        branchState = counter % 128;
        List packageNames;
        switch (counter % 2 != 0 ? 46 : 30) {
            case 30:
                packageNames = Collections.EMPTY_LIST;
                break;
            default:
                packageNames = Collections.EMPTY_LIST;
                break;
        }
        int exitCounter = branchState + 49;
        branchCounter = exitCounter % 128;
        switch (exitCounter % 2 == 0 ? 28 : 40) {
            default:
                return packageNames;
        }
    }

    @Override
    public boolean isTimeTrusted() {
        boolean trusted = true;
        // The result depends only on this value. Unknown and Trusted both give true, and any other
        // value gives false; for example, Unknown breaks out of the outer switch and reaches the
        // final return with trusted still true.
        Device.TimeTrustResult timeTrustResult = Device.getInstance().isTimeTrusted();
        CoreManager.aLog();
        new StringBuilder()
                .append(decode(new String(new char[4]))
                .intern()).append(timeTrustResult.toString());
        switch (timeTrustResult == Device.TimeTrustResult.Unknown ? 69 : 18) {
            case 69:
                {
                    CoreManager.aLog();
                    decode(new String(new char[4]))
                            .intern();
                    break;
                }
            default:
                // Reached for any value except Unknown. Only Trusted returns the initial true.
                switch (timeTrustResult == Device.TimeTrustResult.Trusted ? 1 : 0) {
                    case 0:
                        trusted = false;
                        return trusted;
                    default:
                        {
                            int counter = branchCounter + 101;
                            branchState = counter % 128;
                            if (counter % 2 != 0) {}
                            int exitCounter = branchCounter + 61;
                            branchState = exitCounter % 128;
                            if (exitCounter % 2 != 0) {}
                            return trusted;
                        }
                }
        }
        return trusted;
    }

    /**
     * Returns true when Runtime.exec can start the decoded command and false when it throws
     * IOException. The started process is not waited on, so its exit status plays no part.
     */
    private boolean checkSuCommand() {
        boolean executed = true;
        int counter = branchCounter + 93;
        branchState = counter % 128;
        if (counter % 2 != 0) {}
        try {
            Runtime.getRuntime().exec(decode(new String(new char[4])).intern());
        } catch (IOException e) {
            CoreManager.aLog();
            decode(new String(new char[4]))
                    .intern();
            (new Object[1])[0] = e;
            return false;
        }
        int exitCounter = branchState + 13;
        branchCounter = exitCounter % 128;
        switch (exitCounter % 2 == 0 ? 66 : 53) {
            default:
                break;
        }
        return executed;
    }

    /**
     * File.exists returns false both for a missing path and for a path the app cannot check, so
     * either case counts as not found.
     */
    private boolean checkSuBinaryExists() {
        boolean exists = new File(decode(new String(new char[4]))
                .intern()).exists();
        int counter = branchState + 15;
        branchCounter = counter % 128;
        switch (counter % 2 == 0 ? 98 : 3) {
            default:
                return exists;
        }
    }

    /**
     * Returns false when Build.TAGS is null or does not contain the decoded tag text. Only a
     * contained tag reaches the final result.
     */
    private boolean hasTestKeys() {
        int counter = branchState + 3;
        branchCounter = counter % 128;
        String tags;
        if (counter % 2 == 0) {
            tags = Build.TAGS;
            switch (tags != null ? 0 : 1) {
                case 0:
                    break;
                default:
                    return false;
            }
        } else {
            tags = Build.TAGS;
            if (tags == null) {
                return false;
            }
        }
        int tagCounter = branchState + 111;
        branchCounter = tagCounter % 128;
        if (tagCounter % 2 == 0) {
            boolean contains = tags.contains(decode(new String(new char[4]))
                    .intern());
            ((DefaultDeviceSecurityService) null).superHashCode();
            switch (contains ? 0 : 1) {
                case 0:
                    break;
                default:
                    return false;
            }
        } else {
            switch (tags.contains(decode(new String(new char[4]))
                    .intern()) ? 18 : 81) {
                case 81:
                    return false;
                default:
                    break;
            }
        }
        int resultCounter = branchState + 87;
        branchCounter = resultCounter % 128;
        boolean result = resultCounter % 2 != 0;
        int exitCounter = branchState + 47;
        branchCounter = exitCounter % 128;
        if (exitCounter % 2 == 0) {
            ((DefaultDeviceSecurityService) null).superHashCode();
        }
        return result;
    }

    /**
     * Turns the input into a char array, decrypts it with CharCipher.decrypt under cipherKey, and
     * then post-processes every character from position 4 onward before cutting off the header.
     */
    private static String decode(String input) {
        int counter = branchState + 91;
        branchCounter = counter % 128;
        if (counter % 2 == 0) {}
        Object source;
        switch (input != null ? 99 : 59) {
            case 59:
                source = input;
                break;
            default:
                {
                    int innerCounter = branchState + 59;
                    branchCounter = innerCounter % 128;
                    switch (innerCounter % 2 == 0 ? 92 : 47) {
                        case 47:
                            source = input.toCharArray();
                            break;
                        default:
                            source = input.toCharArray();
                            break;
                    }
                    break;
                }
        }
        char[] encoded = (char[]) source;
        char[] decoded = CharCipher.decrypt(cipherKey, encoded);
        int index = 4;
        while (true) {
            switch (index < decoded.length ? 1 : 0) {
                case 1:
                    {
                        int loopCounter = branchCounter + 11;
                        branchState = loopCounter % 128;
                        if (loopCounter % 2 != 0) {
                            decoded[index] = (char) (int) (decoded[index] * decoded[index << 3] & index * 4 - cipherKey);
                            index += 85;
                            continue;
                        }
                        // Each character is XORed with one of the four header characters, cycling
                        // by index % 4, and with cipherKey times its offset past the header; the
                        // cast keeps the low 16 bits. For example, index 6 uses decoded[2] and 2 *
                        // cipherKey.
                        decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * cipherKey);
                        index++;
                        continue;
                    }
                default:
                    // the first four characters are a header and are not part of the result
                    return new String(decoded, 4, decoded.length - 4);
            }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
