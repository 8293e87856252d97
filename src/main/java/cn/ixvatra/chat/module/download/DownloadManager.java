/*
 * Builder-style manager that submits one DownloadRunnable per task to its own thread pool; each
 * task downloads into saveDir and reports to the one listener shared by all tasks.
 */
package cn.ixvatra.chat.module.download;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 队列式下载管理器
 */
public class DownloadManager<T extends Downloadable> {

    private final int maxThreads = 5;
    private LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    /**
     * With a core size of 0 and an unbounded queue, ThreadPoolExecutor queues every task and runs
     * at most one worker, so downloads run one after another; that worker stops after 60 idle
     * seconds.
     */
    private ExecutorService executor = new ThreadPoolExecutor(0, maxThreads, 60L, TimeUnit.SECONDS, workQueue);

    private List<T> tasks;
    private String saveDir;
    private DownloadListener listener;

    private DownloadManager() {

    }

    /**
     * 创建对象的实例
     */
    @SuppressWarnings("unchecked")
    public static DownloadManager create() {
        return new DownloadManager();
    }

    /**
     * 设置保存目录
     */
    public DownloadManager setSaveDir(String saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    /**
     * 设置下载任务
     */
    public DownloadManager setTasks(List<T> tasks) {
        this.tasks = tasks;
        return this;
    }

    /**
     * 设置监听器
     */
    public DownloadManager setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 启动下载
     */
    @SuppressWarnings("unchecked")
    public boolean start() {
        boolean started = false;
        // Returns false without submitting anything if tasks is null or saveDir is empty; an empty
        // task list returns true.
        if (!(tasks == null || TextUtils.isEmpty(saveDir))) {
            for (T task : tasks) {
                executor.submit(new DownloadRunnable(task, saveDir, listener));
            }
            started = true;
        }
        return started;
    }

}
