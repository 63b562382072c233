/*
 * Describes one HTTP call as a mutable bean. Its builder gathers parameters, headers and cookies
 * as parallel key and value lists, and build() copies them into read-only maps that keep insertion
 * order. Method, content type and body fall back to GET, FORM and an empty string only when their
 * builder setter was never called, which three flags track. Lombok supplies the getters, setters,
 * equals, hashCode, toString and the remaining builder setters around the hand-written builder
 * members. The url, method and contextType constraints take effect only when a Bean Validation
 * validator checks an instance.
 */
package cn.galdaro.tools.httpclient.bean;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import okhttp3.OkHttpClient;

/**
 * The all-args constructor takes arguments in field declaration order, so reordering or adding
 * fields means changing the call at the end of build().
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class HttpClientRequest {

    /**
     * Only a validator enforces this; build() accepts a null or blank url.
     */
    @NotBlank(message = "url can't be blank")
    private String url;

    /**
     * build() defaults this to GET, but an explicit method(null) keeps null and fails this check.
     */
    @NotNull(message = "method can't be null")
    private RequestMethodEnum method;

    /**
     * build() defaults this to FORM, but an explicit contextType(null) keeps null and fails this
     * check.
     */
    @NotNull(message = "contextType can't be null")
    private RequestContextTypeEnum contextType;

    private String requestBody;

    /**
     * build() always stores an unmodifiable map here, though the setter can later replace it with
     * any map.
     */
    private Map<String, Object> params;

    /**
     * Kept apart from params; build() passes it through unchanged and never merges the two.
     */
    private String kvParams;

    private Map<String, String> headers;

    private String kvHeaders;

    private Map<String, String> cookies;

    private String kvCookies;

    /**
     * The three timeouts have no default and stay null unless set on the builder.
     */
    private Duration connectTimeout;

    private Duration readTimeout;

    private Duration writeTimeout;

    /**
     * The boolean flags default to false when the builder never sets them.
     */
    private boolean addDefaultHeaders;

    private boolean addDefaultReferer;

    private boolean ignoreSslCertificate;

    private Charset charset;

    private boolean ignoreError;

    /**
     * build() stores this consumer without calling it.
     */
    private Consumer<OkHttpClient.Builder> customizedBuilderConsumer;


    /**
     * build() calls these default suppliers only when the matching setter was never used.
     */
    private static RequestMethodEnum defaultMethod() {
        return RequestMethodEnum.GET;
    }

    private static RequestContextTypeEnum defaultContextType() {
        return RequestContextTypeEnum.FORM;
    }

    private static String defaultRequestBody() {
        return "";
    }

    /**
     * Lombok adds setters for the other fields to this class. The members written here replace the
     * map setters with key and value lists, so entries can be added one at a time.
     */
    public static class HttpClientRequestBuilder {

        /**
         * Each key list is created together with its value list, and both grow in lockstep, so
         * index i of one pairs with index i of the other; build() relies on equal sizes.
         */
        private ArrayList<String> paramKeys;
        private ArrayList<Object> paramValues;
        private ArrayList<String> headerKeys;
        private ArrayList<String> headerValues;
        private ArrayList<String> cookieKeys;
        private ArrayList<String> cookieValues;

        // track whether a value was given, so build() can fall back to the defaults
        private boolean methodSet;
        private boolean contextTypeSet;
        private boolean requestBodySet;


        /**
         * The flag is set even for null, so an explicit null is kept rather than replaced by the
         * default.
         */
        public HttpClientRequestBuilder method(RequestMethodEnum method) {
            this.method = method;
            this.methodSet = true;
            return this;
        }

        public HttpClientRequestBuilder contextType(RequestContextTypeEnum contextType) {
            this.contextType = contextType;
            this.contextTypeSet = true;
            return this;
        }

        public HttpClientRequestBuilder requestBody(String requestBody) {
            this.requestBody = requestBody;
            this.requestBodySet = true;
            return this;
        }

        /**
         * Appends without checking for a repeated key; build() resolves duplicates.
         */
        public HttpClientRequestBuilder param(String param, Object value) {
            if (paramKeys == null) {
                paramKeys = new ArrayList<>();
                paramValues = new ArrayList<>();
            }
            paramKeys.add(param);
            paramValues.add(value);
            return this;
        }

        /**
         * Copies entries in the given map's iteration order; a null map throws
         * NullPointerException at entrySet().
         */
        public HttpClientRequestBuilder params(Map<? extends String, ? extends Object> params) {
            if (paramKeys == null) {
                paramKeys = new ArrayList<>();
                paramValues = new ArrayList<>();
            }
            for (Map.Entry<? extends String, ? extends Object> entry : params.entrySet()) {
                paramKeys.add(entry.getKey());
                paramValues.add(entry.getValue());
            }
            return this;
        }

        /**
         * Empties the lists but keeps them allocated, so a later build() sees size 0 and produces
         * an empty map.
         */
        public HttpClientRequestBuilder clearParams() {
            if (paramKeys != null) {
                paramKeys.clear();
                paramValues.clear();
            }
            return this;
        }
        /**
         * Same append rule as param: repeated names collapse in build().
         */
        public HttpClientRequestBuilder header(String header, String value) {
            if (headerKeys == null) {
                headerKeys = new ArrayList<>();
                headerValues = new ArrayList<>();
            }
            headerKeys.add(header);
            headerValues.add(value);
            return this;
        }

        public HttpClientRequestBuilder headers(Map<? extends String, ? extends String> headers) {
            if (headerKeys == null) {
                headerKeys = new ArrayList<>();
                headerValues = new ArrayList<>();
            }
            for (Map.Entry<? extends String, ? extends String> entry : headers.entrySet()) {
                headerKeys.add(entry.getKey());
                headerValues.add(entry.getValue());
            }
            return this;
        }

        public HttpClientRequestBuilder clearHeaders() {
            if (headerKeys != null) {
                headerKeys.clear();
                headerValues.clear();
            }
            return this;
        }

        /**
         * Same pattern as header, for cookie name and value pairs.
         */
        public HttpClientRequestBuilder cooky(String cooky, String value) {
            if (cookieKeys == null) {
                cookieKeys = new ArrayList<>();
                cookieValues = new ArrayList<>();
            }
            cookieKeys.add(cooky);
            cookieValues.add(value);
            return this;
        }

        public HttpClientRequestBuilder cookies(Map<? extends String, ? extends String> cookies) {
            if (cookieKeys == null) {
                cookieKeys = new ArrayList<>();
                cookieValues = new ArrayList<>();
            }
            for (Map.Entry<? extends String, ? extends String> entry : cookies.entrySet()) {
                cookieKeys.add(entry.getKey());
                cookieValues.add(entry.getValue());
            }
            return this;
        }

        public HttpClientRequestBuilder clearCookies() {
            if (cookieKeys != null) {
                cookieKeys.clear();
                cookieValues.clear();
            }
            return this;
        }


        /**
         * Each call copies the current lists into fresh maps, so the builder can keep changing or
         * build again without affecting requests already built.
         */
        public HttpClientRequest build() {
            Map<String, Object> params;
            // A list that was never used is null and counts as zero entries.
            int paramsSize = paramKeys == null ? 0 : paramKeys.size();
            switch (paramsSize) {
                case 0:
                    // Zero or one entry use the compact immutable maps from Collections instead of
                    // a LinkedHashMap.
                    params = Collections.emptyMap();
                    break;
                case 1:
                    params = Collections.singletonMap(paramKeys.get(0), paramValues.get(0));
                    break;
                default:
                    // Capacity example: 6 entries give 1 + 6 + (6 - 3) / 3 = 8, and 2 entries give
                    // 1 + 2 + (-1) / 3 = 3, because integer division truncates toward zero. At
                    // 1073741824 entries or more the capacity is Integer.MAX_VALUE.
                    params = new LinkedHashMap<>(paramKeys.size() < 1073741824 ? 1 + paramKeys.size() + (paramKeys.size() - 3) / 3 : Integer.MAX_VALUE);
                    for (int i = 0; i < paramKeys.size(); i++) {
                        // A repeated key keeps its first position but takes the last value, so
                        // keys a, b, a with values 1, 2, 3 give {a=3, b=2}.
                        params.put(paramKeys.get(i), paramValues.get(i));
                    }
                    // Wrapped so callers of the built request cannot change the map through the
                    // getter.
                    params = Collections.unmodifiableMap(params);
            }
            Map<String, String> headers;
            int headersSize = headerKeys == null ? 0 : headerKeys.size();
            switch (headersSize) {
                case 0:
                    headers = Collections.emptyMap();
                    break;
                case 1:
                    headers = Collections.singletonMap(headerKeys.get(0), headerValues.get(0));
                    break;
                default:
                    // Same sizing and duplicate rules as params.
                    headers = new LinkedHashMap<>(headerKeys.size() < 1073741824 ? 1 + headerKeys.size() + (headerKeys.size() - 3) / 3 : Integer.MAX_VALUE);
                    for (int i = 0; i < headerKeys.size(); i++) {
                        headers.put(headerKeys.get(i), headerValues.get(i));
                    }
                    headers = Collections.unmodifiableMap(headers);
            }
            Map<String, String> cookies;
            int cookiesSize = cookieKeys == null ? 0 : cookieKeys.size();
            switch (cookiesSize) {
                case 0:
                    cookies = Collections.emptyMap();
                    break;
                case 1:
                    cookies = Collections.singletonMap(cookieKeys.get(0), cookieValues.get(0));
                    break;
                default:
                    // Same sizing and duplicate rules as params.
                    cookies = new LinkedHashMap<>(cookieKeys.size() < 1073741824 ? 1 + cookieKeys.size() + (cookieKeys.size() - 3) / 3 : Integer.MAX_VALUE);
                    for (int i = 0; i < cookieKeys.size(); i++) {
                        cookies.put(cookieKeys.get(i), cookieValues.get(i));
                    }
                    cookies = Collections.unmodifiableMap(cookies);
            }
            // A flag decides this, not a null check, so method(null) stays null while an untouched
            // builder gets GET.
            RequestMethodEnum method = this.method;
            if (!methodSet) {
                method = HttpClientRequest.defaultMethod();
            }
            RequestContextTypeEnum contextType = this.contextType;
            if (!contextTypeSet) {
                contextType = HttpClientRequest.defaultContextType();
            }
            String requestBody = this.requestBody;
            if (!requestBodySet) {
                requestBody = HttpClientRequest.defaultRequestBody();
            }

            // The order of these arguments must match the field declarations that the
            // package-private constructor follows.
            return new HttpClientRequest(this.url, method,
            contextType, requestBody, params,
                    this.kvParams, headers, this.kvHeaders,
                    cookies, this.kvCookies, this.connectTimeout,
                    this.readTimeout, this.writeTimeout, this.addDefaultHeaders,
                    this.addDefaultReferer, this.ignoreSslCertificate, this.charset,
                    this.ignoreError, this.customizedBuilderConsumer);
        }

        /**
         * Prints keys and values as separate lists, because the builder holds no maps until
         * build().
         */
        @Override
        public String toString() {
            return "HttpClientRequest.HttpClientRequestBuilder(url=" + url + ", method=" + method + ", contextType="
                    + contextType + ", requestBody=" + requestBody + ", params$key=" + paramKeys + ", params$value="
                    + paramValues + ", kvParams=" + kvParams + ", headers$key=" + headerKeys + ", headers$value="
                    + headerValues + ", kvHeaders=" + kvHeaders + ", cookies$key=" + cookieKeys + ", cookies$value="
                    + cookieValues + ", kvCookies=" + kvCookies + ", connectTimeout=" + connectTimeout
                    + ", readTimeout=" + readTimeout + ", writeTimeout=" + writeTimeout + ", addDefaultHeaders="
                    + addDefaultHeaders + ", addDefaultReferer=" + addDefaultReferer + ", ignoreSslCertificate="
                    + ignoreSslCertificate + ", charset=" + charset + ", ignoreError=" + ignoreError
                    + ", customizedBuilderConsumer=" + customizedBuilderConsumer + ")";
        }

    }
}
