/*
 * Checks IdTools: snowflake ids come as decimal strings that rise strictly and never repeat,
 * worker and datacenter ids outside 0 to 31 are rejected, and both UUID string forms have the
 * expected shape.
 */
package cn.galdaro.tools.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class IdToolsTest {

    @Test
    void snowflakeIdsAreDistinctAndIncreasing() {
        Set<Long> seen = new HashSet<>();
        long last = -1;
        for (int i = 0; i < 20000; i++) {
            long id = Long.parseLong(IdTools.genSnowflakeId());
            // Strict increase across 20000 calls implies the ids are unique, and the set check
            // confirms it independently.
            assertTrue(id > last);
            assertTrue(seen.add(id));
            last = id;
        }
    }

    @Test
    void sameWorkerAndDatacenterNeverRepeatAnId() {
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 1000; i++) {
            // Repeats the uniqueness check through the overload that takes an explicit worker id
            // and datacenter id.
            assertTrue(seen.add(IdTools.genSnowflakeId(1, 2)));
        }
    }

    @Test
    void refusesAnIdOutOfRange() {
        // 31 is accepted, while 32 and -1 are refused, matching a five-bit range of 0 to 31 for
        // each id.
        assertTrue(Long.parseLong(IdTools.genSnowflakeId(31, 31)) > 0);
        assertThrows(IllegalArgumentException.class, () -> IdTools.genSnowflakeId(32, 0));
        assertThrows(IllegalArgumentException.class, () -> IdTools.genSnowflakeId(0, -1));
    }

    @Test
    void shortUuidIs32HexCharacters() {
        // The short form is exactly 32 lowercase hex digits. The full form is 36 characters, the
        // length of the standard hyphenated UUID text.
        assertTrue(IdTools.randomShortUUID().matches("[0-9a-f]{32}"));
        assertEquals(36, IdTools.randomUUID().length());
    }
}
