/*
 * Runs junk scans from a shared singleton. start builds one JunkGroup per requested JunkType and
 * scans them in order on a "junk-scan" thread, posting each group's items and an onProgress call
 * to the main thread. A generation counter lets a newer start silence an older scan, and cancel
 * stops a scan between groups. onScanPath is called on the scan thread. startClean later walks the
 * same groups and relies on the context saved by start.
 */
package com.rendalia.camera.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.yellow.booster.junkclean.data.JunkType;

/**
 * Finds junk on the device's external storage and in memory, and removes what is selected.
 * The scan runs on its own thread; found items and onScanFinish arrive on the main thread.
 */
public class CleanManager {

    /** Folders on external storage that ad libraries fill with downloaded creatives. */
    private static final String[] AD_FOLDERS = {".ads", "ads", ".adcache", "adcache", "Android/data/.ads"};

    public interface CleanListener {
        void onScanPath(String path);

        void onScanFinish();

        void onProgress();
    }

    private static CleanManager instance;

    /**
     * Only start changes this list. The scan thread loops over a copy, and each group's items are
     * filled by main-thread posts.
     */
    private final List<JunkGroup> groups = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean scanning;
    private volatile boolean cancelled;
    /**
     * Each start increments this value. A scan whose captured number no longer matches stops
     * looping and its posts are dropped, so a restart never mixes old results into the new groups
     * or fires the old finish.
     */
    private volatile int generation;
    private Context context;

    public static synchronized CleanManager getInstance() {
        if (instance == null) {
            instance = new CleanManager();
        }
        return instance;
    }

    public List<JunkGroup> getGroups() {
        return groups;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void cancel() {
        // The flag is checked between groups and during the APK walk, so a group already being
        // scanned runs to its end. Its results are still posted and added, but the finish callback
        // is suppressed.
        cancelled = true;
        scanning = false;
    }

    public void start(Context context, final CleanListener listener, final JunkType... types) {
        this.context = context.getApplicationContext();
        groups.clear();
        for (JunkType type : types) {
            groups.add(new JunkGroup(type));
        }
        cancelled = false;
        scanning = true;
        // Example: the first start captures 1. A second start raises generation to 2, so the first
        // thread returns at its next check and its pending posts are ignored.
        final int current = ++generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (final JunkGroup group : new ArrayList<>(groups)) {
                    if (cancelled || current != generation) {
                        return;
                    }
                    final List<JunkItem> found = scan(group.type, listener);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (current != generation) {
                                return;
                            }
                            group.items.addAll(found);
                            listener.onProgress();
                        }
                    });
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The finish is posted after all group posts from the same thread, so when
                        // it runs, every group's items are already in place.
                        if (!cancelled && current == generation) {
                            scanning = false;
                            listener.onScanFinish();
                        }
                    }
                });
            }
        }, "junk-scan").start();
    }

    /**
     * The set of installed package names is rebuilt on every call; APPCACHE and RESIDUALJUNK use
     * it.
     */
    private List<JunkItem> scan(JunkType type, CleanListener listener) {
        List<JunkItem> found = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        Set<String> installed = new HashSet<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            installed.add(info.packageName);
        }
        switch (type) {
            case APPCACHE:
                for (String pkg : installed) {
                    addFolder(found, new File(root, "Android/data/" + pkg + "/cache"), pkg, listener);
                }
                break;
            case ADCACHE:
                for (String folder : AD_FOLDERS) {
                    addFolder(found, new File(root, folder), null, listener);
                }
                break;
            case RESIDUALJUNK:
                for (String parent : new String[]{"Android/data", "Android/obb"}) {
                    File[] dirs = new File(root, parent).listFiles();
                    for (File dir : dirs == null ? new File[0] : dirs) {
                        // Residual folders are those under Android/data or Android/obb whose names
                        // match no installed package. Names starting with a dot are skipped, and a
                        // null listing counts as empty.
                        if (dir.isDirectory() && !dir.getName().startsWith(".") && !installed.contains(dir.getName())) {
                            addFolder(found, dir, dir.getName(), listener);
                        }
                    }
                }
                break;
            case OBSOLUTEAPK:
                findApks(found, root, 0, listener);
                break;
            case MEMORYJUNK:
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningAppProcessInfo process : TaskManager.getRunningTasks()) {
                    // The process's first package names the item, falling back to the process
                    // name. This app and whitelisted packages are never listed.
                    String pkg = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
                    if (pkg.equals(context.getPackageName()) || WhiteList.contains(pkg)) {
                        continue;
                    }
                    // Total PSS is in kilobytes, so it is multiplied by 1024: 20480 kB gives
                    // 20,971,520 bytes. These items have no path, which is how startClean tells
                    // them from files.
                    long size = am.getProcessMemoryInfo(new int[]{process.pid})[0].getTotalPss() * 1024L;
                    found.add(new JunkItem(process.processName, null, pkg, size));
                }
                break;
        }
        return found;
    }

    private void addFolder(List<JunkItem> found, File dir, String pkg, CleanListener listener) {
        // Missing folders and whitelisted packages are skipped. Folders that measure zero bytes
        // are announced but not listed, and without a package the item takes the folder's name.
        if (!dir.exists() || (pkg != null && WhiteList.contains(pkg))) {
            return;
        }
        listener.onScanPath(dir.getAbsolutePath());
        long size = FileUtils.sizeOf(dir);
        if (size > 0) {
            found.add(new JunkItem(pkg != null ? pkg : dir.getName(), dir, pkg, size));
        }
    }

    private void findApks(List<JunkItem> found, File dir, int depth, CleanListener listener) {
        File[] files = dir.listFiles();
        // Stops at unreadable folders, after cancel, or past depth 6. The root is depth 0 and its
        // top-level Android folder is skipped, so folders up to six levels below the root are
        // searched.
        if (files == null || depth > 6 || cancelled) {
            return;
        }
        listener.onScanPath(dir.getAbsolutePath());
        for (File file : files) {
            if (file.isDirectory()) {
                if (!(depth == 0 && file.getName().equals("Android"))) {
                    findApks(found, file, depth + 1, listener);
                }
            } else if (file.getName().toLowerCase().endsWith(".apk")) {
                found.add(new JunkItem(file.getName(), file, null, file.length()));
            }
        }
    }

    /**
     * Deletes every selected file or folder and stops every selected background app.
     */
    public void startClean() {
        // Runs on the calling thread and needs start to have run first, because context is set
        // only there.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (JunkGroup group : groups) {
            for (JunkItem item : group.items) {
                if (!item.isSelected()) {
                    continue;
                }
                // Items with a path are deleted from disk. Items with no path but a package are
                // stopped through killBackgroundProcesses.
                if (item.path != null) {
                    FileUtils.delete(item.path.getAbsolutePath());
                } else if (item.packageName != null) {
                    am.killBackgroundProcesses(item.packageName);
                }
            }
        }
    }
}
