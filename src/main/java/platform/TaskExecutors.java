/*
 * Shares one background thread on which tasks run one at a time, in the order submitted.
 */
package platform;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutors {
    private static final Executor BACKGROUND = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "background");
        // A daemon thread, so a pending task does not keep the JVM alive.
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutors() {
    }

    public static Executor getExecutor() {
        return BACKGROUND;
    }
}
