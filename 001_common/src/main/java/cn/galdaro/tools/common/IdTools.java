package cn.galdaro.tools.common;

import cn.galdaro.tools.common.inner.SnowflakeIdWorker;

import java.util.UUID;

/**
 * Id Tools
 */
public class IdTools {

    private IdTools(){}

    private static final SnowflakeIdWorker SNOWFLAKE_ID_WORKER = new SnowflakeIdWorker(0L, 0L);

    public static String randomUUID() {
        return UUID.randomUUID().toString();
    }

    public static String randomShortUUID() {
        String uuid = randomUUID();
        return uuid.replaceAll("-", "");
    }

    public static String genSnowflakeId() {
        return Long.toString(SNOWFLAKE_ID_WORKER.nextId());
    }

    public static String genSnowflakeId(int workerId, int datacenterId) {
        return Long.toString(new SnowflakeIdWorker(workerId, datacenterId).nextId());
    }
}
