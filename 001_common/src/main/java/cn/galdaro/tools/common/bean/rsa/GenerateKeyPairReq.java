/*
 * Carries the parameters for requesting a key pair: the key algorithm name and the key size.
 * builder().build() falls back to "RSA" and 2048 for any value whose builder method was never
 * called, while an explicitly passed null goes through unchanged. Equality, hash code and string
 * form cover both fields.
 */
package cn.galdaro.tools.common.bean.rsa;

import java.io.Serializable;

/**
* 获取密钥对请求 Rsa
*
*/
public class GenerateKeyPairReq implements Serializable {

    private static String defaultKeyAlgorithm() {
        // Used by build() only when keyAlgorithm was never called on the builder.
        return "RSA";
    }

    private static Integer defaultKeySize() {
        // Used by build() only when keySize was never called, so keySize(null) still yields null
        // instead of 2048.
        return 2048;
    }

    /**
     * @Param: keyAlgorithm : 秘钥的算法 默认 RSA
     * @Param: keySize : 秘钥长度 默认 2048
     */
    GenerateKeyPairReq(String keyAlgorithm, Integer keySize) {
        this.keyAlgorithm = keyAlgorithm;
        this.keySize = keySize;
    }

    /**
     * @Return GenerateKeyPairReqBuilder : 获取密钥对请求构建器
     */
    public static GenerateKeyPairReqBuilder builder() {
        return new GenerateKeyPairReqBuilder();
    }

    private String keyAlgorithm;
    /**
     * Boxed, so it can hold null when a caller passes null or sets it through setKeySize.
     */
    private Integer keySize;

    public String getKeyAlgorithm() {
        return keyAlgorithm;
    }

    public Integer getKeySize() {
        return keySize;
    }

    public void setKeyAlgorithm(String keyAlgorithm) {
        this.keyAlgorithm = keyAlgorithm;
    }

    public void setKeySize(Integer keySize) {
        this.keySize = keySize;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GenerateKeyPairReq)) return false;
        final GenerateKeyPairReq other = (GenerateKeyPairReq) o;
        // Asking the other object's canEqual keeps equality symmetric if a subclass narrows which
        // instances it accepts.
        if (!other.canEqual(this)) return false;
        final Object thisKeyAlgorithm = this.getKeyAlgorithm();
        final Object otherKeyAlgorithm = other.getKeyAlgorithm();
        if (thisKeyAlgorithm == null ? otherKeyAlgorithm != null : !thisKeyAlgorithm.equals(otherKeyAlgorithm)) return false;
        final Object thisKeySize = this.getKeySize();
        final Object otherKeySize = other.getKeySize();
        if (thisKeySize == null ? otherKeySize != null : !thisKeySize.equals(otherKeySize)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof GenerateKeyPairReq;
    }

    @Override
    public int hashCode() {
        // Each field adds its hash, or 43 when null, after multiplying by 59. With the defaults,
        // "RSA" hashes to 81440 and 2048 hashes to itself, giving (1*59+81440)*59+2048 = 4810489.
        final int PRIME = 59;
        int result = 1;
        final Object keyAlgorithm = this.getKeyAlgorithm();
        result = result * PRIME + (keyAlgorithm == null ? 43 : keyAlgorithm.hashCode());
        final Object keySize = this.getKeySize();
        result = result * PRIME + (keySize == null ? 43 : keySize.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "GenerateKeyPairReq(keyAlgorithm=" + this.getKeyAlgorithm() + ", keySize=" + this.getKeySize() + ")";
    }

    public static class GenerateKeyPairReqBuilder {
        /**
         * Each flag records that its method was called, so build() applies the default only for
         * untouched fields.
         */
        private boolean keyAlgorithmSet;
        private String keyAlgorithm;
        private boolean keySizeSet;
        private Integer keySize;

        GenerateKeyPairReqBuilder() {
        }

        public GenerateKeyPairReqBuilder keyAlgorithm(String keyAlgorithm) {
            this.keyAlgorithm = keyAlgorithm;
            this.keyAlgorithmSet = true;
            return this;
        }

        public GenerateKeyPairReqBuilder keySize(Integer keySize) {
            this.keySize = keySize;
            this.keySizeSet = true;
            return this;
        }

        public GenerateKeyPairReq build() {
            String keyAlgorithm = this.keyAlgorithm;
            // The default applies only when keyAlgorithm was never called; keyAlgorithm(null)
            // keeps null.
            if (!keyAlgorithmSet) keyAlgorithm = defaultKeyAlgorithm();
            Integer keySize = this.keySize;
            // The default applies only when keySize was never called; keySize(null) keeps null.
            if (!keySizeSet) keySize = defaultKeySize();

            return new GenerateKeyPairReq(keyAlgorithm, keySize);
        }

        @Override
        public String toString() {
            // Shows raw builder fields, so unset values appear as null rather than "RSA" and 2048.
            return "GenerateKeyPairReq.GenerateKeyPairReqBuilder(keyAlgorithm=" + this.keyAlgorithm + ", keySize=" + this.keySize + ")";
        }
    }
}
