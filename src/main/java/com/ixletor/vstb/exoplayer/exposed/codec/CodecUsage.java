/*
 * Keeps a process-wide table mapping decoder names to CodecStatus counters, which the plugin fills
 * at load and callers consult through hasSlot. Callers report each codec initialization and
 * release by name. Each report updates the matching counter and then logs every decoder's count,
 * at error level when any count exceeds its maximum. Reports for unknown names are logged as
 * errors and change nothing.
 */
package com.ixletor.vstb.exoplayer.exposed.codec;

import com.ixletor.core.config.exposed.CoreManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CodecUsage
{
    private static final CodecUsage sInstance = new CodecUsage();

    /**
     * A static concurrent map that every getInstance caller shares.
     */
    private static final Map<String, CodecStatus> sCodecStatusMap = new ConcurrentHashMap<>();

    public static CodecUsage getInstance()
    {
        return sInstance;
    }

    private CodecUsage()
    {
    }

    public void addCodecStatus(String name, int maxSupportedInstances)
    {
        // Replaces any existing entry with a fresh counter at zero.
        sCodecStatusMap.put(name, new CodecStatus(name, maxSupportedInstances));
    }

    public void onCodecInitialized(String name)
    {
        CoreManager.aLog().d("onCodecInitialized, name: %s", name);
        final CodecStatus codecStatus = sCodecStatusMap.get(name);
        if (codecStatus != null)
        {
            codecStatus.increment();
        }
        else
        {
            CoreManager.aLog().e("Unable to retrieve CodecStatus for name: %s", name);
        }

        logCurrentUsage();
    }

    public void onCodecReleased(String name)
    {
        CoreManager.aLog().d("onCodecReleased, name: %s", name);
        final CodecStatus codecStatus = sCodecStatusMap.get(name);
        if (codecStatus != null)
        {
            codecStatus.decrement();
        }
        else
        {
            CoreManager.aLog().e("Unable to retrieve CodecStatus for name: %s", name);
        }

        logCurrentUsage();
    }

    public boolean hasSlot(String decoderName)
    {
        final CodecStatus codecStatus = sCodecStatusMap.get(decoderName);
        // Returns false for names not in the table.
        return codecStatus != null && codecStatus.hasSlot();
    }

    public void clear()
    {
        // clear removes entries and their limits, while reset keeps the entries and zeroes their
        // counts.
        sCodecStatusMap.clear();
    }

    public void reset()
    {
        for (Map.Entry<String, CodecStatus> entry : sCodecStatusMap.entrySet())
        {
            entry.getValue().reset();
        }
    }

    public List<CodecStatus> getCurrentUsage()
    {
        // The list is a new one, but it holds the live CodecStatus objects, not copies.
        final List<CodecStatus> codecStatusList = new ArrayList<>();
        for (Map.Entry<String, CodecStatus> entry : sCodecStatusMap.entrySet())
        {
            codecStatusList.add(entry.getValue());
        }

        return codecStatusList;
    }

    private void logCurrentUsage()
    {
        final List<CodecStatus> codecStatusList = getCurrentUsage();
        boolean isAnyInvalid = false;
        final StringBuilder sb = new StringBuilder();
        for (CodecStatus codecStatus : codecStatusList)
        {
            final int numActiveInstance = codecStatus.getNumActiveInstance();
            final int maxInstance = codecStatus.getMaxInstance();
            // For example, 3 active against a maximum of 2 marks that row Invalid and raises the
            // whole log to error level.
            final boolean isInvalid = numActiveInstance > maxInstance;
            isAnyInvalid = (isAnyInvalid || isInvalid);

            sb.append(String.format(Locale.getDefault(), "\n%-40s : %2d / %-10d (Active instances / Max) %s state", codecStatus.getName(), numActiveInstance, maxInstance, isInvalid ? "Invalid" : "Valid"));
        }

        if (isAnyInvalid)
        {
            CoreManager.aLog().e(sb.toString()); // Print log as "error" if the state is invalid. Should not be happening.
        }
        else
        {
            CoreManager.aLog().i(sb.toString());
        }
    }
}
