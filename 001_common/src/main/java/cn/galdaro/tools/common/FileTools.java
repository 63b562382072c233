package cn.galdaro.tools.common;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;

/**
 * FileTools
 */
public class FileTools extends FileUtils {

    private static final String ENCODING = "UTF-8";

    private FileTools(){}

    private static void validate(File file) {
        AssertTools.notNull(file, "file can't be null");
        AssertTools.isTrue(file.exists(), "file not exists: " + file.getAbsolutePath());
    }

    /**
     * Read file to string, with the caller ensure the file length is in a reasonable range, otherwise may cause OOM
     */
    public static String readFileToString(File file) throws IOException {
        validate(file);
        return FileUtils.readFileToString(file, ENCODING);
    }

    /**
     * Read file to string list
     */
    public static List<String> readFileToStringList(File file) throws IOException {
        return readFileToStringList(file, ENCODING);
    }

    /**
     * Read file to string list with a different charset
     */
    public static List<String> readFileToStringList(File file, String encoding) throws IOException {
        validate(file);
        List<String> list = new ArrayList<>();
        try (LineIterator lineIterator = lineIterator(file, encoding)) {
            while (lineIterator.hasNext()) {
                list.add(lineIterator.nextLine());
            }
        }
        return list;
    }

    /**
     * Get file suffix
     */
    public static String getExtension(File file) {
        if (Objects.isNull(file)) {
            return null;
        }
        return getExtension(file.getName());
    }

    public static String getExtension(String filePath) {
        // without a dot in the file name, after the last separator, there is no extension
        int dot = filePath.lastIndexOf(".");
        return dot <= Math.max(filePath.lastIndexOf('/'), filePath.lastIndexOf('\\')) ? "" : filePath.substring(dot + 1);
    }
}
