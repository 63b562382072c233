/*
 * Sends an HttpClientRequest through OkHttp and returns the status code, the headers and the
 * decoded body. request derives a client for the call from the shared okHttpClient in buildClient,
 * then buildRequest decides whether params go into a form body or the query string and adds
 * headers, cookies and optional defaults. eachParam feeds both the params map and the raw kvParams
 * string into whichever target was chosen. A non-2xx status or an IOException throws unless
 * ignoreError is set: an error response is then returned as normal, and an IO failure returns
 * null.
 */
package cn.galdaro.tools.httpclient.client;

import cn.galdaro.tools.httpclient.bean.HttpClientRequest;
import cn.galdaro.tools.httpclient.bean.HttpClientResponse;
import cn.galdaro.tools.httpclient.bean.RequestContextTypeEnum;
import cn.galdaro.tools.httpclient.bean.RequestMethodEnum;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HttpClient carried out with OkHttp. Each request gets its own client, derived from one shared
 * OkHttpClient, so connection pools are shared and per-request settings stay apart.
 */
public class OkHttpHttpClient implements HttpClient {

    /**
     * For these methods, params go into a form body unless the type is JSON. Any other method, GET
     * included, puts params in the query and sends no body.
     */
    private static final Set<RequestMethodEnum> BODY_METHODS = EnumSet.of(
            RequestMethodEnum.POST, RequestMethodEnum.PUT, RequestMethodEnum.PATCH, RequestMethodEnum.DELETE);

    /**
     * Sent only when addDefaultHeaders is set and the caller supplied no User-Agent.
     */
    private static final String DEFAULT_USER_AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";

    /**
     * Base client for every call. newBuilder copies its settings but shares its connection pool
     * and dispatcher, so per-call clients do not open pools of their own.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    @Override
    public HttpClientResponse request(HttpClientRequest httpClientRequest) {
        // A null charset means UTF-8. The charset encodes the form and JSON bodies and decodes a
        // response that declares no charset of its own.
        Charset charset = Objects.requireNonNullElse(httpClientRequest.getCharset(), StandardCharsets.UTF_8);
        // try-with-resources closes the Response and releases its connection, even when the status
        // check below throws.
        try (Response response = buildClient(httpClientRequest).newCall(buildRequest(httpClientRequest, charset)).execute()) {
            ResponseBody responseBody = response.body();
            String body = null;
            if (responseBody != null) {
                MediaType contentType = responseBody.contentType();
                // A charset declared by the response wins. contentType.charset(charset) falls back
                // to the request charset when the media type names none, so text/plain;charset=GBK
                // decodes as GBK.
                body = new String(responseBody.bytes(), contentType == null ? charset : contentType.charset(charset));
            }
            // isSuccessful covers codes 200 to 299. Any other code throws with the decoded body in
            // the message, unless ignoreError lets the response through with its code.
            if (!response.isSuccessful() && !httpClientRequest.isIgnoreError()) {
                throw new IllegalStateException("HTTP " + response.code() + " from " + httpClientRequest.getUrl() + ": " + body);
            }
            return HttpClientResponse.builder()
                    .code(response.code())
                    .headers(response.headers().toMultimap())
                    .body(body)
                    .build();
        } catch (IOException e) {
            // Only IOExceptions land here; the IllegalStateException for a bad status passes
            // through. With ignoreError, a failure such as a refused connection returns null, so
            // callers must check for null.
            if (httpClientRequest.isIgnoreError()) {
                return null;
            }
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Derives the client for one call. Each timeout is applied only when non-null, so a null keeps
     * the base client's value. The caller's consumer runs last and can override anything set here.
     */
    private OkHttpClient buildClient(HttpClientRequest httpClientRequest) {
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        if (httpClientRequest.getConnectTimeout() != null) {
            builder.connectTimeout(httpClientRequest.getConnectTimeout());
        }
        if (httpClientRequest.getReadTimeout() != null) {
            builder.readTimeout(httpClientRequest.getReadTimeout());
        }
        if (httpClientRequest.getWriteTimeout() != null) {
            builder.writeTimeout(httpClientRequest.getWriteTimeout());
        }
        // With ignoreSslCertificate, this call's client accepts any server certificate chain and
        // any host name. The base client is unchanged.
        if (httpClientRequest.isIgnoreSslCertificate()) {
            X509TrustManager trustAll = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustAll}, null);
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustAll)
                        .hostnameVerifier((hostname, session) -> true);
            } catch (GeneralSecurityException e) {
                // A JVM that cannot supply a TLS SSLContext surfaces as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }
        // Runs after every other setting, so the consumer can add to or replace them, for example
        // by adding an interceptor.
        if (httpClientRequest.getCustomizedBuilderConsumer() != null) {
            httpClientRequest.getCustomizedBuilderConsumer().accept(builder);
        }
        return builder.build();
    }

    /**
     * Builds the OkHttp request from the URL, the method, the content type, both header sources,
     * both cookie sources and the default-header flags.
     */
    private Request buildRequest(HttpClientRequest httpClientRequest, Charset charset) {
        // HttpUrl.get throws IllegalArgumentException for text that is not a valid http or https
        // URL, before any network use.
        HttpUrl url = HttpUrl.get(httpClientRequest.getUrl());
        boolean sendsBody = BODY_METHODS.contains(httpClientRequest.getMethod());
        boolean json = httpClientRequest.getContextType() == RequestContextTypeEnum.JSON;
        RequestBody requestBody = null;
        // A body method with FORM type sends params and kvParams as a form body and leaves the URL
        // as given. In every other case they are appended to the query, and a JSON body method
        // sends requestBody as its body.
        if (sendsBody && !json) {
            FormBody.Builder formBuilder = new FormBody.Builder(charset);
            // add percent-encodes the plain params. addEncoded takes kvParams as already encoded,
            // so %26 stays %26 instead of becoming %2526.
            eachParam(httpClientRequest, formBuilder::add, formBuilder::addEncoded);
            requestBody = formBuilder.build();
        } else {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            // Query parameters already in the URL stay first, so /search?x=0 with q="a b" becomes
            // ?x=0&q=a%20b.
            eachParam(httpClientRequest, urlBuilder::addQueryParameter, urlBuilder::addEncodedQueryParameter);
            url = urlBuilder.build();
            if (sendsBody) {
                // A null requestBody is sent as an empty body. The content type always states JSON
                // and the charset name, for example application/json; charset=UTF-8.
                requestBody = RequestBody.create(
                        Objects.toString(httpClientRequest.getRequestBody(), "").getBytes(charset),
                        MediaType.get(RequestContextTypeEnum.JSON.getMediaType() + "; charset=" + charset.name()));
            }
        }

        Headers.Builder headers = new Headers.Builder();
        // Headers from the map come first. Headers.Builder.add appends, so a repeated name is sent
        // twice rather than replaced.
        httpClientRequest.getHeaders().forEach(headers::add);
        if (httpClientRequest.getKvHeaders() != null) {
            // kvHeaders holds one "Name: value" per line, separated by LF or CRLF. Blank lines are
            // skipped, and OkHttp's add(line) throws IllegalArgumentException on a line without a
            // colon.
            for (String line : httpClientRequest.getKvHeaders().split("\r?\n")) {
                if (!line.isBlank()) {
                    headers.add(line);
                }
            }
        }
        // Map cookies come first as name=value, then the trimmed raw kvCookies. All of them are
        // joined into one Cookie header, so a=1 plus "b=2; c=3" becomes "a=1; b=2; c=3".
        List<String> cookies = new ArrayList<>();
        httpClientRequest.getCookies().forEach((name, value) -> cookies.add(name + "=" + value));
        if (httpClientRequest.getKvCookies() != null && !httpClientRequest.getKvCookies().isBlank()) {
            cookies.add(httpClientRequest.getKvCookies().trim());
        }
        if (!cookies.isEmpty()) {
            headers.add("Cookie", String.join("; ", cookies));
        }
        // Defaults only fill gaps. Headers.Builder.get ignores case, so a caller's user-agent or
        // accept from either header source is kept.
        if (httpClientRequest.isAddDefaultHeaders()) {
            if (headers.get("User-Agent") == null) {
                headers.add("User-Agent", DEFAULT_USER_AGENT);
            }
            if (headers.get("Accept") == null) {
                headers.add("Accept", "*/*");
            }
        }
        if (httpClientRequest.isAddDefaultReferer() && headers.get("Referer") == null) {
            headers.add("Referer", new HttpUrl.Builder().scheme(url.scheme()).host(url.host()).port(url.port()).build().toString());
        }

        // OkHttp requires a body for POST, PUT and PATCH and forbids one for GET. Both hold here,
        // because exactly the methods in BODY_METHODS receive a body.
        return new Request.Builder()
                .url(url)
                .headers(headers.build())
                .method(httpClientRequest.getMethod().name(), requestBody)
                .build();
    }

    /**
     * Hands each entry of params, its value written with String.valueOf, then each pair of the
     * ready-encoded kvParams ("a=1&b=2").
     */
    private static void eachParam(HttpClientRequest httpClientRequest, BiConsumer<String, String> plain,
                                  BiConsumer<String, String> encoded) {
        // Map entries are handed on in the map's iteration order, and kvParams pairs follow them.
        for (Map.Entry<String, Object> entry : httpClientRequest.getParams().entrySet()) {
            // A null value becomes the text "null".
            plain.accept(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (httpClientRequest.getKvParams() == null) {
            return;
        }
        // Splits on & and then at the first =. "k=v%26w" gives k and v%26w, "e=" gives e with an
        // empty value, and a bare "flag" also gets an empty value. Empty pieces such as those from
        // "&&" are skipped.
        for (String pair : httpClientRequest.getKvParams().split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                encoded.accept(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
    }
}
