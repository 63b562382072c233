/*
 * Bundles the inputs for one RSA encryption or decryption step: data bytes, key bytes, whether the
 * key is private or public, the key and cipher algorithm names, an optional security provider
 * name, and a flag for printing error details. Instances are made through builder(). Its build()
 * sets both algorithm names to "RSA" and the log flag to true when their builder methods were
 * never called, and leaves data, key, key type and provider null unless given. Equality and
 * hashing compare the byte arrays by content and every other field by value, including the flag.
 */
package cn.galdaro.tools.common.bean.rsa;

import java.io.Serializable;
import java.util.Arrays;

public class RsaRequest implements Serializable {

    /**
     * The key algorithm and cipher algorithm defaults are applied independently, so overriding one
     * leaves the other at "RSA".
     */
    private static String defaultKeyAlgorithm() {
        return "RSA";
    }

    private static String defaultCipherAlgorithm() {
        return "RSA";
    }

    /**
     * Makes the flag default to true, so a builder must call printErrorLog(false) to turn it off;
     * otherwise the Java default false would apply.
     */
    private static boolean defaultPrintErrorLog() {
        return true;
    }

    /**
     * @Param: data : 需要加解密的数据
     * @Param: key : 私匙或者公匙
     * @Param: rsaKeyTypeEnum : 密码类型
     * @Param: keyAlgorithm : 秘钥的算法 默认 RSA
     * @Param: cipherAlgorithm : 加密算法 默认 RSA
     * @Param: provider : Java安全提供商
     * @Param: printErrorLog : 是否输出异常信息
     */
    RsaRequest(byte[] data, byte[] key, RsaKeyTypeEnum rsaKeyTypeEnum, String keyAlgorithm, String cipherAlgorithm, String provider, boolean printErrorLog) {
        // The byte arrays are stored by reference, not copied, so later changes to the caller's
        // arrays alter this request and its equals and hashCode.
        this.data = data;
        this.key = key;
        this.rsaKeyTypeEnum = rsaKeyTypeEnum;
        this.keyAlgorithm = keyAlgorithm;
        this.cipherAlgorithm = cipherAlgorithm;
        this.provider = provider;
        this.printErrorLog = printErrorLog;
    }

    /**
     * @Return RsaRequestBuilder : Rsa 请求构建器
     */
    public static RsaRequestBuilder builder() {
        return new RsaRequestBuilder();
    }

    private byte[] data;
    private byte[] key;
    private RsaKeyTypeEnum rsaKeyTypeEnum;
    private String keyAlgorithm;
    private String cipherAlgorithm;
    /**
     * Has no default; it stays null unless the builder or setter supplies a value.
     */
    private String provider;
    private boolean printErrorLog;

    public byte[] getData() {
        return data;
    }

    public byte[] getKey() {
        return key;
    }

    public RsaKeyTypeEnum getRsaKeyTypeEnum() {
        return rsaKeyTypeEnum;
    }

    public String getKeyAlgorithm() {
        return keyAlgorithm;
    }

    public String getCipherAlgorithm() {
        return cipherAlgorithm;
    }

    public String getProvider() {
        return provider;
    }

    public boolean isPrintErrorLog() {
        return printErrorLog;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public void setRsaKeyTypeEnum(RsaKeyTypeEnum rsaKeyTypeEnum) {
        this.rsaKeyTypeEnum = rsaKeyTypeEnum;
    }

    public void setKeyAlgorithm(String keyAlgorithm) {
        this.keyAlgorithm = keyAlgorithm;
    }

    public void setCipherAlgorithm(String cipherAlgorithm) {
        this.cipherAlgorithm = cipherAlgorithm;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setPrintErrorLog(boolean printErrorLog) {
        this.printErrorLog = printErrorLog;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RsaRequest)) return false;
        final RsaRequest other = (RsaRequest) o;
        if (!other.canEqual(this)) return false;
        // Arrays.equals compares content. Two null arrays are equal, but a null array and an empty
        // array are not.
        if (!Arrays.equals(this.getData(), other.getData())) return false;
        if (!Arrays.equals(this.getKey(), other.getKey())) return false;
        final Object thisRsaKeyTypeEnum = this.getRsaKeyTypeEnum();
        final Object otherRsaKeyTypeEnum = other.getRsaKeyTypeEnum();
        if (thisRsaKeyTypeEnum == null ? otherRsaKeyTypeEnum != null : !thisRsaKeyTypeEnum.equals(otherRsaKeyTypeEnum)) return false;
        final Object thisKeyAlgorithm = this.getKeyAlgorithm();
        final Object otherKeyAlgorithm = other.getKeyAlgorithm();
        if (thisKeyAlgorithm == null ? otherKeyAlgorithm != null : !thisKeyAlgorithm.equals(otherKeyAlgorithm)) return false;
        final Object thisCipherAlgorithm = this.getCipherAlgorithm();
        final Object otherCipherAlgorithm = other.getCipherAlgorithm();
        if (thisCipherAlgorithm == null ? otherCipherAlgorithm != null : !thisCipherAlgorithm.equals(otherCipherAlgorithm)) return false;
        final Object thisProvider = this.getProvider();
        final Object otherProvider = other.getProvider();
        if (thisProvider == null ? otherProvider != null : !thisProvider.equals(otherProvider)) return false;
        // The flag takes part in equality, so requests differing only in logging are not equal.
        if (this.isPrintErrorLog() != other.isPrintErrorLog()) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof RsaRequest;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode gives 0 for a null array, null references add 43, and the flag adds 79
        // for true or 97 for false. With null data, key and key type, the first three steps give
        // 59, 3481 and 205422; later steps wrap on int overflow.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + Arrays.hashCode(this.getData());
        result = result * PRIME + Arrays.hashCode(this.getKey());
        final Object rsaKeyTypeEnum = this.getRsaKeyTypeEnum();
        result = result * PRIME + (rsaKeyTypeEnum == null ? 43 : rsaKeyTypeEnum.hashCode());
        final Object keyAlgorithm = this.getKeyAlgorithm();
        result = result * PRIME + (keyAlgorithm == null ? 43 : keyAlgorithm.hashCode());
        final Object cipherAlgorithm = this.getCipherAlgorithm();
        result = result * PRIME + (cipherAlgorithm == null ? 43 : cipherAlgorithm.hashCode());
        final Object provider = this.getProvider();
        result = result * PRIME + (provider == null ? 43 : provider.hashCode());
        result = result * PRIME + (this.isPrintErrorLog() ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        // Byte arrays print element by element through Arrays.toString, not as array identities.
        return "RsaRequest(data=" + Arrays.toString(this.getData()) + ", key=" + Arrays.toString(this.getKey()) + ", rsaKeyTypeEnum=" + this.getRsaKeyTypeEnum() + ", keyAlgorithm=" + this.getKeyAlgorithm() + ", cipherAlgorithm=" + this.getCipherAlgorithm() + ", provider=" + this.getProvider() + ", printErrorLog=" + this.isPrintErrorLog() + ")";
    }

    /**
     * Three optional fields carry set flags so build() can supply defaults; data, key, key type
     * and provider pass through as given or null.
     */
    public static class RsaRequestBuilder {
        private byte[] data;
        private byte[] key;
        private RsaKeyTypeEnum rsaKeyTypeEnum;
        private boolean keyAlgorithmSet;
        private String keyAlgorithm;
        private boolean cipherAlgorithmSet;
        private String cipherAlgorithm;
        private String provider;
        private boolean printErrorLogSet;
        /**
         * Needed because false is both the boolean default and a meaningful choice; without the
         * flag, an explicit false could not be told from an unset value.
         */
        private boolean printErrorLog;

        RsaRequestBuilder() {
        }

        public RsaRequestBuilder data(byte[] data) {
            this.data = data;
            return this;
        }

        public RsaRequestBuilder key(byte[] key) {
            this.key = key;
            return this;
        }

        public RsaRequestBuilder rsaKeyTypeEnum(RsaKeyTypeEnum rsaKeyTypeEnum) {
            this.rsaKeyTypeEnum = rsaKeyTypeEnum;
            return this;
        }

        public RsaRequestBuilder keyAlgorithm(String keyAlgorithm) {
            this.keyAlgorithm = keyAlgorithm;
            this.keyAlgorithmSet = true;
            return this;
        }

        public RsaRequestBuilder cipherAlgorithm(String cipherAlgorithm) {
            this.cipherAlgorithm = cipherAlgorithm;
            this.cipherAlgorithmSet = true;
            return this;
        }

        public RsaRequestBuilder provider(String provider) {
            this.provider = provider;
            return this;
        }

        public RsaRequestBuilder printErrorLog(boolean printErrorLog) {
            this.printErrorLog = printErrorLog;
            this.printErrorLogSet = true;
            return this;
        }

        public RsaRequest build() {
            String keyAlgorithm = this.keyAlgorithm;
            if (!keyAlgorithmSet) keyAlgorithm = defaultKeyAlgorithm();
            String cipherAlgorithm = this.cipherAlgorithm;
            if (!cipherAlgorithmSet) cipherAlgorithm = defaultCipherAlgorithm();
            boolean printErrorLog = this.printErrorLog;
            // Only a builder that never called printErrorLog gets true; printErrorLog(false) keeps
            // false.
            if (!printErrorLogSet) printErrorLog = defaultPrintErrorLog();

            return new RsaRequest(data, key, rsaKeyTypeEnum, keyAlgorithm, cipherAlgorithm, provider, printErrorLog);
        }

        @Override
        public String toString() {
            // Prints raw builder state, so unset algorithms show null and an unset flag shows
            // false, not the values build() would apply.
            return "RsaRequest.RsaRequestBuilder(data=" + Arrays.toString(this.data) + ", key=" + Arrays.toString(this.key) + ", rsaKeyTypeEnum=" + this.rsaKeyTypeEnum + ", keyAlgorithm=" + this.keyAlgorithm + ", cipherAlgorithm=" + this.cipherAlgorithm + ", provider=" + this.provider + ", printErrorLog=" + this.printErrorLog + ")";
        }
    }
}
