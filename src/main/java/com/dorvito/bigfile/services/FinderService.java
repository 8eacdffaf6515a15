/*
 * Runs directory scans inside an Android service. startScan submits one DirectoryScanTask per
 * BatchConfig to a thread pool sized at twice the processor count, and all tasks share one
 * progress map keyed by batch id. A Timer fires every 200 ms and posts pollProgress to the
 * Handler. Each poll refreshes the notification with per-batch file counts until every future is
 * done, then shows the finished notification and stops the timer. Clients use the binder to start
 * and stop scans, read progress while running, and fetch results once all futures finish with none
 * cancelled.
 */
package com.dorvito.bigfile.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.dorvito.bigfile.model.BatchConfig;
import com.dorvito.bigfile.model.BatchState;
import com.dorvito.bigfile.model.FileBatch;
import com.dorvito.bigfile.util.BoundedTreeSet;
import com.dorvito.bigfile.util.FileSizeComparator;
import util.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Service which executes directory scans on a background thread pool.
 */
public class FinderService extends Service {

    /**
     * Independent timer callbacks to update the notification with progress.
     */
    private class UpdateTimerTask extends TimerTask {
        /**
         * TimerTask.run executes on the Timer's own thread, so the poll is posted to the Handler
         * to run on the thread whose Looper the Handler was bound to.
         */
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    pollProgress();
                }
            });
        }
    }

    // Async stuff
    private static int CORE_COUNT = Runtime.getRuntime().availableProcessors();
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    private ThreadPoolExecutor executor;
    /**
     * One future per submitted batch config, in submission order; resetState clears it before each
     * new scan.
     */
    private final List<Future<FileBatch>> scanFutures = new ArrayList<>();
    /**
     * Every DirectoryScanTask of the current scan inserts its own entry here, keyed by config id,
     * and adds one per file found; the notification reads these counts.
     */
    private final ConcurrentHashMap<String, BatchState> scanProgress = new ConcurrentHashMap<>();
    /**
     * The no-argument Handler binds to the Looper of the thread constructing the service.
     */
    private final Handler handler = new Handler();

    // Service setup
    private final IBinder binder = new FinderBinder();

    // UI stuff
    private final NotificationHelper notifications = new NotificationHelper();

    // State management
    private Integer resultLimit;

    // Polling
    private Timer timer;

    /**
     * Called from onCreate and at the start of every scan: drops the previous scan's futures and
     * progress, purges cancelled tasks still queued in the executor, and puts the notification
     * back in its start state.
     */
    private void resetState() {
        this.scanFutures.clear();
        this.scanProgress.clear();
        executor.purge();
        notifications.showStartNotification(this);
        // Placeholder until startScan reads the real limit from the first config.
        resultLimit = 0;
    }

    /**
     * scanJobs must be non-empty, since get(0) throws otherwise; only the first config's capacity
     * sets the result limit for the whole scan.
     */
    private void startScan(List<BatchConfig> scanJobs) {
        startTimer();

        resetState();
        resultLimit = scanJobs.get(0).getCapacity();

        for (BatchConfig config: scanJobs) {
            // The queue is unbounded, so configs beyond the thread count wait in the queue rather
            // than being discarded.
            Future<FileBatch> future = executor.submit(new DirectoryScanTask(config, scanProgress));
            scanFutures.add(future);
        }

        // Promotes the service to foreground with the start-state notification that resetState
        // just configured.
        startForeground(notifications.getNotificationId(), notifications.getNotification());
    }

    /**
     * cancel(true) interrupts running tasks; DirectoryScanTask checks the interrupt flag each time
     * it enters a directory. Cancelled futures count as done, so polling ends and getResults
     * returns null until the next startScan.
     */
    private void stopScan() {
        cancelTimer();

        stopForeground(true);
        notifications.cancelNotifications();

        for (Future<FileBatch> future: scanFutures) {
            future.cancel(true);
        }
    }

    /**
     * Any earlier timer is cancelled first so only one polling loop exists; the first tick comes
     * after 200 ms.
     */
    private void startTimer() {
        cancelTimer();

        this.timer = new Timer();
        timer.scheduleAtFixedRate(new UpdateTimerTask(), 200, 200);
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is nulled and startTimer always
     * creates a new one.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * allDone is also true after stopScan or when no futures exist, which ends polling and
     * switches to the finished notification.
     */
    private void pollProgress() {
        if (!allDone()) {
            notifications.updateProgress(scanProgress);
        } else {
            cancelTimer();
            notifications.showFinishedNotification();
        }
    }

    /**
     * True when every future is done, or there are none.
     */
    private boolean allDone() {
        boolean result = true;
        for (Future<FileBatch> future: scanFutures) {
            if (!future.isDone()) {
                result = false;
                break;
            }
        }
        return result;
    }

    private boolean anyCancelled() {
        boolean result = false;
        for (Future<FileBatch> future: scanFutures) {
            if (future.isCancelled()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * null tells callers that no scan is running.
     */
    private ConcurrentHashMap<String, BatchState> getProgressMapIfRunning() {
        return allDone() ? null : scanProgress;
    }

    /**
     * null while running, after any cancellation, or when nothing was scanned (collectResults
     * returns null for no futures).
     */
    private Set<File> getResultsIfDone() {
        return (anyCancelled() || !allDone()) ? null : collectResults();
    }

    private Set<File> collectResults() {
        NavigableSet<File> result = null;

        // Don't bother collating results if there were none
        if (scanFutures.size() != 0) {
            // Holds at most resultLimit files, evicting the smallest as larger ones arrive from
            // each batch.
            BoundedTreeSet<File> topFiles = new BoundedTreeSet<>(new FileSizeComparator(), resultLimit);
            for (Future<FileBatch> future: scanFutures) {
                FileBatch results = null;
                try {
                    // All futures are done at this point, so get returns without waiting; a batch
                    // that threw is skipped and the others still merge.
                    results = future.get(10, TimeUnit.MILLISECONDS);
                    topFiles.addAll(results.getFiles());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                }
            }
            // Descending view of topFiles, so the largest file comes first.
            result = topFiles.descendingSet();
        }
        return result;
    }

    /**
     * Local binder handed to clients; each method delegates to the enclosing service.
     */
    public class FinderBinder extends Binder implements FinderServiceApi {
        @Override
        public void startScan(List<BatchConfig> batches) {
            FinderService.this.startScan(batches);
        }

        /**
         * True while a scan is running.
         */
        @Override
        public boolean isScanning() {
            return !allDone();
        }

        @Override
        public void stopScan() {
            FinderService.this.stopScan();
        }

        @Override
        public ConcurrentHashMap<String, BatchState> getProgressMap() {
            return FinderService.this.getProgressMapIfRunning();
        }

        @Override
        public Set<File> getResults() {
            return FinderService.this.getResultsIfDone();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The pool's core and maximum sizes are equal, so it runs twice the processor count in
        // threads.
        Logger.log("Service created - " + CORE_COUNT + " cores");

        // Setup + start async machinery
        this.executor = new ThreadPoolExecutor(
                CORE_COUNT * 2,
                CORE_COUNT * 2,
                5, KEEP_ALIVE_UNIT,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadPoolExecutor.DiscardPolicy());

        // Set up notification helper
        notifications.setNotificationManager((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
        notifications.setBuilder(new android.support.v4.app.NotificationCompat.Builder(this));
        // Must come after the executor and builder are set, because resetState purges the executor
        // and writes to the builder.
        resetState();
    }

    @Override
    public void onDestroy() {
        // stopScan cancels the timer and futures before shutdownNow interrupts any workers still
        // running.
        stopScan();
        if (executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the system restarts the service and redelivers the last
        // intent; scans themselves are started only through the binder.
        return START_REDELIVER_INTENT;
    }
}
