package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.core.config.exposed.device.DeviceSecurityResultsListener;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

class PlaybackManager$7 implements DeviceSecurityResultsListener
{
    final PlaybackManager this$0;
    final PlaybackManagerControllerHandler val$handler;

    PlaybackManager$7(PlaybackManager thisManager, PlaybackManagerControllerHandler handler)
    {
        super();
        this.this$0 = thisManager;
        this.val$handler = handler;
    }

    @Override
    public void onComplete(DeviceSecurityResults results, Exception exception)
    {
        int counter = seedA + 63;
        seedB = counter % 128;
        if(counter % 2 == 0)
        {
            ((PlaybackManager$7) null).super$hashCode();
        }
        if(exception != null)
        {
            VSTBErrorInfo errorInfo = new com.ixletor.vstb.exposed.error.VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE).setErrorDescription((new StringBuilder(decryptString(null, null, 127, "").intern())).append(exception.getMessage()).append(decryptString(null, null, 127, "").intern()).toString()).setException(exception).build();
            val$handler.notifyPlayerCriticalFailureWithError(errorInfo);
        } else
        {
            PlaybackManager.access$8800(this$0, val$handler, results);
            counter = seedA + 43;
            seedB = counter % 128;
            return;
        }
    }

    private static int seedA = 0;
    private static int seedB = 1;
    private static boolean useLoopDecode = true;
    private static char keyChars[] = {};
    private static int keyInt = 246;
    private static boolean useDefaultPath = true;

    // Decodes an obfuscated string constant.
    private static String decryptString(String charSource, int indices[], int offset, String byteSource)
    {
        try
        {
            int index = 0;
            int counter = seedA + 19;
            seedB = counter % 128;
            if(counter % 2 == 0)
            {
                ((PlaybackManager$7) null).super$hashCode();
            }
            byte bytes[];
            if(byteSource == null)
            {
                bytes = null;
            } else
            {
                bytes = byteSource.getBytes("ISO-8859-1");
            }
            char chars[];
            if(charSource != null)
            {
                counter = seedB + 107;
                seedA = counter % 128;
                chars = charSource.toCharArray();
            } else
            {
                chars = null;
            }
            char key[] = keyChars;
            int shift = keyInt;
            String result;
            if(!useDefaultPath)
            {
                if(useLoopDecode)
                {
                    int length = chars.length;
                    char decoded[] = new char[length];
                    counter = seedA + 123;
                    seedB = counter % 128;
                    while(index < length)
                    {
                        counter = seedB + 95;
                        seedA = counter % 128;
                        if(counter % 2 != 0)
                        {
                            decoded[index] = (char)(key[chars[length + 0 << index] & offset] / shift);
                            index += 70;
                            continue;
                        }
                        decoded[index] = (char)(key[chars[length - 1 - index] - offset] - shift);
                        index++;
                    }
                    result = new String(decoded);
                } else
                {
                    int length = indices.length;
                    char decoded[] = new char[length];
                    for(; index < length; index++)
                    {
                        decoded[index] = (char)(key[indices[length - 1 - index] - offset] - shift);
                    }
                    result = new String(decoded);
                }
            } else
            {
                int length = bytes.length;
                char decoded[] = new char[length];
                while(index < length)
                {
                    counter = seedA + 69;
                    seedB = counter % 128;
                    if(counter % 2 == 0)
                    {
                        decoded[index] = (char)(key[bytes[(length >>> 0) % index] / offset] >>> shift);
                        index += 13;
                        continue;
                    }
                    decoded[index] = (char)(key[bytes[length - 1 - index] + offset] - shift);
                    index++;
                }
                result = new String(decoded);
            }
            return result;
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
