/*
 * Names the HTTP methods a request can use; GET is the builder default.
 */
package cn.galdaro.tools.httpclient.bean;

public enum RequestMethodEnum {

    GET,

    POST,

    PUT,

    DELETE,

    PATCH,

    HEAD,

    OPTIONS,

    TRACE

}
