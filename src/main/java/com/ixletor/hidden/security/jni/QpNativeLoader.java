package com.ixletor.hidden.security.jni;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loads a native library that is shipped as a class-path resource (e.g. inside the jar).
 */
public final class QpNativeLoader
{
    private QpNativeLoader()
    {
    }

    /**
     * Copies the resource to a new temporary file and loads it from there. Each call uses its own
     * file, so a library can be loaded again by another class loader.
     *
     * @param resourcePath absolute class-path name of the library, e.g. /natives/libqpsecurity.so
     * @throws IOException if the resource is missing or can't be copied
     */
    public static void loadLibraryFromJar(String resourcePath) throws IOException
    {
        InputStream in = QpNativeLoader.class.getResourceAsStream(resourcePath);
        if (in == null)
        {
            throw new FileNotFoundException("Native library not on the class path: " + resourcePath);
        }

        File library;
        try
        {
            String name = new File(resourcePath).getName();
            int dot = name.lastIndexOf('.');
            library = File.createTempFile(dot > 0 ? name.substring(0, dot) : name, dot > 0 ? name.substring(dot) : null);
            library.deleteOnExit();

            OutputStream out = new FileOutputStream(library);
            try
            {
                byte[] buffer = new byte[16384];
                int read;
                while ((read = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, read);
                }
            }
            finally
            {
                out.close();
            }
        }
        finally
        {
            in.close();
        }

        System.load(library.getAbsolutePath());
    }
}
