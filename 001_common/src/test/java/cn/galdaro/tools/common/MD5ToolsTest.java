/*
 * Checks MD5Tools against the known lowercase hex digest of abc, and that the two-argument form
 * digests the two strings joined.
 */
package cn.galdaro.tools.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MD5ToolsTest {

    @Test
    void digestsTextAndSaltedText() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Tools.md5("abc"));
        assertEquals(MD5Tools.md5("abc"), MD5Tools.md5("a", "bc"));
    }
}
