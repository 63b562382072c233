/*
 * Gives RedisCache a RedisTemplate that this class builds and owns, storing keys as plain strings
 * and values through JDK serialization. Every method delegates straight to the template. The
 * template is configured once in the constructor, so one instance can serve several caches, as the
 * tests do.
 */
package cn.galdaro.tools.redis;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;

/**
 * Redis access for RedisCache: plain string keys and JDK-serialized values
 */
public class RedisService {

    /**
     * Built by hand rather than as a Spring bean, so the constructor must complete its setup.
     */
    private final RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();

    public RedisService(RedisConnectionFactory connectionFactory) {
        redisTemplate.setConnectionFactory(connectionFactory);
        redisTemplate.setKeySerializer(RedisSerializer.string());
        // JDK serialization requires every stored value to implement Serializable, and stored
        // values are binary rather than readable text.
        redisTemplate.setValueSerializer(RedisSerializer.java());
        // Marks the template as initialized. Without it, operations fail, because RedisTemplate
        // refuses to run before afterPropertiesSet.
        redisTemplate.afterPropertiesSet();
    }

    public Object get(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    public void set(String key, Object value) {
        redisTemplate.opsForValue().set(key, value);
    }

    /**
     * The entry expires after the given seconds
     */
    public void set(String key, Object value, long seconds) {
        // Stores the value and its expiry in one command.
        redisTemplate.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
    }

    public void del(String... keys) {
        redisTemplate.delete(Arrays.asList(keys));
    }

    public Set<String> keys(String pattern) {
        // The pattern uses Redis glob syntax, so test-* matches every key that starts with test-.
        return redisTemplate.keys(pattern);
    }
}
