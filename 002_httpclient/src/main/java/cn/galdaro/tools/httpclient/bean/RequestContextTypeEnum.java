package cn.galdaro.tools.httpclient.bean;

/**
 * Body types of a request, each with its media type. A request built without contextType(...)
 * uses FORM.
 */
public enum RequestContextTypeEnum {

    FORM("application/x-www-form-urlencoded"),

    JSON("application/json");

    private final String mediaType;

    RequestContextTypeEnum(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaType() {
        return mediaType;
    }
}
