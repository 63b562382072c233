/*
 * Checks that FileTools reads a file as one string or as lines, decoding UTF-8 bytes when no
 * charset is given and a named charset when one is, rejects a missing or null file, and finds
 * extensions. Every test writes into a JUnit temporary directory.
 */
package cn.galdaro.tools.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileToolsTest {

    /**
     * JUnit injects a fresh directory for each test and deletes it afterwards, so the tests need
     * no cleanup.
     */
    @TempDir
    Path dir;

    @Test
    void readsAFileAsStringAndLines() throws Exception {
        File file = dir.resolve("a.txt").toFile();
        Files.write(file.toPath(), "第一\nsecond".getBytes(StandardCharsets.UTF_8));
        assertEquals("第一\nsecond", FileTools.readFileToString(file));
        // The line split drops the newline, so the result holds two lines with no terminators.
        assertEquals(List.of("第一", "second"), FileTools.readFileToStringList(file));

        File gbk = dir.resolve("b.txt").toFile();
        // GBK bytes for these characters differ from UTF-8, so this passes only if the charset
        // argument is actually used.
        Files.write(gbk.toPath(), "第一\n第二".getBytes("GBK"));
        assertEquals(List.of("第一", "第二"), FileTools.readFileToStringList(gbk, "GBK"));
    }

    @Test
    void refusesAMissingFileWithItsPath() {
        File missing = dir.resolve("missing.txt").toFile();
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> FileTools.readFileToString(missing));
        // The message must carry the absolute path so that a failure names the file.
        assertTrue(e.getMessage().contains(missing.getAbsolutePath()));
        // A null file raises NullPointerException, which is a different exception from the one for
        // a missing file.
        assertThrows(NullPointerException.class, () -> FileTools.readFileToStringList(null));
    }

    @Test
    void getsTheExtension() {
        // Only the text after the last dot counts, so a.tar.gz gives gz.
        assertEquals("gz", FileTools.getExtension(new File("/tmp/a.tar.gz")));
        assertEquals("", FileTools.getExtension("Makefile"));
        // A name with no dot gives an empty string, but a null file gives null. The cast selects
        // the File overload.
        assertEquals(null, FileTools.getExtension((File) null));
    }
}
