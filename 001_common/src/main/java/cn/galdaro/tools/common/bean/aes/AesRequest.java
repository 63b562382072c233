/*
 * Builder-made parameter bean for an AES call. Unless set, the transformation is
 * AES/ECB/PKCS5Padding, the algorithm is AES, and error logging is on.
 */
package cn.galdaro.tools.common.bean.aes;

import lombok.Builder;
import lombok.Data;

/**
 * AES Request Bean
 */
@Data
@Builder
public class AesRequest {

    @Builder.Default
    private String transformation = "AES/ECB/PKCS5Padding";

    @Builder.Default
    private String algorithm = "AES";

    private byte[] key;

    private byte[] iv;

    private byte[] data;

    @Builder.Default
    private boolean printErrorLog = true;

    private String provider;
}
