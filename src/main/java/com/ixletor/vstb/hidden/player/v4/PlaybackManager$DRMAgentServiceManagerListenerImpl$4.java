package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceRequest;

class PlaybackManager$DRMAgentServiceManagerListenerImpl$4
    implements Runnable
{
    final PlaybackManager.DRMAgentServiceManagerListenerImpl this$0;
    final DRMAgentServiceRequest val$request;
    final FutureWaitHandler val$handler;
    final PlaybackManager val$manager;
    final VSTBErrorInfo val$info;

    PlaybackManager$DRMAgentServiceManagerListenerImpl$4(PlaybackManager.DRMAgentServiceManagerListenerImpl this$1, DRMAgentServiceRequest drmagentservicerequest, FutureWaitHandler futurewaithandler, PlaybackManager thisManager, VSTBErrorInfo errorInfo)
    {
        super();
        this$0 = this$1;
        val$request = drmagentservicerequest;
        val$handler = futurewaithandler;
        val$manager = thisManager;
        val$info = errorInfo;
    }

    @Override
    public void run()
    {
        PlaybackManagerPlayerAgentAssociator playermanagerplayeragentassociator;
        int counter = seedB + 121;
        seedA = counter % 128;
        playermanagerplayeragentassociator = PlaybackManager.DRMAgentServiceManagerListenerImpl.access$7500(val$request);
        if(playermanagerplayeragentassociator.getPlayerInterface() == null)
        {
            // The log message is built, but not emitted
            CoreManager.aLog();
            (new StringBuilder()).append(decryptString(null, null, 127, "").intern()).append(playermanagerplayeragentassociator);
            val$handler.complete(null);
        } else
        {
            CoreManager.aLog();
            (new StringBuilder()).append(decryptString(null, null, 127, "").intern()).append(playermanagerplayeragentassociator);
            playermanagerplayeragentassociator.setDrmAgentShutdownWaitHandler(val$handler);
            PlaybackManager.access$9600(val$manager, playermanagerplayeragentassociator, val$info);
        }
        counter = seedA + 3;
        seedB = counter % 128;
        if(counter % 2 == 0)
        {
            ((PlaybackManager$DRMAgentServiceManagerListenerImpl$4) null).super$hashCode();
        }
    }

    private static int seedA = 0;
    private static int seedB = 1;
    private static boolean useLoopDecode = true;
    private static char keyChars[] = {};
    private static int keyInt = 226;
    private static boolean useDefaultPath = true;

    // Decodes an obfuscated string constant.
    private static String decryptString(String charSource, int indices[], int offset, String byteSource)
    {
        try
        {
            int index = 0;
            int counter = seedA + 75;
            seedB = counter % 128;
            if(counter % 2 == 0)
            {
                ((PlaybackManager$DRMAgentServiceManagerListenerImpl$4) null).super$hashCode();
            }
            byte bytes[];
            if(byteSource == null)
            {
                bytes = null;
            } else
            {
                counter = seedB + 7;
                seedA = counter % 128;
                if(counter % 2 == 0)
                {
                    bytes = byteSource.getBytes("ISO-8859-1");
                } else
                {
                    byte encoded[] = byteSource.getBytes("ISO-8859-1");
                    ((PlaybackManager$DRMAgentServiceManagerListenerImpl$4) null).super$hashCode();
                    bytes = encoded;
                }
            }
            char chars[];
            if(charSource != null)
            {
                counter = seedB + 15;
                seedA = counter % 128;
                chars = charSource.toCharArray();
            } else
            {
                chars = null;
            }
            char key[] = keyChars;
            int shift = keyInt;
            if(!useDefaultPath)
            {
                if(useLoopDecode)
                {
                    int length = chars.length;
                    char decoded[] = new char[length];
                    while(index < length)
                    {
                        counter = seedB + 39;
                        seedA = counter % 128;
                        if(counter % 2 != 0)
                        {
                            decoded[index] = (char)(key[chars[length << 1 >>> index] * offset] ^ shift);
                            index += 38;
                            continue;
                        }
                        decoded[index] = (char)(key[chars[length - 1 - index] - offset] - shift);
                        index++;
                    }
                    return new String(decoded);
                }
                int length = indices.length;
                char decoded[] = new char[length];
                while(index < length)
                {
                    counter = seedA + 53;
                    seedB = counter % 128;
                    if(counter % 2 == 0)
                    {
                        decoded[index] = (char)(key[indices[(length + 1) / index] % offset] >>> shift);
                        index += 76;
                        continue;
                    }
                    decoded[index] = (char)(key[indices[length - 1 - index] - offset] - shift);
                    index++;
                }
                return new String(decoded);
            }
            counter = seedB + 109;
            seedA = counter % 128;
            int length = bytes.length;
            char decoded[] = new char[length];
            while(index < length)
            {
                counter = seedB + 75;
                seedA = counter % 128;
                decoded[index] = (char)(key[bytes[length - 1 - index] + offset] - shift);
                index++;
                counter = seedA + 23;
                seedB = counter % 128;
            }
            return new String(decoded);
        }
        catch(Throwable thrown)
        {
            throw rethrow$(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    private int super$hashCode()
    {
        return super.hashCode();
    }
}
