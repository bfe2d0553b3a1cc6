package com.util.core;

import java.io.File;

/**
 * Handed each cached report file by FileCache.processFiles. True from process (or a failure)
 * deletes the file; finish runs after the last one.
 */
public interface CacheFileProcessor {
    boolean process(File file);

    void finish();
}
