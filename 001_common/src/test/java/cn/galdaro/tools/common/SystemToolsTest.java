/*
 * Sets the os.name system property to sample values and checks that SystemTools.getOs maps each
 * one to its OSEnum branch. The real value is restored afterwards.
 */
package cn.galdaro.tools.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.galdaro.tools.common.enums.OSEnum;
import org.junit.jupiter.api.Test;

class SystemToolsTest {

    @Test
    void getOsForEachBranch() {
        String osName = System.getProperty("os.name");
        try {
            assertOs("Windows 11", OSEnum.WINDOWS);
            assertOs("Mac OS X", OSEnum.MAC);
            assertOs("Linux", OSEnum.LINUX);
            // isLinuxOs reads the same property, which still holds Linux at this point.
            assertTrue(SystemTools.isLinuxOs());
            assertOs("FreeBSD", OSEnum.OTHER);
            // A blank name gives UNKNOWN, which is kept apart from OTHER for a name that is
            // present but not recognized.
            assertOs(" ", OSEnum.UNKNOWN);
        } finally {
            // The property is JVM-wide, so restoring it in finally keeps later tests from seeing a
            // fake OS even when an assertion fails.
            System.setProperty("os.name", osName);
        }
    }

    private static void assertOs(String osName, OSEnum expected) {
        System.setProperty("os.name", osName);
        assertEquals(expected, SystemTools.getOs());
    }
}
