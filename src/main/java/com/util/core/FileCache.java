/*
 * Keeps a bounded folder of byte blobs under the app's private files directory and hands them to a
 * processor. save writes each blob to a timestamped file and prunes the oldest, and processFiles
 * feeds matching files to a CacheFileProcessor, deleting those it accepts. Both select files
 * through cacheFilter, whereas hasFiles counts every entry in the folder.
 */
package com.util.core;

import analytics.common.FileUtil;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Locale;

public final class FileCache {
    private File cacheDir;
    private final int maxFiles;
    private FilenameFilter cacheFilter;

    private FileCache(Context context, String folder) {
        this.maxFiles = 10;
        this.cacheFilter = new CacheFileFilter(this);
        this.cacheDir = new File(context.getFilesDir(), folder);
        if (!this.cacheDir.exists() || !this.cacheDir.isDirectory()) {
            // mkdir creates only the last level and its result is not checked; if it fails, later
            // listings return null and are treated as empty.
            this.cacheDir.mkdir();
        }
    }

    public FileCache(Context context) {
        this(context, ".um");
    }

    public final boolean hasFiles() {
        File[] files = this.cacheDir.listFiles();
        return (files != null && files.length > 0);
    }

    public final void processFiles(CacheFileProcessor processor) {
        File[] files = this.cacheDir.listFiles(this.cacheFilter);
        if (files != null && files.length > 0) {
            int count = files.length;

            for (int i = 0; i < count; ++i) {
                try {
                    // A file is deleted when the processor returns true or throws; false keeps it
                    // for a later pass. finish runs only when at least one file matched.
                    if (processor.process(files[i])) {
                        files[i].delete();
                    }
                } catch (Throwable t) {
                    files[i].delete();
                }
            }

            processor.finish();
        }

    }

    public final void save(byte[] bytes) {
        if (bytes != null && bytes.length != 0) {
            // Two saves in the same millisecond get the same name, so the second overwrites the
            // first; write errors are ignored.
            String fileName = String.format(Locale.US, "um_cache_%d.env", System.currentTimeMillis());
            File file = new File(this.cacheDir, fileName);

            try {
                FileUtil.writeBytes(file, bytes);
            } catch (Exception e) {
            }

            File[] files = this.cacheDir.listFiles(this.cacheFilter);
            int need2Del;
            if (files != null && files.length >= this.maxFiles) {
                // Files sort by path name, which follows time while the timestamps have the same
                // digit count; with 12 files the 2 oldest are deleted, leaving 10.
                Arrays.sort(files);

                for (need2Del = 0; need2Del < files.length - this.maxFiles; ++need2Del) {
                    files[need2Del].delete();
                }
            }
        }
    }
}
