/*
 * Lets FileCache list only its own report files; accept reads the name alone, never the directory.
 */
package com.util.core;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the report files that FileCache.save writes: um_cache_<millis>.env.
 */
final class CacheFileFilter implements FilenameFilter {
    final FileCache owner;

    CacheFileFilter(FileCache owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(File dir, String name) {
        // The whole name must match: "um_cache_17.env" passes, "um_cache_.env" and
        // "old_um_cache_17.env" don't.
        return name.matches("um_cache_\\d+\\.env");
    }
}
