/*
 * Runs OkHttpHttpClient against a MockWebServer started fresh for each test, then checks the
 * request the server recorded and the response the client returned. It covers query and form
 * encoding, JSON bodies, headers and cookies, error handling with and without ignoreError, the
 * builder hook, and the request builder's defaults.
 */
package cn.galdaro.tools.httpclient.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.galdaro.tools.httpclient.bean.HttpClientRequest;
import cn.galdaro.tools.httpclient.bean.HttpClientResponse;
import cn.galdaro.tools.httpclient.bean.RequestContextTypeEnum;
import cn.galdaro.tools.httpclient.bean.RequestMethodEnum;

import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OkHttpHttpClientTest {

    private final HttpClient httpClient = new OkHttpHttpClient();

    private MockWebServer server;

    @BeforeEach
    void start() throws Exception {
        // A new server per test keeps each test's queued responses and recorded requests apart;
        // the server listens on a random port.
        server = new MockWebServer();
        server.start();
    }

    @AfterEach
    void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Resolves a path against the server's current host and port.
     */
    private String url(String path) {
        return server.url(path).toString();
    }

    @Test
    void getSendsParamsInTheQueryWithDefaultHeaders() throws Exception {
        server.enqueue(new MockResponse().setBody("hello").setHeader("X-Reply", "yes"));
        HttpClientResponse response = httpClient.request(HttpClientRequest.builder()
                .url(url("/search?x=0"))
                .param("q", "a b").param("n", 7)
                .kvParams("k=v%26w&e=")
                .addDefaultHeaders(true).addDefaultReferer(true)
                .build());

        assertEquals(200, response.getCode());
        assertEquals("hello", response.getBody());
        // Response header names come back lower-cased, so the lookup must use x-reply.
        assertEquals(List.of("yes"), response.getHeaders().get("x-reply"));
        RecordedRequest recorded = server.takeRequest();
        assertEquals("GET", recorded.getMethod());
        // The URL's own x=0 comes first, then params in insertion order with the space as %20,
        // then kvParams left as given: v%26w stays one value, and e= carries an empty value.
        assertEquals("/search?x=0&q=a%20b&n=7&k=v%26w&e=", recorded.getPath());
        assertEquals("*/*", recorded.getHeader("Accept"));
        assertTrue(recorded.getHeader("User-Agent").startsWith("Mozilla/5.0"));
        // The Referer is only the origin plus a slash; the /search path and the query are dropped.
        assertEquals("http://" + server.getHostName() + ":" + server.getPort() + "/", recorded.getHeader("Referer"));
    }

    @Test
    void postsAFormOrJsonBody() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse().setBody("ok"));
        // POST with the default FORM type moves params into the body, so the URL carries no query.
        httpClient.request(HttpClientRequest.builder().url(url("/form")).method(RequestMethodEnum.POST)
                .param("name", "张 三").kvParams("a=1").build());
        // PUT with JSON sends requestBody as the body and moves the id param to the query.
        httpClient.request(HttpClientRequest.builder().url(url("/json")).method(RequestMethodEnum.PUT)
                .contextType(RequestContextTypeEnum.JSON).requestBody("{\"a\":1}").param("id", 5).build());

        RecordedRequest form = server.takeRequest();
        assertEquals("/form", form.getPath());
        assertEquals("application/x-www-form-urlencoded", form.getHeader("Content-Type"));
        // The Chinese name is percent-encoded from its UTF-8 bytes, with the space as %20.
        assertEquals("name=%E5%BC%A0%20%E4%B8%89&a=1", form.getBody().readUtf8());
        RecordedRequest json = server.takeRequest();
        assertEquals("PUT", json.getMethod());
        assertEquals("/json?id=5", json.getPath());
        // The JSON content type names the charset, UTF-8 when none is set.
        assertEquals("application/json; charset=UTF-8", json.getHeader("Content-Type"));
        assertEquals("{\"a\":1}", json.getBody().readUtf8());
    }

    @Test
    void sendsHeadersAndCookies() throws Exception {
        server.enqueue(new MockResponse());
        httpClient.request(HttpClientRequest.builder().url(url("/"))
                .header("X-One", "1").kvHeaders("X-Two: 2\nX-Three: 3")
                .cooky("a", "1").kvCookies("b=2; c=3")
                .build());

        RecordedRequest recorded = server.takeRequest();
        assertEquals("1", recorded.getHeader("X-One"));
        assertEquals("2", recorded.getHeader("X-Two"));
        assertEquals("3", recorded.getHeader("X-Three"));
        // Map cookies come before the raw kvCookies, joined with "; ".
        assertEquals("a=1; b=2; c=3", recorded.getHeader("Cookie"));
        // Without addDefaultReferer, no Referer is added.
        assertNull(recorded.getHeader("Referer"));
    }

    @Test
    void errorsThrowUnlessIgnored() throws Exception {
        // One queued 500 response for each of the two requests below.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> httpClient.request(HttpClientRequest.builder().url(url("/")).build()));
        assertTrue(e.getMessage().contains("500") && e.getMessage().contains("boom"));
        // With ignoreError, the same 500 is returned as data along with its body.
        HttpClientResponse response = httpClient.request(HttpClientRequest.builder().url(url("/")).ignoreError(true).build());
        assertEquals(500, response.getCode());
        assertEquals("boom", response.getBody());

        // The URL is taken before shutdown, so the next calls hit a port that no longer listens
        // and fail with an IOException.
        String closed = url("/");
        server.shutdown();
        assertThrows(UncheckedIOException.class, () -> httpClient.request(HttpClientRequest.builder().url(closed).build()));
        // An IO failure under ignoreError yields null rather than a response.
        assertNull(httpClient.request(HttpClientRequest.builder().url(closed).ignoreError(true).build()));
    }

    @Test
    void customizedBuilderConsumerIsApplied() throws Exception {
        server.enqueue(new MockResponse());
        // The interceptor sets a header on an already built request, which shows the consumer is
        // applied to the client actually used.
        httpClient.request(HttpClientRequest.builder().url(url("/"))
                .customizedBuilderConsumer(builder -> builder.addInterceptor(chain ->
                        chain.proceed(chain.request().newBuilder().header("X-Added", "by-interceptor").build())))
                .build());
        assertEquals("by-interceptor", server.takeRequest().getHeader("X-Added"));
    }

    @Test
    void builderDefaultsAndRepeatedParams() {
        // Adding a again replaces its value but keeps its first position, so the map iterates a=3
        // and then b=2.
        HttpClientRequest request = HttpClientRequest.builder().param("a", 1).param("b", 2).param("a", 3).build();
        assertEquals(RequestMethodEnum.GET, request.getMethod());
        assertEquals(RequestContextTypeEnum.FORM, request.getContextType());
        // requestBody defaults to an empty string, not null.
        assertEquals("", request.getRequestBody());
        assertEquals(List.of(Map.entry("a", 3), Map.entry("b", 2)), List.copyOf(request.getParams().entrySet()));
    }
}
