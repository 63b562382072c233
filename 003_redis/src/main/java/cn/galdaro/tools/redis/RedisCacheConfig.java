/*
 * Holds one cache's name and write expiry; the builder defaults the expiry to thirty minutes.
 */
package cn.galdaro.tools.redis;

import java.time.Duration;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class RedisCacheConfig {

    private String name;

    @Builder.Default
    private Duration expireAfterWrite = Duration.ofMinutes(30L);
}
