/*
 * Names which kind of key, private or public, the key bytes hold.
 */
package cn.galdaro.tools.common.bean.rsa;

public enum RsaKeyTypeEnum {
    /** 私钥 */
    PRIVATE_KEY,
    /** 公钥 */
    PUBLIC_KEY
}
