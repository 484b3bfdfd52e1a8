package com.ixletor.vstb.exposed;

import android.content.Context;
import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.defaultimpl.network.HttpEntityConverter;
import com.ixletor.vstb.nonservice.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> Manages the configuration files used to initialize the library.
 */
public class LibraryConfigurationFileReader {

    /**************************************************************************************************************************************
     **
     ** Private Constants
     **
     ***************************************************************************************************************************************/
    private static final String serversDirectory = "servers";
    private static final String pathSeparator = "/";
    private static final String wildcard = "*";
    private static final String serversWildcardPath = serversDirectory + pathSeparator + wildcard;


    /**************************************************************************************************************************************
     **
     ** Methods
     **
     ***************************************************************************************************************************************/

    /**
     * @param context
     *            The Application context.
     * @return The names of the configuration files used to initialize the library.
     */
    public static synchronized String[] getNameList (Context context) {
        // Build a list of all possible configuration files: bundled assets first, then cached files.
        ArrayList<String> results = new ArrayList<String>( listBundledConfigs( context ) );
        results.addAll( listCachedConfigs( context ) );


        return results.toArray( new String[results.size()] );
    }

    /**
     * Lists the "servers" assets folder. If listing fails, it is treated as empty rather than
     * reported.
     */
    private static List<String> listBundledConfigs (Context context) {
        List<String> results;

        try {
            String assetsPath = serversWildcardPath.substring( 0, serversWildcardPath.lastIndexOf( pathSeparator ) );
            String[] files = context.getAssets().list( assetsPath );
            results = Arrays.asList( files );
        } catch (IOException exception) {
            // If we can't list the assets, assume none exist
            results = new ArrayList<String>();
        }

        return results;
    }


    /**
     * Only files in the app's files directory that FileUtil matches for "json" and whose names
     * start with "QPLibraryConfig_" count as cached configs.
     */
    private static List<String> listCachedConfigs (Context context) {
        List<String> results = new ArrayList<String>();

        File directory = context.getFilesDir();

        for (File file : FileUtil.getListOfFiles( directory, "json" )) {
            if (file.getName().startsWith( "QPLibraryConfig_" )) {
                results.add( file.getName() );
            }
        }

        return results;
    }


    /**
     *
     * @param context
     *            The Application context.
     * @param name
     *            The name of a configuration file used to initialize the library.
     *
     * @return The path to the configuration file, or {@code null} if no bundled or cached configuration has this name.
     */
    public static String getConfigFilePath (Context context, String name) {
        String result = null;

        // A bundled config takes precedence over a cached file with the same name. The bundled
        // result is a relative asset path ("servers/<name>"); the cached result is an absolute
        // file path.
        if (listBundledConfigs( context ).contains( name )) {
            result = serversWildcardPath.substring( 0, serversWildcardPath.lastIndexOf( pathSeparator ) ) + pathSeparator + name;
        }
        else if (listCachedConfigs( context ).contains( name )) {
            result = context.getFilesDir().getAbsolutePath() + pathSeparator + name;
        }

        return result;
    }


    /**
     * @param path
     *            Path to a configuration file.
     *
     * @return The name of the configuration file. This is similar to the value returned by {@link #getNameList(Context)}, but not
     *         exactly the same (e.g., the {@code .json} suffix might be missing).
     */
    public static String getConfigFileName (String path) {
        String result = null;

        if (!TextUtils.isEmpty( path )) {
            try {
                // For example, "servers/a.json" gives "a.json". A path with no "/" gives
                // lastIndexOf -1, so the whole path is returned. A null or empty path returns
                // null.
                result = path.substring( path.lastIndexOf( pathSeparator ) + 1, path.length() );

            } catch (IndexOutOfBoundsException ignoredExceptionIntentionally) {
            }
        }

        return result;
    }



    /**
     * A path naming an existing file is read from disk; any other path is opened as an asset. This
     * matches both kinds of path returned by getConfigFilePath. Any failure is rethrown wrapped in
     * a RuntimeException, and the bytes are decoded with the platform default charset.
     */
    public static synchronized String readFile (Context context, String path) {
        InputStream inputStream = null;

        try {
            CoreManager.aLog().i( LibraryConfigurationFileReader.class, "reading file: {}", path );

            // First: check if the cached file exists.
            File fileCheck = new File( path );

            if (fileCheck.exists()) {
                inputStream = new FileInputStream( fileCheck );
            }
            else {
                inputStream = context.getAssets().open( path );
            }

            byte rawBytes[] = new HttpEntityConverter().inputStreamToBytes( inputStream );
            return new String( rawBytes );
        } catch (Exception exception) {
            throw new RuntimeException( exception );
        } finally {
            // A failure to close is only logged, so it neither replaces the returned text nor
            // hides the exception already being thrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception) {
                    CoreManager.aLog().w( LibraryConfigurationFileReader.class, "Could not close " + inputStream, exception );
                }
            }
        }
    }


    /**
     * Read failures come from readFile unchanged; invalid JSON is rethrown wrapped in a
     * RuntimeException.
     */
    public static synchronized JSONObject readJsonFile (Context context, String path) {
        String configurationString = readFile( context, path );

        try {
            return new JSONObject( configurationString );
        } catch (JSONException exception) {
            throw new RuntimeException( exception );
        }
    }

}
