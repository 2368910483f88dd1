/*
 * Provides two shared dispatchers. post queues work on the main looper, and execute hands blocking
 * work to a cached pool that creates threads on demand and reuses idle ones.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主线程与后台线程的任务调度
 */
public class MainThreadRunner {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    // 在主线程执行
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    // 在后台线程执行（会阻塞的任务）
    public static void execute(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
