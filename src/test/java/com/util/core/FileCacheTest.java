/*
 * Tests FileCache against the files directory of the Robolectric application. Saving keeps the ten
 * newest report files and drops the oldest. processFiles hands each cache file to a processor,
 * deletes the files it accepts or that throw, and then calls finish. The test lists the ".um"
 * directory through CacheFileFilter, so files the filter rejects, such as other.txt, are left out
 * of every count.
 */
package com.util.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {
    private Context context;
    private File dir;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        dir = new File(context.getFilesDir(), ".um");
    }

    /**
     * File.list gives no fixed order, so the names are sorted to make indexes such as kept[9]
     * repeatable.
     */
    private String[] names() {
        String[] names = dir.list(new CacheFileFilter(null));
        Arrays.sort(names);
        return names;
    }

    @Test
    public void saveWritesReportFilesAndKeepsTheNewestTen() throws Exception {
        FileCache cache = new FileCache(context);
        assertFalse(cache.hasFiles());
        List<String> oldest = null;
        // Twelve one-byte saves. At i == 2 the snapshot holds exactly the files from saves 0 and
        // 1, which the ten-file limit must later evict.
        for (int i = 0; i < 12; i++) {
            if (i == 2) {
                oldest = Arrays.asList(names());
            }
            long now = System.currentTimeMillis();
            cache.save(new byte[]{(byte) i});
            // Waits until the clock is past now + 1, so consecutive saves are at least two
            // milliseconds apart.
            while (System.currentTimeMillis() <= now + 1) {
                Thread.sleep(1);
            }
        }
        // The last name in sort order is expected to hold one byte, so this empty save must not
        // become the newest file.
        cache.save(new byte[0]);
        String[] kept = names();
        assertEquals(2, oldest.size());
        assertEquals(10, kept.length);
        assertFalse(Arrays.asList(kept).contains(oldest.get(0)));
        assertFalse(Arrays.asList(kept).contains(oldest.get(1)));
        assertEquals(1, new File(dir, kept[9]).length());
    }

    @Test
    public void processFilesDeletesTakenAndFailedFilesThenFinishes() throws Exception {
        FileCache cache = new FileCache(context);
        new File(dir, "um_cache_1.env").createNewFile();
        new File(dir, "um_cache_2.env").createNewFile();
        new File(dir, "um_cache_3.env").createNewFile();
        new File(dir, "other.txt").createNewFile();
        final List<String> seen = new ArrayList<String>();
        // The processor returns true for file 1, throws for file 2 and returns false for file 3.
        cache.processFiles(new CacheFileProcessor() {
            @Override
            public boolean process(File file) {
                seen.add(file.getName());
                if (file.getName().equals("um_cache_2.env")) {
                    throw new IllegalStateException("unreadable");
                }
                return file.getName().equals("um_cache_1.env");
            }

            @Override
            public void finish() {
                seen.add("finish");
            }
        });
        // Three cache files plus finish makes four. other.txt never reaches the processor, and
        // finish comes last even after the exception.
        assertEquals(4, seen.size());
        assertEquals("finish", seen.get(3));
        // Only the file answered false survives. The accepted file and the one that threw are both
        // deleted.
        assertArrayEquals(new String[]{"um_cache_3.env"}, names());
        assertTrue(new File(dir, "other.txt").exists());
    }
}
