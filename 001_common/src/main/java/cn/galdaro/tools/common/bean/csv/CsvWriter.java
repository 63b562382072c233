/*
 * Holds what is needed to write one CSV file: the header names, the rows to write, a path name, a
 * file name and the text encoding. Instances come from builder(). There, build() substitutes UTF-8
 * only when encoding was never called, and every other field stays null until set. Equality and
 * hashing compare the header array by its contents and the data collection through its own equals.
 * As a result, two writers with matching headers, rows, location and encoding are equal.
 */
package cn.galdaro.tools.common.bean.csv;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;

/**
 * Csv 写入实体
 *
 */
public class CsvWriter<T> implements Serializable {

    /**
     * Fallback used by build() only when encoding was never called; displayName() of the UTF-8
     * charset gives "UTF-8".
     */
    private static String defaultEncoding() {
        return StandardCharsets.UTF_8.displayName();
    }

    /**
     * @Param: headers : 表头
     * @Param: data : 写入数据
     * @Param: pathname : 文件路径
     * @Param: fileName : 文件名字
     * @Param: encoding : 文件编码 默认 utf-8
     */
    CsvWriter(String[] headers, Collection<T> data, String pathname, String fileName, String encoding) {
        // The array and collection references are stored as given without copying, so later
        // changes the caller makes to them show up in this object and in its equals and hashCode.
        this.headers = headers;
        this.data = data;
        this.pathname = pathname;
        this.fileName = fileName;
        this.encoding = encoding;
    }

    /**
     * @Return CsvWriterBuilder : Csv 写入构建器
     */
    public static <T> CsvWriterBuilder<T> builder() {
        // Each call returns a new builder, so settings never carry over between writers.
        return new CsvWriterBuilder<>();
    }

    /**
     * Compared, hashed and printed by content through the Arrays deep helpers rather than by array
     * identity.
     */
    private String[] headers;
    /**
     * Equality and hashing delegate to this collection's own equals and hashCode, so the result
     * depends on the collection type the caller passes in.
     */
    private Collection<T> data;
    private String pathname;
    private String fileName;
    private String encoding;

    public String[] getHeaders() {
        return headers;
    }

    public Collection<T> getData() {
        return data;
    }

    public String getPathname() {
        return pathname;
    }

    public String getFileName() {
        return fileName;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setHeaders(String[] headers) {
        this.headers = headers;
    }

    public void setData(Collection<T> data) {
        this.data = data;
    }

    public void setPathname(String pathname) {
        this.pathname = pathname;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CsvWriter)) return false;
        final CsvWriter<?> other = (CsvWriter<?>) o;
        if (!other.canEqual(this)) return false;
        // deepEquals compares element by element, treats two null arrays as equal, and descends
        // into nested arrays, unlike equals on an array, which tests identity.
        if (!Arrays.deepEquals(this.getHeaders(), other.getHeaders())) return false;
        final Object thisData = this.getData();
        final Object otherData = other.getData();
        if (thisData == null ? otherData != null : !thisData.equals(otherData)) return false;
        final Object thisPathname = this.getPathname();
        final Object otherPathname = other.getPathname();
        if (thisPathname == null ? otherPathname != null : !thisPathname.equals(otherPathname)) return false;
        final Object thisFileName = this.getFileName();
        final Object otherFileName = other.getFileName();
        if (thisFileName == null ? otherFileName != null : !thisFileName.equals(otherFileName)) return false;
        final Object thisEncoding = this.getEncoding();
        final Object otherEncoding = other.getEncoding();
        if (thisEncoding == null ? otherEncoding != null : !thisEncoding.equals(otherEncoding)) return false;
        return true;
    }

    /**
     * Overriding this in a subclass to reject base instances makes equals fail in both directions,
     * because equals asks the other side.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CsvWriter;
    }

    @Override
    public int hashCode() {
        // Arrays.deepHashCode gives 0 for a null header array, while each other null field adds
        // 43. With every field null, the steps give 59, 3524, 207959, 12269624 and finally
        // 723907859.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + Arrays.deepHashCode(this.getHeaders());
        final Object data = this.getData();
        result = result * PRIME + (data == null ? 43 : data.hashCode());
        final Object pathname = this.getPathname();
        result = result * PRIME + (pathname == null ? 43 : pathname.hashCode());
        final Object fileName = this.getFileName();
        result = result * PRIME + (fileName == null ? 43 : fileName.hashCode());
        final Object encoding = this.getEncoding();
        result = result * PRIME + (encoding == null ? 43 : encoding.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Headers print as their element values through deepToString; data prints through the
        // collection's own toString.
        return "CsvWriter(headers=" + Arrays.deepToString(this.getHeaders()) + ", data=" + this.getData() + ", pathname=" + this.getPathname() + ", fileName=" + this.getFileName() + ", encoding=" + this.getEncoding() + ")";
    }

    /**
     * Only encoding has a default, so it alone needs a set flag; headers, data, pathname and
     * fileName stay null unless their methods are called.
     */
    public static class CsvWriterBuilder<T> {
        private String[] headers;
        private Collection<T> data;
        private String pathname;
        private String fileName;
        private boolean encodingSet;
        private String encoding;

        CsvWriterBuilder() {
        }

        public CsvWriterBuilder<T> headers(String[] headers) {
            this.headers = headers;
            return this;
        }

        public CsvWriterBuilder<T> data(Collection<T> data) {
            this.data = data;
            return this;
        }

        public CsvWriterBuilder<T> pathname(String pathname) {
            this.pathname = pathname;
            return this;
        }

        public CsvWriterBuilder<T> fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public CsvWriterBuilder<T> encoding(String encoding) {
            this.encoding = encoding;
            this.encodingSet = true;
            return this;
        }

        public CsvWriter<T> build() {
            String encoding = this.encoding;
            // encoding(null) stores null rather than UTF-8, because the flag alone decides whether
            // the default applies.
            if (!encodingSet) encoding = defaultEncoding();

            return new CsvWriter<>(headers, data, pathname, fileName, encoding);
        }

        @Override
        public String toString() {
            // Prints raw builder state, so an unset encoding shows as null even though build()
            // would use UTF-8.
            return "CsvWriter.CsvWriterBuilder(headers=" + Arrays.deepToString(this.headers) + ", data=" + this.data + ", pathname=" + this.pathname + ", fileName=" + this.fileName + ", encoding=" + this.encoding + ")";
        }
    }
}
