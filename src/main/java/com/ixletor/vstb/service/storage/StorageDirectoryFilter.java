/*
 * Accepts directories that exist, are writable, are not hidden, and whose canonical path equals
 * their absolute path, which rules out paths reached through links or "." and ".." segments.
 * FileStorageManagerImpl uses it to pick the last-resort external storage folder. Any exception
 * during the checks, for example an IOException from canonicalization, makes the entry rejected
 * rather than failing the listing.
 */
package com.ixletor.vstb.service.storage;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.IntBlockCipher;

import java.io.File;
import java.io.FileFilter;

/**
 * A file filter that accepts writable, non-hidden directories whose canonical path matches their absolute path.
 */
class StorageDirectoryFilter implements FileFilter {
  /**
   * Each decode call works on its own copy of this array, so the shared field stays the same
   * whatever the decrypt call does with its key.
   */
  private static int[] cipherKey = {};
  final FileStorageManagerImpl manager;

  StorageDirectoryFilter(FileStorageManagerImpl manager) {
    this.manager = manager;
  }

  @Override
  public boolean accept(File pathname) {
    try {
        if (pathname.isDirectory()) {
            if (pathname.exists()) {
              if (pathname.canWrite()) {
                if ((pathname.isHidden()) == false) {
                    if ((pathname.getCanonicalFile().equals(pathname.getAbsoluteFile())))
                        return true;
                }
              }
            }
        }
    }
    catch (Exception e) {
      CoreManager.aLog();
      new StringBuilder()
          .append(decodeString(new int[18], 36).intern()).append(pathname)
          .append(decodeString(new int[4], 8).intern()).append(e);
    }
    return false;
  }

  /**
   * Each pair of ints is split into four 16-bit chars, high half first, and decrypted as one
   * block. Pair t fills decoded[2t] to decoded[2t + 3]; for t = 2 that is indexes 4 to 7. An array
   * of 18 ints gives 36 chars. length must not exceed twice the int count, and the int count must
   * be even.
   */
  private static String decodeString(int[] encoded, int length) {
    char[] block = new char[4];
    char[] decoded = new char[encoded.length << 1];
    int[] key = cipherKey.clone();
    // Each pair of ints holds four encoded characters
    for (int t = 0; t < encoded.length; t += 2) {
      block[0] = (char) (encoded[t] >> 16);
      block[1] = (char) encoded[t];
      block[2] = (char) (encoded[t + 1] >> 16);
      block[3] = (char) encoded[t + 1];
      IntBlockCipher.decrypt(block, key, false);
      decoded[t << 1] = block[0];
      decoded[(t << 1) + 1] = block[1];
      decoded[(t << 1) + 2] = block[2];
      decoded[(t << 1) + 3] = block[3];
    }
    return new String(decoded, 0, length);
  }
}
