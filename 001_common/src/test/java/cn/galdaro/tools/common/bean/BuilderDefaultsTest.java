/*
 * Checks the builder defaults of the CSV, RSA and AES beans. A field that is never set takes its
 * default, and a field set explicitly keeps the given value, even null or zero.
 */
package cn.galdaro.tools.common.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.galdaro.tools.common.bean.aes.AesRequest;
import cn.galdaro.tools.common.bean.csv.CsvReader;
import cn.galdaro.tools.common.bean.csv.CsvWriter;
import cn.galdaro.tools.common.bean.rsa.GenerateKeyPairReq;
import cn.galdaro.tools.common.bean.rsa.RsaRequest;
import org.junit.jupiter.api.Test;

class BuilderDefaultsTest {

    @Test
    void defaultsApplyOnlyWhenNeverSet() {
        CsvReader<String> reader = CsvReader.<String>builder().build();
        // Left unset, the reader skips one row (presumably a header) and reads UTF-8.
        assertEquals(1, reader.getSkipRowNo());
        assertEquals("UTF-8", reader.getEncoding());
        // Explicit 0 and null survive the build, so a default applies only when the setter was
        // never called, not whenever the value looks empty.
        CsvReader<String> explicitReader = CsvReader.<String>builder().skipRowNo(0).encoding(null).build();
        assertEquals(0, explicitReader.getSkipRowNo());
        assertNull(explicitReader.getEncoding());

        assertEquals("UTF-8", CsvWriter.builder().build().getEncoding());
        // The writer follows the same rule: UTF-8 when unset, null when set to null.
        assertNull(CsvWriter.builder().encoding(null).build().getEncoding());

        // Key pairs default to RSA with a 2048-bit key, and an explicit null keySize stays null.
        GenerateKeyPairReq keyPairReq = GenerateKeyPairReq.builder().build();
        assertEquals("RSA", keyPairReq.getKeyAlgorithm());
        assertEquals(2048, keyPairReq.getKeySize());
        assertNull(GenerateKeyPairReq.builder().keySize(null).build().getKeySize());

        // Setting one field leaves the others at their defaults: cipherAlgorithm stays RSA and
        // printErrorLog stays true even though keyAlgorithm is EC.
        RsaRequest rsaRequest = RsaRequest.builder().keyAlgorithm("EC").build();
        assertEquals("EC", rsaRequest.getKeyAlgorithm());
        assertEquals("RSA", rsaRequest.getCipherAlgorithm());
        assertTrue(rsaRequest.isPrintErrorLog());
        assertFalse(RsaRequest.builder().printErrorLog(false).build().isPrintErrorLog());

        // The default transformation string selects AES in ECB mode with PKCS5 padding, and error
        // logging is on unless turned off.
        AesRequest aesRequest = AesRequest.builder().build();
        assertEquals("AES/ECB/PKCS5Padding", aesRequest.getTransformation());
        assertTrue(aesRequest.isPrintErrorLog());
        assertNull(AesRequest.builder().transformation(null).build().getTransformation());
    }
}
