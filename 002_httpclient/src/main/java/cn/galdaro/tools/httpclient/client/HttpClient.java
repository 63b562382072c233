/*
 * Declares a single-method contract mapping each HttpClientRequest to an HttpClientResponse,
 * leaving the transport to implementations.
 */
package cn.galdaro.tools.httpclient.client;

import cn.galdaro.tools.httpclient.bean.HttpClientRequest;
import cn.galdaro.tools.httpclient.bean.HttpClientResponse;

public interface HttpClient {

    HttpClientResponse request(HttpClientRequest httpClientRequest);

}
