package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.core.CharCipher;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentServiceListener;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * Keeps track of DRM agent services and relays the {@link DRMAgentServiceListener} callbacks
 * of each tracked service to the manager's listener on a serial thread pool.
 */

@SuppressWarnings("nls")
public class DRMAgentServiceManager
{

   /** The plugin instance. */
   private final DRMAgentPluginInterface pluginInterface;

   /** The set of trackers being tracked. */
   private final Set<DRMAgentServiceStateTracker> trackers;

   /** The listener. */
   DRMAgentServiceManagerListener listener = null;


   static class DRMAgentServiceListenerImpl implements DRMAgentServiceListener {

      /** The internal state tracker being used to track this service. */
      final DRMAgentServiceStateTracker stateTracker;
      
      /** A weak reference to the owning manager. */
      final WeakReference<DRMAgentServiceManager> managerRef;
      
      /*
       * (non-Javadoc)
       *
       * @see DRMAgentServiceListener#onDrmAgentOpened(java.lang.Object)
       */
      @Override
      public void onDrmAgentOpened(final Object drmAgent)
      {
         int step = implStep + 13;
         implCounter = step % 128;
         DRMAgentServiceManager drmAgentServiceManagerRef = this.managerRef.get();
         if (drmAgentServiceManagerRef == null)
         {
            CoreManager.aLog();
            new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                  .append(unscrambleString(false, "", new int[] {}).intern());
            int nextStep = implStep + 107;
            implCounter = nextStep % 128;
            return;
         }
         CoreManager.aLog();
         new StringBuilder().append(unscrambleString(false, "", new int[] {}).intern()).append(this.stateTracker);
         drmAgentServiceManagerRef.threadPool.post(new WeakRunnable(this)
         {
            /** Key used to decode the log text. */
            private final long cipherKey = 4446551582701241176L;

            @Override
            protected void safeRun(Object o)
            {
               safeRun((DRMAgentServiceListenerImpl) o);
            }

            protected void safeRun(DRMAgentServiceListenerImpl impl)
            {
               impl.stateTracker.markOpened();
               DRMAgentServiceManager implRef = impl.managerRef.get();
               if (implRef == null)
               {
                  CoreManager.aLog();
                  new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                        .append(decode("").intern());
               }
               else
               {
                  // Only trackers still held by the manager get the open event forwarded
                  if (implRef.trackers.contains(impl.stateTracker))
                  {
                     implRef.listener.onDrmAgentOpened(impl.stateTracker.getRequest(), drmAgent);
                  }
                  else
                  {
                     implRef.disassociateTracker(impl.stateTracker);
                  }
               }
            }

            private String decode(String text)
            {
               char[] chars = text != null ? text.toCharArray() : null;
               char[] decoded = CharCipher.decode(cipherKey, chars);
               for (int i = 4; i < decoded.length; i++)
               {
                  decoded[i] = (char) (int) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * cipherKey);
               }
               return new String(decoded, 4, decoded.length - 4);
            }
         });
         int endStep = implStep + 97;
         implCounter = endStep % 128;
      }

      /*
       * (non-Javadoc)
       *
       * @see DRMAgentServiceListener#onDrmAgentClosed()
       */
      @Override
      public void onDrmAgentClosed()
      {
         int step = implStep + 117;
         implCounter = step % 128;
         final DRMAgentServiceManager manager = this.managerRef.get();

         if (manager == null)
         {
            CoreManager.aLog();
            new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                  .append(unscrambleString(false, "", new int[] {}).intern());
            int nextStep = implCounter + 45;
            implStep = nextStep % 128;
            return;
         }

         CoreManager.aLog();
         new StringBuilder().append(unscrambleString(true, "", new int[] {}).intern()).append(this.stateTracker);

         manager.threadPool.post(new WeakRunnable(this)
         {
            /** Whether the log text is decoded from its bytes. */
            private final boolean decodeBytes = true;

            /** Whether the log text is decoded from its characters. */
            private final boolean decodeChars = true;

            /** Lookup table for decoding. */
            private final char[] table = {};

            /** Value subtracted from each looked-up character. */
            private final int tableBase = 131;

            @Override
            protected void safeRun(Object o)
            {
               safeRun((DRMAgentServiceListenerImpl) o);
            }

            protected void safeRun(DRMAgentServiceListenerImpl impl)
            {
               impl.stateTracker.getService().removeListener(DRMAgentServiceListenerImpl.this);
               DRMAgentServiceManager implRef = impl.managerRef.get();
               if(implRef==null){
                  CoreManager.aLog();
                  new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                        .append(decode(null, null, 127, "").intern());
               } else {
                  implRef.disassociateTracker(impl.stateTracker);
               }
            }

            private String decode(String text, int[] codes, int shift, String mask)
            {
               byte[] maskBytes;
               try
               {
                  maskBytes = mask != null ? mask.getBytes("") : null;
               }
               catch (UnsupportedEncodingException e)
               {
                  throw sneakyThrow(e);
               }
               char[] chars = text != null ? text.toCharArray() : null;
               char[] lookup = table;
               int base = tableBase;
               if (decodeBytes)
               {
                  int length = maskBytes.length;
                  char[] decoded = new char[length];
                  for (int i = 0; i < length; i++)
                  {
                     decoded[i] = (char) (lookup[maskBytes[length - 1 - i] + shift] - base);
                  }
                  return new String(decoded);
               }
               if (decodeChars)
               {
                  int length = chars.length;
                  char[] decoded = new char[length];
                  for (int i = 0; i < length; i++)
                  {
                     decoded[i] = (char) (lookup[chars[length - 1 - i] - shift] - base);
                  }
                  return new String(decoded);
               }
               int length = codes.length;
               char[] decoded = new char[length];
               for (int i = 0; i < length; i++)
               {
                  decoded[i] = (char) (lookup[codes[length - 1 - i] - shift] - base);
               }
               return new String(decoded);
            }
         });
      }


      /*
       * (non-Javadoc)
       *
       * @see DRMAgentServiceListener#onDrmAgentFailed(com.ixletor.vstb.plugin.error.PluginAgentErrorInfo)
       */
      @Override
      public void onDrmAgentFailed(final PluginAgentErrorInfo errorInfo)
      {
         int step = implStep + 57;
         implCounter = step % 128;
         final DRMAgentServiceManager manager = this.managerRef.get();
         if (manager == null)
         {
            CoreManager.aLog();
            new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                  .append(unscrambleString(false, "", new int[] {}).intern());
            int nextStep = implCounter + 27;
            implStep = nextStep % 128;
            return;
         }

         CoreManager.aLog();
         new StringBuilder().append(unscrambleString(false, "", new int[] {}).intern()).append(this.stateTracker)
               .append(unscrambleString(false, "", new int[] {}).intern()).append(errorInfo);

         manager.threadPool.post(new WeakRunnable(this)
         {

            @Override
            protected void safeRun(Object o)
            {
               safeRun((DRMAgentServiceListenerImpl) o);
            }

            protected void safeRun(DRMAgentServiceListenerImpl impl)
            {
               DRMAgentServiceManager implRef = impl.managerRef.get();
               if (implRef != null)
               {
                  implRef.disassociateTracker(impl.stateTracker);
               }
               impl.stateTracker.getService().removeListener(DRMAgentServiceListenerImpl.this);
               impl.stateTracker.notifyListenerOfFailure(errorInfo);
            }

         });
      }

      /*
       * (non-Javadoc)
       *
       * @see DRMAgentServiceListener#onDrmAgentReloadRequired()
       */
      @Override
      public void onDrmAgentReloadRequired()
      {
         int step = implStep + 95;
         implCounter = step % 128;
         final DRMAgentServiceManager manager = this.managerRef.get();
         if (step % 2 != 0)
         {
            // Opaque-predicate branch: dereferences null and throws when taken
            ((DRMAgentServiceListenerImpl) null).superHashCode();
         }
         if (manager == null)
         {
            CoreManager.aLog();
            new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                  .append(unscrambleString(false, "", new int[] {}).intern());
            return;
         }

         CoreManager.aLog();
         new StringBuilder().append(unscrambleString(false, "", new int[] {}).intern()).append(this.stateTracker);

         manager.threadPool.post(new WeakRunnable(this)
         {

            @Override
            protected void safeRun(Object o)
            {
               safeRun((DRMAgentServiceListenerImpl) o);
            }

            protected void safeRun(DRMAgentServiceListenerImpl impl)
            {
               DRMAgentServiceManager implRef = impl.managerRef.get();
               if (implRef != null)
               {
                  implRef.listener.onDrmAgentReloadRequired(impl.stateTracker.getRequest());
               }
            }

         });
         int endStep = implStep + 85;
         implCounter = endStep % 128;
      }
      
      /**
       * Decodes a string from the shared decode table.
       *
       * @param reverse
       *           Whether the decoded characters are reversed
       * @param mask
       *           Bit mask text, one byte per character
       * @param params
       *           Start offset, length, shift amount and rotation of the encoded text
       */
      private static String unscrambleString(boolean reverse, String mask, int[] params)
      {
         try
         {
            int index = 0;
            byte[] maskBytes = null;
            if (mask != null)
            {
               int step = implStep + 15;
               implCounter = step % 128;
               maskBytes = mask.getBytes("");
            }
            int begin = params[0];
            int len = params[1];
            int shift = params[2];
            int rotation = params[3];

            char[] subject = new char[len];
            System.arraycopy(decodeTable, begin, subject, 0, len);

            char[] swapedChars;
            if (maskBytes != null)
            {
               int step = implStep + 107;
               implCounter = step % 128;
               swapedChars = new char[len];
               char oldie = '\0';
               for (int i = 0; i < len; i++)
               {
                  if (maskBytes[i] == 1)
                  {
                     swapedChars[i] = (char) ((subject[i] << 1) + 1 - oldie);
                     int nextStep = implCounter + 5;
                     implStep = nextStep % 128;
                  }
                  else
                  {
                     swapedChars[i] = (char) ((subject[i] << 1) - oldie);
                     int nextStep = implCounter + 45;
                     implStep = nextStep % 128;
                  }
                  oldie = swapedChars[i];
               }
            }
            else
            {
               swapedChars = subject;
            }

            if (rotation > 0)
            {
               int step = implStep + 47;
               implCounter = step % 128;
               char[] scrambled = new char[len];
               System.arraycopy(swapedChars, 0, scrambled, 0, len);
               System.arraycopy(scrambled, 0, swapedChars, len - rotation, rotation);
               System.arraycopy(scrambled, rotation, swapedChars, 0, len - rotation);
               int nextStep = implStep + 43;
               implCounter = nextStep % 128;
            }

            char[] raw;
            if (reverse)
            {
               int step = implStep + 79;
               implCounter = step % 128;
               raw = new char[len];
               int i = 0;
               while (i < len)
               {
                  int nextStep = implStep + 11;
                  implCounter = nextStep % 128;
                  if (nextStep % 2 != 0)
                  {
                     raw[i] = swapedChars[(len | i) * 0];
                     i += 19;
                     continue;
                  }
                  raw[i] = swapedChars[len - i - 1];
                  i++;
               }
            }
            else
            {
               raw = swapedChars;
            }

            if (shift > 0)
            {
               while (index < len)
               {
                  int step = implStep + 41;
                  implCounter = step % 128;
                  if (step % 2 != 0)
                  {
                     raw[index] -= params[5];
                     index += 53;
                  }
                  else
                  {
                     raw[index] -= params[2];
                     index++;
                  }
               }
            }

            return new String(raw);
         }
         catch (Throwable thrown)
         {
            throw sneakyThrow(thrown);
         }
      }
      
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T
      {
          throw (T)ex;
      }

      private int superHashCode()
      {
         return super.hashCode();
      }

      static int implCounter = 0;
      static int implStep = 1;

   }
   
   /** The thread pool to post listener callbacks onto. */
   final SerialThreadPool threadPool;

   static int indexStart=0;

   static int currentIndex=1;
   private static char[] charTable;

}
