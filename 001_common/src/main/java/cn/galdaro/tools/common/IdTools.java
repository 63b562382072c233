/*
 * Produces string ids, either random UUIDs or snowflake ids. The no-argument snowflake method uses
 * one shared worker for worker 0 and datacenter 0. The two-argument method caches one worker per
 * pair in a concurrent map that already holds that shared worker under key 0_0.
 */
package cn.galdaro.tools.common;

import cn.galdaro.tools.common.inner.SnowflakeIdWorker;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Id Tools
 */
public class IdTools {

    private IdTools(){}

    private static final SnowflakeIdWorker SNOWFLAKE_ID_WORKER = new SnowflakeIdWorker(0L, 0L);

    /** One worker per "workerId_datacenterId", so ids of the same pair never repeat */
    private static final Map<String, SnowflakeIdWorker> SNOWFLAKE_ID_WORKERS = new ConcurrentHashMap<>(Map.of("0_0", SNOWFLAKE_ID_WORKER));

    public static String randomUUID() {
        return UUID.randomUUID().toString();
    }

    public static String randomShortUUID() {
        // Removing the hyphens leaves the 32 hex digits of the UUID.
        return randomUUID().replaceAll("-", "");
    }

    public static String genSnowflakeId() {
        return Long.toString(SNOWFLAKE_ID_WORKER.nextId());
    }

    public static String genSnowflakeId(int workerId, int datacenterId) {
        return Long.toString(SNOWFLAKE_ID_WORKERS.computeIfAbsent(workerId + "_" + datacenterId,
                key -> new SnowflakeIdWorker(workerId, datacenterId)).nextId());
    }
}
