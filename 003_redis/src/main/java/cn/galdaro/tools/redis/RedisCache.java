/*
 * Adapts Spring's Cache interface to a RedisService by storing each entry under the cache name, an
 * underscore and the key's toString, so several caches can share one Redis instance. Reads all go
 * through getValue, and writes go through put, which applies the configured expiry. clear finds
 * this cache's keys with a prefix wildcard pattern and deletes them in one call.
 */
package cn.galdaro.tools.redis;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;

import lombok.Data;
import org.springframework.cache.Cache;
import org.springframework.cache.support.SimpleValueWrapper;

/**
 * 实现Spring Cache接口
 */
@Data
public class RedisCache implements Cache {

    private String name;

    private RedisCacheConfig cacheConfig;

    private final RedisService redisService;

    public RedisCache(RedisCacheConfig cacheConfig, RedisService redisService){
        Objects.requireNonNull(cacheConfig);
        // The name is required because every key prefix is built from it.
        Objects.requireNonNull(cacheConfig.getName());
        this.name = cacheConfig.getName();
        this.cacheConfig = cacheConfig;
        this.redisService = redisService;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Object getNativeCache() {
        return this;
    }

    @Override
    public ValueWrapper get(Object key) {
        // A missing entry and a null lookup key both give a null wrapper, since put never stores
        // null.
        return Optional.ofNullable(getValue(key))
                .map(SimpleValueWrapper::new)
                .orElse(null);
    }

    @Override
    public <T> T get(Object key, Class<T> type) {
        // The cast is unchecked, so a stored object of another type fails only where the caller
        // uses it.
        return (T)getValue(key);
    }

    @Override
    public <T> T get(Object key, Callable<T> valueLoader) {
        T value = (T)getValue(key);
        // The loader runs again on every call if it returns null, because put skips null values.
        if (Objects.isNull(value)) {
            try {
                value = valueLoader.call();
            } catch (Exception e) {
                throw new ValueRetrievalException(key, valueLoader, e);
            }
            put(key, value);
        }
        return value;
    }

    @Override
    public void put(Object key, Object value) {
        if(Objects.nonNull(value)){
            // A null or zero expiry stores without a TTL. getSeconds truncates, so the default
            // thirty minutes gives 1800 seconds, while 500 ms gives 0 and no expiry.
            if(Objects.nonNull(this.cacheConfig.getExpireAfterWrite())
                    && this.cacheConfig.getExpireAfterWrite().getSeconds() != 0L){
                redisService.set(getPrefix() + key.toString(), value, this.cacheConfig.getExpireAfterWrite().getSeconds());
            }else {
                redisService.set(getPrefix() + key.toString(), value);
            }
        }
    }

    @Override
    public void evict(Object key) {
        redisService.del(getPrefix() + key.toString());
    }

    @Override
    public void clear() {
        List<String> keys = this.keys();
        if(!keys.isEmpty()){
            redisService.del(keys.toArray(new String[]{}));
        }
    }

    /**
     * 获取当前cache缓存key的集合
     */
    public List<String> keys(){
        return new ArrayList<>(redisService.keys(getPrefix() + "*"));
    }

    private Object getValue(Object key){
        if(Objects.isNull(key)){
            return null;
        }
        return redisService.get(getPrefix() + key.toString());
    }

    private String getPrefix(){
        return this.name + "_";
    }
}
