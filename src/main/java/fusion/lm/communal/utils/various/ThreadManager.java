/*
 * A lazily created, synchronized singleton owns one cached thread pool. Each submitted task starts
 * at once on an idle or new thread, so server requests run side by side instead of waiting in a
 * queue.
 */
package fusion.lm.communal.utils.various;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the fusion layer's network work off the main thread. */
public class ThreadManager {
    private static ThreadManager instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public void submit(Runnable task) {
        executor.execute(task);
    }
}
