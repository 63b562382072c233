/*
 * Represents captcha validation failures as unchecked exceptions that carry a numeric code beside
 * the message, with static factories each building one failure kind, numbered 1000 to 1005.
 */
package cn.galdaro.tools.web.exception;

/**
 * 验证码异常
 */
public class CaptchaException extends IllegalArgumentException {
    /**
     * 编号
     */
    private int code;

    /**
     * The code is kept apart from the message, so callers can branch on it even where messages
     * repeat.
     */
    public CaptchaException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 验证码为空异常
     *
     * @return exception
     */
    public static CaptchaException captchaIsNull() {
        return new CaptchaException(1000, "验证码为空");
    }

    /**
     * 验证码ID为空异常
     *
     * @return exception
     */
    public static CaptchaException idIsEmpty() {
        // Same message as notMatch and notInSession; only codes 1001, 1003 and 1004 tell them
        // apart.
        return new CaptchaException(1001, "验证码错误");
    }

    /**
     * 验证码数值为空异常
     *
     * @return exception
     */
    public static CaptchaException valueIsEmpty() {
        // Same message as captchaIsNull; codes 1000 and 1002 distinguish them.
        return new CaptchaException(1002, "验证码为空");
    }

    /**
     * 验证码不同异常
     *
     * @return exception
     */
    public static CaptchaException notMatch() {
        return new CaptchaException(1003, "验证码错误");
    }

    /**
     * 验证码不在session中异常
     *
     * @return exception
     */
    public static CaptchaException notInSession() {
        return new CaptchaException(1004, "验证码错误");
    }

    /**
     * 验证码解析错误异常
     *
     * @return exception
     */
    public static CaptchaException parseJsonError() {
        return new CaptchaException(1005, "验证码解析异常");
    }
}
