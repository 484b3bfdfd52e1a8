/*
 * Picks and keeps the base folder where the library stores cached content. That folder is either
 * under the app's internal files directory or on external storage, and video, image and misc
 * subfolders are created beneath it. setStorageType resolves a base path and hands it to
 * applyStoragePath, which adds it to the known paths, creates the subfolders and saves the
 * settings as JSON through VstbPropertyDataStore. loadCachedStorageSettings reads that JSON back
 * and re-applies the type, and the path getters build typed and per-plugin folders from the
 * current base. Two nested broadcast receivers forward mount, unmount and low-storage events to
 * weakly held listeners, reading storageReady, storageType and listeners directly.
 */
package com.ixletor.vstb.service.storage;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.core.config.exposed.util.FileUtils;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.storage.FileStorageInfo;
import com.ixletor.vstb.exposed.storage.FileStorageManager;
import com.ixletor.vstb.nonservice.util.FileUtil;
import com.ixletor.vstb.service.database.VstbPropertyDataStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class FileStorageManagerImpl.
 */
public class FileStorageManagerImpl implements FileStorageManager {

    /** The context. */
    private final Context context;

    /** Receiver for external storage events. */
    private final BroadcastReceiver mountReceiver;

    /** Receiver for device storage events. */
    private final BroadcastReceiver lowStorageReceiver;

    /** The storage type. */
    private StorageType storageType = StorageType.INTERNAL;

    /** The storage path. */
    private String storagePath = null;

    /** Whether the storage device is currently ready/available. */
    private boolean storageReady = false;

    /**
     * Every base path applied in this process, plus those restored from saved settings.
     * wipeStorage() walks all of them, so folders left behind by an earlier storage type are still
     * cleaned up. A plain HashSet with no locking.
     */
    private Set<String> storagePaths = new HashSet<String>();

    /**
     * Names of plugins that have asked for a folder. They are saved with the settings so the
     * registration survives restarts, and wipeStorage(String) removes a name.
     */
    private Set<String> pluginPaths = new HashSet<String>();

    /**
     * Listeners are held weakly so that registering one does not keep it alive. Cleared references
     * are skipped when notifying but stay in the list.
     */
    private List<WeakReference<FileStorageListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<FileStorageListener>>());

    public static final String DEFAULT_LOCAL_FOLDER_ROOT = "";

    public static final String VIDEO_FOLDER_NAME = "video/"; //$NON-NLS-1$
    public static final String IMAGE_FOLDER_NAME = "img/"; //$NON-NLS-1$
    public static final String MISC_FOLDER_NAME = "misc/"; //$NON-NLS-1$

    /** Key used to decode the encoded strings. */
    private static long decodeKey = 4754862082339403695L;

    /** Table of encoded string characters. */
    private static char[] encodedChars;

    static {
        // Fills encodedChars once, at class load. The string is encoded as ISO-8859-1, one byte
        // per char, and the bytes are read back as big-endian 16-bit chars, so 2 * 771 source
        // chars give 771 table entries. Any failure is rethrown unchecked and fails class
        // initialization.
        try {
            char[] chars = new char[771];
            ByteBuffer.wrap(new String(new char[2 * 771])
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 771);
            encodedChars = chars;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The receivers are only created here; registerExternalStorageReceiver must be called before
     * any events arrive. Because storageType already starts as INTERNAL, setStorageType fires no
     * type-change notification here. It still resolves the internal path, creates the folders and
     * saves the settings.
     */
    public FileStorageManagerImpl(final Context context) {
        this.context = context;
        this.mountReceiver = new ExternalMountReceiver(this);
        this.lowStorageReceiver = new StorageEventReceiver(this);

        this.setStorageType(StorageType.INTERNAL);
    }

    /**
     * Re-applies the storage type taken from configuration or from the last saved settings, which
     * replaces the internal default chosen in the constructor.
     */
    protected void initializeStoredPathInformation() {
        loadCachedStorageSettings();
    }

    /**
     * Register external storage receiver.
     */
    protected void registerExternalStorageReceiver() {
        // Register the external storage receiver
        final IntentFilter mountFilter = new IntentFilter();
        // The data scheme is needed because an intent that carries a data URI matches only a
        // filter listing that scheme.
        mountFilter.addAction(decodeString(35, '\0', 0).intern());
        mountFilter.addAction(decodeString(37, '\ua94d', 35).intern());
        mountFilter.addDataScheme(decodeString(4, '\0', 72).intern());
        this.context.registerReceiver(this.mountReceiver, mountFilter);

        // Register the device storage receiver
        final IntentFilter secondMountFilter = new IntentFilter();
        // This filter has no data scheme and feeds a separate receiver, so events without data
        // still match.
        secondMountFilter.addAction(decodeString(40, '\u18b9', 76).intern());
        this.context.registerReceiver(this.lowStorageReceiver, secondMountFilter);
    }

    /**
     * Unregister external storage receiver.
     */
    protected void unregisterExternalStorageReceiver() {
        // If the first call throws, for example because the receiver was never registered, the
        // second receiver is not unregistered.
        try {
            this.context.unregisterReceiver(this.mountReceiver);
            this.context.unregisterReceiver(this.lowStorageReceiver);
        } catch (final Exception ex) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(58, '\u9cfb', 116).intern()).append(ex);
        }
    }

    /**
     * Sets the storage path and creates storage directories at that location.
     * 
     * @param path
     *            the new storage path
     */
    private void applyStoragePath(final String path) {
        // Throws before any state changes if path is null.
        Validate.notNull((Object) path);
        this.storagePath = path;
        // Adding a path that is already known has no effect.
        this.storagePaths.add(this.storagePath);

        // The folders are created before saving, so the saved settings are written after
        // storageReady has been updated.
        createStorageDirectories(path);
        saveStorageSettings();
    }

    /**
     * storageReady is cleared first and set again only after the mkdirs calls. mkdirs reports
     * failure by returning false rather than throwing, so only a thrown exception leaves the flag
     * false; isStorageAvailable also checks read and write access.
     */
    private void createStorageDirectories(final String path) {
        // Assume the storage device is no longer ready until we have successfully created the base storage paths.
        this.storageReady = false;

        // Create initial video/image/misc directories
        try {
            final File basePathFile = new File(path);

            // These three folder names come from the same decodeString arguments as
            // getStoragePath(String, StoragePathType), so the folders created here are the ones
            // the getters return. The two must stay in step.
            final File videoFile = new File(basePathFile, decodeString(6, '\u2ac2', 174).intern());
            final File imgFile = new File(basePathFile, decodeString(4, '\u7158', 180).intern());
            final File miscFile = new File(basePathFile, decodeString(5, '\0', 184).intern());

            basePathFile.mkdirs();
            videoFile.mkdirs();
            imgFile.mkdirs();
            miscFile.mkdirs();

            this.storageReady = true;
        } catch (final Exception ex) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(32, '\0', 189).intern()).append(path)
                    .append(decodeString(8, '\0', 221).intern()).append(ex);
        }
    }

    /**
     * Checks this app's own package for a permission through PackageManager; only
     * PERMISSION_GRANTED counts as granted.
     */
    private boolean hasExternalStoragePermission() {
        final PackageManager pm = this.context.getPackageManager();
        final String packageName = this.context.getPackageName();

        final int result = pm.checkPermission(decodeString(41, '\0', 229).intern(), packageName);

        return (result == PackageManager.PERMISSION_GRANTED);
    }

    /** Set the storage type **/
    @SuppressLint("NewApi")
    public void setStorageType(final StorageType storageType) {
        // The separator and the root folder name are appended the same way in every branch,
        // including the internal fallbacks.
        final String pathSeparator = decodeString(1, '\u0555', 316).intern();
        final String rootFolderName = decodeString(5, '\0', 317).intern();

        // Without the permission, an EXTERNAL request returns early and leaves the type, path and
        // listeners untouched.
        if (storageType == StorageType.EXTERNAL) {
            if (!hasExternalStoragePermission()) {
                CoreManager.aLog();
                decodeString(46, '\0', 270).intern();
                return;
            }
        }
        // Listeners are told only when the type really changes, and before the new path is
        // applied. During the callback getStoragePath still returns the previous path.
        if (this.storageType != storageType) {
            this.storageType = storageType;

            for (WeakReference<FileStorageListener> ref : this.listeners) {
                FileStorageListener listener = ref.get();
                if (listener != null) {
                    listener.onStorageTypeChanged(this.storageType);
                }
            }
        }

        String storageBasePath = null;

        switch (storageType) {
            case INTERNAL: {
                // Internal storage is always available, so this branch needs no checks.
                storageBasePath = this.context.getFilesDir().getPath() + pathSeparator + rootFolderName;
            }
            break;
            // External storage is searched in three stages: fixed candidate folders, then
            // removable app-specific folders (API 19+), then the first suitable entry of a fixed
            // parent folder. The first stage that finds a location wins.
            case EXTERNAL: {
                // Fixed candidate locations are checked first
                final File[] possibleLocations = {
                        new File(decodeString(18, '\ue74b', 322).intern()),
                        new File(decodeString(16, '\0', 340).intern())
                };
                String externalLocation = null;

                // A candidate must be a writable, existing directory, and the first one that
                // qualifies is used.
                for (File possibleLocation : possibleLocations) {
                    if (possibleLocation.isDirectory()) {
                        if (possibleLocation.exists() && possibleLocation.canWrite()) {
                            externalLocation = possibleLocation.getPath() + pathSeparator + rootFolderName;
                            break;
                        }
                    }
                }

                if (externalLocation == null) {
                    // Otherwise look for removable storage among the application's external files directories
                    if (AndroidApiLevelUtils.isApi19()) {
                        File[] directories = this.context.getExternalFilesDirs(null);
                        for (File directory : directories) {
                            boolean removableStorage = false;

                            // API 19–20 read the state with getStorageState and API 21+ with
                            // getExternalStorageState(File). Both compare it with the same state
                            // string that isExternalStorageAvailable uses.
                            if (AndroidApiLevelUtils.isApi19() && !AndroidApiLevelUtils.isApi21()) {
                                removableStorage = decodeString(7, '\u3355', 356).intern().equals(Environment.getStorageState(directory));
                            } else if (AndroidApiLevelUtils.isApi21()) {
                                removableStorage = decodeString(7, '\u3355', 356).intern().equals(Environment.getExternalStorageState(directory));
                            }
                            // Only on API 21+ must the directory also be removable. On API 19–20
                            // the first directory in the expected state is taken even if it is the
                            // primary storage.
                            if (removableStorage && AndroidApiLevelUtils.isApi21()) {
                                removableStorage = Environment.isExternalStorageRemovable(directory);
                            }
                            if (removableStorage) {
                                externalLocation = directory.getPath() + pathSeparator + rootFolderName;
                                break;
                            }
                        }
                    }
                }

                // listFiles returns null if the folder is missing or cannot be read, which the
                // null check covers. The order of its entries is not defined, so "first" is
                // whichever entry the file system lists first.
                if (externalLocation == null) {
                    // Last, take the first directory accepted by the storage directory filter
                    File[] storageDirectories = new File(decodeString(8, '\0', 363).intern())
                            .listFiles(new StorageDirectoryFilter(this));
                    if (storageDirectories != null && storageDirectories.length > 0) {
                        externalLocation = storageDirectories[0].getPath() + pathSeparator + rootFolderName;
                    }
                }
                if (externalLocation != null) {
                    File externalStorageDirectory = new File(externalLocation);
                    // mkdirs returns false when the folder already exists, so the isDirectory
                    // check tells that case apart from a real failure. Only a real failure falls
                    // back to internal storage.
                    if (!externalStorageDirectory.mkdirs() && !externalStorageDirectory.isDirectory()) {
                        CoreManager.aLog();
                        decodeString(96, '\uf9f2', 371).intern();
                        externalLocation = this.context.getFilesDir().getPath() + pathSeparator + rootFolderName;
                    }
                } else {
                    // When no external location is found, the internal path is used but
                    // storageType stays EXTERNAL.
                    CoreManager.aLog();
                    decodeString(96, '\uf9f2', 371).intern();
                    externalLocation = this.context.getFilesDir().getPath() + pathSeparator + rootFolderName;
                }

                storageBasePath = externalLocation;
            }
            break;
        }

        // The path is recorded, its folders are created and the settings are saved, whichever
        // branch produced it.
        applyStoragePath(storageBasePath);
    }

    /** Wipe whole storage **/
    public void wipeStorage() {
        // clone the set of paths
        Set<String> keys = new HashSet<String>(getAllStoragePaths());
        // A copy is taken first because getAllStoragePaths returns a view of storagePaths, so
        // clearing the set would also empty the loop source. A failed delete is logged per path
        // and the rest still get deleted. storagePath, pluginPaths and storageReady are left as
        // they were.
        storagePaths.clear();
        for (String storagePath : keys) {
            try {
                FileUtil.delete(storagePath);
            } catch (IOException e) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(17, '\0', 467).intern()).append(storagePath)
                        .append(decodeString(8, '\0', 221).intern()).append(e);
            }
        }
    }

    /** Wipe all storages for the given sub path **/
    public void wipeStorage(String subPath) {
        // For each known base and each path type, deletes base/typeFolder/subPath. With two known
        // bases and three types, that is six deletes. Iterating the view directly is fine here
        // because nothing changes storagePaths inside the loop.
        Set<String> keys = getAllStoragePaths();

        for (String storagePath : keys) {
            for (StoragePathType pathType : StoragePathType.values()) {
                String path = FileUtil.concat(getStoragePath(storagePath, pathType), subPath);
                try {
                    FileUtil.delete(path);
                } catch (IOException e) {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(17, '\0', 467).intern()).append(storagePath)
                            .append(decodeString(8, '\0', 221).intern()).append(e);
                }
            }
        }
        // The plugin name is dropped only in memory; it stays in the saved settings until the next
        // save.
        pluginPaths.remove(subPath);
    }

    @Override
    public FileStorageInfo getStorageInfo() {
        // Builds a new info object on each call, for whatever type is current at that moment.
        return new FileStorageInfoImpl(this.context, getStorageType());
    }

    @Override
    public FileStorageInfo getStorageInfo(final StorageType type) {
        return new FileStorageInfoImpl(this.context, type);
    }

    /**
     * @return the storageType
     */
    @Override
    public StorageType getStorageType() {
        return this.storageType;
    }

    /**
     * Returns the base storage path
     * 
     * @return the storage path
     */
    @Override
    public String getStoragePath() {
        return this.storagePath;
    }

    @Override
    public Set<String> getAllStoragePaths() {
        // Read-only but live: later applied paths and wipeStorage() show up through the same
        // returned set.
        return Collections.unmodifiableSet(storagePaths);
    }

    @Override
    public String getStoragePluginStoragePath(String pluginName, StoragePathType type) {
        // The first request for a plugin name registers it, saves the settings and creates its
        // folder under the current base's typed folder. Registration is per name, not per type.
        // After asking for VIDEO_PATH, a later IMAGE_PATH request for the same plugin does not
        // create the image folder. A still-registered name whose folder was deleted is not
        // recreated here either.
        Validate.notNull((Object) pluginName);
        String filePath = FileUtil.concat(getStoragePath(type), pluginName);
        // the first time that a plugin retrieves a path, register it
        if (!pluginPaths.contains(pluginName)) {
            pluginPaths.add(pluginName);
            saveStorageSettings(); // persist
            // create the new location for the plugin
            File pluginDir = new File(filePath);
            if (!pluginDir.exists()) pluginDir.mkdirs();
        }
        return FileUtil.directoryPath(filePath);
    }

    /*
     * Returns the path for the particular type of file specified
     */
    @Override
    public String getStoragePath(final StoragePathType type) {
        // Resolves against the current base path, which is set during construction.
        return getStoragePath(getStoragePath(), type);
    }

    @Override
    public String getApplicationDataStoragePath() {
        // Starts from a default made of a fixed prefix plus the package name. If the package info
        // is found, the real data directory replaces it; on NameNotFoundException the default is
        // returned.
        if (context == null) {
            return null;
        }
        String packageName = context.getPackageName();
        String dataPath = decodeString(11, '\u6930', 484).intern() + packageName;
        try {
            dataPath = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.dataDir;
        }
        catch (PackageManager.NameNotFoundException e) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(38, '\u86df', 495).intern()).append(packageName);
        }
        return dataPath;
    }

    @Override
    public String installApplicationData(String destFileName, byte[] data, boolean overwriteIfExists) throws IOException {
        // Uses the same separator string as setStorageType to join the data directory and the file
        // name.
        String destFullName = getApplicationDataStoragePath() + decodeString(1, '\u0555', 316).intern() + destFileName;
        FileOutputStream out = null;
        try {
            File destinationFile = new File(destFullName);
            // A missing file is created and written. An existing file is deleted, recreated and
            // written if overwriteIfExists is true. Otherwise its path is returned with nothing
            // written, so the data passed in is ignored.
            if (!destinationFile.exists()) {
                FileUtils.createNewFileApi21(destinationFile);
            } else {
                if (overwriteIfExists) {
                    destinationFile.delete();
                    FileUtils.createNewFileApi21(destinationFile);
                } else {
                    return destFullName;
                }
            }
            out = new FileOutputStream(destinationFile);
            out.write(data, 0, data.length);
            out.flush();
        }
        catch (IOException e) {
            CoreManager.aLog();
            decodeString(31, '\0', 586).intern();
            Log.getStackTraceString(e);
            // The exception is rethrown after logging. The finally block still closes the stream,
            // and an error while closing is only logged so it cannot replace the result or the
            // original exception.
            throw e;
        } finally {
            if (out != null) {
                try {
                    out.close();
                }
                catch (IOException e) {
                    CoreManager.aLog();
                    decodeString(53, '\0', 533).intern();
                    Log.getStackTraceString(e);
                }
            }
        }
        return destFullName;
    }

    @Override
    public String getStoragePath(String basePath, StoragePathType type) {
        String folder = null;
        // Gives the same folder names that createStorageDirectories creates under each base.
        switch (type) {
            case VIDEO_PATH:
                folder = decodeString(6, '\u2ac2', 174).intern();
                break;
            case IMAGE_PATH:
                folder = decodeString(4, '\u7158', 180).intern();
                break;
            case MISC_PATH:
                folder = decodeString(5, '\0', 184).intern();
                break;
        }

        return FileUtil.concat(basePath, folder);
    }

    @Override
    public String getAbsoluteStoragePath(final StoragePathType type, final String filename) {
        return FileUtil.concat(getStoragePath(type), filename);
    }

    @Override
    public String getAbsoluteStoragePath(String pluginName, StoragePathType pathType, String filename) {
        // Has the side effect of registering the plugin, and creating its folder, on first use.
        return FileUtil.concat(getStoragePluginStoragePath(pluginName, pathType), filename);
    }

    /** Returns whether or not the current storage directory is ready/readable/writable */
    @Override
    public boolean isStorageAvailable() {
        // storagePath is set during construction and validated non-null, so the File here always
        // has a path.
        final File storageDirectory = new File(getStoragePath());

        // Being "ready" from the last directory setup is not enough; the folder must also be
        // readable and writable right now.
        return this.storageReady && storageDirectory.canRead() && storageDirectory.canWrite();
    }

    /** Returns whether or not the external storage state matches the expected state */
    @Override
    public boolean isExternalStorageAvailable() {
        // Looks only at the primary external storage state, not at the folder chosen by
        // setStorageType.
        final String state = Environment.getExternalStorageState();
        return (decodeString(7, '\u3355', 356).intern().equals(state));
    }

    /** Add a file storage listener **/
    @Override
    public void addListener(final FileStorageListener listener) {
        // Duplicates are not filtered, so a listener added twice is notified twice until
        // removeListener drops both entries.
        this.listeners.add(new WeakReference<FileStorageManager.FileStorageListener>(listener));
    }

    /** Remove a file storage listener **/
    @Override
    public void removeListener(final FileStorageListener listener) {
        // Iterators of a synchronized list are not locked on their own, so the list is held while
        // iterating and removing. Matching is by identity.
        synchronized (this.listeners) {
            Iterator<WeakReference<FileStorageListener>> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().get() == listener) {
                    iterator.remove();
                }
            }
        }
    }

    // ==========================================================================
    //
    // Private helper methods
    //
    // ==========================================================================

    private void loadCachedStorageSettings() {
        // The default type comes from the runtime configuration. StorageType.valueOf throws for a
        // name that is not a constant, and only JSONException is caught below.
        VstbPropertyDataStore dataStore = new VstbPropertyDataStore();
        String cachedStorageData = dataStore.getCachedStoragePath();
        String type = LibraryManager.getInstance().getConfiguration().getRuntimeParameterString(LibraryConfiguration.RuntimeKey.ANDROID_CACHED_CONTENT_STORAGE_LOCATION);
        StorageType storageType = StorageType.valueOf(type);
        // Each of the three keys is optional: a missing array is skipped, and optString gives an
        // empty string for a missing type. A non-empty saved type overrides the configured one. If
        // parsing fails partway, the entries already added stay and the configured type is used.
        // The saved current path is not read back; setStorageType works it out again.
        if (cachedStorageData != null) {
            try {
                JSONObject storageJson = JSONObjectInstrumentation.init(cachedStorageData);
                JSONArray storage = storageJson.optJSONArray(decodeString(10, '\uc6bb', 617).intern());
                JSONArray plugins = storageJson.optJSONArray(decodeString(13, '\u1950', 627).intern());
                String lastUsed = storageJson.optString(decodeString(20, '\0', 640).intern());

                if (storage != null) {
                    for (int i = 0; i < storage.length(); ++i) {
                        storagePaths.add(storage.getString(i));
                    }
                }
                if (plugins != null) {
                    for (int i = 0; i < plugins.length(); ++i) {
                        pluginPaths.add(plugins.getString(i));
                    }
                }
                if (!StringUtils.isEmpty((CharSequence) lastUsed)) {
                    storageType = StorageType.valueOf(lastUsed);
                }
            }
            catch (JSONException ex) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(49, '\0', 660).intern()).append(ex);
            }
        }
        // Always re-applies a type. An EXTERNAL type without the permission leaves the
        // constructor's INTERNAL setup in place.
        setStorageType(storageType);
    }

    /**
     * Saves both sets, the current path and the type's enum name, which loadCachedStorageSettings
     * turns back into a type with valueOf. Any failure is swallowed so that applyStoragePath and
     * getStoragePluginStoragePath still complete.
     */
    private void saveStorageSettings() {
        try {
            JSONObject storageJson = new JSONObject();
            JSONArray storage = new JSONArray();
            JSONArray plugins = new JSONArray();

            for (String path : storagePaths) {
                storage.put(path);
            }
            for (String path : pluginPaths) {
                plugins.put(path);
            }
            storageJson.put(decodeString(10, '\uc6bb', 617).intern(), storage);
            storageJson.put(decodeString(13, '\u1950', 627).intern(), plugins);
            storageJson.put(decodeString(20, '\0', 709).intern(), this.storagePath);
            storageJson.put(decodeString(20, '\0', 640).intern(), this.storageType.name());

            VstbPropertyDataStore dataStore = new VstbPropertyDataStore();
            dataStore.setCachedStoragePath(JSONObjectInstrumentation.toString(storageJson));
        }
        catch (Exception ex) {
            CoreManager.aLog();
            decodeString(42, '\ua9c1', 729).intern();
        }
    }

    /**
     * Each char is encodedChars[offset + i] XOR (i * decodeKey) XOR key, cut to 16 bits by the
     * cast. For i = 0 the middle term is zero, so the first char is just the table entry XOR key.
     * offset + length must not exceed 771, or the table index goes out of bounds.
     */
    private static String decodeString(int length, char key, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives notifications from the system when the external storage is mounted or unmounted
     */
    static final class ExternalMountReceiver extends BroadcastReceiver {
        /**
         * These four chars are the key passed to BlockCipher.decrypt for every pair this receiver
         * decodes.
         */
        private static char cipherKey1 = '\ua74f';
        private static char cipherKey2 = '\u5f80';
        private static char cipherKey3 = '\u342d';
        private static char cipherKey4 = '\u4adb';

        /**
         * The system holds a registered receiver, so a weak reference keeps the receiver from
         * holding the manager alive. Once the manager has been collected, events are only logged.
         */
        private final WeakReference<FileStorageManagerImpl> implRef;

        public ExternalMountReceiver(final FileStorageManagerImpl impl) {
            this.implRef = new WeakReference<FileStorageManagerImpl>(impl);
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            final FileStorageManagerImpl impl = this.implRef.get();

            if (impl == null) {
                CoreManager.aLog();
                decodeString(new String(new char[2])).intern();
            } else {
                final String action = intent.getAction();

                if (action == null) {
                    CoreManager.aLog();
                    decodeString(new String(new char[2])).intern();
                    return;
                }

                boolean handled = false;

                // On the first handled action, if the last directory setup failed, setStorageType
                // is re-run with the current type. That works out the path again, recreates the
                // folders and saves the settings before the mount callback. The type is unchanged,
                // so no type-change callback fires.
                if (action.equals(decodeString(new String(new char[2])).intern())) {
                    handled = true;
                    if (!impl.storageReady) {
                        // Re-initialize the storage location if it was not set up successfully
                        impl.setStorageType(impl.storageType);
                    }
                    for (final WeakReference<FileStorageListener> ref : impl.listeners) {
                        final FileStorageListener listener = ref.get();
                        if (listener != null) {
                            listener.onExternalStorageMounted();
                        }
                    }
                } else if (action.equals(decodeString(new String(new char[2])).intern())) {
                    handled = true;

                    for (final WeakReference<FileStorageListener> ref : impl.listeners) {
                        final FileStorageListener listener = ref.get();
                        if (listener != null) {
                            listener.onExternalStorageUnmounted();
                        }
                    }
                }

                if (!handled) {
                    CoreManager.aLog();
                    new StringBuilder()
                            .append(decodeString(new String(new char[2])).intern()).append(action);
                }
            }
        }

        /**
         * Decrypts the input two chars at a time using the four keys. The first decoded char gives
         * the length of the result, which starts at index 1. The input must have an even length,
         * or the pair read goes past the end.
         */
        private static String decodeString(String s) {
            char[] encoded = s != null ? s.toCharArray() : null;
            char[] decoded = new char[encoded.length];
            char[] pair = new char[2];
            for (int i = 0; i < encoded.length; i += 2) {
                pair[0] = encoded[i];
                pair[1] = encoded[i + 1];
                BlockCipher.decrypt(pair, cipherKey1, cipherKey2, cipherKey3, cipherKey4);
                decoded[i] = pair[0];
                decoded[i + 1] = pair[1];
            }
            // The first decoded character holds the length of the string
            return new String(decoded, 1, decoded[0]);
        }

    }

    /**
     * Receives notifications from the system when the device storage is low on space
     */
    static final class StorageEventReceiver extends BroadcastReceiver
    {
        /**
         * This receiver has its own key and table, separate from the outer class's.
         */
        private static long decodeKey = 545179298111612712L;
        private static char[] encodedChars = new char[118];

        private final WeakReference<FileStorageManagerImpl> implRef;

        public StorageEventReceiver(final FileStorageManagerImpl impl)
        {
            this.implRef = new WeakReference<FileStorageManagerImpl>(impl);
        }

        @Override
        public final void onReceive(final Context context, final Intent intent)
        {
            final FileStorageManagerImpl impl = this.implRef.get();

            if (impl == null)
            {
                CoreManager.aLog();
                decodeString(27, '\0', 0).intern();
            }
            else
            {
                final String action = intent.getAction();

                if (action == null)
                {
                    CoreManager.aLog();
                    decodeString(27, '\u4ffc', 27).intern();
                    return;
                }

                boolean handled = false;
                // Only this action is handled; it calls onDeviceStorageLow on each listener that
                // is still alive.
                if (action.equals(decodeString(40, '\0', 54).intern()))
                {
                    handled = true;
                    for (final WeakReference<FileStorageListener> ref : impl.listeners)
                    {
                        final FileStorageListener listener = ref.get();
                        if (listener != null)
                        {
                            listener.onDeviceStorageLow();
                        }
                    }
                }

                if (!handled)
                {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(24, '\u0c54', 94).intern()).append(action);
                }
            }
        }

        /**
         * Same scheme as the outer decodeString, but it reads this class's 118-entry table, so
         * offset + length must stay within 118.
         */
        private static String decodeString(int length, char key, int offset)
        {
            char[] chars = new char[length];
            for (int i = 0; i < length; i++)
            {
                chars[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ key);
            }
            return new String(chars);
        }
    }

}
