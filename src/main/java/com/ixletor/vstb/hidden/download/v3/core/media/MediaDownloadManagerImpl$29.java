package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.exposed.download.v3.info.definition.DownloadChangeAction;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;

class MediaDownloadManagerImpl$29 extends WeakRunnable
{

    private static short[] shortTable;
    private static int stateIndex = 0;
    private static int stateToggle = 1;
    private static byte[] byteTable = {};
    private static int charBase = 527566017;
    private static int indexBase = 1649214987;
    private static int byteBase = 97;

    final MediaDownloadManagerImpl manager;
    final DownloadChangeAction action;
    final MediaCacheItem item;

    MediaDownloadManagerImpl$29(MediaDownloadManagerImpl manager, MediaDownloadManagerImpl target,
            DownloadChangeAction action, MediaCacheItem item)
    {
        super(target);
        this.manager = manager;
        this.action = action;
        this.item = item;
    }

    @Override
    protected void safeRun(Object target)
    {
        int state = stateIndex + 11;
        stateToggle = state % 128;
        switch (state % 2 == 0 ? 0 : 1)
        {
            case 0:
            {
                safeRun((MediaDownloadManagerImpl) target);
                // dereferences null and throws
                ((MediaDownloadManagerImpl$29) null).superHashCode();
                break;
            }
            default:
                safeRun((MediaDownloadManagerImpl) target);
                break;
        }
    }

    protected void safeRun(MediaDownloadManagerImpl impl)
    {
        int state = stateToggle + 47;
        stateIndex = state % 128;
        remove:
        {
            switch (state % 2 != 0 ? 1 : 0)
            {
                case 0:
                    switch (action)
                    {
                        case DELETE:
                            break remove;
                        case NONE:
                        {
                            CoreManager.aLog();
                            decode(-98, (byte) -85, -527565949, (short) 102, -1649214957).intern();
                            (new Object[1])[0] = action;
                            return;
                        }
                        case PAUSE:
                            break;
                        default:
                            return;
                    }
                    break;
                default:
                {
                    int ordinal = action.ordinal();
                    ((MediaDownloadManagerImpl$29) null).superHashCode();
                    switch (ordinal)
                    {
                        case 2:
                            break remove;
                        case 0:
                        {
                            CoreManager.aLog();
                            decode(-98, (byte) -85, -527565949, (short) 102, -1649214957).intern();
                            (new Object[1])[0] = action;
                            return;
                        }
                        case 1:
                            break;
                        default:
                            return;
                    }
                    break;
                }
            }
            CoreManager.aLog();
            decode(-98, (byte) -31, -527565949, (short) 64, -1649214912).intern();
            (new Object[1])[0] = action;
            manager.pauseDownload(item, null);
            int next = stateIndex + 65;
            stateToggle = next % 128;
            switch (next % 2 == 0 ? 29 : 8)
            {
                default:
                    return;
            }
        }
        CoreManager.aLog();
        decode(-98, (byte) 53, -527565946, (short) 84, -1649214987).intern();
        (new Object[1])[0] = item;
        impl.removeItem(item, null);
    }

    // Decodes an obfuscated string from the static tables.
    private static String decode(int lengthSeed, byte mask, int charOffset, short delta, int index)
    {
        int adjust = 0;
        StringBuilder builder = new StringBuilder();
        int length = lengthSeed + byteBase;
        int fromTable;
        switch (length == -1 ? 52 : 12)
        {
            case 52:
                fromTable = 1;
                break;
            default:
            {
                int state = stateIndex + 65;
                stateToggle = state % 128;
                switch (state % 2 == 0 ? 0 : 1)
                {
                    case 1:
                        fromTable = 0;
                        break;
                    default:
                        fromTable = 0;
                        break;
                }
                break;
            }
        }
        switch (fromTable != 0 ? 95 : 41)
        {
            case 41:
                break;
            default:
                if (byteTable != null)
                {
                    int state = stateToggle + 97;
                    stateIndex = state % 128;
                    if (state % 2 != 0) {}
                    length = (byte) (byteTable[indexBase + index] + byteBase);
                    break;
                }
                length = (short) (shortTable[indexBase + index] + byteBase);
                break;
        }
        if (length > 0)
        {
            int state = stateIndex + 59;
            stateToggle = state % 128;
            if (state % 2 == 0) {}
            int last = index + length - 2;
            int base = indexBase + last;
            switch (fromTable != 0 ? 39 : 35)
            {
                case 35:
                    break;
                default:
                {
                    int next = stateIndex + 67;
                    stateToggle = next % 128;
                    adjust = next % 2 == 0 ? 1 : 1;
                    break;
                }
            }
            int position = adjust + base;
            char c = (char) (charBase + charOffset);
            builder.append(c);
            int count = 1;
            while (count < length)
            {
                int step = stateToggle + 121;
                stateIndex = step % 128;
                if (step % 2 != 0) {}
                int nextPosition;
                switch (byteTable != null ? 43 : 49)
                {
                    case 49:
                    {
                        short[] table = shortTable;
                        nextPosition = position - 1;
                        c = (char) (((short) (table[position] + delta) ^ mask) + c);
                        break;
                    }
                    default:
                    {
                        byte[] table = byteTable;
                        nextPosition = position - 1;
                        c = (char) (((byte) (table[position] + delta) ^ mask) + c);
                        break;
                    }
                }
                builder.append(c);
                count++;
                int toggle = stateToggle + 115;
                stateIndex = toggle % 128;
                if (toggle % 2 != 0)
                {
                    position = nextPosition;
                    continue;
                }
                position = nextPosition;
            }
        }
        return builder.toString();
    }

    private int superHashCode()
    {
        return super.hashCode();
    }
}
