/*
 * Thread helpers: run a task on a new, unpooled thread, or sleep for seconds or milliseconds, with
 * an interrupt rethrown unchecked.
 */
package cn.galdaro.tools.common;

/**
 * ThreadTools
 */
public class ThreadTools {

    private ThreadTools() {
    }

    public static void async(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static void sleep(int seconds) {
        sleep(seconds * 1000L);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
