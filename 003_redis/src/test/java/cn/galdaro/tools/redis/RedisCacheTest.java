/*
 * Tests RedisCache against a live Redis on localhost:6379, both through Spring's caching
 * annotations and directly. One connection factory, RedisService and StringRedisTemplate are
 * shared by all tests, and the plain template reads keys and TTLs as Redis stores them. Entry keys
 * are the cache name, an underscore and the key, such as test-books_1. Every cache name starts
 * with test- so that disconnect can remove them all.
 */
package cn.galdaro.tools.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.support.SimpleCacheManager;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Runs against the Redis on localhost:6379 that .ci/run starts.
 */
class RedisCacheTest {

    private static LettuceConnectionFactory connectionFactory;

    private static RedisService redisService;

    private static StringRedisTemplate redis;

    @BeforeAll
    static void connect() {
        connectionFactory = new LettuceConnectionFactory("localhost", 6379);
        // Built outside Spring, so the factory's lifecycle calls are made by hand before anything
        // uses it.
        connectionFactory.afterPropertiesSet();
        connectionFactory.start();
        redisService = new RedisService(connectionFactory);
        redis = new StringRedisTemplate(connectionFactory);
    }

    @AfterAll
    static void disconnect() {
        // Deletes every key the tests created, since all of them start with test-.
        redis.delete(redis.keys("test-*"));
        connectionFactory.destroy();
    }

    /**
     * Clearing on creation keeps entries left by an earlier run from affecting results.
     */
    private static RedisCache cache(String name, Duration expireAfterWrite) {
        RedisCache cache = new RedisCache(RedisCacheConfig.builder().name("test-" + name).expireAfterWrite(expireAfterWrite).build(), redisService);
        cache.clear();
        return cache;
    }

    @Test
    void cachesUnderSpringsCacheAbstraction() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(CachingConfig.class)) {
            // Clearing first ensures the first calls below miss the cache.
            context.getBean(CacheManager.class).getCache("test-books").clear();
            Library library = context.getBean(Library.class);
            assertEquals("title 1", library.title(1));
            assertEquals("title 1", library.title(1));
            assertEquals("synced 2", library.syncedTitle(2));
            assertEquals("synced 2", library.syncedTitle(2));
            // Each method body runs once: the repeat of title(1) and of syncedTitle(2) is served
            // from Redis, so CALLS reaches 2.
            assertEquals(2, Library.CALLS.get());
            assertTrue(redis.hasKey("test-books_1"));
        }
    }

    @Test
    void putsGetsAndEvicts() {
        RedisCache cache = cache("entries", null);
        cache.put("k", "v");
        assertEquals("v", cache.get("k").get());
        assertEquals("v", cache.get("k", String.class));
        cache.evict("k");
        assertNull(cache.get("k"));

        // A null value is not stored, so no key appears.
        cache.put("nothing", null);
        assertTrue(cache.keys().isEmpty());

        // The loader's result is stored, so the second call returns it without running the new
        // loader.
        assertEquals("loaded", cache.get("loader", () -> "loaded"));
        assertEquals("loaded", cache.get("loader", () -> "again"));
        // A loader exception is wrapped in Cache.ValueRetrievalException, as Spring's Cache
        // contract requires.
        assertThrows(Cache.ValueRetrievalException.class, () -> cache.get("failing", () -> {
            throw new IllegalStateException("down");
        }));
    }

    @Test
    void clearRemovesOnlyItsOwnKeys() {
        // Both caches share one Redis, and clear must remove only the keys under its own name
        // prefix.
        RedisCache users = cache("users", null);
        RedisCache orders = cache("orders", null);
        users.put(1, "u1");
        users.put(2, "u2");
        orders.put(1, "o1");
        users.clear();
        assertTrue(users.keys().isEmpty());
        // keys returns full Redis keys, including the prefix.
        assertEquals(List.of("test-orders_1"), orders.keys());
    }

    @Test
    void expireAfterWriteSetsTheTtl() {
        cache("ttl", Duration.ofMinutes(5)).put("k", "v");
        // getExpire returns the seconds left, so a fresh five-minute TTL reads just under or at
        // 300.
        long ttl = redis.getExpire("test-ttl_k");
        assertTrue(ttl > 290 && ttl <= 300, "ttl " + ttl);
        cache("none", null).put("k", "v");
        // -1 means the key exists with no expiry: both a null and a zero duration store the entry
        // without a TTL.
        assertEquals(-1L, redis.getExpire("test-none_k"));
        cache("zero", Duration.ZERO).put("k", "v");
        assertEquals(-1L, redis.getExpire("test-zero_k"));
    }

    @Configuration
    @EnableCaching
    static class CachingConfig {

        @Bean
        CacheManager cacheManager() {
            SimpleCacheManager cacheManager = new SimpleCacheManager();
            // Reads the static redisService, so this configuration only works after connect has
            // run.
            cacheManager.setCaches(List.of(new RedisCache(RedisCacheConfig.builder().name("test-books").build(), redisService)));
            return cacheManager;
        }

        @Bean
        Library library() {
            return new Library();
        }
    }

    static class Library {

        static final AtomicInteger CALLS = new AtomicInteger();

        /**
         * The single argument is the cache key, so title(1) is stored as test-books_1.
         */
        @Cacheable("test-books")
        public String title(int id) {
            CALLS.incrementAndGet();
            return "title " + id;
        }

        /**
         * sync = true makes Spring call get(key, Callable) on the cache, which exercises the
         * loader path. Both methods share a cache keyed only by id, so they use different ids to
         * avoid colliding.
         */
        @Cacheable(cacheNames = "test-books", sync = true)
        public String syncedTitle(int id) {
            CALLS.incrementAndGet();
            return "synced " + id;
        }
    }
}
