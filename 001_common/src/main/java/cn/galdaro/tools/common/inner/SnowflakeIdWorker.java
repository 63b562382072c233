package cn.galdaro.tools.common.inner;

/**
 * Snowflake id generator: 41 bits of milliseconds since EPOCH, 5 bits of datacenter id, 5 bits of
 * worker id and a 12-bit sequence within the millisecond.
 */
public class SnowflakeIdWorker {

    /** 2020-01-01T00:00:00Z */
    private static final long EPOCH = 1577836800000L;

    private static final long WORKER_ID_BITS = 5L;

    private static final long DATACENTER_ID_BITS = 5L;

    private static final long SEQUENCE_BITS = 12L;

    private static final long MAX_ID = ~(-1L << WORKER_ID_BITS);

    private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);

    private static final long WORKER_ID_SHIFT = SEQUENCE_BITS;

    private static final long DATACENTER_ID_SHIFT = SEQUENCE_BITS + WORKER_ID_BITS;

    private static final long TIMESTAMP_SHIFT = SEQUENCE_BITS + WORKER_ID_BITS + DATACENTER_ID_BITS;

    private final long workerId;

    private final long datacenterId;

    private long sequence = 0L;

    private long lastTimestamp = -1L;

    public SnowflakeIdWorker(long workerId, long datacenterId) {
        if (workerId < 0 || workerId > MAX_ID) {
            throw new IllegalArgumentException("workerId must be between 0 and " + MAX_ID + ": " + workerId);
        }
        if (datacenterId < 0 || datacenterId > MAX_ID) {
            throw new IllegalArgumentException("datacenterId must be between 0 and " + MAX_ID + ": " + datacenterId);
        }
        this.workerId = workerId;
        this.datacenterId = datacenterId;
    }

    /**
     * Next id of this worker, greater than every id it gave before
     */
    public synchronized long nextId() {
        long timestamp = System.currentTimeMillis();
        // a clock set back keeps counting on the last millisecond, so ids still increase
        if (timestamp <= lastTimestamp) {
            timestamp = lastTimestamp;
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                timestamp = waitNextMillis(lastTimestamp);
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        return ((timestamp - EPOCH) << TIMESTAMP_SHIFT)
                | (datacenterId << DATACENTER_ID_SHIFT)
                | (workerId << WORKER_ID_SHIFT)
                | sequence;
    }

    private long waitNextMillis(long lastTimestamp) {
        long timestamp = System.currentTimeMillis();
        while (timestamp <= lastTimestamp) {
            timestamp = System.currentTimeMillis();
        }
        return timestamp;
    }
}
