/*
 * Holds the settings for reading one CSV file: its path, how many leading rows to skip, the text
 * encoding, and the class each row is converted to. Callers get an instance through builder(). Its
 * build() fills in a skip count of 1 and UTF-8 encoding for any value whose builder method was
 * never called. Setters can change any field afterwards. Equality, hash code and string form all
 * cover the same four fields, so two readers with the same settings compare equal.
 */
package cn.galdaro.tools.common.bean.csv;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Csv文件读取实体
 *
 */
public class CsvReader<T> implements Serializable {

    /**
     * Fallback used by build() when skipRowNo was never called on the builder, so the first row is
     * skipped by default.
     */
    private static int defaultSkipRowNo() {
        return 1;
    }

    private static String defaultEncoding() {
        // displayName() of the UTF-8 charset yields the name "UTF-8". It is stored as a plain
        // string rather than a Charset object.
        return StandardCharsets.UTF_8.displayName();
    }

    /**
     * @Param: filePath : 文件路径
     * @Param: skipRowNo : 需要跳过的行数 默认 1
     * @Param: encoding : 文件编码 默认 utf-8
     * @Param: clazz : 数据转换类型
     */
    CsvReader(String filePath, int skipRowNo, String encoding, Class<T> clazz) {
        // The package-private constructor stores every value exactly as given, with no checks, so
        // a null path, encoding or class is accepted here.
        this.filePath = filePath;
        this.skipRowNo = skipRowNo;
        this.encoding = encoding;
        this.clazz = clazz;
    }

    /**
     * @Return CsvReaderBuilder : Csv 读取构建器
     */
    public static <T> CsvReaderBuilder<T> builder() {
        // Each call returns a new builder with empty state, so values set for one reader never
        // carry into another.
        return new CsvReaderBuilder<>();
    }

    private String filePath;
    /**
     * Kept as given, including zero or negative values; nothing in this class validates the count.
     */
    private int skipRowNo;
    private String encoding;
    private Class<T> clazz;

    public String getFilePath() {
        return filePath;
    }

    public int getSkipRowNo() {
        return skipRowNo;
    }

    public String getEncoding() {
        return encoding;
    }

    public Class<T> getClazz() {
        return clazz;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSkipRowNo(int skipRowNo) {
        this.skipRowNo = skipRowNo;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setClazz(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public boolean equals(Object o) {
        // Compares field by field in declaration order, treating two nulls as equal. Calling
        // canEqual on the other object keeps the test symmetric when a subclass overrides canEqual
        // to reject plain CsvReader instances.
        if (o == this) return true;
        if (!(o instanceof CsvReader)) return false;
        final CsvReader<?> other = (CsvReader<?>) o;
        if (!other.canEqual(this)) return false;
        final Object thisFilePath = this.getFilePath();
        final Object otherFilePath = other.getFilePath();
        if (thisFilePath == null ? otherFilePath != null : !thisFilePath.equals(otherFilePath)) return false;
        if (this.getSkipRowNo() != other.getSkipRowNo()) return false;
        final Object thisEncoding = this.getEncoding();
        final Object otherEncoding = other.getEncoding();
        if (thisEncoding == null ? otherEncoding != null : !thisEncoding.equals(otherEncoding)) return false;
        final Object thisClazz = this.getClazz();
        final Object otherClazz = other.getClazz();
        if (thisClazz == null ? otherClazz != null : !thisClazz.equals(otherClazz)) return false;
        return true;
    }

    /**
     * A subclass that adds state can override this to return false for base instances, which then
     * makes equals fail in both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CsvReader;
    }

    @Override
    public int hashCode() {
        // Folds each field into a running total with multiplier 59, adding 43 for a null reference
        // and the raw int for skipRowNo. For example, with all references null and skipRowNo 1,
        // the steps give 102, 6019, 355164 and finally 20954719.
        final int PRIME = 59;
        int result = 1;
        final Object filePath = this.getFilePath();
        result = result * PRIME + (filePath == null ? 43 : filePath.hashCode());
        result = result * PRIME + this.getSkipRowNo();
        final Object encoding = this.getEncoding();
        result = result * PRIME + (encoding == null ? 43 : encoding.hashCode());
        final Object clazz = this.getClazz();
        result = result * PRIME + (clazz == null ? 43 : clazz.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CsvReader(filePath=" + this.getFilePath() + ", skipRowNo=" + this.getSkipRowNo() + ", encoding=" + this.getEncoding() + ", clazz=" + this.getClazz() + ")";
    }

    /**
     * The ...Set flags record which optional methods were called, so build() can tell a deliberate
     * value from one left at the Java default.
     */
    public static class CsvReaderBuilder<T> {
        private String filePath;
        /**
         * Needed because 0 is both the int default and a legal skip count.
         */
        private boolean skipRowNoSet;
        private int skipRowNo;
        private boolean encodingSet;
        private String encoding;
        private Class<T> clazz;

        CsvReaderBuilder() {
        }

        public CsvReaderBuilder<T> filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public CsvReaderBuilder<T> skipRowNo(int skipRowNo) {
            this.skipRowNo = skipRowNo;
            this.skipRowNoSet = true;
            return this;
        }

        public CsvReaderBuilder<T> encoding(String encoding) {
            this.encoding = encoding;
            this.encodingSet = true;
            return this;
        }

        public CsvReaderBuilder<T> clazz(Class<T> clazz) {
            this.clazz = clazz;
            return this;
        }

        public CsvReader<T> build() {
            int skipRowNo = this.skipRowNo;
            // skipRowNo(0) keeps 0 here; only a builder that never called skipRowNo falls back to
            // 1.
            if (!skipRowNoSet) skipRowNo = defaultSkipRowNo();
            String encoding = this.encoding;
            // encoding(null) stores null rather than UTF-8, because the flag decides, not the
            // value.
            if (!encodingSet) encoding = defaultEncoding();

            return new CsvReader<>(filePath, skipRowNo, encoding, clazz);
        }

        @Override
        public String toString() {
            // Shows the builder's raw fields, so unset optional values appear as 0 and null
            // instead of the defaults build() would apply.
            return "CsvReader.CsvReaderBuilder(filePath=" + this.filePath + ", skipRowNo=" + this.skipRowNo + ", encoding=" + this.encoding + ", clazz=" + this.clazz + ")";
        }
    }
}
