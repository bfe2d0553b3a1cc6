package com.util.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TmpConscryptOffTest {
    @Test
    public void aes() throws Exception {
        assertEquals(16, CipherUtils.aesEncrypt(new byte[3], new byte[16]).length);
    }
}
