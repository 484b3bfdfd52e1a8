/*
 * Ties a FileStorageManagerImpl to the library lifecycle. Init loads stored path information,
 * registers the external storage receiver and adds a configuration listener. De-init removes that
 * listener and unregisters the receiver, and a wipe request wipes storage. RuntimeConfigListener
 * holds the service weakly; when the cached content storage location key changes, it parses the
 * value as a StorageType name and passes it to the manager. Association changes are ignored.
 */
package com.ixletor.vstb.service.storage;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.storage.FileStorageManager;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;
import com.ixletor.vstb.service.LibraryLifecycleListener;

import java.lang.ref.WeakReference;

public class FileStorageManagerService implements LibraryLifecycleListener {

    public static final String SERVICE_NAME = FileStorageManagerService.class.getSimpleName();
    
    private final FileStorageManagerImpl storageManager;
    /**
     * Created once here, so onLibraryDeInit removes the same instance that onLibraryInit added.
     */
    private final RuntimeConfigListener configListener;

    public FileStorageManagerService(Context context) {
        storageManager = new FileStorageManagerImpl(context);
        configListener = new RuntimeConfigListener(this);
    }
    
    /**
     * @return
     *  The file storage manager
     */
    public FileStorageManagerImpl getFileStorageManager() {
        return storageManager;
    }

    @Override
    public void onLibraryInit(Context context) {
        storageManager.initializeStoredPathInformation();
        storageManager.registerExternalStorageReceiver();
        LibraryManager.getInstance().getConfiguration().addListener(configListener);
    }
    
    @Override
    public void onAssociationChanged(Association newAssociation, Association oldAssociation) {
        
    }


    @Override
    public void onLibraryDeInit() {
        // Detaches the listener and receiver in the reverse of the order onLibraryInit attached
        // them.
        LibraryManager.getInstance().getConfiguration().removeListener(configListener);
        storageManager.unregisterExternalStorageReceiver();
    }

    @Override
    public void onWipeUserDataRequested() {
        storageManager.wipeStorage();
    }

    static final class RuntimeConfigListener extends AbstractConfiguration.AbstractConfigurationListenerAdapter {        

        /**
         * Static counters kept in 0..127 by modulo 128 and shared by every listener instance.
         */
        private static int branchSeed = 0;
        private static int branchState = 1;
        /**
         * Subtracted from every character in decodeString after add is applied.
         */
        private static int charShift = 82;

        /**
         * Held weakly so the listener does not keep the service reachable; once the service is
         * collected, applyRuntimeConfig returns early.
         */
        private final WeakReference<FileStorageManagerService> serviceRef;
        
        public RuntimeConfigListener(FileStorageManagerService service) {
            serviceRef = new WeakReference<>(service);
        }
        
        @Override
        public final void onRuntimeConfigChanged(Object key, String value) {    
            int n = branchSeed + 45;
            branchState = n % 128;
            // The key must be a RuntimeKey; any other key type makes this cast throw
            // ClassCastException.
            applyRuntimeConfig((LibraryConfiguration.RuntimeKey)key, value);
            int n2 = branchSeed + 57;
            branchState = n2 % 128;
        }
        
        public final void applyRuntimeConfig(LibraryConfiguration.RuntimeKey key, String value) {
            int n = branchSeed + 123;
            branchState = n % 128;
            FileStorageManagerService service = serviceRef.get();
            
            // With the service gone, this branch only logs and decodes a string that is discarded,
            // then returns without applying the value.
            if(service == null) {
                int n2 = branchSeed + 125;
                branchState = n2 % 128;
                CoreManager.aLog();
                if (n2 % 2 == 0) {
                    decodeString(30678, 83, true, 79, new String(new char[79])).intern();
                } else {
                    decodeString(177, 42, false, 42, new String(new char[42])).intern();
                }
                return;
            }
            
            // Only this key is acted on; values for every other runtime key are ignored.
            if (key == LibraryConfiguration.RuntimeKey.ANDROID_CACHED_CONTENT_STORAGE_LOCATION) {
                int n2 = branchState + 3;
                branchSeed = n2 % 128;
                try {
                    // valueOf throws for null or for a name that matches no constant, and in
                    // either case setStorageType is not called.
                    service.storageManager.setStorageType(FileStorageManager.StorageType.valueOf(value));
                } catch (Exception e) {
                    CoreManager.aLog();
                    new StringBuilder()
                            .append(decodeString(173, 19, true,
                                    41, new String(new char[41]))
                                    .intern())
                            .append(e);
                }
            }
        }

        /**
         * Decodes an obfuscated string by shifting, rotating and optionally reversing its characters.
         */
        private static String decodeString(int add, int rotation, boolean reverse, int length, String encoded) {
            char[] source = encoded != null ? encoded.toCharArray() : null;
            char[] decoded = new char[length];
            for (int i = 0; i < length; i++) {
                int n = branchSeed + 79;
                branchState = n % 128;
                // Each character becomes source[i] + add - charShift, truncated to 16 bits by the
                // char type. For example, 65 with add 177 and shift 82 gives 160.
                decoded[i] = (char) (source[i] + add);
                decoded[i] -= charShift;
            }
            // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes cdeab.
            // A rotation larger than length makes arraycopy throw.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                System.arraycopy(copy, rotation, decoded, 0, length - rotation);
            }
            char[] output;
            // When reverse is set, the rotated result is reversed, so cdeab would become baedc.
            if (reverse) {
                int n = branchSeed + 47;
                branchState = n % 128;
                output = new char[length];
                for (int i = 0; i < length; i++) {
                    output[i] = decoded[length - i - 1];
                }
            } else {
                output = decoded;
            }
            return new String(output);
        }
    }
}
