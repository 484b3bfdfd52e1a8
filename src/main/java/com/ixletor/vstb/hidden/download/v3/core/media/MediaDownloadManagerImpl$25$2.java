package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;

class MediaDownloadManagerImpl$25$2
    implements GenericFutureListener
{

    private static short[] shortTable;
    private static int stateIndex = 0;
    private static int stateToggle = 1;
    private static byte[] byteTable = {};
    private static int charBase = 643422384;
    private static int indexBase = 665809902;
    private static int byteBase = 34;

    final MediaDownloadManagerImpl$25 parent;
    final MediaDownloadManagerImpl manager;
    final MediaDownloadPluginInterface plugin;

    MediaDownloadManagerImpl$25$2(MediaDownloadManagerImpl$25 parent, MediaDownloadManagerImpl manager,
            MediaDownloadPluginInterface plugin)
    {
        this.parent = parent;
        this.manager = manager;
        this.plugin = plugin;
    }

    @Override
    public void onError(Object source, ErrorInfo info)
    {
        int state = stateToggle + 89;
        stateIndex = state % 128;
        switch (state % 2 != 0 ? 0 : 1)
        {
            case 0:
            {
                onError(source, (PluginDownloaderErrorInfo) info);
                // dereferences null and throws
                ((MediaDownloadManagerImpl$25$2) null).superHashCode();
                break;
            }
            default:
                onError(source, (PluginDownloaderErrorInfo) info);
                break;
        }
        int next = stateIndex + 11;
        stateToggle = next % 128;
        if (next % 2 == 0) {}
    }

    @Override
    public void onSuccess(Object source, Object result) throws Exception
    {
        int state = stateIndex + 5;
        stateToggle = state % 128;
        if (state % 2 == 0) {}
        onSuccess(source, (Void) result);
        int next = stateIndex + 15;
        stateToggle = next % 128;
        switch (next % 2 == 0 ? 1 : 0)
        {
            default:
                return;
        }
    }

    public void onSuccess(Object source, Void result)
    {
        MediaDownloadManagerImpl.access$10100(manager).post(new MediaDownloadManagerImpl$25$2$1(this));
        int state = stateIndex + 105;
        stateToggle = state % 128;
        if (state % 2 == 0) {}
    }

    public void onError(Object source, PluginDownloaderErrorInfo info)
    {
        CoreManager.aLog();
        new StringBuilder().append(decode(8, (byte) 0, -643422297, (short) 0, -665809902).intern()).append(plugin)
                .append(decode(-26, (byte) 0, -643422352, (short) 0, -665809861).intern()).append(info);
        MediaDownloadManagerImpl.access$10100(manager).post(new MediaDownloadManagerImpl$25$2$2(this));
        int state = stateIndex + 45;
        stateToggle = state % 128;
        switch (state % 2 == 0 ? 7 : 22)
        {
            default:
                return;
        }
    }

    // Decodes an obfuscated string from the static tables.
    private static String decode(int lengthSeed, byte mask, int charOffset, short delta, int index)
    {
        int marker = 41;
        StringBuilder builder = new StringBuilder();
        int length = lengthSeed + byteBase;
        int fromTable;
        switch (length == -1 ? 67 : 10)
        {
            case 67:
            {
                int state = stateToggle + 103;
                stateIndex = state % 128;
                if (state % 2 != 0) {}
                fromTable = 1;
                break;
            }
            default:
                fromTable = 0;
                break;
        }
        if (fromTable != 0)
        {
            int state = stateToggle + 51;
            stateIndex = state % 128;
            if (state % 2 != 0) {}
            switch (byteTable != null ? 41 : 92)
            {
                case 41:
                {
                    int next = stateToggle + 3;
                    stateIndex = next % 128;
                    switch (next % 2 == 0 ? 60 : marker)
                    {
                        case 41:
                            length = (byte) (byteTable[indexBase * index] * byteBase);
                            break;
                        default:
                            length = (byte) (byteTable[indexBase + index] + byteBase);
                            break;
                    }
                    break;
                }
                default:
                    length = (short) (shortTable[indexBase + index] + byteBase);
                    break;
            }
        }
        if (length > 0)
        {
            int position = (fromTable != 0 ? 1 : 0) + (indexBase + (index + length - 2));
            char c = (char) (charBase + charOffset);
            builder.append(c);
            int count = 1;
            while (true)
            {
                switch (count < length ? 0 : 1)
                {
                    case 0:
                    {
                        int state = stateToggle + 95;
                        stateIndex = state % 128;
                        if (state % 2 != 0) {}
                        int nextPosition;
                        if (byteTable != null)
                        {
                            byte[] table = byteTable;
                            nextPosition = position - 1;
                            c += (byte) (table[position] + delta) ^ mask;
                        }
                        else
                        {
                            short[] table = shortTable;
                            nextPosition = position - 1;
                            c += (short) (table[position] + delta) ^ mask;
                        }
                        builder.append(c);
                        count++;
                        position = nextPosition;
                        continue;
                    }
                    default:
                        break;
                }
                break;
            }
        }
        return builder.toString();
    }

    private int superHashCode()
    {
        return super.hashCode();
    }
}
