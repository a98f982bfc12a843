/*
 * Runs file downloads on a worker pool, one task per key, and relays each task's lifecycle events
 * to registered listeners on the main thread. download() creates a DownloadTask for a new key,
 * stores it in tasks and attaches the caller's listener through listenersByTask. Each task reports
 * only to the shared relay listener, which posts to mainHandler and fans the event out to per-task
 * and per-type lists through the static notify helpers. A task either streams the whole body or
 * resumes with an HTTP Range request, and accepts the file only when its MD5 matches the expected
 * value. The success and failure relays drop the task and its listeners afterwards, so the same
 * key can be downloaded again; init must supply the context before any task runs.
 */
package com.rendalia.camera.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.rendalia.camera.Constants;
import com.rendalia.camera.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dragonboy.alog.ALog;

public class DownloadMgr {
    /**
     * The single shared manager; the constructor is private, so callers reach it through
     * getInstance.
     */
    static final DownloadMgr instance = new DownloadMgr();
    /**
     * Set by init and read by both run methods for the network check and for error strings, so it
     * must be assigned before the first task executes.
     */
    static Context context;

    /**
     * Asks each listener in list order and stops at the first that returns false or throws, which
     * counts as false. For example, with listeners A returning true and B returning false, C is
     * never called and the result is false. A null or empty list yields true.
     */
    static boolean notifyPostProcess(List<DownloadListener> allListeners, DownloadItem downloadItem) {
        if (allListeners != null) {
            for (DownloadListener listener : allListeners) {
                if (listener == null)
                    continue;
                boolean postProcess = true;
                long l1 = System.currentTimeMillis();
                try {
                    postProcess = listener.onPostProcess(downloadItem);
                } catch (Exception e) {
                    e.printStackTrace();
                    postProcess = false;
                } finally {
                    long l2 = System.currentTimeMillis();
                    // Logged in finally, so the time spent is recorded even when the listener
                    // throws.
                    ALog.d("DownloadMgr", 2, listener.getClass().getName() + ":onPostProcess:" + (l2 - l1) + "ms");
                }

                if (postProcess == false)
                    return false;
            }
        }

        return true;
    }

    /**
     * Each non-null listener is called in turn; an exception is printed and swallowed so one
     * listener cannot stop the rest from hearing the event.
     */
    static void notifyProgress(List<DownloadListener> allListeners, DownloadItem downloadItem, long progress) {
        if (allListeners != null)
            for (DownloadListener listener : allListeners) {
                if (listener == null)
                    continue;
                try {
                    listener.onProgress(downloadItem, progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    static void notifyDownload(List<DownloadListener> allListeners, DownloadItem downloadItem) {
        if (allListeners != null)
            for (DownloadListener listener : allListeners) {
                if (listener == null)
                    continue;
                try {
                    listener.onDownload(downloadItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    static void notifyStart(List<DownloadListener> allListeners, DownloadItem downloadItem) {
        if (allListeners != null)
            for (DownloadListener listener : allListeners) {
                if (listener == null)
                    continue;
                try {
                    listener.onStart(downloadItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    static void notifyCreate(List<DownloadListener> allListeners, DownloadItem downloadItem) {
        if (allListeners != null)
            for (DownloadListener listener : allListeners) {
                if (listener == null)
                    continue;
                try {
                    listener.onCreate(downloadItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    /**
     * Same fan-out as the others, plus a debug log of how long each onFailed call took.
     */
    static void notifyFailed(List<DownloadListener> allListeners, DownloadItem downloadItem, boolean userCancel, String msg) {
        if (allListeners != null)
            for (DownloadListener listener : allListeners) {
                if (listener == null)
                    continue;
                long l1 = System.currentTimeMillis();
                try {
                    listener.onFailed(downloadItem, userCancel, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    long l2 = System.currentTimeMillis();
                    ALog.d("DownloadMgr", 2, listener.getClass().getName() + ":onFailed:" + (l2 - l1) + "ms");
                }
            }
    }

    static void notifySuccess(List<DownloadListener> allListeners, DownloadItem downloadItem) {
        if (allListeners != null)
            for (DownloadListener listener : allListeners) {
                if (listener == null)
                    continue;
                long l1 = System.currentTimeMillis();
                try {
                    listener.onSuccess(downloadItem);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    long l2 = System.currentTimeMillis();
                    ALog.d("DownloadMgr", 2, listener.getClass().getName() + ":onSuccess:" + (l2 - l1) + "ms");
                }
            }
    }

    /**
     * A DownloadItem that also runs itself. Its state goes from 0 when created to 1 in tryStart, 2
     * in onDownload and 3 in onFinished. Every event goes to the one listener given at
     * construction, which in this manager is the relay listener.
     */
    static class DownloadTask extends DownloadItem implements Runnable {
        final DownloadListener listener;
        /**
         * Non-null while a run is in progress; it guards against a second concurrent run and is
         * the thread that cancelThread interrupts.
         */
        Thread thread;
        public int state = 0;
        public long progress = 0L;
        public boolean success = false;
        public String message = "";

        public DownloadTask(String key, int type, String localPath, String url, String md5, long length, boolean resumable, Boolean download, DownloadListener listener) {
            super(key, type, localPath, url, md5, length, resumable, download);
            this.listener = listener;
            // Fired from the constructor, before download() stores the task or adds the caller's
            // listener. Because the relay posts to the main thread, a download() call made on the
            // main thread lets addListener finish before the notification runs, so the caller
            // still sees onCreate.
            listener.onCreate(this);
            ALog.i("DownloadMgr", 2, "onCreate:" + this.url + " localPath:" + this.localPath);
        }

        @Override
        public void run() {
            if (!resumable) {
                runNormal();
                return;
            }
            runResume();
        }

        public void runNormal() {
            // downloads run at the lowest thread priority
            Thread.currentThread().setPriority(1);
            Context ctx = DownloadMgr.context;
            // If another thread already runs this task, this call returns without firing any
            // callback.
            if (!tryStart())
                return;

            long startTime = System.currentTimeMillis();
            String msg = "";
            boolean userCancel = false;
            HttpURLConnection conn = null;
            try {
                ALog.d("DownloadMgr", 2, "runNormal one");
                File file = new File(localPath);
                file.getParentFile().mkdirs();
                // An existing file whose MD5 already matches counts as a success, without any
                // network access.
                if (file.exists() && StringUtil2.isSame(md5, Md5Utils.fileMd5(file))) {
                    ALog.w("DownloadMgr", 2, "run:" + (System.currentTimeMillis() - startTime) + "ms url:" + url + " localPath:" + localPath);
                    onFinished(true, userCancel, "");
                    return;
                }

                // Does nothing when the file exists; the stream opened later overwrites it anyway.
                file.createNewFile();
                ALog.d("DownloadMgr", 2, "runNormal two");
                if (!NetworkUtil.isNetworkAvailable(ctx)) {
                    ALog.d("DownloadMgr", 2, "runNormal net error");
                    msg = ctx.getString(R.string.download_error_network_unavailable);
                    ALog.w("DownloadMgr", 2, "run:" + (System.currentTimeMillis() - startTime) + "ms url:" + url + " localPath:" + localPath);
                    onFinished(false, userCancel, msg);
                    return;
                }
                setStarted(true);
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Both timeouts are 60 s. A read timeout raises SocketTimeoutException, which the
                // catch below treats as a failure rather than a cancel.
                conn.setConnectTimeout(60000);
                conn.setReadTimeout(60000);
                conn.setDoInput(true);
                // 禁用网络缓存
                conn.setUseCaches(false);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("User-Agent", "Java/Android");
                // Together with http.keepAlive being disabled in the constructor, each download
                // uses a fresh connection.
                conn.setRequestProperty("Connection", "close");
                conn.setRequestProperty("Http-version", "HTTP/1.1");
                conn.setRequestProperty("Cache-Control", "no-transform");
                conn.connect();

                ALog.d("DownloadMgr", 2, "connect:" + url + " localPath:" + localPath);
                int responseCode = conn.getResponseCode();
                ALog.d("DownloadMgr", 2, "getResponseCode:" + url + " localPath:" + localPath + " responseCode:" + responseCode);
                // Only 200 is accepted here, because this path always writes the whole body from
                // byte zero.
                if (responseCode != 200) {
                    msg = ctx.getString(R.string.download_error_network_unavailable);
                    ALog.w("DownloadMgr", 2, "run:" + (System.currentTimeMillis() - startTime) + "ms url:" + url + " localPath:" + localPath);
                    onFinished(false, userCancel, msg);
                    return;
                }

                onDownload();

                InputStream input = new BufferedInputStream(conn.getInputStream());
                // Opened without append, so any earlier content of the file is truncated.
                FileOutputStream fos = new FileOutputStream(file);
                long temp = 0;

                int length = 0;
                byte[] buffer = new byte[3072];
                userCancel = false;
                try {
                    while (true) {
                        length = input.read(buffer);
                        // read returns -1 at end of stream; a zero-length read is also treated as
                        // the end.
                        if (length <= 0)
                            break;
                        // Thread.interrupted also clears the flag. This is how an interrupt from
                        // cancelThread ends the loop between chunks as a user cancel.
                        userCancel = Thread.interrupted();
                        if (userCancel)
                            break;

                        try {
                            fos.write(buffer, 0, length);
                        } catch (Exception exception) {
                            msg = ctx.getString(R.string.download_error_storage_full);
                            throw exception;
                        }
                        temp += length;
                        // Progress is the number of bytes written so far; after three full reads
                        // it is 9216.
                        updateProgress(temp);
                    }
                } finally {
                    // Streams are closed before the MD5 check, including after a cancel or a write
                    // error.
                    IoUtil.close(fos);
                    IoUtil.close(input);
                }
                // A cancelled or truncated body fails this check and is reported as a failure.
                if (file.exists() && StringUtil2.isSame(md5, Md5Utils.fileMd5(file))) {
                    ALog.w("DownloadMgr", 2, "run:" + (System.currentTimeMillis() - startTime) + "ms url:" + url + " localPath:" + localPath);
                    onFinished(true, userCancel, "");
                    return;
                } else {
                    // A cancelled run keeps an empty message; other mismatches are reported as a
                    // poor network.
                    if (!userCancel)
                        msg = ctx.getString(R.string.download_error_network_poor);
                    ALog.w("DownloadMgr", 2, "run:" + (System.currentTimeMillis() - startTime) + "ms url:" + url + " localPath:" + localPath);
                    onFinished(false, userCancel, msg);
                }
            } catch (Exception e) {
                ALog.w("DownloadMgr", 2, "run:" + e.getMessage());
                // The run counts as cancelled if a cancel was already seen, the interrupt flag is
                // still set, or the exception is an InterruptedIOException. SocketTimeoutException
                // is a subclass of InterruptedIOException, so it is excluded so that timeouts stay
                // failures.
                if (userCancel || Thread.interrupted() || e instanceof InterruptedIOException && !(e instanceof SocketTimeoutException))
                    userCancel = true;
                // Falls back to network-unavailable unless a more specific message, such as
                // storage-full, was set.
                if (StringUtil2.isEmpty(msg)) {
                    msg = ctx.getString(R.string.download_error_network_unavailable);
                }
                ALog.w("DownloadMgr", 2, "run:" + (System.currentTimeMillis() - startTime) + "ms url:" + url + " localPath:" + localPath);
                onFinished(false, userCancel, msg);
            } catch (Throwable t) {
                ALog.w("DownloadMgr", 2, "run:" + (System.currentTimeMillis() - startTime) + "ms url:" + url + " localPath:" + localPath);
                onFinished(false, userCancel, msg);
                throw t;
            } finally {
                disconnect(conn);
            }
        }

        /**
         * Resumes from whatever bytes are already on disk. The partial file is kept on failure, so
         * a later run can continue from it.
         */
        public void runResume() {
            // downloads run at the lowest thread priority
            Thread.currentThread().setPriority(1);
            Context ctx = DownloadMgr.context;
            if (!tryStart())
                return;

            long startTime = System.currentTimeMillis();
            boolean userCancel = false;
            String msg = "";
            HttpURLConnection conn = null;
            File file = new File(localPath);
            InputStream input = null;
            FileOutputStream fos = null;
            try {
                file.getParentFile().mkdirs();
                // Creating an empty file lets the MD5 and size checks below run on a file that
                // always exists.
                if (!file.exists()) {
                    file.createNewFile();
                }

                if (file.exists() && StringUtil2.isSame(md5, Md5Utils.fileMd5(file))) {
                    ALog.i("DownloadMgr", 2, "run:" + (System.currentTimeMillis() - startTime) + "ms url:" + url + " localPath:" + localPath);
                    onFinished(true, userCancel, "");
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable(ctx)) {
                    msg = ctx.getString(R.string.download_error_network_unavailable);
                    ALog.i("DownloadMgr", 2, "run:" + (System.currentTimeMillis() - startTime) + "ms url:" + url + " localPath:" + localPath);
                    onFinished(false, userCancel, msg);
                    return;
                }
                setStarted(true);

                long l;


                // The resume offset is the size of the existing file.
                if (file.exists())
                    l = file.length();
                else
                    l = 0L;
                // If the existing file is already at or beyond the expected size, it cannot be a
                // valid prefix, since its MD5 did not match above. For example, with length 1000
                // and a 1000-byte file, it is deleted and the download restarts at 0. With a
                // length of 0 or less, any existing bytes are resumed.
                if (file.exists() && length > 0 && file.length() >= length) {
                    FileUtils.deleteFile(file);
                    l = 0L;
                }

                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(60000);
                conn.setReadTimeout(60000);
                conn.setDoInput(true);
                // 禁用网络缓存
                conn.setUseCaches(false);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("User-Agent", "Java/Android");
                conn.setRequestProperty("Connection", "close");
                conn.setRequestProperty("Http-version", "HTTP/1.1");
                conn.setRequestProperty("Cache-Control", "no-transform");
                // For example, 4096 existing bytes produce "bytes=4096-".
                if (l > 0L) {
                    // 从上次下载的位置接着下载
                    conn.setRequestProperty("Range", "bytes=" + l + "-");
                }

                conn.connect();
                ALog.d("DownloadMgr", 2, "conn.getContentLength()" + length);

                ALog.d("DownloadMgr", 2, "connect:" + url + " localPath:" + localPath);
                int responseCode = conn.getResponseCode();
                ALog.d("DownloadMgr", 2, "getResponseCode:" + url + " localPath:" + localPath + " responseCode:" + responseCode);
                // 206 keeps the offset and appends. 200 means the server sent the whole body, so
                // control falls through with the offset reset. Any other code fails.
                switch (responseCode) {
                    default:
                        msg = ctx.getString(R.string.download_error_network_unavailable);
                        ALog.i("DownloadMgr", 2, "run:" + (System.currentTimeMillis() - startTime) + "ms url:" + url + " localPath:" + localPath);
                        onFinished(false, userCancel, msg);
                        return;
                    case HttpURLConnection.HTTP_OK:
                        // The full body is coming, so the file is rewritten from the start.
                        l = 0L;
                    case HttpURLConnection.HTTP_PARTIAL:
                        break;
                }

                onDownload();

                userCancel = false;
                input = new BufferedInputStream(conn.getInputStream());
                // Appends only when continuing from a non-zero offset; otherwise the file is
                // truncated.
                fos = new FileOutputStream(file, l > 0L);
                // 保存下载到本地

                int length = 0;
                byte[] buffer = new byte[3072];
                try {
                    while (true) {
                        length = input.read(buffer);
                        if (length <= 0)
                            break;
                        userCancel = Thread.interrupted();
                        if (userCancel)
                            break;

                        try {
                            fos.write(buffer, 0, length);
                        } catch (Exception exception) {
                            msg = ctx.getString(R.string.download_error_storage_full);
                            throw exception;
                        }
                        // Progress counts from the resume offset, so it reflects the total bytes
                        // in the file. Offset 4096 plus one full read gives 7168.
                        l += length;
                        updateProgress(l);
                    }

                } finally {
                    IoUtil.close(fos);
                    IoUtil.close(input);
                }

                // Unlike runNormal, a mismatch is reported with an empty message, whether or not
                // it was cancelled.
                if (file.exists() && StringUtil2.isSame(md5, Md5Utils.fileMd5(file))) {
                    ALog.i("DownloadMgr", 2, "run:" + (System.currentTimeMillis() - startTime) + "ms url:" + url + " localPath:" + localPath);
                    onFinished(true, userCancel, "");
                    return;
                } else {
                    ALog.i("DownloadMgr", 2, "run:" + (System.currentTimeMillis() - startTime) + "ms url:" + url + " localPath:" + localPath);
                    onFinished(false, userCancel, "");
                    return;
                }

            } catch (Exception e) {
                ALog.w("DownloadMgr", 2, "run:" + e.getMessage());
                if (userCancel || Thread.interrupted() || e instanceof InterruptedIOException && !(e instanceof SocketTimeoutException))
                    userCancel = true;
                if (StringUtil2.isEmpty(msg)) {
                    msg = ctx.getString(R.string.download_error_network_unavailable);
                }
                ALog.i("DownloadMgr", 2, "run:" + (System.currentTimeMillis() - startTime) + "ms url:" + url + " localPath:" + localPath);
                onFinished(false, userCancel, msg);
            } catch (Throwable t) {
                ALog.i("DownloadMgr", 2, "run:" + (System.currentTimeMillis() - startTime) + "ms url:" + url + " localPath:" + localPath);
                onFinished(false, userCancel, msg);
                throw t;
            } finally {
                disconnect(conn);
            }
        }

        /**
         * Errors during disconnect are printed and swallowed, so they cannot replace the outcome
         * already reported.
         */
        static void disconnect(HttpURLConnection conn) {
            try {
                if (conn != null)
                    conn.disconnect();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        /**
         * Synchronized so callers on other threads see the latest value written by the worker.
         */
        synchronized int getState() {
            return state;
        }

        /**
         * Records the running thread under the task lock, so cancelThread interrupts the right
         * thread. onStart is called while that lock is held.
         */
        synchronized boolean tryStart() {
            ALog.i("DownloadMgr", 2, "onStart:" + url + " localPath:" + localPath);
            if (thread != null)
                return false;

            thread = Thread.currentThread();
            state = 1;
            listener.onStart(this);
            return true;
        }

        synchronized void onDownload() {
            ALog.i("DownloadMgr", 2, "onDownload:" + url + " localPath:" + localPath);
            state = 2;
            listener.onDownload(this);
        }

        /**
         * Called once per chunk, so each 3 KB read leads to a post to the main thread through the
         * relay.
         */
        synchronized void updateProgress(long refresh) {
            ALog.d("DownloadMgr", 2, "onProgress:" + refresh + " url:" + url + " localPath:" + localPath);
            progress = refresh;
            listener.onProgress(this, progress);
        }

        /**
         * Clears the thread first, so a cancel arriving after this point returns false. On
         * success, the listener's onPostProcess runs synchronously on this worker thread; if it
         * returns false or throws, the download is reported through onFailed instead.
         */
        void onFinished(final boolean success, final boolean userCancel, final String msg) {
            ALog.i("DownloadMgr", 2, "onFinished:" + success + " cancelled:" + userCancel + " msg:" + msg + " url:" + url + " localPath:" + localPath);
            synchronized (this) {
                thread = null;
                state = 3;
                this.success = success;
                this.message = msg;
            }
            if (success) {
                boolean postProcess = false;
                try {
                    postProcess = listener.onPostProcess(this);
                } catch (Exception e) {
                }
                if (postProcess) {
                    Constants.Paths config = null;
                    String targetDir;
                    switch (type) {
                        case 0:
                            targetDir = config.propDir;
                            break;
                        case 1:
                            targetDir = config.ringDir;
                            break;
                        case 2:
                            targetDir = config.recordDir;
                            break;
                        default:
                            targetDir = config.propDir;
                            break;
                    }
                    FileStorage.moveTo(localPath, targetDir);
                    DownloadStats.record(fileName, type);
                    listener.onSuccess(this);
                } else {
                    // A post-process veto is reported as a failure carrying the original cancel
                    // flag and an empty message.
                    listener.onFailed(this, userCancel, msg);
                }
            } else
                listener.onFailed(this, userCancel, msg);
        }

        /**
         * Only sets the interrupt flag; the running loop notices it at the next chunk, or through
         * an InterruptedIOException from blocking I/O. A task that is queued but not yet started
         * has no thread, so this returns false and the task still runs later.
         */
        synchronized boolean cancelThread() {
            if (thread == null)
                return false;

            thread.interrupt();
            return true;
        }
    }

    public void init(Context context) {
        DownloadMgr.context = context;
    }

    /**
     * All callbacks do nothing by default, and onPostProcess returns true, so a subclass overrides
     * only what it needs and does not veto by default.
     */
    public static abstract class DownloadListener {
        public void onCreate(DownloadItem downloadItem) {
        }

        public void onStart(DownloadItem downloadItem) {
        }

        public void onDownload(DownloadItem downloadItem) {
        }

        public void onProgress(DownloadItem downloadItem, long progress) {
        }

        public boolean onPostProcess(DownloadMgr.DownloadItem downloadItem) {
            return true;
        }

        public void onSuccess(DownloadItem downloadItem) {
        }

        public void onFailed(DownloadItem downloadItem, boolean userCancel, String msg) {
        }
    }

    public static class DownloadItem {
        public final String localPath; // 下载保存目标文件
        public final String url; // 下载地址
        public final String key;
        public final int type; // 下载类型
        public final String md5;
        /**
         * Expected total size in bytes. A value of 0 or less turns off the size-based restart in
         * runResume.
         */
        public long length;
        public final boolean resumable; // 断点续传
        private boolean started = false;
        private boolean forceDownload = false;
        public String fileName;

        public DownloadItem(String key, int type, String localPath, String url, String md5, long length, boolean resumable, boolean forceDownload) {
            this.key = key;
            this.type = type;
            this.localPath = localPath;
            this.url = url;
            this.md5 = md5;
            this.length = length;
            this.resumable = resumable;
            this.forceDownload = forceDownload;
            fileName = extractName(key);
        }

        void setStarted(boolean started) {
            this.started = started;
        }

        @Override
        public String toString() {
            return "DownloadItem [key=" + key + ", type=" + type + ", localPath=" + localPath + ", url=" + url
                    + ", md5=" + md5 + ", length=" + length + "]";
        }

        /**
         * Takes the last '/' segment of the key and keeps the text before its first dot.
         * "a/b/song.v2.mp3" gives "song", ".hidden" gives "", and "/" gives null because split
         * leaves no segments. An empty key yields null.
         */
        private String extractName(String key) {
            String fileName = null;
            if (!StringUtil2.isEmpty(key)) {
                String[] split = key.split("/");
                if (split.length != 0) {
                    String[] split2 = split[split.length - 1].split("\\.");
                    if (split2.length != 0) {
                        fileName = split2[0];
                    }
                }
            }
            return fileName;
        }
    }

    public static DownloadMgr getInstance() {
        return instance;
    }

    /**
     * Sets a process-wide system property, so it affects every HttpURLConnection in the app, not
     * only downloads.
     */
    private DownloadMgr() {
        System.setProperty("http.keepAlive", "false");
    }

    /**
     * Ignores null arguments and duplicates. Lists are keyed by task identity, and the relay looks
     * them up with the same task object it receives as the item.
     */
    synchronized void addListener(DownloadTask task, DownloadListener listener) {
        if (task == null)
            return;
        if (listener == null)
            return;
        List<DownloadListener> listeners = listenersByTask.get(task);
        if (listeners == null) {
            listeners = new ArrayList<DownloadListener>();
            listenersByTask.put(task, listeners);
        }
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * Deduplicates by key. For a key already in progress, only the listener is attached and every
     * other argument is ignored. The whole method holds the manager lock, which guards tasks and
     * listenersByTask.
     */
    public synchronized void download(String key, int type, String localPath, String url, String md5, long length, boolean resumable, boolean isForceDownload, DownloadListener listener) {
        if (tasks.containsKey(key)) {
            addListener(tasks.get(key), listener);
        } else {
            // The task reports to the relay listener, not to the caller's listener directly.
            DownloadTask task = new DownloadTask(key, type, localPath, url, md5, length, resumable, isForceDownload, this.listener);
            tasks.put(key, task);
            addListener(task, listener);
            executor.execute(task);
        }
    }

    public synchronized void download(String key, int type, String localPath, ZipInfo info, boolean resumable, Boolean isForceDownload, DownloadListener listener) {
        // ZipInfo's version is passed in the md5 slot, consistent with isFileValid comparing the
        // version against the file's MD5.
        download(key, type, localPath, info.getChecksum(), info.getVersion(), info.getSize(), resumable, isForceDownload, listener);
    }

    /**
     * Returns true only when the version is non-empty, the file exists and its MD5 equals the
     * version. Any exception yields false.
     */
    public boolean isFileValid(String localFilePath, String md5, String version, long size) {
        boolean isValid = false;
        try {
            File localFile = new File(localFilePath);
            if (!StringUtil2.isEmpty(version)) {
                boolean exists = localFile.exists();
                if (exists) {
                    String localMd5 = Md5Utils.fileMd5(localFile);
                    isValid = StringUtil2.isSame(version, localMd5);
                }
            }
        } catch (Exception ingore) {
        }
        return isValid;
    }

    public synchronized void startDownload(String key, int type, String localPath, ZipInfo info, boolean resumable, boolean isForceDownload, DownloadListener listener) {
        download(key, type, localPath, info, resumable, isForceDownload, listener);
    }

    public boolean isDownloaded(String localFilePath, ZipInfo info) {
        return isFileValid(localFilePath, info);
    }

    /**
     * A null info counts as not valid.
     */
    public boolean isFileValid(String localFilePath, ZipInfo info) {
        return info != null && isFileValid(localFilePath, info.getChecksum(), info.getVersion(), info.getSize());
    }

    /**
     * Returns false when the key is unknown or its task is not currently running.
     */
    public synchronized boolean cancel(String key) {
        ALog.i("DownloadMgr", 2, "cancel:" + key);
        DownloadTask task = tasks.get(key);
        return task != null && task.cancelThread();
    }

    /**
     * Returns -1 for an unknown key. A finished task reports 3 until the main thread removes it,
     * and -1 after that.
     */
    public synchronized int getState(String key) {
        DownloadTask task = tasks.get(key);
        if (task == null)
            return -1;
        return task.getState();
    }

    /**
     * Keyed by download key. Entries are removed on the main thread once the success or failure
     * notifications have run.
     */
    final HashMap<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
    @SuppressLint("UseSparseArrays")
    final SparseArray<List<DownloadListener>> listenersByType = new SparseArray<List<DownloadListener>>();
    final HashMap<DownloadTask, List<DownloadListener>> listenersByTask = new HashMap<DownloadMgr.DownloadTask, List<DownloadListener>>();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Worker pool that runs each DownloadTask's run method.
     */
    final TaskExecutor executor = new TaskExecutor("DownloadMgr", 5, 10);
    /**
     * Single listener that every task reports to. Apart from onPostProcess, each callback is
     * reposted to the main thread, and per-task listeners are notified before per-type ones.
     */
    final DownloadListener listener = new DownloadListener() {
        @Override
        public void onCreate(final DownloadItem downloadItem) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyCreate(listenersByTask.get(downloadItem), downloadItem);
                    notifyCreate(listenersByType.get(downloadItem.type), downloadItem);
                }
            });
        }

        @Override
        public void onStart(final DownloadItem downloadItem) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyStart(listenersByTask.get(downloadItem), downloadItem);
                    notifyStart(listenersByType.get(downloadItem.type), downloadItem);
                }
            });
        }

        @Override
        public void onDownload(final DownloadItem downloadItem) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDownload(listenersByTask.get(downloadItem), downloadItem);
                    notifyDownload(listenersByType.get(downloadItem.type), downloadItem);
                }
            });
        }

        @Override
        public void onProgress(final DownloadItem downloadItem, final long progress) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyProgress(listenersByTask.get(downloadItem), downloadItem, progress);
                    notifyProgress(listenersByType.get(downloadItem.type), downloadItem, progress);
                }
            });
        }

        @Override
        public boolean onPostProcess(final DownloadItem downloadItem) {
            // Not posted, because the worker needs the result. It therefore runs on the download
            // thread, and only per-type listeners can veto.
            return notifyPostProcess(listenersByType.get(downloadItem.type), downloadItem);
        }

        @Override
        public void onSuccess(final DownloadItem downloadItem) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifySuccess(listenersByTask.get(downloadItem), downloadItem);
                    notifySuccess(listenersByType.get(downloadItem.type), downloadItem);
                    // Removal takes the manager lock, the same lock that download, cancel and
                    // getState use. Removing the key lets a later download() for it start a new
                    // task.
                    synchronized (DownloadMgr.this) {
                        tasks.remove(downloadItem.key);
                        listenersByTask.remove(downloadItem);
                    }
                }
            });
        }

        @Override
        public void onFailed(final DownloadItem downloadItem, final boolean userCancel, final String msg) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyFailed(listenersByTask.get(downloadItem), downloadItem, userCancel, msg);
                    notifyFailed(listenersByType.get(downloadItem.type), downloadItem, userCancel, msg);
                    // A failure or cancel clears the task the same way, so a retry with the same
                    // key creates a fresh task.
                    synchronized (DownloadMgr.this) {
                        tasks.remove(downloadItem.key);
                        listenersByTask.remove(downloadItem);
                    }
                }
            });
        }
    };

}
