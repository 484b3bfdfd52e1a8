package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListenerModel;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;
import com.ixletor.vstb.service.database.VstbDataStore;

import java.util.Iterator;
import java.util.List;

class MediaDownloadManagerImpl$25 extends WeakRunnable
{

    private static int stateIndex = 0;
    private static int stateToggle = 1;
    private static char[] charTable = {};

    final MediaDownloadManagerImpl manager;
    final FutureListener listener;

    MediaDownloadManagerImpl$25(MediaDownloadManagerImpl manager, MediaDownloadManagerImpl target, FutureListener listener)
    {
        super(target);
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    protected void safeRun(Object target)
    {
        int state = stateToggle + 9;
        stateIndex = state % 128;
        switch (state % 2 != 0 ? 96 : 24)
        {
            case 24:
                safeRun((MediaDownloadManagerImpl) target);
                break;
            default:
            {
                safeRun((MediaDownloadManagerImpl) target);
                // dereferences null and throws
                ((MediaDownloadManagerImpl$25) null).superHashCode();
                break;
            }
        }
    }

    protected void safeRun(MediaDownloadManagerImpl impl)
    {
        int state = stateIndex + 123;
        stateToggle = state % 128;
        register:
        {
            switch (state % 2 == 0 ? 55 : 91)
            {
                case 55:
                {
                    FutureListener current = listener;
                    ((MediaDownloadManagerImpl$25) null).superHashCode();
                    if (current != null)
                    {
                        break;
                    }
                    break register;
                }
                default:
                    if (listener != null)
                    {
                        break;
                    }
                    break register;
            }
            MediaDownloadManagerListenerModel listenerModel = MediaDownloadManagerImpl.access$10200(impl);
            GenericFutureListener[] listeners = {listener};
            FutureListenerModel futureListenerModel = new FutureListenerModel<>(listenerModel, listeners);
            impl.addListener(new MediaDownloadManagerImpl$25$1(this, futureListenerModel, impl));
        }
        switch (MediaDownloadManagerImpl.access$10000(impl) != 0 ? 0 : 1)
        {
            case 0:
            {
                CoreManager.aLog();
                decode(false,
                        "",
                        new int[]{}).intern();
                int next = stateToggle + 47;
                stateIndex = next % 128;
                if (next % 2 != 0) {}
                break;
            }
            default:
            {
                List<MediaDownloadPluginInterface> registeredDownloadPlugins = MediaDownloadManagerPluginManager.getInstance()
                        .getRegisteredDownloadPlugins();
                MediaDownloadManagerImpl.access$8200(impl, registeredDownloadPlugins.size());
                Iterator<MediaDownloadPluginInterface> iterator = registeredDownloadPlugins.iterator();
                int next = stateIndex + 111;
                stateToggle = next % 128;
                switch (next % 2 == 0 ? 0 : 1)
                {
                    default:
                        break;
                }
                while (iterator.hasNext())
                {
                    MediaDownloadPluginInterface plugin = iterator.next();
                    plugin.purgeAllCachedItemLicenses(new MediaDownloadManagerImpl$25$2(this, impl, plugin));
                    int step = stateToggle + 57;
                    stateIndex = step % 128;
                    if (step % 2 != 0) {}
                }
                new VstbDataStore().removeAllMediaCacheItemLicenseStates();
                break;
            }
        }
    }

    // Decodes an obfuscated string from the static character table.
    private static String decode(boolean reverse, String mask, int[] params)
    {
        try
        {
            int i = 0;
            int state = stateIndex + 31;
            stateToggle = state % 128;
            Object source;
            readMask:
            {
                if (state % 2 == 0)
                {
                    if (mask == null)
                    {
                        source = mask;
                        break readMask;
                    }
                }
                else
                {
                    switch (mask != null ? 68 : 29)
                    {
                        case 68:
                            break;
                        default:
                            source = mask;
                            break readMask;
                    }
                }
                byte[] bytes = mask.getBytes("ISO-8859-1");
                int next = stateToggle + 53;
                stateIndex = next % 128;
                if (next % 2 != 0) {}
                source = bytes;
            }
            byte[] flags = (byte[]) source;
            int offset = params[0];
            int length = params[1];
            int subtract = params[2];
            int rotation = params[3];
            char[] table = charTable;
            char[] copied = new char[length];
            System.arraycopy(table, offset, copied, 0, length);
            char[] decoded;
            unpack:
            switch (flags != null ? 34 : 36)
            {
                case 36:
                    decoded = copied;
                    break;
                default:
                {
                    int next = stateToggle + 109;
                    stateIndex = next % 128;
                    int index;
                    char previous;
                    if (next % 2 != 0)
                    {
                        decoded = new char[length];
                        index = 0;
                        previous = '\u0001';
                    }
                    else
                    {
                        decoded = new char[length];
                        index = 0;
                        previous = '\0';
                    }
                    while (true)
                    {
                        switch (index < length ? 1 : 0)
                        {
                            case 1:
                                switch (flags[index] == 1 ? 0 : 1)
                                {
                                    case 1:
                                        decoded[index] = (char) ((copied[index] << 1) - previous);
                                        break;
                                    default:
                                    {
                                        int step = stateToggle + 49;
                                        stateIndex = step % 128;
                                        if (step % 2 != 0) {}
                                        decoded[index] = (char) ((copied[index] << 1) + 1 - previous);
                                        break;
                                    }
                                }
                                previous = decoded[index];
                                index++;
                                continue;
                            default:
                                break unpack;
                        }
                    }
                }
            }
            switch (rotation > 0 ? 1 : 0)
            {
                case 0:
                    break;
                default:
                {
                    char[] buffer = new char[length];
                    System.arraycopy(decoded, 0, buffer, 0, length);
                    System.arraycopy(buffer, 0, decoded, length - rotation, rotation);
                    System.arraycopy(buffer, rotation, decoded, 0, length - rotation);
                    break;
                }
            }
            char[] result;
            flip:
            switch (reverse ? 0 : 1)
            {
                case 1:
                    result = decoded;
                    break;
                default:
                {
                    int next = stateToggle + 31;
                    stateIndex = next % 128;
                    if (next % 2 != 0) {}
                    result = new char[length];
                    int index = 0;
                    while (true)
                    {
                        switch (index < length ? 66 : 56)
                        {
                            case 66:
                                result[index] = decoded[length - index - 1];
                                index++;
                                continue;
                            default:
                                break flip;
                        }
                    }
                }
            }
            if (subtract > 0)
            {
                int next = stateToggle + 1;
                stateIndex = next % 128;
                if (next % 2 != 0) {}
                int step = stateToggle + 9;
                stateIndex = step % 128;
                if (step % 2 != 0) {}
                for (; i < length; i++)
                {
                    result[i] -= params[2];
                }
            }
            String text = new String(result);
            int next = stateIndex + 121;
            stateToggle = next % 128;
            if (next % 2 == 0) {}
            return text;
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    private int superHashCode()
    {
        return super.hashCode();
    }
}
