/*
 * Checks that each static factory of CaptchaException returns its own code, 1000 through 1005,
 * with its message; some factories share a message, so only the code tells them apart.
 */
package cn.galdaro.tools.web.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CaptchaExceptionTest {

    @Test
    void eachFactoryHasItsCodeAndMessage() {
        assertCaptcha(CaptchaException.captchaIsNull(), 1000, "验证码为空");
        assertCaptcha(CaptchaException.idIsEmpty(), 1001, "验证码错误");
        assertCaptcha(CaptchaException.valueIsEmpty(), 1002, "验证码为空");
        assertCaptcha(CaptchaException.notMatch(), 1003, "验证码错误");
        assertCaptcha(CaptchaException.notInSession(), 1004, "验证码错误");
        assertCaptcha(CaptchaException.parseJsonError(), 1005, "验证码解析异常");
    }

    /**
     * Compares the code before the message, so a wrong code is reported first.
     */
    private static void assertCaptcha(CaptchaException e, int code, String message) {
        assertEquals(code, e.getCode());
        assertEquals(message, e.getMessage());
    }
}
