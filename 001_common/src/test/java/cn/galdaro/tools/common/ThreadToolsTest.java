/*
 * Checks that ThreadTools.async runs its task on a thread other than the caller's.
 */
package cn.galdaro.tools.common;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ThreadToolsTest {

    @Test
    void asyncRunsOnAnotherThread() throws Exception {
        CompletableFuture<Thread> ran = new CompletableFuture<>();
        ThreadTools.async(() -> ran.complete(Thread.currentThread()));
        // get waits at most five seconds, so a task that never runs fails the test instead of
        // hanging it.
        assertNotSame(Thread.currentThread(), ran.get(5, TimeUnit.SECONDS));
    }
}
