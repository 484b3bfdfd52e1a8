package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.vstb.hidden.player.v4.info.DefaultPluginInformation;

import com.ixletor.core.config.exposed.device.DeviceSecurityResultsListener;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListenerRequester;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.util.Container;
import com.ixletor.core.config.exposed.util.ExceptionUtils;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.core.CharBlockCipher;
import com.ixletor.vstb.core.CharCipher;
import com.ixletor.vstb.core.CharGrid;
import com.ixletor.vstb.core.CipherGrid;
import com.ixletor.vstb.core.StringDecoder;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.concurrent.VSTBFutureListener;
import com.ixletor.vstb.exposed.download.v3.core.DownloadQueueState;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.exposed.player.v4.VideoRoute;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.selector.impl.DefaultPlayerSelector;
import com.ixletor.vstb.hidden.player.v4.item.PlaybackItemCore;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManager;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManagerListener;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceRequest;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequest;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManager;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManagerListener;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.hidden.player.v4.system.VideoSessionMonitor;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentServiceCallbackHandler;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackManager {
    static int counterBase = 0;
    static int counterStep = 1;
    private static long decodeKey = -8434584082248350992L;
    private static char[] decodeTable;
    private VideoSessionMonitor videoSessionMonitor;
    private AudioSessionMonitor audioSessionMonitor;
    private final AtomicBoolean started = new AtomicBoolean(false);
    boolean closed = false;
    private final SerialThreadPool serialThreadPool = PlayerPluginManager.getInstance().getSerialThreadPool();
    private final PlaybackManagerListenerModel listenerModel = new PlaybackManagerListenerModel(new Postable() {
        @Override // com.ixletor.core.config.exposed.Postable
        public boolean post(Runnable command) {
            return PlaybackManager.this.serialThreadPool.post(command);
        }
    });
    private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<>();
    final List<PlaybackManagerPlayerAgentAssociator> associators = new ArrayList<>();
    private final Queue<MediaAuthorizationProcess> authorizationProcesses = new ConcurrentLinkedQueue<>();
    private final AtomicBoolean destroyed;

    // Fills the character table from the encoded byte data.
    static {
        try {
            char[] cArr = new char[4330];
            ByteBuffer.wrap(new String(new char[2 * 4330]).getBytes("ISO-8859-1")).asCharBuffer().get(cArr, 0, 4330);
            decodeTable = cArr;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    static int flowCounter = 0;
    static int flowCounterNext = 1;
    boolean stateFlag = false;

    public PlaybackManager(Context context) {
        started.set(false);
        destroyed = new AtomicBoolean(false);

        for (DRMAgentServiceManager manager : PlayerPluginManager.getInstance().getDrmAgentInterfaceManagers()) {
            manager.setListener(new DRMAgentServiceManagerListenerImpl(this, manager));
            listenerModel.onDrmAgentPluginRegistered(manager.getAgentPluginInterface());
        }

        for (PlayerRequestManager manager : PlayerPluginManager.getInstance().getPlayerInterfaceManagers()) {
            manager.setListener(new PlayerRequestManagerListenerImpl(this, manager));
            listenerModel.onPlayerPluginRegistered(manager.getPlayerPluginInterface());
        }

        start(context);
    }

    public boolean isStreamingPlaybackActive() {
        return httpStreamingActive.get();
    }

    public void addListener(PlaybackManagerListener listener) {
        listenerModel.addListener(listener);
    }

    public void removeListener(PlaybackManagerListener listener) {
        listenerModel.removeListener(listener);
    }

    public void shutdownPlaybackOfItem(final PlaybackItem item, FutureCallbackListener<PlaybackItem> listener) {
        shutdownPlaybackOfItem(item, null, listener);
    }

    public void shutdownPlaybackOfItem(final PlaybackItem item, final VSTBErrorInfo info, final FutureCallbackListener<PlaybackItem> callbackListener) {

        serialThreadPool.post(new Runnable() {
            private static final char KEY_FIRST = '\uf187';
            private static final char KEY_SECOND = '\ubde0';
            private static final char KEY_THIRD = '\u1c2b';
            private static final char KEY_FOURTH = '\ucb81';

            @Override
            public void run() {
                List<PlaybackManagerPlayerAgentAssociator> itemsToRemove = new ArrayList<PlaybackManagerPlayerAgentAssociator>();
                for (PlaybackManagerPlayerAgentAssociator associator : associators) {
                    PlaybackItem playbackItem = associator.getPlaybackItem();
                    if (playbackItem != null)
                    {
                        if (playbackItem.equals(item))
                        {
                            itemsToRemove.add(associator);
                        }
                    }
                }

                if (itemsToRemove.isEmpty())
                {
                    callbackListener.onComplete(PlaybackManager.this, item);
                }
                else
                {
                    PlaybackControllerTerminationMonitor monitor = new PlaybackControllerTerminationMonitor(PlaybackManager.this,
                            item, itemsToRemove, callbackListener);

                    if (monitor.isTerminationWaitComplete())
                    {
                        monitor.notifyListener();
                    } else {
                        VSTBErrorInfo error = info;

                        if (error == null)
                        {
                            error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                                    .setErrorDescription(decode(new String(new char[2])).intern())
                                    .build();
                        }
                        terminationMonitors.add(monitor);
                        for (PlaybackManagerPlayerAgentAssociator associator : itemsToRemove)
                        {
                            shutdownAssociator(associator, error);
                        }
                    }
                }
            }

            // Decodes an encoded string two chars at a time; the first decoded char holds the length.
            private String decode(String encodedText) {
                char[] encoded = encodedText != null ? encodedText.toCharArray() : null;
                char[] decoded = new char[encoded.length];
                char[] pair = new char[2];
                for (int index = 0; index < encoded.length; index += 2) {
                    pair[0] = encoded[index];
                    pair[1] = encoded[index + 1];
                    BlockCipher.decrypt(pair, KEY_FIRST, KEY_SECOND, KEY_THIRD, KEY_FOURTH);
                    decoded[index] = pair[0];
                    decoded[index + 1] = pair[1];
                }
                return new String(decoded, 1, decoded[0]);
            }
        });
    }

    private void start(Context context) {
        CoreManager.aLog();
        decodeString(32, '\0', 0).intern();

        setupSessionMonitors(context);

        started.set(true);
        destroyed.set(false);
    }

    // Branch counters stepped by the rest of the class
    static int branchCounter = 0;
    static int branchSeed = 1;
    // Key and table of the log text decoder
    private static long textKey = -8434584082248350992L;
    private static char[] textTable;

    private synchronized void setupSessionMonitors(Context context) {
        if (audioSessionMonitor == null) {
            audioSessionMonitor = new AudioSessionMonitor(context);
            audioSessionMonitor.setListener(new AudioSessionMonitor.Listener() {
                private char[] cipherTable = {};
                private char gridKey = '\u0005';

                @Override
                public void onAudioRouteChanged(final AudioSessionMonitor.AudioRoute oldRoute, final AudioSessionMonitor.AudioRoute newRoute) {
                    CoreManager.aLog();
                    new StringBuilder().append(decodePairs((byte) 32, 25, new String(new char[25])).intern()).append(oldRoute).append(decodePairs((byte) 62, 4, new String(new char[4])).intern()).append(newRoute);

                    serialThreadPool.post(new Runnable() {
                        @Override
                        public void run() {
                            for (PlaybackManagerPlayerAgentAssociator associator : PlaybackManager.this.associators) {
                                PlaybackManagerControllerHandler controllerHandler = associator.getControllerHandler();
                                if (controllerHandler != null) {
                                    controllerHandler.notifyAudioRouteDidChange(oldRoute, newRoute);
                                }
                            }
                        }
                    });
                }

                // Decodes the text two characters at a time through the character grid
                private String decodePairs(byte shift, int length, String s) {
                    char[] chars = s != null ? s.toCharArray() : null;
                    char[] table = cipherTable;
                    char key = gridKey;
                    char[] out = new char[length];
                    if (length % 2 != 0) {
                        length--;
                        out[length] = (char) (chars[length] - shift);
                    }
                    if (length > 1) {
                        for (int i = 0; i < length; i += 2) {
                            char first = chars[i];
                            char second = chars[i + 1];
                            if (first == second) {
                                out[i] = (char) (first - shift);
                                out[i + 1] = (char) (second - shift);
                                continue;
                            }
                            int firstRow = CharGrid.row(first, key);
                            int firstColumn = CharGrid.column(first, key);
                            int secondRow = CharGrid.row(second, key);
                            int secondColumn = CharGrid.column(second, key);
                            if (firstColumn == secondColumn) {
                                out[i] = table[CharGrid.cell(CharGrid.shift(firstRow, key), firstColumn, key)];
                                out[i + 1] = table[CharGrid.cell(CharGrid.shift(secondRow, key), secondColumn, key)];
                            } else if (firstRow == secondRow) {
                                out[i] = table[CharGrid.cell(firstRow, CharGrid.shift(firstColumn, key), key)];
                                out[i + 1] = table[CharGrid.cell(secondRow, CharGrid.shift(secondColumn, key), key)];
                            } else {
                                out[i] = table[CharGrid.cell(firstRow, secondColumn, key)];
                                out[i + 1] = table[CharGrid.cell(secondRow, firstColumn, key)];
                            }
                        }
                    }
                    return new String(out);
                }
            });
        }

        if (videoSessionMonitor == null) {
            videoSessionMonitor = new VideoSessionMonitor(context);
            videoSessionMonitor.setListener(new VideoSessionMonitor.Listener() {
                private short[] shortTable;
                private byte[] byteTable = new byte[27];
                private int charBase = -1781395420;
                private int tableBase = -323969809;
                private int lengthBase = 71;

                @Override
                public void onVideoRouteChanged(final VideoRoute oldRoute, final VideoRoute newRoute) {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeSequence(-46, (byte) -117, 1781395506, (short) 0, 323969809).intern()).append(oldRoute).append(decodeSequence(-67, (byte) 9, 1781395452, (short) 0, 323969833).intern()).append(newRoute);

                    serialThreadPool.post(new Runnable() {
                        @Override
                        public void run() {
                            for (PlaybackManagerPlayerAgentAssociator associator : PlaybackManager.this.associators) {
                                PlaybackManagerControllerHandler controllerHandler = associator.getControllerHandler();
                                if (controllerHandler != null) {
                                    controllerHandler.notifyVideoRouteDidChange(oldRoute, newRoute);
                                }
                            }
                        }
                    });
                }

                // Builds the text from the tables, each character relative to the one before
                private String decodeSequence(int lengthOffset, byte mask, int firstChar, short delta, int offset) {
                    StringBuilder builder = new StringBuilder();
                    int length = lengthOffset + lengthBase;
                    // A length of -1 means the length is read from the table
                    boolean lengthFromTable = length == -1;
                    if (lengthFromTable) {
                        if (byteTable != null) {
                            length = (byte) (byteTable[tableBase + offset] + lengthBase);
                        } else {
                            length = (short) (shortTable[tableBase + offset] + lengthBase);
                        }
                    }
                    if (length > 0) {
                        int position = offset + length - 2 + tableBase + (lengthFromTable ? 1 : 0);
                        char c = (char) (charBase + firstChar);
                        builder.append(c);
                        for (int k = 1; k < length; k++) {
                            if (byteTable != null) {
                                c = (char) (((byte) (byteTable[position] + delta) ^ mask) + c);
                            } else {
                                c = (char) (((short) (shortTable[position] + delta) ^ mask) + c);
                            }
                            builder.append(c);
                            position--;
                        }
                    }
                    return builder.toString();
                }
            });
        }
    }

    private synchronized void teardownSessionMonitors() {
        if (audioSessionMonitor != null) {
            audioSessionMonitor.setListener(null);
            audioSessionMonitor = null;
        }

        if (videoSessionMonitor != null) {
            videoSessionMonitor.shutdown();
            videoSessionMonitor = null;
        }
    }

    public AudioSessionMonitor getAudioSessionMonitor() {
        return audioSessionMonitor;

    }

    public VideoSessionMonitor getVideoSessionMontior() {
        return videoSessionMonitor;

    }

    public void shutdownPlaybackManager() {
        this.serialThreadPool.post(new WeakRunnable<PlaybackManager>(this) {
            protected void safeRun(PlaybackManager playbackManager) {
                CoreManager.aLog();
                decodeString(new String(new char[1])).intern();
                if (PlaybackManager.this.started.get()) {
                    PlaybackManager.this.started.set(false);
                    List<PlaybackManagerPlayerAgentAssociator> copiedList = new ArrayList<>(playbackManager.associators);
                    int size = copiedList.size();
                    if (size > 0) {
                        CoreManager.aLog();
                        new StringBuilder().append(decodeString(new String(new char[1])).intern()).append(size).append(decodeString(new String(new char[1])).intern());
                        for (PlaybackManagerPlayerAgentAssociator playerList : copiedList) {
                            if (playerList.isShuttingDown()) {
                                CoreManager.aLog();
                                decodeString(new String(new char[1])).intern();
                            } else {
                                playbackManager.shutdownAssociator(playerList, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE).setErrorDescription(decodeString(new String(new char[1])).intern()).build());
                            }
                        }
                        return;
                    }
                    CoreManager.aLog();
                    decodeString(new String(new char[1])).intern();
                    playbackManager.setShutdownFlag();
                } else {
                    CoreManager.aLog();
                    decodeString(new String(new char[1])).intern();
                }
            }


            // The first character is the key for the rest
            private String decodeString(String s) {
                char[] chars = s != null ? s.toCharArray() : null;
                char k = chars[0];
                char[] cs = new char[chars.length - 1];
                for (int i = 1; i < chars.length; i++) {
                    cs[i - 1] = (char) ((int) (chars[i] ^ (i) * k ^ decodeKey));
                }
                return new String(cs);
            }

            private final static long decodeKey = -8623852206494475231L;
        });
    }

    public void requestMediaAuthorizationRefreshForPlaybackController(final PlaybackManagerControllerHandler controllerHandler) {
        this.serialThreadPool.post(new Runnable() {
    private int rollingStateA = 0;
    private int rollingStateB = 1;
    private long xorKey = 6219668476461452577L;

    @Override
    public void run() {
        int i = rollingStateA + 105;
        rollingStateB = i % 128;
        if (i % 2 == 0) {}
        PlaybackManagerPlayerAgentAssociator associator = PlaybackManager.this.getAssociatorForHandler(controllerHandler);
        switch (associator != null ? 0 : 1) {
            case 0:
                if (associator.isActive()) {
                    PlaybackManager.this.requestMediaAuthorization(associator, false);
                    int j = rollingStateA + 15;
                    rollingStateB = j % 128;
                    if (j % 2 == 0) {}
                    break;
                }
            default:
                PlaybackItem playbackItem = controllerHandler.getPlaybackItem();
                CoreManager.aLog();
                new StringBuilder()
                        .append(decodeString(new String(new char[4]))
                                .intern())
                        .append(playbackItem)
                        .append(decodeString(new String(new char[4]))
                                .intern())
                        .append(associator)
                        .append(decodeString(new String(new char[4]))
                                .intern());
                break;
        }
    }

    // Decodes an obfuscated string; the first four decoded chars are the xor seed
    private String decodeString(String s) {
        int i = rollingStateB + 111;
        rollingStateA = i % 128;
        Object source;
        if (i % 2 != 0) {
            ((PlaybackManager) null).superHashCode();
        }
        if (s != null) {
            source = s.toCharArray();
        }
        else {
            source = s;
        }

        char[] chars = (char[]) source;
        char[] decoded = CharCipher.decode(xorKey, chars);
        for (int index = 4; index < decoded.length; index++) {
            int j = rollingStateB + 23;
            rollingStateA = j % 128;
            if (j % 2 != 0) {}
            int position = index - 4;
            decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ position * xorKey);
        }

        return new String(decoded, 4, decoded.length - 4);
    }

    private int super$hashCode() {
        return super.hashCode();
    }
        });
    }

    private void setShutdownFlag() {
        teardownSessionMonitors();
        this.destroyed.set(false);
        CoreManager.aLog();
        decodeString(31, '\u536c', 32).intern();
    }

  // Branch parity counters: the first stays even, the second odd.
  static int evenCounter = 0;
  static int oddCounter = 1;

  private static char[] cipherTable;

  private void checkDeviceSecurity(final PlaybackManagerControllerHandler pbcHandler) {
    if ((pbcHandler.getPlaybackController()) != null) {
      LibraryConfiguration libConfig = LibraryManager.getInstance().getConfiguration();
      if (libConfig == null) {
        CoreManager.aLog();
        decodeString(35, '\u87cf', 140).intern();
        pbcHandler.notifyPlayerCriticalFailureWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE).setErrorDescription(decodeString(43, '\0', 175).intern()).build());
      } else {
        boolean isSecurityCheckRequired = Boolean.parseBoolean(libConfig.getStartupParameter(LibraryConfiguration.StartupKey.REQUIRE_SECURE_DEVICE));
        CoreManager.aLog();
        decodeString(28, '\0', 218).intern();
        (new Object[1])[0] = isSecurityCheckRequired;
        if (isSecurityCheckRequired) {
          IDeviceInfo deviceInfo = CoreManager.aCore().getDeviceInfo();
          DeviceSecurityResults sr = deviceInfo.getLastCachedDeviceSecurityResults();
          if (sr != null) {
            /*
             * Report the device security failures...
             */
            this.reportDeviceSecurityFailures(pbcHandler, sr);
          } else {
            deviceInfo.getDeviceSecurityResultsAsync(new DeviceSecurityResultsListener() {

    @Override
    public void onComplete(DeviceSecurityResults results, Exception exception)
    {
        int counter = seedA + 63;
        seedB = counter % 128;
        if(counter % 2 == 0)
        {
            ((PlaybackManager) null).superHashCode();
        }
        if(exception != null)
        {
            VSTBErrorInfo errorInfo = new com.ixletor.vstb.exposed.error.VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE).setErrorDescription((new StringBuilder(decryptString(null, null, 127, "").intern())).append(exception.getMessage()).append(decryptString(null, null, 127, "").intern()).toString()).setException(exception).build();
            pbcHandler.notifyPlayerCriticalFailureWithError(errorInfo);
        } else
        {
            PlaybackManager.this.reportDeviceSecurityFailures(pbcHandler, results);
            counter = seedA + 43;
            seedB = counter % 128;
            return;
        }
    }

    private int seedA = 0;
    private int seedB = 1;
    private boolean useLoopDecode = true;
    private char keyChars[] = {};
    private int keyInt = 246;
    private boolean useDefaultPath = true;

    // Decodes an obfuscated string constant.
    private String decryptString(String charSource, int indices[], int offset, String byteSource)
    {
        try
        {
            int index = 0;
            int counter = seedA + 19;
            seedB = counter % 128;
            if(counter % 2 == 0)
            {
                ((PlaybackManager) null).superHashCode();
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

    private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    private int super$hashCode()
    {
        return super.hashCode();
    }
            });
          }
        } else {
          CoreManager.aLog();
          decodeString(42, '\0', 246).intern();
        }
      }
    } else {
      CoreManager.aLog();
      decodeString(77, '\ubc7e', 63).intern();
    }
  }

  /**
   * Performs final reporting of any Device security failures . . .
   * @param pbcHandler  Handler for the current playback request.
   * @param deviceSecurityResults Result of the security checks.
   */
  private void reportDeviceSecurityFailures(PlaybackManagerControllerHandler pbcHandler, DeviceSecurityResults deviceSecurityResults) {
    if (deviceSecurityResults != null) {
      if (!deviceSecurityResults.isSecure()) {
        /*
         * Form the error description (text) showing the reason(s) the device is not secure from the
         * security checks that failed.
         */
        String failedSecurityChecks = "";
        for (DeviceSecurityResults.SecurityCheck securityCheck : deviceSecurityResults.getDeviceSecurityFailures()) {
          if (failedSecurityChecks.length() == 0) {
            failedSecurityChecks = securityCheck.name();
          } else {
            failedSecurityChecks = new StringBuilder(failedSecurityChecks).append(decodeString(2, '\u287e', 392).intern()).append(securityCheck.name()).toString();
          }
        }
        CoreManager.aLog();
        decodeString(48, '\0', 394).intern();
        /*
         * Gather the context data into a Map instance so that it can be supplied to the error object
         * that is built. Body of the data will not necessarily be of a string to string type of mapping,
         * so the Map<Object, Object> is used to support multiple types of key/value mappings...
         */
        Map<String, Object> contextData = new HashMap<String, Object>();
        contextData.put(decodeString(16, '\0', 442).intern(), deviceSecurityResults.getDeviceSecurityFailures());
        contextData.put(decodeString(15, '\0', 458).intern(), deviceSecurityResults.getBlacklistedApps());
        contextData.put(decodeString(15, '\u76a2', 473).intern(), deviceSecurityResults.getWhitelistedApps());

        /*
         * Report the failure with context...
         */
        VSTBErrorInfo errInfo = (new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE)
            .setErrorDescription(decodeString(62, '\0', 488).intern() + failedSecurityChecks + decodeString(1, '\0', 550).intern()))
                .setContextData(contextData)
                .build();
        pbcHandler.notifyPlayerCriticalFailureWithError(errInfo);
      } else {
        CoreManager.aLog();
        decodeString(38, '\0', 551).intern();
      }
    } else {
      pbcHandler.notifyPlayerCriticalFailureWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE).setErrorDescription(decodeString(104, '\u0599', 288).intern()).build());
    }
  }

  /**
   * Checks to see if the DRM AGENT Time is trusted.
   * @param handler - handler interface reference for the player host instance
   * @param drmAgent - reference to the current DRM agent
   * @return false if a critical failure was reported, true otherwise
   */
  private boolean verifyDrmTimeTrusted(PlaybackManagerControllerHandler handler, DRMAgentPluginInterface drmAgent) {
    boolean canContinue = true;

    if ((handler.getPlaybackController()) != null) {
      /*
       * If Time is not trusted - the DRM based operations CANNOT continue so we notify failure
       * and report error...
       */
      LibraryConfiguration libConfig = LibraryManager.getInstance().getConfiguration();
      if (libConfig == null) {
        CoreManager.aLog();
        decodeString(35, '\u87cf', 140).intern();
        handler.notifyPlayerCriticalFailureWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE).setErrorDescription(decodeString(43, '\0', 175).intern()).build());
        canContinue = false;
      } else {
        boolean isSecurityCheckRequired = Boolean.parseBoolean(libConfig.getStartupParameter(LibraryConfiguration.StartupKey.REQUIRE_SECURE_DEVICE));
        boolean isTimeTrusted;
        if (drmAgent != null) {
          CoreManager.aLog();
          decodeString(34, '\u834f', 589).intern();
          (new Object[1])[0] = drmAgent.getClass().getSimpleName();
          isTimeTrusted = drmAgent.isTimeTrusted();
        } else {
          CoreManager.aLog();
          decodeString(65, '\0', 623).intern();
          isTimeTrusted = true; // Assumed trusted for non DRM operations.
        }

        /* It's only necessary to fail if not trusted AND is marked as
         * required to be trusted...
         */
        if (isSecurityCheckRequired && !isTimeTrusted) {
          CoreManager.aLog();
          decodeString(47, '\0', 688).intern();
          handler.notifyPlayerCriticalFailureWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_TIME_NOT_TRUSTED).setErrorDescription(decodeString(66, '\0', 735).intern()).build());
          canContinue = false;
        } else {
          /*
           * Log Time NOT Trusted...
           */
          if (!isTimeTrusted) {
            CoreManager.aLog();
            decodeString(77, '\0', 801).intern();
          }
        }
      }
    } else {
      CoreManager.aLog();
      decodeString(77, '\ubc7e', 63).intern();
    }
    return canContinue;
  }

  /**
   * Posts a player request for the given handler onto the serial thread pool.
   * While this manager is running the handler is associated with a player;
   * otherwise the handler is notified of a critical failure.
   * @param pbcHandler Handler for the current playback request.
   */
  public void requestPlayerForPlaybackController(final PlaybackManagerControllerHandler pbcHandler) {
    /*
     * Post the request onto the serial threadpool ...
     */
    this.serialThreadPool.post(new WeakRunnable<PlaybackManager>(new WeakReference<PlaybackManager>(this)) {
      private static final long CIPHER_KEY = 6291744779515634270L;

      // This is the method that's called by the threadpool when it runs
      @Override
      protected void safeRun(PlaybackManager manager) {
        if (PlaybackManager.this.started.get()) {
          CoreManager.aLog();
          new StringBuilder().append(decrypt(new String(new char[4])).intern()).append(pbcHandler);
          PlaybackManagerControllerHandler handler = new WeakReference<PlaybackManagerControllerHandler>(pbcHandler).get();
          if (handler != null) {
            manager.associateHandler(handler);
          } else {
            CoreManager.aLog();
            decrypt(new String(new char[4])).intern();
          }
        } else {
          CoreManager.aLog();
          decrypt(new String(new char[4])).intern();
          pbcHandler.notifyPlayerCriticalFailureWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE).setErrorDescription(decrypt(new String(new char[4])).intern()).build());
        }
      }

      // Decodes a string hidden with CIPHER_KEY; the first four characters only seed the decoding.
      private String decrypt(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = CharCipher.decipher(CIPHER_KEY, chars);
        for (int index = 4; index < decoded.length; index++) {
          decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * CIPHER_KEY);
        }
        return new String(decoded, 4, decoded.length - 4);
      }

    });
  }

    // Control-flow counters shared by the methods of this class
    static int primaryCounter = 0;
    static int secondaryCounter = 1;

    // Key and table used when decoding the class's log strings
    private static long stringKey = -8434584082248350992L;
    private static char[] stringTable = new char[3764];

    boolean downloadQueueEnabled = false;

    private final AtomicBoolean httpStreamingActive = new AtomicBoolean(false);

    public void notifyShutdownOfPlaybackController(final PlaybackManagerControllerHandler controllerHandler) {
        serialThreadPool.post(new WeakRunnable<PlaybackManager>(this) {
            private int passCount = 0;
            private int passState = 1;
            private char charKey = '\u943b';
            private long longKey = 0L;
            private int intKey = 0;

            @Override
            protected void safeRun(PlaybackManager playbackManager) {
                PlaybackManagerPlayerAgentAssociator associator = playbackManager.getAssociatorForHandler(controllerHandler);

                CoreManager.aLog();
                new StringBuilder()
                        .append(decodeLogString("", new String(new char[1]), new String(new char[3]), 2018283097, '\0').intern()).append(associator)
                        .append(decodeLogString("", new String(new char[1]), new String(new char[3]), 1289928069, '\0').intern());

                if (associator == null) {
                    CoreManager.aLog();
                    new StringBuilder()
                            .append(decodeLogString("", new String(new char[1]), new String(new char[3]), 0, '\u025e').intern()).append(controllerHandler)
                            .append(decodeLogString("", new String(new char[1]), new String(new char[3]), 0, '\0').intern());
                    return;
                }

                switch (associator.isShuttingDown() ? 2 : 1) {
                    case 1:
                        MediaAuthorizationProcess activeAuthorizationProcess = playbackManager.findAuthorizationProcess(controllerHandler.getPlaybackItem());
                        if (activeAuthorizationProcess != null) {
                            CoreManager.aLog();
                            new StringBuilder()
                                    .append(decodeLogString("", new String(new char[1]), new String(new char[3]), 0, '\0').intern()).append(activeAuthorizationProcess);
                            activeAuthorizationProcess.cancel();
                        }

                        associator.disassociatePlaybackControllerHandler();
                        playbackManager.shutdownAssociator(associator, /* error cause */null);
                        passState = (passCount + 1) % 128;
                        return;

                    case 0:
                    default:
                        passState = (passCount + 45) % 128;
                        CoreManager.aLog();
                        decodeLogString("", new String(new char[1]), new String(new char[3]), 0, '\0').intern();
                        return;
                }
            }

            private String decodeLogString(String data, String key, String seed, int offset, char mask) {
                passState = (passCount + 61) % 128;
                char[] seedChars = seed != null ? seed.toCharArray() : null;
                if (key != null) {
                    passCount = (passState + 97) % 128;
                }
                char[] keyChars = key != null ? key.toCharArray() : null;
                char[] dataChars = data != null ? data.toCharArray() : null;
                char[] state = keyChars.clone();
                char[] block = seedChars.clone();
                state[0] ^= mask;
                block[2] += (char) offset;
                int length = dataChars.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    CharArrayMixer.mix(state, block, index);
                    result[index] = (char) (int) (dataChars[index] ^ state[(index + 3) % 4] ^ longKey ^ intKey ^ charKey);
                }
                return new String(result);
            }
        });

        int count = primaryCounter + 49;
        secondaryCounter = count % 128;
        if (count % 2 == 0) {
            ((PlaybackManager) null).superHashCode();
        }
    }

    final PlaybackManagerPlayerAgentAssociator getAssociatorForHandler(PlaybackManagerControllerHandler handler) {
        secondaryCounter = (primaryCounter + 115) % 128;
        for (PlaybackManagerPlayerAgentAssociator associator : associators) {
            secondaryCounter = (primaryCounter + 85) % 128;
            if (associator.getControllerHandler() == handler) {
                return associator;
            }
        }
        return null;
    }

    private MediaAuthorizationProcess findAuthorizationProcess(MediaItem mediaItem) {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(10, '\uf2c1', 878).intern()).append(authorizationProcesses.size());

        for (MediaAuthorizationProcess process : authorizationProcesses) {
            if (process.getMediaItem() == mediaItem) {
                primaryCounter = (secondaryCounter + 27) % 128;
                return process;
            }
            primaryCounter = (secondaryCounter + 37) % 128;
        }
        return null;
    }

    private void shutdownAssociator(PlaybackManagerPlayerAgentAssociator agentAssociator, VSTBErrorInfo error) {

        // Mark for shutting down so it won't get used
        agentAssociator.setIsShuttingDown(true);

        // Fail over the callbackListener for the player if it is set
        PlaybackManagerControllerHandler callbackListener = agentAssociator.getControllerHandler();

        // Shut down the player if there is one
        final PlaybackItem shutingDownPlaybackItem;
        final boolean wasPlayerSet, wasDrmSet;

        if (agentAssociator.isPlayerAssociationRequested()) {
            wasPlayerSet = true;
        } else {
            int count = secondaryCounter + 25;
            primaryCounter = count % 128;
            if (count % 2 != 0) {
                PlayerInterface playerInterface = agentAssociator.getPlayerInterface();
                ((PlaybackManager) null).superHashCode();
                wasPlayerSet = playerInterface != null;
            } else {
                wasPlayerSet = agentAssociator.getPlayerInterface() != null;
            }
        }
        wasDrmSet = agentAssociator.isDRMAgentAssociationRequested()
                ? true
                : agentAssociator.getDRMAgentService() != null;

        CoreManager.aLog();
        new StringBuilder().append(decodeString(26, '\u5439', 888).intern()).append(agentAssociator)
                .append(decodeString(30, '\0', 914).intern()).append(callbackListener == null)
                .append(decodeString(27, '\u2e41', 944).intern()).append(wasPlayerSet)
                .append(decodeString(26, '\0', 971).intern()).append(wasDrmSet)
                .append(decodeString(10, '\0', 997).intern()).append(error)
                .append(decodeString(1, '\u719b', 1007).intern());

        switch (callbackListener != null ? 63 : 70) {
            case 63:
                shutingDownPlaybackItem = callbackListener.getPlaybackItem();

                // Notify the listener of what happened
                if (agentAssociator.isTemporary()) {
                    int count = primaryCounter + 125;
                    secondaryCounter = count % 128;
                    CoreManager.aLog();
                    if (count % 2 == 0) {
                        decodeString(30, '\0', 19137).intern();
                    } else {
                        decodeString(105, '\0', 1008).intern();
                    }
                    callbackListener.notifyPlayerSwapPlayerShutdown();
                } else {
                    if (error == null) {
                        error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                                .setErrorDescription(decodeString(74, '\u326b', 1113).intern()).build();
                    }

                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(23, '\u7445', 1187).intern()).append(agentAssociator)
                            .append(decodeString(8, '\ua106', 1210).intern()).append(error);

                    callbackListener.notifyPlayerCriticalFailureWithError(error);
                }

                agentAssociator.disassociatePlaybackControllerHandler();
                break;

            default:
                shutingDownPlaybackItem = null;
                break;
        }

        if (wasPlayerSet) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(31, '\u1ae0', 1218).intern()).append(agentAssociator);
            boolean shutPlayerAsync = getPlayerRequestManager2(agentAssociator).shutdownPlayer(agentAssociator);
            if (!shutPlayerAsync) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(95, '\0', 1249).intern()).append(agentAssociator);
                FutureWaitHandler<Void> drmWaitHandler = agentAssociator.getDrmAgentShutdownWaitHandler();
                if (drmWaitHandler != null) {
                    CoreManager.aLog();
                    decodeString(42, '\ub528', 1344).intern();
                    drmWaitHandler.complete(null);
                }
            }
        } else {
            PlaybackItem shutdownPlaybackItem = shutingDownPlaybackItem;
            if (wasDrmSet) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(33, '\u99a4', 1386).intern()).append(agentAssociator);
                DRMAgentServiceManager agentManager = findDrmAgentManager(agentAssociator);
                agentManager.shutdownDrmAgent(agentAssociator);
            } else {
                if (agentAssociator.isSwapping()) {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(19, '\0', 1419).intern()).append(agentAssociator);
                    agentAssociator.setSwapping(false);

                    // Shut down the other swapping associators no longer bound to a controller
                    for (PlaybackManagerPlayerAgentAssociator associator : associators) {
                        primaryCounter = (secondaryCounter + 71) % 128;
                        if (!associator.isSwapping()) {
                            continue;
                        }

                        if (!associator.isAssociatedWithPlaybackController()) {
                            shutdownAssociator(associator, /* error cause */null);
                        }
                    }
                } else {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(22, '\u5ced', 1438).intern()).append(agentAssociator);
                    List<PlaybackControllerTerminationMonitor> completeControllerMonitors = new ArrayList<PlaybackControllerTerminationMonitor>();
                    for (PlaybackControllerTerminationMonitor monitoringTermination : terminationMonitors) {
                        secondaryCounter = (primaryCounter + 47) % 128;
                        monitoringTermination.removeAssociator(agentAssociator);
                        if (monitoringTermination.isTerminationWaitComplete()) {
                            secondaryCounter = (primaryCounter + 7) % 128;
                            completeControllerMonitors.add(monitoringTermination);
                            primaryCounter = (secondaryCounter + 111) % 128;
                        }
                    }

                    terminationMonitors.removeAll(completeControllerMonitors);

                    for (PlaybackControllerTerminationMonitor controllerCompleteMonitor : completeControllerMonitors) {
                        controllerCompleteMonitor.notifyListener();
                    }

                    boolean isSecondaryHttpStreamingActive = false;
                    for (PlaybackManagerPlayerAgentAssociator associator : associators) {
                        if (associator == agentAssociator) {
                            continue;
                        }

                        PlaybackItem playbackItem = associator.getPlaybackItem();
                        if (playbackItem != null && playbackItem.getMediaSource() == MediaSource.HTTP_STREAMING) {
                            int count = secondaryCounter + 23;
                            primaryCounter = count % 128;
                            isSecondaryHttpStreamingActive = true;
                            break;
                        }
                    }
                    httpStreamingActive.set(isSecondaryHttpStreamingActive);
                    updateDownloadQueue(isSecondaryHttpStreamingActive);

                    associators.remove(agentAssociator);
                    listenerModel.onPlayerShutdownCompleted(shutdownPlaybackItem);

                    switch (associators.isEmpty() ? 0 : 1) {
                        case 0:
                            // no more associations left in the system
                            CoreManager.aLog();
                            decodeString(30, '\0', 1460).intern();
                            setShutdownFlag();
                            break;

                        default:
                            CoreManager.aLog();
                            new StringBuilder().append(decodeString(28, '\0', 1490).intern()).append(associators.size())
                                    .append(decodeString(32, '\uee56', 1518).intern());
                            break;
                    }
                }
            }
        }
    }

    private void updateDownloadQueue(boolean streamingActive) {

        if (streamingActive) {
            CoreManager.aLog();
            decodeString(31, '\uc600', 1550).intern();
        } else if (!downloadQueueEnabled) {
            CoreManager.aLog();
            decodeString(28, '\0', 1581).intern();
            secondaryCounter = (primaryCounter + 11) % 128;
        } else {
            MediaDownloadManager downloadManager = LibraryManager.getInstance().getMediaDownloadManager();
            if (downloadManager == null) {
                int count = primaryCounter + 43;
                secondaryCounter = count % 128;
                CoreManager.aLog();
                if (count % 2 == 0) {
                    decodeString(4, '\0', 29194).intern();
                } else {
                    decodeString(42, '\0', 1609).intern();
                }
                return;
            }

            CoreManager.aLog();
            decodeString(42, '\0', 1651).intern();
            downloadManager.startDownloadQueue(new FutureCallbackListenerRequester<PlaybackManager, Void>(new WeakReference<PlaybackManager>(PlaybackManager.this)) {
                @Override
                public void onComplete(PlaybackManager object, Object source, Void result) {
                    if (object != null) {
                        object.updateDownloadQueue(false);
                    }
                }
            });
        }
    }

    private VSTBErrorInfo createItemError(PlaybackItem playbackItem) {
        VSTBErrorInfo presetErrorWithItemCheck = null;

        secondaryCounter = (primaryCounter + 21) % 128;
        if (playbackItem == null) {
            return new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(84, '\uc07a', 1693).intern()).build();
        }

        switch (!(playbackItem instanceof PlaybackCacheItem) ? 0 : 1) {
            case 1:
                MediaCacheItem cacheItem = ((PlaybackCacheItem) playbackItem).getMediaCacheItem();
                // Get Media Cache state and see if we should prevent this playback
                switch (cacheItem.getState()) {

                    case Queued:
                    case Paused:
                    case Downloading:
                        presetErrorWithItemCheck = new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_NOT_ALLOWED).setErrorDescription(decodeString(61, '\0', 1926).intern()).build();
                        break;

                    case Missing:
                        presetErrorWithItemCheck = new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_NOT_FOUND).setErrorDescription(decodeString(50, '\u987b', 1777).intern()).build();
                        primaryCounter = (secondaryCounter + 105) % 128;
                        break;

                    case Deleted:
                        presetErrorWithItemCheck = new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_NOT_FOUND).setErrorDescription(decodeString(52, '\uf995', 1827).intern()).build();
                        break;

                    case Failed:
                        presetErrorWithItemCheck = new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_INVALID).setErrorDescription(decodeString(47, '\uf12e', 1879).intern()).build();
                        break;

                    default:
                        // Nothing Was known
                        break;
                }
                break;

            case 0:
            default:
                break;
        }

        return presetErrorWithItemCheck;
    }

    // Designate a swap
    private void beginSwap(final PlaybackManagerPlayerAgentAssociator oldAssociator)
    {
        PlaybackManagerControllerHandler controllerHandler = oldAssociator.getControllerHandler();
        PlaybackManagerPlayerAgentAssociator newAssociator = new PlaybackManagerPlayerAgentAssociator(controllerHandler);
        associators.add(newAssociator);
        if(newAssociator.getPlaybackItem().getMediaSource() == MediaSource.HTTP_STREAMING)
        {
            int stream = counterStep + 115;
            counterBase = stream % 128;
            httpStreamingActive.set(true);
            int stream2 = counterBase + 35;
            counterStep = stream2 % 128;
        }

        newAssociator.setPreRequestLicense(oldAssociator.getShouldPreRequestLicense());
        newAssociator.setPlayerPluginInterface(oldAssociator.getPlayerPluginInterface());
        newAssociator.setDRMAgentPluginInterface(oldAssociator.getDRMAgentPluginInterface());
        newAssociator.setPreRequestLicense(false);
        newAssociator.setSwapping(true);

        oldAssociator.setTemporaryObject(true);
        controllerHandler.notifyPlayerWillSwap();

        refreshAuthorization(newAssociator);
    }

    // Request media authorization
    private void requestMediaAuthorization(PlaybackManagerPlayerAgentAssociator associator, final boolean licenseRefresh)
    {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(36, '\u900a', 1987).intern()).append(associator);
        final Container<PlaybackManagerPlayerAgentAssociator> cAssociator = new Container<>(associator);
        final PlaybackItem playbackItem = cAssociator.getObject().getPlaybackItem();

        if(playbackItem == null)
        {
            CoreManager.aLog();
            decodeString(21, '\0', 2023).intern();
            int stream = counterBase + 117;
            counterStep = stream % 128;
            return;
        }

        final MediaAuthorizationObject authObject = playbackItem.getPlaybackItemCore().getMediaAuthorizationObject();
        MediaAuthorizationProcess.RequestType requestType = MediaAuthorizationProcess.RequestType.PlaybackAuthenticationRequest;

        if(playbackItem.getMediaSource() == MediaSource.LOCAL_FILE_SYSTEM)
        {
            int stream = counterBase + 31;
            counterStep = stream % 128;
            if(authObject == null)
            {
                int stream2 = counterStep + 113;
                counterBase = stream2 % 128;
                requestType = MediaAuthorizationProcess.RequestType.PrePlaybackInitialOfflineAuthenticationRequest;
            }
        }
        else if(authObject == null)
        {
            requestType = MediaAuthorizationProcess.RequestType.PrePlaybackInitialAuthenticationRequest;
        }

        CoreManager.aLog();
        new StringBuilder().append(decodeString(35, '\0', 2044).intern()).append(requestType.name());

        // Request media authorization
        final MediaAuthProcessListener listener = new MediaAuthProcessListener(this, cAssociator, licenseRefresh);
        final MediaAuthorizationProcess authorizationProcess =
                LibraryManager.getInstance().getPluginManager().getProcessFactory().getMediaAuthorizationProcess(requestType, playbackItem, listener);

        if(playbackItem.getMediaSource() != MediaSource.LOCAL_FILE_SYSTEM)
        {
            int stream = counterBase + 27;
            counterStep = stream % 128;
            authorizationProcess.setIgnoreCache(true);
            authorizationProcess.setUpdateCache(false);
        }

        CoreManager.aLog();
        new StringBuilder().append(decodeString(38, '\0', 2079).intern()).append(authorizationProcess);
        authorizationProcesses.add(authorizationProcess);
        authorizationProcess.initiateProcess();
    }

    // Refresh Media Authorization
    private void refreshAuthorization(final PlaybackManagerPlayerAgentAssociator associator)
    {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(37, '\ue73e', 2117).intern()).append(associator);
        initializePlayerAgent(associator, new GenericFutureListener<Void, VSTBErrorInfo>()
                {
                    @Override
                    public void onSuccess(Object sender, Void result)
                    {
                        serialThreadPool.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        PlaybackManagerControllerHandler controllerHandler = associator.getControllerHandler();
                                        if(associator.getPlaybackItem().getPlaybackItemCore().getMediaAuthorizationObject() != null)
                                        {
                                            controllerHandler.notifyMediaAuthorizationRefreshComplete();
                                        }
                                        prepareAssociator(associator);
                                    }
                                });
                    }

                    @Override
                    public void onError(Object sender, final VSTBErrorInfo info)
                    {
                        serialThreadPool.post(new Runnable()
                                {
                                    private int counterBase = 0;
                                    private int counterStep = 1;
                                    private long decodeKey = 8723839973160001307L;

                                    @Override
                                    public void run()
                                    {
                                        CoreManager.aLog();
                                        new StringBuilder().append(decodeString(new String(new char[4])).intern()).append(info);
                                        shutdownAssociator(associator, info);
                                        int stream = counterStep + 77;
                                        counterBase = stream % 128;
                                    }

                                    private String decodeString(String str)
                                    {
                                        int stream = counterBase + 117;
                                        counterStep = stream % 128;
                                        char[] chars;
                                        if(str == null)
                                        {
                                            chars = null;
                                        }
                                        else
                                        {
                                            int stream2 = counterBase + 45;
                                            counterStep = stream2 % 128;
                                            chars = str.toCharArray();
                                        }

                                        char[] decoded = StringDecoder.decode(decodeKey, chars);
                                        // The first four characters seed the XOR mask for the rest
                                        for(int index = 4; index < decoded.length; index++)
                                        {
                                            int stream3 = counterStep + 5;
                                            counterBase = stream3 % 128;
                                            int offset = index - 4;
                                            decoded[index] = (char)(decoded[index] ^ decoded[index % 4] ^ offset * decodeKey);
                                        }
                                        return new String(decoded, 4, decoded.length - 4);
                                    }
                                });
                    }
                });
        int stream = counterStep + 17;
        counterBase = stream % 128;
    }

    // Prepare the associated agent and player
    private void prepareAssociator(final PlaybackManagerPlayerAgentAssociator associator)
    {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(34, '\0', 2154).intern()).append(associator);

        prepareAssociation(associator, new VSTBFutureListener<Void>() {

    private int rollingStateA = 0;

    private int rollingStateB = 1;

    private int decodeKey = 155;



    @Override
    public void onError(Object request, VSTBErrorInfo errorInfo) {
        CoreManager.aLog();
        new StringBuilder()
                .append(decodeString(250, 35, true, 42,
                        new String(new char[42]))
                        .intern())
                .append(errorInfo);

        PlaybackManager.this.shutdownAssociator(associator, errorInfo);
        int i = rollingStateA + 67;
        rollingStateB = i % 128;
        if (i % 2 == 0) {}
    }

    @Override
    public void onSuccess(Object request, Void data) {
        int i = rollingStateB + 51;
        rollingStateA = i % 128;
        initialized: {
            PlaybackManagerControllerHandler controllerHandler;
            if (i % 2 != 0) {
                controllerHandler = associator.getControllerHandler();
                ((PlaybackManager) null).superHashCode();
                if (controllerHandler == null) {
                    break initialized;
                }
            }
            else {
                controllerHandler = associator.getControllerHandler();
                if (controllerHandler == null) {
                    break initialized;
                }
            }
            if (associator.getPlayerInterface() != null) {
                CoreManager.aLog();
                new StringBuilder()
                        .append(decodeString(253, 34, false, 36,
                                new String(new char[36]))
                                .intern())
                        .append(associator)
                        .append(decodeString(251, 1, false, 12, new String(new char[12]))
                                .intern());
                controllerHandler
                        .initializePlaybackControllerWithPlayer(associator
                                .getPlayerInterface(),
                                new DefaultPluginInformation(
                                        associator
                                                .getDRMAgentPluginInterface(),
                                        associator
                                                .getPlayerPluginInterface(),
                                        associator
                                                .getPlayerInterface()));
                if (!associator.isSwapping()) {
                    return;
                }
                associator.setSwapping(false);
                controllerHandler.notifyPlayerDidSwap();
                // Release the other swapping associators that no longer back a playback controller
                for (PlaybackManagerPlayerAgentAssociator associator : PlaybackManager.this.associators) {
                    if (associator.isSwapping()) {
                        int j = rollingStateB + 55;
                        rollingStateA = j % 128;
                        if (j % 2 != 0) {}
                        if (!associator.isAssociatedWithPlaybackController()) {
                            int k = rollingStateA + 11;
                            rollingStateB = k % 128;
                            if (k % 2 == 0) {}
                            PlaybackManager.this.shutdownAssociator(associator, null);
                        }
                    }
                }
                return;
            }
        }
        if (associator.getPlayerInterface() == null) {
            CoreManager.aLog();
            decodeString(251, 32, true, 44,
                    new String(new char[44]))
                    .intern();
            PlaybackManager.this.shutdownAssociator(associator,
                    new VSTBErrorInfo.Builder(
                            VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                            .setErrorDescription(decodeString(250, 76, true, 107,
                                    new String(new char[107]))
                                    .intern()).build());
        }
        else {
            CoreManager.aLog();
            decodeString(250, 46, true, 64,
                    new String(new char[64]))
                    .intern();
            PlaybackManager.this.shutdownAssociator(associator, null);
        }
    }

    // Decodes an obfuscated string: shifts each char, rotates the buffer and optionally reverses it
    private String decodeString(int offset, int rotation, boolean reverse, int length, String encoded) {
        int index = 0;
        Object source;
        switch (encoded != null ? 1 : 0) {
            case 1:
                {
                    int i = rollingStateB + 49;
                    rollingStateA = i % 128;
                    if (i % 2 != 0) {}
                    source = encoded.toCharArray();
                    break;
                }
            default:
                source = encoded;
                break;
        }
        char[] chars = (char[]) source;
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            decoded[i] = (char) (chars[i] + offset);
            decoded[i] -= decodeKey;
        }
        switch (rotation > 0 ? 82 : 30) {
            case 30:
                break;
            default:
                {
                    char[] copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                    System.arraycopy(copy, rotation, decoded, 0, length - rotation);
                    int i = rollingStateA + 121;
                    rollingStateB = i % 128;
                    if (i % 2 == 0) {}
                    break;
                }
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            for (; index < length; index++) {
                int i = rollingStateA + 27;
                rollingStateB = i % 128;
                if (i % 2 == 0) {}
                result[index] = decoded[length - index - 1];
            }
        }
        else {
            result = decoded;
        }
        return new String(result);
    }

    private int super$hashCode() {
        return super.hashCode();
    }
        });
        int stream = counterBase + 101;
        counterStep = stream % 128;
        if(stream % 2 == 0)
        {
            ((PlaybackManager) null).superHashCode();
        }
    }

    // Initialize the player and agent plugin for a job
    private void initializePlayerAgent(PlaybackManagerPlayerAgentAssociator associator,
                                       GenericFutureListener<Void, VSTBErrorInfo> listener)
    {
        DRMAgentPluginInterface agentPluginInterface = associator.getDRMAgentPluginInterface();
        if(agentPluginInterface == null)
        {
            int stream = counterBase + 101;
            counterStep = stream % 128;
            agentPluginInterface = selectDrmAgent(associator.getPlaybackController());
            associator.setDRMAgentPluginInterface(agentPluginInterface);
        }

        if(agentPluginInterface == null)
        {
            CoreManager.aLog();
            new StringBuilder().append(
                    decodeString(27, '\0', 2188).intern())
                    .append(associator).append(
                    decodeString(43, '\u57a6', 2215).intern());
            listener.onError(null,
                    ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder
                            (VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                            .setErrorDescription(
                                    decodeString(86, '\0', 2258).intern()))
                            .build());
            int stream = counterStep + 3;
            counterBase = stream % 128;
        }
        else
        {
            PlayerPluginInterface playerPluginInterface = selectPlayer2(associator);

            if(playerPluginInterface == null)
            {
                CoreManager.aLog();
                new StringBuilder().append(
                        decodeString(27, '\0', 2188).intern())
                        .append(associator).append(
                                decodeString(41, '\u9932', 2344).intern());
                listener.onError(null, ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder
                        (VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                        .setErrorDescription(
                                decodeString(68, '\u3efe', 2385)
                                        .intern())).build());
            }

            else
            {
                boolean canUsePlayer = agentPluginInterface.canUsePlayer(playerPluginInterface);

                if(!canUsePlayer)
                {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(27, '\0', 2188).intern()).append(associator)
                            .append(decodeString(49, '\0', 2453).intern());
                    listener.onError(null,
                            ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder
                                    (VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                                    .setErrorDescription(
                                            decodeString(108, '\u91d3', 2502).intern())
                                    .setContextData(decodeString(15, '\u5e92', 2610).intern(), playerPluginInterface))
                                    .build());
                }

                else
                {
                    associator.setPlayerPluginInterface(playerPluginInterface);
                    CoreManager.aLog();
                    new StringBuilder().append(
                            decodeString(27, '\udb10', 2625).intern())
                            .append(associator).append(
                            decodeString(7, '\0', 2652).intern())
                            .append(associator.getDRMAgentPluginInterface())
                            .append(decodeString(1, '\ub9af', 2659).intern()).append(associator.getPlayerPluginInterface())
                            .append(decodeString(9, '\0', 2660).intern());
                    associator.setInitializationCompleteCallbackListener(listener);
                    startDrmAgentRequest(associator);
                }
            }
        }
    }

    // Request preparation from the agent and player
    private void prepareAssociation(PlaybackManagerPlayerAgentAssociator associator,
                                    VSTBFutureListener<Void> listener)
    {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(24, '\u2a45', 2669).intern()).append(associator)
            .append(decodeString(7, '\0', 2652).intern())
            .append(associator.getDRMAgentPluginInterface()).append(decodeString(1, '\ub9af', 2659).intern())
            .append(associator.getPlayerPluginInterface()).append(decodeString(9, '\0', 2660).intern());
        associator.setPreparationCompleteCallbackListener(listener);
        requestDrmAgentPreparation(associator);
        int stream = counterStep + 57;
        counterBase = stream % 128;
    }

    // Association helpers

    private DRMAgentServiceManager findDrmAgentManager(PlaybackManagerPlayerAgentAssociator associator)
    {
        DRMAgentPluginInterface agentPluginInterface = associator.getDRMAgentPluginInterface();
        if(agentPluginInterface != null)
        {
            int stream = counterStep + 69;
            counterBase = stream % 128;
            for (DRMAgentServiceManager drmManager : PlayerPluginManager.getInstance().getDrmAgentInterfaceManagers())
            {
                int stream2 = counterStep + 65;
                counterBase = stream2 % 128;
                if (drmManager.getAgentPluginInterface() == agentPluginInterface)
                {
                    return drmManager;
                }
            }
        }
        return null;
    }

    private PlayerRequestManager getPlayerRequestManager2(PlaybackManagerPlayerAgentAssociator associator)
    {
        PlayerRequestManager requestManager = null;
        PlayerPluginInterface playerPluginInterface = associator.getPlayerPluginInterface();
        if(playerPluginInterface != null)
        {
            int stream = counterStep + 55;
            counterBase = stream % 128;
            requestManager = PlayerPluginManager.getInstance().getPlayerRequestManager(playerPluginInterface);
            int stream2 = counterStep + 35;
            counterBase = stream2 % 128;
        }
        return requestManager;
    }

    /**
     * Select the DRM Agent Plugin to use based on the given {@link PlaybackController}.
     *
     * @return The DRM Agent Plugin Interface to use for the given item. May be <code>null</code>.
     */
    private DRMAgentPluginInterface selectDrmAgent(final PlaybackController controller)
    {
        int stream = counterBase + 35;
        counterStep = stream % 128;
        DRMAgentPluginInterface selectedAgent;
        if(controller != null)
        {
            Map<String, DRMAgentPluginInterface> agentsById = new HashMap<>();
            Iterator<DRMAgentServiceManager> iterator =
                    PlayerPluginManager.getInstance().getDrmAgentInterfaceManagers().iterator();
            while(iterator.hasNext())
            {
                DRMAgentPluginInterface agentPluginInterface = iterator.next().getAgentPluginInterface();
                agentsById.put(agentPluginInterface.getId(), agentPluginInterface);
                int stream2 = counterStep + 33;
                counterBase = stream2 % 128;
            }

            selectedAgent = controller.getPlayerSelector().selectDRMAgent(controller.getPlaybackItem(), agentsById);
            if(selectedAgent == null)
            {
                CoreManager.aLog();
                decodeString(72, '\u5a40', 2693).intern();
                selectedAgent = new DefaultPlayerSelector().selectDRMAgent(controller.getPlaybackItem(), agentsById);
            }
            CoreManager.aLog();
            new StringBuilder().append(decodeString(22, '\0', 2765).intern()).append(agentsById.keySet());
        }
        else
        {
            selectedAgent = null;
        }

        if(selectedAgent != null)
        {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(27, '\0', 2787).intern()).append(selectedAgent.getId());
        }
        else
        {
            PlaybackItem localPlaybackItem;
            if(controller != null)
            {
                localPlaybackItem = controller.getPlaybackItem();
                int stream2 = counterBase + 1;
                counterStep = stream2 % 128;
            }
            else
            {
                localPlaybackItem = null;
            }
            CoreManager.aLog();
            new StringBuilder().append(decodeString(52, '\0', 2814).intern()).append(localPlaybackItem);
        }
        return selectedAgent;
    }

    /**
     * Select the Player Plugin to use based on the {@link PlaybackController} of the given associator.
     *
     * @return The Player Plugin Interface to use for the given item. May be <code>null</code>.
     */
    private PlayerPluginInterface selectPlayer2(final PlaybackManagerPlayerAgentAssociator associator)
    {
        int stream = counterStep + 59;
        counterBase = stream % 128;
        PlaybackController controller = associator.getPlaybackController();
        if(stream % 2 != 0)
        {
            ((PlaybackManager) null).superHashCode();
        }

        PlayerPluginInterface selectedPlayer;
        if(controller == null)
        {
            selectedPlayer = null;
        }
        else
        {
            Map<String, PlayerPluginInterface> playersById = PlayerPluginManager.getInstance().getRegisteredPlayersById();
            selectedPlayer = controller.getPlayerSelector().selectPlayer(controller.getPlaybackItem(), playersById);
            if(selectedPlayer == null)
            {
                CoreManager.aLog();
                decodeString(73, '\uf508', 2866).intern();
                selectedPlayer = new DefaultPlayerSelector().selectPlayer(controller.getPlaybackItem(), playersById);
                int stream2 = counterStep + 115;
                counterBase = stream2 % 128;
            }
            CoreManager.aLog();
            new StringBuilder().append(decodeString(19, '\0', 2939).intern()).append(playersById.keySet());
        }

        if(selectedPlayer != null)
        {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(24, '\0', 2958).intern()).append(selectedPlayer.getId());
        }
        else
        {
            PlaybackItem localPlaybackItem = controller != null ? controller.getPlaybackItem() : null;
            CoreManager.aLog();
            new StringBuilder().append(decodeString(33, '\0', 2982).intern()).append(localPlaybackItem);
        }
        return selectedPlayer;
    }

    // Counters driving the scrambled control flow.
    static int flowState = 0;

    static int flowStep = 1;

    private void startDrmAgentRequest(PlaybackManagerPlayerAgentAssociator associator) {
        DRMAgentServiceManager drmAgentManager = findDrmAgentManager(associator);

        if (drmAgentManager != null) {
            CoreManager.aLog();

            associator.setDRMAgentAssociationRequested(true);

            // Weak references keep a pending DRM callback from holding the manager or associator
            // in memory.
            DRMAgentServiceCallbackHandler callbackHandler = new DRMAgentServiceCallbackHandlerImplementation(new WeakReference<>(this), new WeakReference<>(associator));

            associator.setDRMAgentServiceCallbackHandler(callbackHandler);

            drmAgentManager.requestDrmAgentService(associator);
        }
        else {
            CoreManager.aLog();

            // Falls back to shutting the associator down whenever the initialization listener
            // could not take the error: no associator, no listener, or the listener threw.
            if (!failInitialization(associator,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                            .setErrorDescription(decryptString(44, '\0', 3103).intern(), String.valueOf(associator))
                            .build())) {
                shutdownAssociator(associator,
                        new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                                .setErrorDescription(decryptString(52, '\0', 3147).intern())
                                .build());
            }
        }
    }

    private void startPlayerRequest(PlaybackManagerPlayerAgentAssociator associator) {
        PlayerRequestManager playerRequestManager = getPlayerRequestManager2(associator);

        if (playerRequestManager != null) {
            CoreManager.aLog();

            associator.setPlayerAssociationRequested(true);
            playerRequestManager.requestPlayer(associator);
        }
        else {
            CoreManager.aLog();

            // Same fallback as the DRM path: shutdown follows only if the initialization listener
            // did not accept the error.
            if (!failInitialization(associator,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                            .setErrorDescription(decryptString(66, '\u3351', 3292).intern() + associator + decryptString(13, '\0', 3358).intern())
                            .build())) {
                shutdownAssociator(associator,
                        new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                                .setErrorDescription(decryptString(66, '\u3351', 3292).intern() + associator + decryptString(33, '\uca1b', 3371).intern())
                                .build());
            }
        }
    }

    private void notifyInitializationComplete(PlaybackManagerPlayerAgentAssociator associator) {
        CoreManager.aLog();

        // The associator is passed as the caller, and the result is null because the listener type
        // has a Void result.
        new VSTBFutureListener<>(associator, associator.getInitializationCompleteCallbackListener()).onSuccess(associator, null);
    }

    private void requestDrmAgentPreparation(PlaybackManagerPlayerAgentAssociator associator) {
        DRMAgentServiceManager drmAgentServiceManager = findDrmAgentManager(associator);

        // Unlike initialization, a failed preparation has no shutdown fallback; the result of
        // failPreparation is ignored.
        if (drmAgentServiceManager == null) {
            CoreManager.aLog();

            failPreparation(associator,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                            .setErrorDescription(decryptString(72, '\u3d9c', 3569).intern())
                            .build());
        }
        else {
            CoreManager.aLog();

            associator.setDRMAgentPreparationRequested(true);

            drmAgentServiceManager.requestDrmAgentServiceOpen(associator, associator.getPlayerPluginInterface(), associator.getPlayerInterface());
        }

    }

    private void requestPlayerPreparation(PlaybackManagerPlayerAgentAssociator associator) {
        PlayerRequestManager playerRequestManager = getPlayerRequestManager2(associator);
        PlaybackController playbackController = associator.getPlaybackController();

        // Both the request manager and the controller are required; otherwise the preparation
        // listener gets the error, with the associator in its description.
        if (playerRequestManager != null && playbackController != null) {
            CoreManager.aLog();

            // Surface and subtitle view are passed only when a surface holder exists, but the
            // secure-surface flag is always set before preparing.
            SurfaceHolder surfaceHolder = playbackController.getPlaybackView().getSurfaceHolder();
            if (surfaceHolder != null) {
                CoreManager.aLog();

                associator.getPlayerInterface().setSurfaceHolder(surfaceHolder);

                View subtitleView = playbackController.getPlaybackView().getSubtitleView();
                associator.getPlayerInterface().setSubtitleView(subtitleView);
            }

            boolean secureSurface = playbackController.getPlaybackView().shouldSetSecureSurface();
            associator.getPlayerInterface().setSecureSurface(secureSurface);

            playerRequestManager.requestPlayerPrepare(associator);
        }
        else {
            VSTBErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                    .setErrorDescription(decryptString(75, '\u2c7b', 3689).intern() + associator)
                    .build();
            failPreparation(associator, error);
        }
    }

    final void notifyPreparationComplete(PlaybackManagerPlayerAgentAssociator associator) {
        CoreManager.aLog();

        GenericFutureListener<Void, VSTBErrorInfo> notifyListener = associator.getPreparationCompleteCallbackListener();
        // Same success path as initialization, but it goes to the preparation listener.
        new VSTBFutureListener<>(associator, notifyListener).onSuccess(associator, null);
    }

    private void associateHandler(PlaybackManagerControllerHandler handler) {
        PlaybackController playbackController = handler.getPlaybackController();
        if (playbackController == null) {
            CoreManager.aLog();
        }
        else {
            PlaybackItem pback = playbackController.getPlaybackItem();
            // A non-null error means the item is rejected; the handler gets a critical failure and
            // no associator is created.
            VSTBErrorInfo failure = createItemError(pback);
            if (failure != null) {
                handler.notifyPlayerCriticalFailureWithError(failure);
            }
            else {
                LibraryConfiguration libData = LibraryManager.getInstance().getConfiguration();
                // Without a library configuration, neither the prefetch setting nor the auto-pause
                // setting can be read, so association stops here.
                if (libData == null) {
                    CoreManager.aLog();
                    VSTBErrorInfo err = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE).setErrorDescription(decryptString(43, '\0', 175).intern()).build();
                    handler.notifyPlayerCriticalFailureWithError(err);
                }
                else {
                    PlaybackManagerPlayerAgentAssociator associator = getAssociatorForHandler(handler);

                    // The old associator is detached from the handler before it is shut down with
                    // no error, then a fresh one is created.
                    if (associator != null) {
                        CoreManager.aLog();

                        associator.disassociatePlaybackControllerHandler();
                        shutdownAssociator(associator, null);
                    }

                    final PlaybackManagerPlayerAgentAssociator fresh = new PlaybackManagerPlayerAgentAssociator(handler);

                    associators.add(fresh);

                    Context context = handler.getContext();
                    if (context != null) {
                        if (context.getApplicationContext() != null) {
                            CoreManager.aLog();
                            setupSessionMonitors(context.getApplicationContext());
                        }
                    }
                    if (MediaSource.HTTP_STREAMING.equals(pback.getMediaSource())) {
                        httpStreamingActive.set(true);
                    }
                    fresh.setPreRequestLicense(libData.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.PLAYBACK_PREFETCH_LICENSE));
                    // With auto-pause on and the manager open, active downloads are stopped before
                    // authorization. A queue already in the Stopped state, or a download count
                    // that is null or zero, authorizes at once.
                    if (libData.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.DOWNLOAD_AUTO_PAUSE_ON_STREAMING) && !closed) {
                        CoreManager.aLog();
                        MediaDownloadManager manager = LibraryManager.getInstance().getMediaDownloadManager();
                        if (manager != null) {
                            Integer pricess = manager.getNumberOfActiveDownloads();
                            if (manager.getDownloadQueueState() != DownloadQueueState.Stopped) {
                                if (pricess != null) {
                                    if (pricess != 0) {
                                        // Weak so the pending stop request does not keep the
                                        // manager alive. Once the queue has stopped, streaming is
                                        // marked active and authorization goes on, unless the
                                        // manager is gone.
                                        final WeakReference<PlaybackManager> managerRef = new WeakReference<>(this);
                                        // Authorization resumes once the download queue has stopped.
                                        manager.stopDownloadQueue(new FutureCallbackListenerRequester<PlaybackManager, Void>(managerRef) {

    private int rollingStateA = 0;

    private int rollingStateB = 1;

    private char decodeKeyOne = '\ufbd1';

    private char decodeKeyTwo = '\u3cd3';

    private char decodeKeyThree = '\u654c';

    private char decodeKeyFour = '\uc15c';


    @Override
    public void onComplete(PlaybackManager manager, Object requestObject, Void dataReturned) {
        int i = rollingStateA + 69;
        rollingStateB = i % 128;
        if (i % 2 == 0) {}
        CoreManager.aLog();
        decodeString(new String(new char[2]))
                .intern();

        if (manager == null) {
            CoreManager.aLog();
            decodeString(new String(new char[2]))
                    .intern();
            int j = rollingStateB + 41;
            rollingStateA = j % 128;
            if (j % 2 != 0) {}
        }
        else {
            manager.updateDownloadQueue(true);
            CoreManager.aLog();
            new StringBuilder()
                    .append(decodeString(new String(new char[2]))
                            .intern())
                    .append(fresh);
            manager.requestMediaAuthorization(fresh, true);
        }
        int k = rollingStateA + 55;
        rollingStateB = k % 128;
        if (k % 2 == 0) {}
    }

    // Decodes an obfuscated string two chars at a time; the first decoded char holds the length
    private String decodeString(String s) {
        int i = rollingStateB + 95;
        rollingStateA = i % 128;
        if (i % 2 != 0) {}
        Object source;
        if (s != null) {
            int j = rollingStateA + 61;
            rollingStateB = j % 128;
            if (j % 2 != 0) {
                source = s.toCharArray();
            }
            else {
                source = s.toCharArray();
                ((PlaybackManager) null).superHashCode();
            }
        }
        else {
            source = s;
        }
        char[] chars = (char[]) source;
        char[] decoded = new char[chars.length];
        char[] block = new char[2];
        int index = 0;
        while (index < chars.length) {
            int j = rollingStateB + 97;
            rollingStateA = j % 128;
            if (j % 2 != 0) {}
            block[0] = chars[index];
            block[1] = chars[index + 1];
            BlockCipher.decryptBlock(block, decodeKeyOne, decodeKeyTwo, decodeKeyThree, decodeKeyFour);
            decoded[index] = block[0];
            decoded[index + 1] = block[1];
            index += 2;
        }
        char length = decoded[0];
        return new String(decoded, 1, length);
    }

    private int super$hashCode() {
        return super.hashCode();
    }
                                        });
                                    }
                                    else {
                                        requestMediaAuthorization(fresh, true);
                                    }
                                }
                                else {
                                    requestMediaAuthorization(fresh, true);
                                }
                            }
                            else {
                                requestMediaAuthorization(fresh, true);
                            }
                        }
                    }
                    else {
                        CoreManager.aLog();
                        requestMediaAuthorization(fresh, true);

                    }
                    // Route changes are reported only when both monitors exist, as a move from
                    // internal speakers and display to the current routes.
                    if (audioSessionMonitor != null) {
                        if (videoSessionMonitor != null) {
                            handler.notifyAudioRouteDidChange(AudioSessionMonitor.AudioRoute.INTERNAL_SPEAKERS, audioSessionMonitor.getAudioRoute());

                            handler.notifyVideoRouteDidChange(VideoRoute.INTERNAL_DISPLAY, videoSessionMonitor.getVideoRoute());
                        }
                    }

                }

            }

        }

    }

    /**
     * Returns true only when a listener exists and took the error without throwing.
     */
    private boolean failInitialization(PlaybackManagerPlayerAgentAssociator associator, VSTBErrorInfo error) {
        if (associator == null) {
            CoreManager.aLog();
            return false;
        }

        GenericFutureListener<Void, VSTBErrorInfo> initializationCompleteCallbackListener = associator.getInitializationCompleteCallbackListener();
        if (initializationCompleteCallbackListener == null) {
            return false;
        }

        return notifyListenerError(associator, initializationCompleteCallbackListener, error);
    }

    /**
     * Same contract as failInitialization, applied to the preparation listener.
     */
    private boolean failPreparation(PlaybackManagerPlayerAgentAssociator associator, VSTBErrorInfo error) {
        if (associator == null) {
            CoreManager.aLog();
            return false;
        }

        GenericFutureListener<Void, VSTBErrorInfo> preparationCompleteCallbackListener = associator.getPreparationCompleteCallbackListener();
        if (preparationCompleteCallbackListener == null) {
            return false;
        }

        return notifyListenerError(associator, preparationCompleteCallbackListener, error);
    }

    // Returns false when the listener threw while being notified.
    private boolean notifyListenerError(PlaybackManagerPlayerAgentAssociator associator,
            GenericFutureListener<Void, VSTBErrorInfo> listener, VSTBErrorInfo error) {
        // Exceptions from the listener are caught and reported as false, so a throwing listener
        // never stops the caller's fallback.
        try {
            listener.onError(associator, error);
            CoreManager.aLog();
            return true;
        }
        catch (Exception e) {
            CoreManager.aLog();
            return false;
        }
    }

    // Decodes an encoded string from the string table.
    private static String decryptString(int length, char salt, int base) {
        // Reads length entries of stringTable starting at base; the span must lie inside the table
        // or the loop throws ArrayIndexOutOfBoundsException.
        char[] buffer = new char[length];
        for (int i = 0; i < length; i++) {
            buffer[i] = (char) (stringTable[base + i] ^ (i * stringKey) ^ salt);
        }
        return new String(buffer);
    }

    final static class MediaAuthProcessListener
            implements ProcessResponseListener<MediaAuthorizationProcessResponse>
    {
        static int flowState = 0;

        static int flowStep = 1;

        private static long stringKey = -8276688817278406389L;

        private static char[] stringTable;

        private final WeakReference<PlaybackManager> managerRef;

        final Container<PlaybackManagerPlayerAgentAssociator> associatorContainer;

        final boolean authRequested;
        static int flowCounter = 1;
        private static char[] encodedChars;

        static
        {
            try
            {
                // Character table decoded from an encoded string
                char[] chars = new char[1214];
                ByteBuffer.wrap(new String(new char[2 * 1214])
                        .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1214);
                encodedChars = chars;
            }
            catch (Throwable thrown)
            {
                throw rethrow(thrown);
            }
        }

        private MediaAuthProcessListener(PlaybackManager playbackManager,
                Container<PlaybackManagerPlayerAgentAssociator> associatorContainer,
                boolean authRequested)
        {
            this.managerRef = new WeakReference<PlaybackManager>(playbackManager);
            this.associatorContainer = associatorContainer;
            this.authRequested = authRequested;
        }

        @Override
        public final void onComplete(final MediaAuthorizationProcessResponse response) {
            final PlaybackManagerPlayerAgentAssociator playerAgentAssociator = associatorContainer.getObject();
            CoreManager.aLog();
            new StringBuilder().append(decryptString(47, '\u1470', 0).intern()).append(playerAgentAssociator);

            final PlaybackManager manager = managerRef.get();
            if (manager == null) {
                CoreManager.aLog();
                decryptString(60, '\0', 47).intern();
                return;
            }

            final PlaybackItem playbackItem = playerAgentAssociator.getPlaybackItem();
            final MediaAuthorizationProcess maProcess = manager.findAuthorizationProcess(playbackItem);
            CoreManager.aLog();
            new StringBuilder().append(decryptString(36, '\u58e2', 107).intern()).append(maProcess);
            if (maProcess != null) {
                final boolean isRemoved = manager.authorizationProcesses.remove(maProcess);
                CoreManager.aLog();
                new StringBuilder().append(decryptString(27, '\0', 143).intern()).append(maProcess)
                        .append(decryptString(15, '\0', 170).intern()).append(isRemoved);
            }

            final PlaybackManagerControllerHandler controllerHandler = playerAgentAssociator.getControllerHandler();
            MediaAuthorizationObject mediaAuthorizationOldObject = null;
            if (playbackItem != null) {
                mediaAuthorizationOldObject = playbackItem.getPlaybackItemCore().getMediaAuthorizationObject();
            }
            final MediaAuthorizationObject mediaAuthorizationNewObject = response.getMediaAuthorizationToken();

            if ((controllerHandler == null) || (playbackItem == null)) {
                CoreManager.aLog();
                new StringBuilder().append(decryptString(88, '\0', 185).intern()).append(playerAgentAssociator)
                        .append(decryptString(9, '\ua7e1', 273).intern());
                handleAuthorizationError(response, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                        .setErrorDescription(decryptString(121, '\0', 282).intern())
                        .build());
                return;
            }

            if (response.getError() != null) {
                UnknownHostException unknownHostException = ExceptionUtils.extractCustomException(
                        (Exception) response.getError().getException(), UnknownHostException.class);
                String errorDescription = decryptString(35, '\uebc7', 403).intern();
                if (unknownHostException != null) {
                    errorDescription += (decryptString(2, '\ub344', 438).intern() + unknownHostException.getMessage());
                }
                handleAuthorizationError(response, new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_AUTHORIZATION_FAILED)
                        .setErrorDescription(errorDescription)
                        .setInternalError(response.getError())
                        .build());
                return;
            }

            if (mediaAuthorizationNewObject != null) {
                final int flow = flowCounter + 109;
                flowState = flow % 128;
            }
            if ((mediaAuthorizationNewObject == null) || ((mediaAuthorizationNewObject.getMediaContainerDescription() == null) ||
                    !mediaAuthorizationNewObject.getMediaContainerDescription().isCompatible(
                            playbackItem.getMediaContainerDescriptor()))) {
                CoreManager.aLog();
                decryptString(69, '\0', 440).intern();
                handleAuthorizationError(response, new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_NOT_FOUND)
                        .setErrorDescription(decryptString(64, '\u6037', 509).intern())
                        .setInternalError(response.getError())
                        .build());
                return;
            }
            else if (mediaAuthorizationNewObject.getContentUrl() == null) {
                CoreManager.aLog();
                decryptString(46, '\ua27a', 573).intern();
                handleAuthorizationError(response, new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_NOT_FOUND)
                        .setErrorDescription(decryptString(51, '\u9654', 619).intern())
                        .setInternalError(response.getError())
                        .build());
                return;
            }

            playbackItem.getPlaybackItemCore().setMediaAuthorizationObject(mediaAuthorizationNewObject);

            // A changed content URL means the player is about to be swapped
            final String oldContentUrl = (mediaAuthorizationOldObject == null) ? null : mediaAuthorizationOldObject.getContentUrl();
            if (mediaAuthorizationOldObject != null) {
                final int flow = flowCounter + 125;
                flowState = flow % 128;
                if (oldContentUrl != null) {
                    final int nextFlow = flowState + 119;
                    flowCounter = nextFlow % 128;
                    if (!oldContentUrl.equals(mediaAuthorizationNewObject.getContentUrl())) {
                        CoreManager.aLog();
                        decryptString(49, '\u62a0', 670).intern();
                        playerAgentAssociator.setTemporaryObject(true);
                        playerAgentAssociator.setSwapping(true);
                        controllerHandler.notifyPlayerWillSwap();
                    }
                }
            }

            final PlaybackManagerPlayerAgentAssociator playerAgentAssociator2 = associatorContainer.getObject();
            playerAgentAssociator2.setPreRequestLicense(
                    LibraryManager.getInstance().getConfiguration().getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.PLAYBACK_PREFETCH_LICENSE));

            if (playerAgentAssociator2.isSwapping() || authRequested) {
                CoreManager.aLog();
                decryptString(90, '\0', 719).intern();
                final WeakReference<MediaAuthProcessListener> finalListenerReference = new WeakReference<MediaAuthProcessListener>(this);
                final PlaybackManager finalManager = manager;

                manager.initializePlayerAgent(playerAgentAssociator2, new GenericFutureListener<Void, VSTBErrorInfo>() {
                    private int flowCounter = 0;
                    private int flowState = 1;
                    private char[] stringTable = {};

                    @Override
                    public void onSuccess(final Object context, final Void object) {
                        CoreManager.aLog();
                        new StringBuilder().append(decodeString(true, null, new int[4]).intern()).append(playerAgentAssociator2);
                        final MediaAuthProcessListener listener = finalListenerReference.get();
                        if (listener != null) {

                            finalManager.checkDeviceSecurity(controllerHandler);
                            final boolean hasStartedSynchronizing = finalManager.verifyDrmTimeTrusted(controllerHandler, playerAgentAssociator2.getDRMAgentPluginInterface());
                            if (!hasStartedSynchronizing) {
                                CoreManager.aLog();
                                decodeString(true, "", new int[4]).intern();
                            }
                            else {
                                listener.handleAuthorizationResponse(response);
                            }
                            final int flow = flowCounter + 25;
                            flowState = flow % 128;
                        }
                        else {
                            final int flow = flowCounter + 17;
                            flowState = flow % 128;
                            CoreManager.aLog();
                            decodeString(true, "", new int[4]).intern();
                        }
                    }

                    @Override
                    public void onError(final Object context, final VSTBErrorInfo error) {
                        CoreManager.aLog();
                        new StringBuilder().append(decodeString(true, "", new int[4]).intern()).append(playerAgentAssociator2);
                        final MediaAuthProcessListener listener = finalListenerReference.get();
                        if (listener != null) {
                            listener.handleAuthorizationError(response, error);
                            final int flow = flowState + 91;
                            flowCounter = flow % 128;
                        }
                        else {
                            final int flow = flowCounter + 83;
                            flowState = flow % 128;
                            CoreManager.aLog();
                            decodeString(false, "", new int[4]).intern();
                        }
                    }

                    // Rebuilds a string from the character table: params are offset, length, shift and rotation
                    private String decodeString(final boolean reverse, final String mask, final int[] params) {
                        int index = 0;
                        final int flow = flowCounter + 77;
                        flowState = flow % 128;
                        byte[] maskBytes;
                        if (mask == null) {
                            maskBytes = null;
                        } else {
                            try {
                                maskBytes = mask.getBytes("ISO-8859-1");
                            } catch (UnsupportedEncodingException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                        int offset = params[0];
                        int length = params[1];
                        int shift = params[2];
                        int rotation = params[3];
                        char[] table = stringTable;
                        char[] chars = new char[length];
                        System.arraycopy(table, offset, chars, 0, length);
                        if (maskBytes != null) {
                            char[] decoded = new char[length];
                            char previous = '\0';
                            for (int i = 0; i < length; i++) {
                                if (maskBytes[i] == 1) {
                                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                                } else {
                                    decoded[i] = (char) ((chars[i] << 1) - previous);
                                }
                                previous = decoded[i];
                            }
                            chars = decoded;
                        }
                        if (rotation > 0) {
                            int nextFlow = flowState + 39;
                            flowCounter = nextFlow % 128;
                            char[] copy = new char[length];
                            System.arraycopy(chars, 0, copy, 0, length);
                            System.arraycopy(copy, 0, chars, length - rotation, rotation);
                            System.arraycopy(copy, rotation, chars, 0, length - rotation);
                            int afterFlow = flowCounter + 63;
                            flowState = afterFlow % 128;
                        }
                        if (reverse) {
                            char[] reversed = new char[length];
                            int i = 0;
                            while (i < length) {
                                int loopFlow = flowState + 93;
                                flowCounter = loopFlow % 128;
                                if (loopFlow % 2 != 0) {
                                    reversed[i] = chars[length + i - 1];
                                    i += 79;
                                    continue;
                                }
                                reversed[i] = chars[length - i - 1];
                                i++;
                            }
                            chars = reversed;
                        }
                        if (shift > 0) {
                            for (; index < length; index++) {
                                chars[index] -= params[2];
                            }
                        }
                        return new String(chars);
                    }
                });
                final int flow = flowCounter + 41;
                flowState = flow % 128;
                return;
            }

            CoreManager.aLog();
            decryptString(85, '\uacd2', 809).intern();
            manager.checkDeviceSecurity(controllerHandler);
            final boolean hasStartedSynchronizing = manager.verifyDrmTimeTrusted(controllerHandler, playerAgentAssociator2.getDRMAgentPluginInterface());
            if (!hasStartedSynchronizing) {
                CoreManager.aLog();
                decryptString(21, '\ucd8a', 894).intern();
                return;
            }
            handleAuthorizationResponse(response);
        }
        // Counters that steer the obfuscated branches.
        static int branchState = 0;
        static int branchCounter = 1;
        private static long decodeKey = -8276688817278406389L;
        private static char[] decodeTable = new char[1214];

        private void handleAuthorizationResponse(final MediaAuthorizationProcessResponse mediaAuthorizationProcessResponse) {
            CoreManager.aLog();
            new StringBuilder().append(decode(62, '\0', 915).intern()).append(mediaAuthorizationProcessResponse);
            final PlaybackManager playbackManager = this.managerRef.get();
            if (playbackManager == null) {
                CoreManager.aLog();
                decode(76, '\0', 977).intern();
                int i = branchState + 5;
                branchCounter = i % 128;
            } else {
                playbackManager.serialThreadPool.post(new WeakRunnable<MediaAuthProcessListener>(this) {
                    @Override
                    protected void safeRun(final MediaAuthProcessListener mediaAuthProcessListener) {
                        final PlaybackManagerPlayerAgentAssociator playerAgentAssociator = (PlaybackManagerPlayerAgentAssociator) mediaAuthProcessListener.associatorContainer.getObject();
                        final PlaybackManagerControllerHandler controllerHandler = playerAgentAssociator.getControllerHandler();
                        if (controllerHandler == null) {
                            playbackManager.shutdownAssociator(playerAgentAssociator, null);
                        } else if (mediaAuthProcessListener.authRequested || playerAgentAssociator.isSwapping()) {
                            controllerHandler.notifyMediaAuthorizationObjectAcquisitionComplete();
                            playbackManager.prepareAssociator(playerAgentAssociator);
                        } else {
                            controllerHandler.notifyMediaAuthorizationRefreshComplete();
                        }
                    }
                });
                new FutureCallbackListenerModel<Object>(null, new FutureCallbackListener[] { mediaAuthorizationProcessResponse.getAuthenticationProcessListener() }).onComplete(null);
                int i = branchCounter + 95;
                branchState = i % 128;
                if (i % 2 != 0) {
                    ((MediaAuthProcessListener) null).superHashCode();
                }
            }
        }

        private void handleAuthorizationError(final MediaAuthorizationProcessResponse mediaAuthorizationProcessResponse, final VSTBErrorInfo vstbErrorInfo) {
            CoreManager.aLog();
            new StringBuilder().append(decode(59, '\ub61e', 1053).intern()).append(mediaAuthorizationProcessResponse).append(decode(11, '\0', 1112).intern()).append(vstbErrorInfo);
            final PlaybackManager playbackManager = this.managerRef.get();
            if (playbackManager == null) {
                int i = branchState + 119;
                branchCounter = i % 128;
                CoreManager.aLog();
                if (i % 2 != 0) {
                    decode(91, '\0', 1123).intern();
                } else {
                    decode(71, '\0', 27344).intern();
                }
            } else {
                playbackManager.serialThreadPool.post(new WeakRunnable<MediaAuthProcessListener>(this) {

	/* (non-Javadoc)
	 * @see com.ixletor.core.config.exposed.WeakRunnable#safeRun(java.lang.Object)
	 */
	
	@Override
	protected void safeRun(PlaybackManager.MediaAuthProcessListener listener) 
	{	
		int counter = seedA + 7;
		seedB = counter % 128;
		PlaybackManagerPlayerAgentAssociator playerAgentAssociator = (PlaybackManagerPlayerAgentAssociator)listener.associatorContainer.getObject();
		
		if (listener.authRequested)
		{
			playbackManager.shutdownAssociator(playerAgentAssociator, vstbErrorInfo);
			return;
		}

		PlaybackManagerControllerHandler handler = playerAgentAssociator.getControllerHandler();
		
		if (handler != null)
		{
			VSTBErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
				.setErrorDescription(decodeString(new String(new char[1])).intern()) 
				.setInternalError(vstbErrorInfo)
				.build();
			
			handler.notifyMediaAuthorizationRefreshFailed(errorInfo);
			counter = seedA + 101;
			seedB = counter % 128;
		}
	}

	private int seedA = 0;
	private int seedB = 1;
	private long xorKey = -3369141679055967346L;

	// Decodes an obfuscated string constant; its first char is the seed.
	private String decodeString(String encoded)
	{
		char[] arrayOfChar1;
		if (encoded != null)
		{
			arrayOfChar1 = encoded.toCharArray();
			int counter = seedA + 49;
			seedB = counter % 128;
		}
		else
		{
			arrayOfChar1 = null;
		}
		char seed = arrayOfChar1[0];
		char[] arrayOfChar2 = new char[arrayOfChar1.length - 1];
		int counter = seedB + 99;
		seedA = counter % 128;
		for (int i = 1; i < arrayOfChar1.length; i++)
			arrayOfChar2[(i - 1)] = ((char)(int)(arrayOfChar1[i] ^ i * seed ^ xorKey));
		return new String(arrayOfChar2);
	}

	private int super$hashCode()
	{
		return super.hashCode();
	}
                });
                new FutureCallbackListenerModel<Object>(null, new FutureCallbackListener[] { mediaAuthorizationProcessResponse.getAuthenticationProcessListener() }).onComplete(null);
            }
        }

        // Decodes an obfuscated string from the character table.
        private static String decode(int length, char key, int offset) {
            int i = branchCounter + 15;
            branchState = i % 128;
            char[] chars = new char[length];
            int index = i % 2 != 0 ? 1 : 0;
            while (index < length) {
                int i1 = branchCounter + 43;
                branchState = i1 % 128;
                if (i1 % 2 != 0) {
                    chars[index] = (char) (int) ((decodeTable[offset ^ index] + (index + decodeKey)) * key);
                    index += 83;
                } else {
                    chars[index] = (char) (int) (decodeTable[offset + index] ^ index * decodeKey ^ key);
                    index++;
                }
            }
            return new String(chars);
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }
    private static long charKey = -8434584082248350992L;
    private static char[] encodedChars;

    // Counters that steer the obfuscated branches.
    static int branchState = 0;

    static class DRMAgentServiceCallbackHandlerImplementation implements DRMAgentServiceCallbackHandler {
        // Counters that steer the obfuscated branches.
        private static int branchState = 0;
        private static int branchCounter = 1;
        private static char[] decodeTable = {};
        private final WeakReference<PlaybackManager> managerRef;
        private final WeakReference<PlaybackManagerPlayerAgentAssociator> associatorRef;

        public DRMAgentServiceCallbackHandlerImplementation(final WeakReference<PlaybackManager> managerRef, final WeakReference<PlaybackManagerPlayerAgentAssociator> associatorRef) {
            this.managerRef = managerRef;
            this.associatorRef = associatorRef;
        }

        @Override
        public void onWillCloseAgent(final PluginAgentErrorInfo pluginAgentErrorInfo, final FutureWaitHandler<Void> futureWaitHandler) {
            int i = branchCounter + 47;
            branchState = i % 128;
            futureWaitHandler.complete(null);
            int i1 = branchState + 51;
            branchCounter = i1 % 128;
        }

        @Override
        public void onMediaAuthorizationObjectRequired(final FutureListener<MediaAuthorizationObject> futureListener) {
            final PlaybackManager playbackManager = this.managerRef.get();
            final PlaybackManagerPlayerAgentAssociator playbackManagerPlayerAgentAssociator = this.associatorRef.get();
            if (playbackManager != null) {
                int i = branchState + 107;
                branchCounter = i % 128;
            }
            if (playbackManager != null && playbackManagerPlayerAgentAssociator != null) {
                final FutureListenerModel<MediaAuthorizationObject> group = new FutureListenerModel<MediaAuthorizationObject>(null, new GenericFutureListener[] { futureListener });
                final PlaybackItem playbackItem = playbackManagerPlayerAgentAssociator.getPlaybackItem();
                if (playbackItem == null) {
                    int i1 = branchCounter + 47;
                    branchState = i1 % 128;
                    CoreManager.aLog();
                    if (i1 % 2 != 0) {
                        decode(true, "", new int[4]).intern();
                    } else {
                        decode(false, "", new int[4]).intern();
                    }
                    this.failWithUnknownError(group);
                } else {
                    final PlaybackItemCore playbackItemCore = playbackItem.getPlaybackItemCore();
                    if (playbackItemCore == null) {
                        CoreManager.aLog();
                        decode(false, "", new int[4]).intern();
                        this.failWithUnknownError(group);
                    } else {
                        final MediaAuthorizationObject mediaAuthorizationObject = playbackItemCore.getMediaAuthorizationObject();
                        if (mediaAuthorizationObject != null && mediaAuthorizationObject.isAuthorizationDataValid()) {
                            group.onSuccess(mediaAuthorizationObject);
                        } else {
                            this.requestMediaAuthorization(playbackItem, playbackItemCore, playbackManager, group);
                        }
                    }
                }
            } else {
                this.completeWithError(null, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION).setErrorDescription(decode(true, "", new int[4]).intern()).build());
            }
        }

        private void requestMediaAuthorization(final PlaybackItem playbackItem, final PlaybackItemCore playbackItemCore, final PlaybackManager playbackManager, final FutureListenerModel<MediaAuthorizationObject> futureListenerModel) {
            final MediaAuthorizationProcess mediaAuthorizationProcess = LibraryManager.getInstance().getPluginManager().getProcessFactory().getMediaAuthorizationProcess(MediaAuthorizationProcess.RequestType.PlaybackAuthenticationRequest, playbackItem, new ProcessResponseListener<MediaAuthorizationProcessResponse>() {
                @Override
                public void onComplete(final MediaAuthorizationProcessResponse mediaAuthorizationProcessResponse) {
                    playbackManager.serialThreadPool.post(new Runnable() {
                        @Override
                        public void run() {
                            final ErrorInfo error = mediaAuthorizationProcessResponse.getError();
                            if (error == null) {
                                final MediaAuthorizationObject mediaAuthorizationToken = mediaAuthorizationProcessResponse.getMediaAuthorizationToken();
                                playbackItemCore.setMediaAuthorizationObject(mediaAuthorizationToken);
                                futureListenerModel.onSuccess(mediaAuthorizationToken);
                            } else {
                                futureListenerModel.onError(null, error);
                            }
                        }
                    });
                }
            });
            mediaAuthorizationProcess.setIgnoreCache(true);
            mediaAuthorizationProcess.initiateProcess();
            int i = branchState + 11;
            branchCounter = i % 128;
        }

        private void failWithUnknownError(final FutureListenerModel<MediaAuthorizationObject> futureListenerModel) {
            this.completeWithError(futureListenerModel, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decode(true, "", new int[4]).intern()).build());
            int i = branchState + 69;
            branchCounter = i % 128;
        }

        private void completeWithError(final FutureListenerModel<MediaAuthorizationObject> futureListenerModel, final VSTBErrorInfo vstbErrorInfo) {
            int i = branchState + 19;
            branchCounter = i % 128;
            if (futureListenerModel == null) {
                CoreManager.aLog();
                decode(true, null, new int[4]).intern();
            } else {
                futureListenerModel.onError(null, vstbErrorInfo);
                int i1 = branchCounter + 67;
                branchState = i1 % 128;
            }
        }

        // Decodes an obfuscated string from the character table.
        private static String decode(boolean reverse, String mask, int[] params) {
            try {
                int index = 0;
                byte[] bytes;
                if (mask == null) {
                    bytes = null;
                } else {
                    int i = branchCounter + 85;
                    branchState = i % 128;
                    bytes = mask.getBytes("ISO-8859-1");
                    if (i % 2 != 0) {
                        ((DRMAgentServiceCallbackHandlerImplementation) null).superHashCode();
                    }
                }
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = decodeTable;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                char[] decoded;
                if (bytes != null) {
                    decoded = new char[length];
                    char previous = '\0';
                    for (int i = 0; i < length; i++) {
                        if (bytes[i] == 1) {
                            decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                        } else {
                            decoded[i] = (char) ((chars[i] << 1) - previous);
                        }
                        previous = decoded[i];
                    }
                } else {
                    decoded = chars;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                    System.arraycopy(copy, rotation, decoded, 0, length - rotation);
                }
                char[] result;
                if (reverse) {
                    int i = branchCounter + 29;
                    branchState = i % 128;
                    result = new char[length];
                    for (int j = i % 2 != 0 ? 1 : 0; j < length; j++) {
                        result[j] = decoded[length - j - 1];
                    }
                } else {
                    result = decoded;
                }
                if (shift > 0) {
                    int i = branchState + 113;
                    branchCounter = i % 128;
                    while (index < length) {
                        result[index] -= params[2];
                        index++;
                        int i1 = branchState + 27;
                        branchCounter = i1 % 128;
                    }
                }
                return new String(result);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }
    static int flowIndex = 0;

    static final class PlayerRequestManagerListenerImpl implements PlayerRequestManagerListener
    {
        private static int flowIndex = 0;
        private static int flowState = 1;
        private static long stringKey = 1895404590080836691L;
        private final PlayerRequestManager playerRequestManager;
        private final WeakReference<PlaybackManager> managerRef;

        public PlayerRequestManagerListenerImpl(PlaybackManager manager, PlayerRequestManager playerRequestManager)
        {
            this.playerRequestManager = playerRequestManager;
            this.managerRef = new WeakReference<PlaybackManager>(manager);
        }

        public final PlaybackManagerPlayerAgentAssociator getAssociator(PlayerRequest playerRequest)
        {
            return (PlaybackManagerPlayerAgentAssociator) playerRequest;
        }

        @Override
        public final void onPlayerAssociated(final PlayerRequest playerRequest, final PlayerInterface playerInterface)
        {
            final PlaybackManager manager = managerRef.get();
            if (manager == null)
            {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString(new String(new char[1])).intern());
            }
            else
            {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(new String(new char[1])).intern()).append(playerRequest);

                manager.serialThreadPool.post(new WeakRunnable<PlaybackManagerPlayerAgentAssociator>(getAssociator(playerRequest))
                {
                    @Override
                    protected void safeRun(PlaybackManagerPlayerAgentAssociator associator)
                    {
                        associator.setPlayerAssociationRequested(false);
                        associator.setPlayerInterface(playerInterface);

                        CoreManager.aLog();
                        new StringBuilder().append(associator).append(decodeString(false, "", new int[4]).intern()).append(playerInterface);

                        if (associator.isAssociatedWithPlaybackController())
                        {
                            manager.notifyInitializationComplete(associator);
                        }
                        else
                        {
                            manager.failInitialization(associator, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION).setErrorDescription(decodeString(true, "", new int[4]).intern()).build());
                        }
                    }
                });
            }
        }

        @Override
        public final void onPlayerAssociationFailed(final PlayerRequest playerRequest, final VSTBErrorInfo errorInfo)
        {
            final PlaybackManager manager = managerRef.get();
            if (manager == null)
            {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString(new String(new char[1])).intern());
            }
            else
            {
                manager.serialThreadPool.post(new WeakRunnable<PlaybackManagerPlayerAgentAssociator>(getAssociator(playerRequest))
                {
                    @Override
                    protected void safeRun(PlaybackManagerPlayerAgentAssociator associator)
                    {
                        associator.setPlayerAssociationRequested(false);

                        CoreManager.aLog();
                        new StringBuilder().append(decodeString((byte) 94, 32, new String(new char[32])).intern()).append(associator).append(decodeString((byte) 48, 8, new String(new char[8])).intern()).append(errorInfo);

                        if (associator.getDrmAgentShutdownWaitHandler() != null)
                        {
                            CoreManager.aLog();
                            new StringBuilder().append(decodeString((byte) 2, 92, new String(new char[92])).intern()).append(associator);
                            associator.getDrmAgentShutdownWaitHandler().complete(null);
                        }
                        else
                        {
                            CoreManager.aLog();
                            new StringBuilder().append(decodeString((byte) 69, 54, new String(new char[54])).intern()).append(associator).append(decodeString((byte) 48, 8, new String(new char[8])).intern()).append(errorInfo);
                            manager.shutdownAssociator(associator, errorInfo);
                        }
                    }
                });
            }
        }

        // Rebuilds a string from a slice of shiftTable: bit expansion, rotation, optional reversal, then offset.
        private static String decodeString(final boolean pReverse, final String pBits, final int[] pLayout)
        {
            final byte[] bits;
            try
            {
                bits = pBits != null ? pBits.getBytes("ISO-8859-1") : null;
            }
            catch (UnsupportedEncodingException e)
            {
                throw new IllegalStateException(e);
            }
            final int start = pLayout[0];
            final int length = pLayout[1];
            final int offset = pLayout[2];
            final int rotation = pLayout[3];
            char[] chars = new char[length];
            System.arraycopy(shiftTable, start, chars, 0, length);
            if (bits != null)
            {
                final char[] expanded = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++)
                {
                    if (bits[i] == 1)
                    {
                        expanded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    }
                    else
                    {
                        expanded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = expanded[i];
                }
                chars = expanded;
            }
            if (rotation > 0)
            {
                final char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            if (pReverse)
            {
                final char[] reversed = new char[length];
                for (int i = 0; i < length; i++)
                {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }
            if (offset > 0)
            {
                for (int i = 0; i < length; i++)
                {
                    chars[i] -= offset;
                }
            }
            return new String(chars);
        }

        private static char[] shiftTable = {};

        // Decodes character pairs through the key's character grid.
        private static String decodeString(final byte pFlag, final int pLength, final String pKey) {
            final char[] keyChars = pKey != null ? pKey.toCharArray() : null;
            final char[] dataArray = decodeTable;
            final char key = decodeKey;
            final char[] decodedString = new char[pLength];
            int i = 0;
            int limit = pLength;
            if ((limit % 2) != 0) {
                limit--;
                decodedString[limit] = (char)(keyChars[limit] - pFlag);
            }
            if (limit > 1) for (; i < limit; i += 2) {
                final char char1 = keyChars[i];
                final char char2 = keyChars[i + 1];
                if (char1 == char2) {
                    decodedString[i] = (char)(char1 - pFlag);
                    decodedString[i + 1] = (char)(char2 - pFlag);
                    continue;
                }
                final int ch1row = CipherGrid.rowOf(char1, key);
                final int ch1col = CipherGrid.columnOf(char1, key);
                final int ch2row = CipherGrid.rowOf(char2, key);
                final int ch2col = CipherGrid.columnOf(char2, key);
                if (ch1col == ch2col) {
                    final int ch1ind = CipherGrid.next(ch1row, key);
                    final int ch2ind = CipherGrid.next(ch2row, key);
                    final int ch1new = CipherGrid.indexAt(ch1ind, ch1col, key);
                    final int ch2new = CipherGrid.indexAt(ch2ind, ch2col, key);
                    decodedString[i] = dataArray[ch1new];
                    decodedString[i + 1] = dataArray[ch2new];
                }
                else if (ch1row == ch2row) {
                    final int ch1ind2 = CipherGrid.next(ch1col, key);
                    final int ch2ind2 = CipherGrid.next(ch2col, key);
                    final int ch1new2 = CipherGrid.indexAt(ch1row, ch1ind2, key);
                    final int ch2new2 = CipherGrid.indexAt(ch2row, ch2ind2, key);
                    decodedString[i] = dataArray[ch1new2];
                    decodedString[i + 1] = dataArray[ch2new2];
                }
                else {
                    final int ch1new3 = CipherGrid.indexAt(ch1row, ch2col, key);
                    final int ch2new3 = CipherGrid.indexAt(ch2row, ch1col, key);
                    decodedString[i] = dataArray[ch1new3];
                    decodedString[i + 1] = dataArray[ch2new3];
                }
            }
            final String string = new String(decodedString);
            return string;
        }

        private static char[] decodeTable = {};
        private static char   decodeKey = '\u0006';
        // Branch counters used by the other members of this class.
        private static int listenerFlowIndex = 0;
        private static int listenerFlowParity = 1;
        // Key of the XOR string decoding in decodeString.
        private static long listenerStringKey = 1895404590080836691L;

        @Override
        public final void onPlayerPrepared(PlayerRequest request, PlayerInterface playerInterface) {
            PlaybackManager manager = managerRef.get();

            if (manager != null) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(new String(new char[1])).intern()).append(request);

                manager.serialThreadPool.post(new WeakRunnable<PlaybackManagerPlayerAgentAssociator>(getAssociator(request)) {
                    private int seedA = 0;
                    private int seedB = 1;
                    private long xorKey = -3231632851523411102L;

                    private char[] keyChars = new char[29];

                    @Override
                    protected void safeRun(PlaybackManagerPlayerAgentAssociator associator) {
                        // The log message is built, but not emitted
                        CoreManager.aLog();
                        new StringBuilder().append(decodeString(29, '\u772c', 0).intern()).append(associator);
                        manager.notifyPreparationComplete(associator);
                    }

                    // Decodes an obfuscated string constant from keyChars.
                    private String decodeString(int length, char key, int offset)
                    {
                        int i = 0;
                        int counter = seedA + 115;
                        seedB = counter % 128;
                        char[] arrayOfChar1 = new char[length];
                        if (counter % 2 == 0)
                        {
                            i = 1;
                        }
                        for (; i < length; i++)
                        {
                            counter = seedB + 37;
                            seedA = counter % 128;
                            arrayOfChar1[i] = ((char)(int)(keyChars[(offset + i)] ^ i * xorKey ^ key));
                        }
                        return new String(arrayOfChar1);
                    }
                });
            } else {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName())
                        .append(decodeString(new String(new char[1])).intern());
            }
        }

        @Override
        public final void onMediaDescriptorAvailable(
            final PlayerRequest request,
            final MediaPlaylist mediaPlaylist) {

            PlaybackManager manager = managerRef.get();

            if (manager != null) {
                manager.serialThreadPool.post(new WeakRunnable<PlaybackManagerPlayerAgentAssociator>(getAssociator(request)) {
                    @Override
                    protected void safeRun(PlaybackManagerPlayerAgentAssociator associator) {
                        PlaybackManagerControllerHandler controllerHandler = associator.getControllerHandler();
                        if (controllerHandler != null) {
                            controllerHandler.notifyMediaDescriptorAvailable(mediaPlaylist);
                        }
                    }
                });
            } else {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName())
                        .append(decodeString(new String(new char[1])).intern());
            }

        }

        @Override
        public final void onPlayerDisassociated(final PlayerRequest request, final VSTBErrorInfo error) {
            PlaybackManager manager = managerRef.get();

            if (manager != null) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(new String(new char[1])).intern()).append(request)
                        .append(decodeString(new String(new char[1])).intern()).append(error);

                WeakRunnable<PlaybackManagerPlayerAgentAssociator> shutdownAssociator =
                    new WeakRunnable<PlaybackManagerPlayerAgentAssociator>(getAssociator(request)) {
                    // Source table of the masked string decoding in decodeMasked.
                    private char[] maskTable = {};

                    @Override
                    public void safeRun(PlaybackManagerPlayerAgentAssociator associator) {
                        associator.setPlayerAssociationRequested(false);
                        associator.setPlayerInterface(null);

                        CoreManager.aLog();
                        new StringBuilder().append(decodeMasked(true, "", new int[4]).intern()).append(associator)
                                .append(decodeMasked(true, "", new int[4]).intern()).append(error);

                        if (associator.getDrmAgentShutdownWaitHandler() != null) {
                            CoreManager.aLog();
                            new StringBuilder().append(decodeMasked(true, "", new int[4]).intern()).append(associator);
                            associator.getDrmAgentShutdownWaitHandler().complete(null);
                        } else {
                            manager.shutdownAssociator(associator, error);
                        }

                    }

                    // params: table offset, length, value to subtract, rotation; the mask adds one bit per char.
                    private String decodeMasked(boolean reverse, String mask, int[] params) {
                        byte[] maskBytes;
                        try {
                            maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
                        } catch (UnsupportedEncodingException e) {
                            throw new IllegalStateException(e);
                        }
                        int offset = params[0];
                        int length = params[1];
                        int delta = params[2];
                        int rotation = params[3];
                        char[] chars = new char[length];
                        System.arraycopy(maskTable, offset, chars, 0, length);
                        if (maskBytes != null) {
                            char[] decoded = new char[length];
                            char previous = '\0';
                            for (int i = 0; i < length; i++) {
                                if (maskBytes[i] == 1) {
                                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                                } else {
                                    decoded[i] = (char) ((chars[i] << 1) - previous);
                                }
                                previous = decoded[i];
                            }
                            chars = decoded;
                        }
                        if (rotation > 0) {
                            char[] copy = new char[length];
                            System.arraycopy(chars, 0, copy, 0, length);
                            System.arraycopy(copy, 0, chars, length - rotation, rotation);
                            System.arraycopy(copy, rotation, chars, 0, length - rotation);
                        }
                        if (reverse) {
                            char[] reversed = new char[length];
                            for (int i = 0; i < length; i++) {
                                reversed[i] = chars[length - i - 1];
                            }
                            chars = reversed;
                        }
                        if (delta > 0) {
                            for (int i = 0; i < length; i++) {
                                chars[i] -= delta;
                            }
                        }
                        return new String(chars);
                    }
                };
                manager.serialThreadPool.post(shutdownAssociator);
            } else {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName())
                        .append(decodeString(new String(new char[1])).intern());
            }

        }

        @Override
        public final void onShutdown() {
            PlaybackManager manager = managerRef.get();

            if (manager != null) {
                CoreManager.aLog();
                decodeString(new String(new char[1])).intern();

                manager.serialThreadPool.post(new Runnable() {
                    // Shift removed from every char in decodeShifted.
                    private int baseShift = 38;

                    @Override
                    public void run() {
                        playerRequestManager.setListener(null);

                        PlayerPluginInterface pluginInterface = playerRequestManager.getPlayerPluginInterface();

                        CoreManager.aLog();
                        new StringBuilder().append(decodeShifted(130, 5, true, 27, new String(new char[27])).intern())
                                .append(pluginInterface.getId())
                                .append(decodeShifted(85, 1, false, 1, new String(new char[1])).intern())
                                .append(pluginInterface.getVersion())
                                .append(decodeShifted(128, 25, false, 25, new String(new char[25])).intern());

                        manager.listenerModel.onPlayerPluginUnregistered(pluginInterface);
                    }

                    // Shifts each char, then rotates and optionally reverses the result.
                    private String decodeShifted(int shift, int rotation, boolean reverse, int length, String source) {
                        char[] chars = source != null ? source.toCharArray() : null;
                        char[] shifted = new char[length];
                        for (int i = 0; i < length; i++) {
                            shifted[i] = (char) (chars[i] + shift);
                            shifted[i] -= baseShift;
                        }
                        if (rotation > 0) {
                            char[] copy = new char[length];
                            System.arraycopy(shifted, 0, copy, 0, length);
                            System.arraycopy(copy, 0, shifted, length - rotation, rotation);
                            System.arraycopy(copy, rotation, shifted, 0, length - rotation);
                        }
                        char[] result;
                        if (reverse) {
                            result = new char[length];
                            for (int i = 0; i < length; i++) {
                                result[i] = shifted[length - i - 1];
                            }
                        } else {
                            result = shifted;
                        }
                        return new String(result);
                    }
                });
            } else {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName())
                        .append(decodeString(new String(new char[1])).intern());
            }
        }

        // The first char is the seed; every further char is XORed with its index times the seed and the key.
        private static String decodeString(String source) {
            char[] chars = source != null ? source.toCharArray() : null;
            char seed = chars[0];
            char[] result = new char[chars.length - 1];
            for (int i = 1; i < chars.length; i++) {
                result[i - 1] = (char) (int) (chars[i] ^ i * seed ^ listenerStringKey);
            }
            return new String(result);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    static final class PlaybackControllerTerminationMonitor
    {
        private static int flowIndex = 0;
        private static int flowState = 1;
        private final WeakReference<PlaybackManager> managerRef;
        private final PlaybackItem item;
        private final List<PlaybackManagerPlayerAgentAssociator> associators;
        private final FutureCallbackListener<PlaybackItem> listener;

        public PlaybackControllerTerminationMonitor(PlaybackManager manager, PlaybackItem item, List<PlaybackManagerPlayerAgentAssociator> associators, FutureCallbackListener<PlaybackItem> listener)
        {
            this.managerRef = new WeakReference<PlaybackManager>(manager);
            this.item = item;
            this.associators = new ArrayList<PlaybackManagerPlayerAgentAssociator>(associators);
            this.listener = listener;
        }

        public final void removeAssociator(PlaybackManagerPlayerAgentAssociator associator)
        {
            associators.remove(associator);
        }

        public final boolean isTerminationWaitComplete()
        {
            return associators.isEmpty();
        }

        public final void notifyListener()
        {
            PlaybackManager manager = managerRef.get();
            if (manager == null)
            {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString(8, '\u073a', 0).intern());
            }
            else
            {
                listener.onComplete(manager, item);
            }
        }

        // <editor-fold defaultstate="collapsed" desc="XOR decode">
        private static String decodeString(int length, char mask, int offset)
        {
            char[] chars = new char[length];
            for (int index = 0; index < length; index++)
            {
                chars[index] = (char) (decodeTable[offset + index] ^ index * decodeKey ^ mask);
            }
            return new String(chars);
        }
        private static char[] decodeTable=new char[8];
        private static long decodeKey=-8580048918316018529L;
        // </editor-fold>

        private int superHashCode()
        {
            return super.hashCode();
        }
    }
    static int flowParity = 1;

    static final class DRMAgentServiceManagerListenerImpl implements DRMAgentServiceManagerListener {
        // Branch counters and string decoding key used by the other members of this class.
        static int agentFlowIndex = 0;
        static int agentFlowParity = 1;
        private static int agentStringKey = 92;
        private final WeakReference<PlaybackManager> managerRef;
        private final DRMAgentServiceManager agentServiceManager;

        private DRMAgentServiceManagerListenerImpl(PlaybackManager manager, DRMAgentServiceManager agentServiceManager) {
            managerRef = new WeakReference<>(manager);
            this.agentServiceManager = agentServiceManager;
        }

        static PlaybackManagerPlayerAgentAssociator toAssociator(DRMAgentServiceRequest serviceRequest) {
            return (PlaybackManagerPlayerAgentAssociator) serviceRequest;
        }
        static int counterBase = 0;
        static int counterStep = 1;
        private static int seedOffset = 92;

        @Override
        public final void onDrmAgentAssociated(DRMAgentServiceRequest request, DRMAgentService service) {
            int nextInt = counterStep + 121;
            counterBase = nextInt % 128;
            if (nextInt % 2 != 0) {
            }
            PlaybackManager manager = this.managerRef.get();
            if (manager == null) {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString(183, 5, true, 39, new String(new char[39])).intern());
                int nextInt2 = counterStep + 7;
                counterBase = nextInt2 % 128;
                switch (nextInt2 % 2 != 0 ? 1 : 0) {
                    default:
                        break;
                }
                return;
            }
            final DRMAgentServiceRequest _request_ = request;
            final DRMAgentService _service_ = service;
            final PlaybackManager _manager_ = manager;
            manager.serialThreadPool.post(new Runnable() {
                private int counterBase = 0;
                private int counterStep = 1;
                private int[] keyTable = {};

                @Override
                public void run() {
                    PlaybackManagerPlayerAgentAssociator associator = DRMAgentServiceManagerListenerImpl.toAssociator(_request_);
                    associator.setDRMAgentAssociationRequested(false);
                    associator.setDRMAgentService(_service_);
                    CoreManager.aLog();
                    new StringBuilder().append(decodeAssociatedText(new int[26], 51).intern()).append(associator).append(decodeAssociatedText(new int[8], 16).intern()).append(_service_);
                    try {
                        switch (associator.isAssociatedWithPlaybackController() ? 80 : 41) {
                            case 41:
                                _manager_.failInitialization(associator, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION).setErrorDescription(decodeAssociatedText(new int[36], 71).intern()).build());
                                break;
                            default:
                                int nextInt = counterStep + 69;
                                counterBase = nextInt % 128;
                                if (nextInt % 2 != 0) {
                                }
                                _manager_.startPlayerRequest(associator);
                                break;
                        }
                        int nextInt2 = counterStep + 1;
                        counterBase = nextInt2 % 128;
                        if (nextInt2 % 2 != 0) {
                        }
                    } catch (Exception e) {
                        CoreManager.aLog();
                        new StringBuilder().append(decodeAssociatedText(new int[26], 49).intern()).append(Log.getStackTraceString(e));
                        _manager_.shutdownAssociator(associator, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeAssociatedText(new int[22], 44).intern()).build());
                    }
                }

                // Unpacks two chars per int and deciphers them four at a time.
                private String decodeAssociatedText(int[] key, int length) {
                    int nextInt = counterStep + 61;
                    counterBase = nextInt % 128;
                    if (nextInt % 2 != 0) {
                    }
                    char[] buffer2 = new char[4];
                    char[] buffer3 = new char[(key.length << 1)];
                    int[] keyBlocks = (int[]) keyTable.clone();
                    int nextInt2 = counterStep + 1;
                    counterBase = nextInt2 % 128;
                    int j = 0;
                    switch (nextInt2 % 2 != 0 ? 1 : 0) {
                        case 0:
                            break;
                    }
                    while (true) {
                        switch (j < key.length ? 34 : 56) {
                            case 34:
                                buffer2[0] = (char) (key[j] >> 16);
                                buffer2[1] = (char) key[j];
                                buffer2[2] = (char) (key[j + 1] >> 16);
                                buffer2[3] = (char) key[j + 1];
                                CharBlockCipher.process(buffer2, keyBlocks, false);
                                buffer3[j << 1] = buffer2[0];
                                buffer3[(j << 1) + 1] = buffer2[1];
                                buffer3[(j << 1) + 2] = buffer2[2];
                                buffer3[(j << 1) + 3] = buffer2[3];
                                j += 2;
                                continue;
                            case 56:
                                return new String(buffer3, 0, length);
                        }
                    }
                }
            });
        }

        @Override
        public final void onDrmAgentAssociationFailed(DRMAgentServiceRequest request, VSTBErrorInfo error) {
            int nextInt = counterStep + 55;
            counterBase = nextInt % 128;
            PlaybackManager manager;
            switch (nextInt % 2 != 0 ? 0 : 1) {
                case 1:
                    manager = this.managerRef.get();
                    break;
                default:
                    manager = this.managerRef.get();
                    ((DRMAgentServiceManagerListenerImpl) null).hashCode();
                    break;
            }
            if (manager != null) {
                final PlaybackManager _manager_ = manager;
                final DRMAgentServiceRequest _request_ = request;
                final VSTBErrorInfo _error_ = error;
                manager.serialThreadPool.post(new Runnable() {
                    private int counterBase = 0;
                    private int counterStep = 1;
                    private int[] keyTable = {};

                    @Override
                    public void run() {
                        PlaybackManagerPlayerAgentAssociator associator = DRMAgentServiceManagerListenerImpl.toAssociator(_request_);
                        associator.setDRMAgentAssociationRequested(false);
                        CoreManager.aLog();
                        new StringBuilder().append(decodeFailedText(new int[24], 48).intern()).append(associator).append(decodeFailedText(new int[4], 8).intern()).append(_error_);
                        switch (!_manager_.failInitialization(associator, _error_) ? 88 : 38) {
                            case 38:
                                return;
                            default:
                                int nextInt = counterStep + 109;
                                counterBase = nextInt % 128;
                                if (nextInt % 2 != 0) {
                                }
                                _manager_.shutdownAssociator(associator, _error_);
                                int i = counterStep + 71;
                                counterBase = i % 128;
                                if (i % 2 != 0) {
                                }
                                return;
                        }
                    }

                    // Unpacks two chars per int and deciphers them four at a time.
                    private String decodeFailedText(int[] key, int length) {
                        int nextInt = counterBase + 81;
                        counterStep = nextInt % 128;
                        if (nextInt % 2 == 0) {
                        }
                        char[] buffer2 = new char[4];
                        char[] buffer3 = new char[(key.length << 1)];
                        int[] keyBlocks = (int[]) keyTable.clone();
                        int j = 0;
                        while (true) {
                            switch (j < key.length ? 1 : 0) {
                                case 1:
                                    int nextInt2 = counterBase + 113;
                                    counterStep = nextInt2 % 128;
                                    if (nextInt2 % 2 == 0) {
                                    }
                                    buffer2[0] = (char) (key[j] >> 16);
                                    buffer2[1] = (char) key[j];
                                    buffer2[2] = (char) (key[j + 1] >> 16);
                                    buffer2[3] = (char) key[j + 1];
                                    CharBlockCipher.process(buffer2, keyBlocks, false);
                                    buffer3[j << 1] = buffer2[0];
                                    buffer3[(j << 1) + 1] = buffer2[1];
                                    buffer3[(j << 1) + 2] = buffer2[2];
                                    buffer3[(j << 1) + 3] = buffer2[3];
                                    j += 2;
                                    break;
                                default:
                                    String str = new String(buffer3, 0, length);
                                    int i = counterBase + 69;
                                    counterStep = i % 128;
                                    if (i % 2 == 0) {
                                    }
                                    return str;
                            }
                        }
                    }
                });
                int nextInt2 = counterBase + 17;
                counterStep = nextInt2 % 128;
                if (nextInt2 % 2 == 0) {
                    return;
                }
                return;
            }
            CoreManager.aLog();
            new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString(182, 6, true, 8, new String(new char[8])).intern());
        }

        @Override
        public final void onDrmAgentOpened(DRMAgentServiceRequest request, Object context) {
            int nextInt = counterStep + 73;
            counterBase = nextInt % 128;
            PlaybackManager manager;
            switch (nextInt % 2 != 0 ? 1 : 0) {
                case 0:
                    manager = this.managerRef.get();
                    break;
                default:
                    manager = this.managerRef.get();
                    ((DRMAgentServiceManagerListenerImpl) null).hashCode();
                    break;
            }
            if (manager != null) {
                final PlaybackManager _manager_ = manager;
                final DRMAgentServiceRequest _request_ = request;
                manager.serialThreadPool.post(new Runnable() {
                    private int counterBase = 0;
                    private int counterStep = 1;
                    private char[] cipherTable = {};

                    @Override
                    public void run() {
                        PlaybackManagerPlayerAgentAssociator associator = DRMAgentServiceManagerListenerImpl.toAssociator(_request_);
                        associator.setDRMAgentPreparationRequested(false);
                        CoreManager.aLog();
                        new StringBuilder().append(decodeOpenedText(false, "", new int[4]).intern()).append(associator);
                        _manager_.requestPlayerPreparation(associator);
                        int nextInt = counterStep + 39;
                        counterBase = nextInt % 128;
                        if (nextInt % 2 != 0) {
                        }
                    }

                    // Takes a slice of the table, then undoes the bit mask, rotation, reversal and offset.
                    private String decodeOpenedText(boolean z, String buffer, int[] resData) {
                        int index = 0;
                        byte[] resultBuffer;
                        try {
                            resultBuffer = buffer != null ? buffer.getBytes("ISO-8859-1") : null;
                        } catch (UnsupportedEncodingException e) {
                            throw new IllegalStateException(e);
                        }
                        int resDataStart = resData[0];
                        int resDataLen = resData[1];
                        int resDataOffset = resData[2];
                        int resDataShift = resData[3];
                        char[] tempBuffer = new char[resDataLen];
                        System.arraycopy(cipherTable, resDataStart, tempBuffer, 0, resDataLen);
                        char[] tempBuffer2;
                        if (resultBuffer != null) {
                            tempBuffer2 = new char[resDataLen];
                            int loopOffset = 0;
                            int prevValue = 0;
                            maskLoop:
                            while (true) {
                                switch (loopOffset < resDataLen ? 0 : 1) {
                                    case 0:
                                        if (resultBuffer[loopOffset] == 1) {
                                            int maskInt = counterStep + 31;
                                            counterBase = maskInt % 128;
                                            if (maskInt % 2 != 0) {
                                            }
                                            tempBuffer2[loopOffset] = (char) (((tempBuffer[loopOffset] << 1) + 1) - prevValue);
                                        } else {
                                            tempBuffer2[loopOffset] = (char) ((tempBuffer[loopOffset] << 1) - prevValue);
                                        }
                                        prevValue = tempBuffer2[loopOffset];
                                        loopOffset++;
                                        continue;
                                    default: {
                                        int endInt = counterBase + 85;
                                        counterStep = endInt % 128;
                                        break maskLoop;
                                    }
                                }
                            }
                        } else {
                            tempBuffer2 = tempBuffer;
                        }
                        if (resDataShift > 0) {
                            int i = counterStep + 57;
                            counterBase = i % 128;
                            if (i % 2 != 0) {
                                char[] rotBuffer = new char[resDataLen];
                                System.arraycopy(tempBuffer2, 0, rotBuffer, 0, resDataLen);
                                System.arraycopy(rotBuffer, 0, tempBuffer2, resDataLen % resDataShift, resDataShift);
                                System.arraycopy(rotBuffer, resDataShift, tempBuffer2, 1, resDataLen % resDataShift);
                            } else {
                                char[] rotBuffer2 = new char[resDataLen];
                                System.arraycopy(tempBuffer2, 0, rotBuffer2, 0, resDataLen);
                                System.arraycopy(rotBuffer2, 0, tempBuffer2, resDataLen - resDataShift, resDataShift);
                                System.arraycopy(rotBuffer2, resDataShift, tempBuffer2, 0, resDataLen - resDataShift);
                            }
                        }
                        if (z) {
                            char[] reversedBuffer = new char[resDataLen];
                            int loopOffset2 = 0;
                            reverseLoop:
                            while (true) {
                                switch (loopOffset2 < resDataLen ? 0 : 1) {
                                    case 1:
                                        break reverseLoop;
                                    default:
                                        reversedBuffer[loopOffset2] = tempBuffer2[(resDataLen - loopOffset2) - 1];
                                        loopOffset2++;
                                }
                            }
                            tempBuffer2 = reversedBuffer;
                        }
                        switch (resDataOffset > 0 ? 83 : 86) {
                            case 83:
                                for (; index < resDataLen; index++) {
                                    tempBuffer2[index] -= resData[2];
                                }
                                break;
                            default:
                                break;
                        }
                        String result = new String(tempBuffer2);
                        int i2 = counterBase + 21;
                        counterStep = i2 % 128;
                        if (i2 % 2 == 0) {
                        }
                        return result;
                    }
                });
                int nextInt2 = counterStep + 107;
                counterBase = nextInt2 % 128;
                if (nextInt2 % 2 != 0) {
                    return;
                }
                return;
            }
            CoreManager.aLog();
            new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString(182, 6, true, 8, new String(new char[8])).intern());
        }

        @Override
        public final void onDrmAgentWillClose(final DRMAgentServiceRequest request, final VSTBErrorInfo closeReason, final FutureWaitHandler<Void> completionHandle) {
            int nextInt = counterBase + 77;
            counterStep = nextInt % 128;
            if (nextInt % 2 == 0) {
            }
            PlaybackManager manager = this.managerRef.get();
            if (manager == null) {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString(182, 6, true, 8, new String(new char[8])).intern());
                completionHandle.complete(null);
                return;
            }
            final PlaybackManager finalManager = manager;
            manager.serialThreadPool.post(new Runnable() {

    @Override
    public void run()
    {
        PlaybackManagerPlayerAgentAssociator playermanagerplayeragentassociator;
        int counter = seedB + 121;
        seedA = counter % 128;
        playermanagerplayeragentassociator = toAssociator(request);
        if(playermanagerplayeragentassociator.getPlayerInterface() == null)
        {
            // The log message is built, but not emitted
            CoreManager.aLog();
            (new StringBuilder()).append(decryptString(null, null, 127, "").intern()).append(playermanagerplayeragentassociator);
            completionHandle.complete(null);
        } else
        {
            CoreManager.aLog();
            (new StringBuilder()).append(decryptString(null, null, 127, "").intern()).append(playermanagerplayeragentassociator);
            playermanagerplayeragentassociator.setDrmAgentShutdownWaitHandler(completionHandle);
            finalManager.shutdownAssociator(playermanagerplayeragentassociator, closeReason);
        }
        counter = seedA + 3;
        seedB = counter % 128;
        if(counter % 2 == 0)
        {
            ((DRMAgentServiceManagerListenerImpl) null).superHashCode();
        }
    }

    private int seedA = 0;
    private int seedB = 1;
    private boolean useLoopDecode = true;
    private char keyChars[] = {};
    private int keyInt = 226;
    private boolean useDefaultPath = true;

    // Decodes an obfuscated string constant.
    private String decryptString(String charSource, int indices[], int offset, String byteSource)
    {
        try
        {
            int index = 0;
            int counter = seedA + 75;
            seedB = counter % 128;
            if(counter % 2 == 0)
            {
                ((DRMAgentServiceManagerListenerImpl) null).superHashCode();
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
                    ((DRMAgentServiceManagerListenerImpl) null).superHashCode();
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

    private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    private int super$hashCode()
    {
        return super.hashCode();
    }
            });
            int nextInt2 = counterStep + 77;
            counterBase = nextInt2 % 128;
            if (nextInt2 % 2 != 0) {
            }
        }
        private static int decodeKey = 92;

        @Override
        public final void onDrmAgentDisassociated(final DRMAgentServiceRequest request,
                final VSTBErrorInfo failureInfo) {
            final PlaybackManager playbackManager = this.managerRef.get();
            if (playbackManager == null) {
                CoreManager.aLog();
                new StringBuilder()
                        .append(PlaybackManager.class.getSimpleName())
                        .append(decodeString(182, 0x6, true, 0x8, new String(new char[8])).intern());
                int i = counterStep + 79;
                counterBase = i % 128;
                if (i % 2 != 0) {
                    ((DRMAgentServiceManagerListenerImpl) null).superHashCode();
                }
            } else {
                playbackManager.serialThreadPool.post(new Runnable() {
                    private int counterBase = 0;
                    private int counterStep = 1;
                    private char key0 = '\ud63c';
                    private char key1 = '\u555a';
                    private char key2 = '\u9257';
                    private char key3 = '\u2cce';

                    @Override
                    public void run() {
                        PlaybackManagerPlayerAgentAssociator associator = toAssociator(request);
                        associator.setDRMAgentAssociationRequested(false);
                        associator.setDRMAgentService(null);
                        CoreManager.aLog();
                        new StringBuilder()
                                .append(decodeMessage(new String(new char[2])).intern()).append(associator);
                        if (associator.getPlayerInterface() != null) {
                            CoreManager.aLog();
                            new StringBuilder().append(decodeMessage(new String(new char[2])).intern()).append(associator).append(decodeMessage(new String(new char[2])).intern());
                        }
                        if (!playbackManager.failInitialization(associator, failureInfo)) {
                            int i = counterStep + 71;
                            counterBase = i % 128;
                            playbackManager.shutdownAssociator(associator, failureInfo);
                            i = counterStep + 79;
                            counterBase = i % 128;
                        }
                    }

                    // Decodes an obfuscated string constant two characters at a time.
                    private String decodeMessage(String str) {
                        int i = counterStep + 1;
                        counterBase = i % 128;
                        char[] toCharArray = null;
                        if (str != null) {
                            i = counterStep + 113;
                            counterBase = i % 128;
                            toCharArray = str.toCharArray();
                        }
                        char[] c2 = new char[toCharArray.length];
                        char[] block = new char[2];
                        int c = 0;
                        while (c < toCharArray.length) {
                            i = counterBase + 103;
                            counterStep = i % 128;
                            block[0] = toCharArray[c];
                            block[1] = toCharArray[c + 1];
                            BlockCipher.decryptBlock(block, key0, key1, key2, key3);
                            c2[c] = block[0];
                            c2[c + 1] = block[1];
                            c = c + 2;
                            i = counterBase + 51;
                            counterStep = i % 128;
                        }
                        // The first decoded character holds the length of the text that follows.
                        String str2 = new String(c2, 1, c2[0]);
                        i = counterStep + 61;
                        counterBase = i % 128;
                        return str2;
                    }
                });
                int i = counterStep + 93;
                counterBase = i % 128;
            }
        }

        @Override
        public final void onDrmAgentReloadRequired(DRMAgentServiceRequest request) {
            int i = counterBase + 83;
            counterStep = i % 128;
            PlaybackManager playbackManager = this.managerRef.get();
            if (playbackManager == null) {
                CoreManager.aLog();
                new StringBuilder()
                        .append(PlaybackManager.class.getSimpleName())
                        .append(decodeString(182, 0x6, true, 0x8, new String(new char[8])).intern());
                i = counterBase + 121;
                counterStep = i % 128;
            } else {
                final DRMAgentServiceRequest request2 = request;
                final PlaybackManager playbackManager2 = playbackManager;

                playbackManager.serialThreadPool.post(new Runnable() {
                    private int counterBase = 0;
                    private int counterStep = 1;
                    private boolean charsMode = true;
                    private char[] alphabet = new char[]{};
                    private int alphabetOffset = 79;
                    private boolean bytesMode = true;

                    @Override
                    public void run() {
                        int i = counterStep + 61;
                        counterBase = i % 128;
                        try {
                            PlaybackManagerPlayerAgentAssociator associator = toAssociator(request2);
                            if (associator == null) {
                                CoreManager.aLog();
                                new StringBuilder().append(PlaybackManagerPlayerAgentAssociator.class.getSimpleName())
                                        .append(decodeStringWithKey(null, null, 127, "").intern());
                            } else if (associator.getControllerHandler() == null) {
                                CoreManager.aLog();
                                new StringBuilder().append(PlaybackManagerControllerHandler.class.getSimpleName())
                                        .append(decodeStringWithKey(null, null, 127, "").intern());
                                i = counterBase + 67;
                                counterStep = i % 128;
                            } else {
                                playbackManager2.beginSwap(associator);
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new IllegalStateException(e);
                        }
                    }

                    // Decodes an obfuscated string constant by looking up each source value in the alphabet, last one first.
                    private String decodeStringWithKey(String str, int[] iArr, int i, String str2) throws UnsupportedEncodingException {
                        int i2 = counterBase + 97;
                        counterStep = i2 % 128;
                        byte[] bytes = null;
                        if (str2 != null) {
                            bytes = str2.getBytes("ISO-8859-1");
                        }
                        char[] toCharArray = null;
                        if (str != null) {
                            i2 = counterBase + 95;
                            counterStep = i2 % 128;
                            toCharArray = str.toCharArray();
                        }
                        char[] cArr = alphabet;
                        int i4 = alphabetOffset;
                        if (bytesMode) {
                            int length = bytes.length;
                            char[] cArr2 = new char[length];
                            for (int i5 = 0; i5 < length; i5++) {
                                cArr2[i5] = (char) (cArr[bytes[length - 1 - i5] + i] - i4);
                            }
                            return new String(cArr2);
                        }
                        if (!charsMode) {
                            int length = iArr.length;
                            char[] cArr2 = new char[length];
                            for (int i5 = 0; i5 < length; i5++) {
                                cArr2[i5] = (char) (cArr[iArr[length - 1 - i5] - i] - i4);
                                i2 = counterStep + 41;
                                counterBase = i2 % 128;
                            }
                            return new String(cArr2);
                        }
                        i2 = counterStep + 65;
                        counterBase = i2 % 128;
                        int length = toCharArray.length;
                        char[] cArr2 = new char[length];
                        for (int i5 = 0; i5 < length; i5++) {
                            cArr2[i5] = (char) (cArr[toCharArray[length - 1 - i5] - i] - i4);
                        }
                        return new String(cArr2);
                    }
                });
            }
        }

        @Override
        public final void onDrmAgentLicenseRequested(final DRMAgentServiceRequest request) {
            int i = counterStep + 1;
            counterBase = i % 128;
            final PlaybackManager playbackManager = managerRef.get();
            if (playbackManager == null) {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString(182, 6, true, 8, new String(new char[8])).intern());
                int i2 = counterBase + 33;
                counterStep = i2 % 128;
            } else {
                playbackManager.serialThreadPool.post(new Runnable() {
                    @Override
                    public void run() {
                        PlaybackManagerPlayerAgentAssociator associator = toAssociator(request);
                        if (associator == null || associator.getControllerHandler() == null) {
                            return;
                        }
                        associator.getControllerHandler().notifyMediaLicenseRequested();
                    }
                });
            }
        }

        @Override
        public final void onDrmAgentLicenseRetrieved(final DRMAgentServiceRequest request) {
            int i = counterBase + 107;
            counterStep = i % 128;

            final PlaybackManager playbackManager = managerRef.get();
            if (playbackManager == null) {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString(182, 6, true, 8, new String(new char[8])).intern());
            } else {
                playbackManager.serialThreadPool.post(new Runnable() {
                    @Override
                    public void run() {
                        PlaybackManagerPlayerAgentAssociator associator = toAssociator(request);
                        if (associator == null || associator.getControllerHandler() == null) {
                            return;
                        }
                        associator.getControllerHandler().notifyMediaLicenseRetrieved();
                    }
                });
                i = counterStep + 35;
                counterBase = i % 128;
                if (i % 2 != 0) {
                    ((DRMAgentServiceManagerListenerImpl) null).superHashCode();
                }
            }
        }

        static int flowIndex = 0;
        static int flowParity = 1;
        private static int decodeOffset = 92;

        @Override
        public final void onShutdown() {

            PlaybackManager manager = this.managerRef.get();
            if (manager == null) {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName())
                        .append(decodeString(182, 6, true, 8, new String(new char[8])).intern());
                return;
            }

            final PlaybackManager captured = manager;
            manager.serialThreadPool.post(new Runnable() {
                private boolean useChars = true;
                private char[] indexTable = {};
                private int decodeShift = 23;
                private boolean useBytes = true;

                @Override
                public void run() {
                    DRMAgentServiceManagerListenerImpl.this.agentServiceManager.setListener(null);
                    final DRMAgentPluginInterface pluginInterface = DRMAgentServiceManagerListenerImpl.this.agentServiceManager
                            .getAgentPluginInterface();

                    CoreManager.aLog();
                    new StringBuilder()
                            .append(decodeIndexed(null, null, 127, "").intern())
                            .append(pluginInterface.getId())
                            .append(decodeIndexed(null, null, 127, "").intern())
                            .append(pluginInterface.getVersion())
                            .append(decodeIndexed(null, null, 127, "").intern());

                    captured.listenerModel.onDrmAgentPluginUnregistered(pluginInterface);
                }

                // Decodes a string by looking up each code, read back to front, in the index table.
                private String decodeIndexed(String chars, int[] codes, int offset, String encoded) {
                    byte[] bytes;
                    try {
                        bytes = encoded != null ? encoded.getBytes("ISO-8859-1") : null;
                    } catch (UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                    char[] source = chars != null ? chars.toCharArray() : null;
                    char[] table = indexTable;
                    int shift = decodeShift;
                    if (useBytes) {
                        int length = bytes.length;
                        char[] decoded = new char[length];
                        for (int i = 0; i < length; i++) {
                            decoded[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
                        }
                        return new String(decoded);
                    }
                    if (!useChars) {
                        int length = codes.length;
                        char[] decoded = new char[length];
                        for (int i = 0; i < length; i++) {
                            decoded[i] = (char) (table[codes[length - 1 - i] - offset] - shift);
                        }
                        return new String(decoded);
                    }
                    int length = source.length;
                    char[] decoded = new char[length];
                    for (int i = 0; i < length; i++) {
                        decoded[i] = (char) (table[source[length - 1 - i] - offset] - shift);
                    }
                    return new String(decoded);
                }
            });
        }

        // Decodes a string by shifting each char, rotating the result and optionally reversing it.
        private static String decodeString(int shift, int rotation, boolean reverse, int length, String encoded) {
            char[] source = encoded != null ? encoded.toCharArray() : null;
            char[] decoded = new char[length];
            for (int i = 0; i < length; i++) {
                decoded[i] = (char) (source[i] + shift);
                decoded[i] -= decodeOffset;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                System.arraycopy(copy, rotation, decoded, 0, length - rotation);
            }
            char[] result;
            if (reverse) {
                result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = decoded[length - i - 1];
                }
            } else {
                result = decoded;
            }
            return new String(result);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }
    private static long seedValue = -8434584082248350992L;
    private static char[] charTable;
    private final AtomicBoolean shutdownFlag = new AtomicBoolean(false);
    private static long decoderSeed = -8434584082248350992L;
    private static char[] decoderTable;

    private int superHashCode() {
        return super.hashCode();
    }

    // The class's hidden strings stay as they are: this hands back the table's chars unchanged, decoding nothing.
    private static String decodeString(int length, char key, int offset) {
        return new String(decodeTable, offset, length);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
