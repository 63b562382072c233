/*
 * Fetches a URL with the OkHttp client and prints its status and body, then stores the body in a
 * Redis cache named "example" and reads it back. Finally it prints a snowflake id and the MD5 of
 * the body.
 */
package cn.galdaro.tools.example;

import cn.galdaro.tools.common.IdTools;
import cn.galdaro.tools.common.MD5Tools;
import cn.galdaro.tools.httpclient.bean.HttpClientRequest;
import cn.galdaro.tools.httpclient.bean.HttpClientResponse;
import cn.galdaro.tools.httpclient.client.OkHttpHttpClient;
import cn.galdaro.tools.redis.RedisCache;
import cn.galdaro.tools.redis.RedisCacheConfig;
import cn.galdaro.tools.redis.RedisService;

import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;

/**
 * Example: GET a URL, cache its body in Redis, and print an id and the body's MD5.
 * Arguments: url [redis host, default localhost] [redis port, default 6379]
 */
public class ToolsExample {

    public static void main(String[] args) {
        // args[0] is required, so running with no arguments throws ArrayIndexOutOfBoundsException;
        // a non-numeric port makes parseInt throw.
        String url = args[0];
        String redisHost = args.length > 1 ? args[1] : "localhost";
        int redisPort = args.length > 2 ? Integer.parseInt(args[2]) : 6379;

        HttpClientResponse response = new OkHttpHttpClient().request(HttpClientRequest.builder().url(url).build());
        System.out.println("status: " + response.getCode());
        System.out.println("body: " + response.getBody());

        LettuceConnectionFactory connectionFactory = new LettuceConnectionFactory(redisHost, redisPort);
        // No Spring container manages this factory, so it is initialised and started here by hand.
        connectionFactory.afterPropertiesSet();
        connectionFactory.start();
        try {
            RedisCache cache = new RedisCache(RedisCacheConfig.builder().name("example").build(),
                    new RedisService(connectionFactory));
            // The URL serves as the cache key, and the get below reads through the same key.
            cache.put(url, response.getBody());
            System.out.println("cached: " + cache.get(url, String.class));
        } finally {
            // destroy runs even when caching throws, which releases the connections.
            connectionFactory.destroy();
        }

        System.out.println("snowflake id: " + IdTools.genSnowflakeId());
        System.out.println("md5: " + MD5Tools.md5(response.getBody()));
    }
}
