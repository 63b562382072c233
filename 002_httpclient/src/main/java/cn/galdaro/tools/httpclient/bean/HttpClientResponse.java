package cn.galdaro.tools.httpclient.bean;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Data;

/**
 * HTTP Response Bean
 */
@Data
@Builder
public class HttpClientResponse {

    private int code;

    /**
     * Header names in lower case, each with all its values
     */
    private Map<String, List<String>> headers;

    private String body;
}
