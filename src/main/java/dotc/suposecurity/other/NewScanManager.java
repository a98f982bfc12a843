/*
 * Runs a device security scan on a background thread and keeps its findings: installed apps and
 * downloaded installer files rated by their permissions, browser bookmarks and searches, clipboard
 * text, and cache size under Android/data. scan builds every result in local collections and hands
 * them to the fields in one main-thread post, so main-thread readers never see a half-built scan.
 * Every listener call goes through deliver, which drops it once the scan is stopped or replaced by
 * a newer startScan. Ignored packages are persisted in the "security_scan" preferences as
 * "ignored:" keys, and later scans skip them.
 */
package dotc.suposecurity.other;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.rendalia.camera.internal.AppInfoLoader;
import com.rendalia.camera.internal.BrowserHistory;
import com.rendalia.camera.internal.BrowserRecord;
import com.rendalia.camera.internal.FileUtils;
import com.rendalia.camera.internal.PackageFilter;
import com.rendalia.camera.internal.SearchRecord;
import com.rendalia.camera.internal.SettingsStore;
import com.yellow.security.AvlConstants;
import com.yellow.security.Iface.IStageChange;
import com.yellow.security.entity.info.AppInfo;
import com.yellow.security.entity.info.VirusEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The security scan: rates every installed app by the permissions it asks for, finds installer
 * files that would do the same, and gathers the private records a browser and the clipboard
 * keep. The scan runs on its own thread; every IStageChange call arrives on the main thread.
 *
 * An app or installer file is a trojan when it can send SMS and, being installed, has no
 * launcher entry (a hidden sender). Other apps asking for dangerous permissions are risky:
 * dangerous from three such permissions on, suspicious below.
 */
public class NewScanManager {

    /**
     * Number of dangerous-level permissions at which a non-trojan app is rated DANGEROUS: with 2
     * such permissions it is SUSPICIOUS, with 3 or more DANGEROUS.
     */
    private static final int DANGEROUS_FROM = 3;
    /**
     * Spacing of the final listener calls: virus results come at 600 ms, privacy results at 1200
     * ms, and the level and finish calls at 1800 ms.
     */
    private static final long STAGE_PAUSE_MS = 600;

    private static NewScanManager instance;

    private final Context context;
    /**
     * All listener callbacks and the result hand-off are posted here, so they run on the main
     * thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private IStageChange stageChange;
    /**
     * Volatile because the scan thread polls it in its loop while the main thread sets it.
     */
    private volatile boolean stopped;
    /**
     * Holds the newest scan thread; callbacks and results from any other thread are discarded.
     */
    private volatile Thread scanThread;

    /**
     * Installed trojans by package name; a finished scan replaces the whole map.
     */
    private Map<String, AppInfo> trojanApps = new LinkedHashMap<>();
    /**
     * Trojan installer files keyed by absolute path, which is what removeAppInfo and
     * cleanRiskyAppsDeep look up.
     */
    private Map<String, AppInfo> trojanFiles = new LinkedHashMap<>();
    /**
     * Declared as HashMap but built as LinkedHashMap, so getPrivacyWarnList returns apps in scan
     * order.
     */
    private HashMap<String, AppInfo> riskyApps = new LinkedHashMap<>();
    private List<BrowserRecord> browsingRecords = new ArrayList<>();
    private List<SearchRecord> searchRecords = new ArrayList<>();
    /**
     * Held only in memory, so the ignored clipboard text is forgotten when the process ends.
     */
    private String ignoredClip;
    private long garbageSize;
    private long scannedCount;
    /**
     * Resets to SAFETY at each process start; only the persisted "last_level" survives.
     */
    private VirusEntity.SecurityLevel securityLevel = VirusEntity.SecurityLevel.SAFETY;

    private NewScanManager(Context context) {
        this.context = context;
    }

    public static synchronized NewScanManager getInstance(Context context) {
        // If the first call passes a null context this returns null; once the instance exists, a
        // null context still returns it.
        if (instance == null && context != null) {
            instance = new NewScanManager(context.getApplicationContext());
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("security_scan", Context.MODE_PRIVATE);
    }

    public void setStageChange(IStageChange stageChange) {
        this.stageChange = stageChange;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isExtendedScan() {
        return !trojanFiles.isEmpty();
    }

    public void startScan(IStageChange listener) {
        // Each call starts a new thread and makes it scanThread. An earlier scan that is still
        // running keeps going, but deliver's owner check and the guard before the hand-off discard
        // everything it posts.
        stageChange = listener;
        stopped = false;
        scanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                scan();
            }
        }, "security-scan");
        scanThread.start();
    }

    private void deliver(long delay, final Runnable call) {
        // Captures the posting thread so the check at run time can tell whether the callback
        // belongs to the current scan.
        final Thread owner = Thread.currentThread();
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check runs when the post executes, not when it is queued, so stopping or
                // restarting after posting still suppresses the call; a null listener also drops
                // it.
                if (!stopped && owner == scanThread && stageChange != null) {
                    call.run();
                }
            }
        }, delay);
    }

    private void scan() {
        // Start time of the duration passed to onScanFinished, which therefore includes the 1800
        // ms of pauses.
        final long start = System.currentTimeMillis();
        deliver(0, new Runnable() {
            @Override
            public void run() {
                stageChange.onStageChange(IStageChange.StageType.START_VIRUSES);
            }
        });
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        final Map<String, AppInfo> trojans = new LinkedHashMap<>();
        final HashMap<String, AppInfo> risky = new LinkedHashMap<>();
        Map<String, String> ignored = ignoredPackages();
        // Testing stopped each round lets setStopped(true) end the app loop early; the later
        // phases still run, but the guard before the hand-off throws their results away.
        for (int i = 0; i < packages.size() && !stopped; i++) {
            PackageInfo info = packages.get(i);
            // Progress counts skipped packages too; for example, package 3 of 120 gives 100*3/120
            // = 2.5.
            final float progress = 100f * (i + 1) / packages.size();
            deliver(0, new Runnable() {
                @Override
                public void run() {
                    stageChange.onProgressChange(progress);
                }
            });
            // Filtered and user-ignored packages are skipped before rating, so they never reach
            // the results.
            if (PackageFilter.getInstance().isFiltered(info.packageName) || ignored.containsKey(info.packageName)) {
                continue;
            }
            // An installed app counts as hidden when it has no launch intent; a null
            // applicationInfo gives a null source path.
            AppInfo app = rate(info, info.applicationInfo != null ? info.applicationInfo.sourceDir : null,
                    pm.getLaunchIntentForPackage(info.packageName) == null);
            // A VIRUS rating goes into the trojans map, and any other non-null rating into risky.
            if (app != null) {
                (app.getType() == AvlConstants.AppType.VIRUS ? trojans : risky).put(info.packageName, app);
            }
        }
        final Map<String, AppInfo> files = new LinkedHashMap<>();
        // listFiles returns null when the folder is missing or unreadable, and the loop then runs
        // over an empty array.
        File[] downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        for (File file : downloads == null ? new File[0] : downloads) {
            // Only names ending in .apk are parsed; getPackageArchiveInfo returns null for a file
            // it cannot read as a package.
            PackageInfo info = file.getName().endsWith(".apk") ? pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_PERMISSIONS) : null;
            // Installer files are always passed as hidden, so any file that requests SEND_SMS is a
            // trojan.
            AppInfo app = info == null ? null : rate(info, file.getAbsolutePath(), true);
            // Files rated only as risky are dropped; trojan files alone are kept.
            if (app != null && app.getType() == AvlConstants.AppType.VIRUS) {
                files.put(file.getAbsolutePath(), app);
            }
        }
        final List<BrowserRecord> browsing = BrowserHistory.getBookmarks(context);
        final List<SearchRecord> searches = BrowserHistory.getSearches(context);
        long garbage = 0;
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
        // Sums the cache folder of every installed package, including filtered and ignored ones
        // and those the loop never reached after a stop.
        for (PackageInfo info : packages) {
            garbage += FileUtils.sizeOf(new File(data, info.packageName + "/cache"));
        }
        final long junk = garbage;
        final int scanned = packages.size();
        // A stopped or replaced scan returns here, without touching the fields or calling the
        // listener.
        if (stopped || Thread.currentThread() != scanThread) {
            return;
        }
        // The fields are swapped in one main-thread post queued ahead of the delayed callbacks, so
        // those callbacks already see this scan's results.
        main.post(new Runnable() {
            @Override
            public void run() {
                trojanApps = trojans;
                trojanFiles = files;
                riskyApps = risky;
                browsingRecords = browsing;
                searchRecords = searches;
                garbageSize = junk;
                scannedCount = scanned;
            }
        });
        deliver(STAGE_PAUSE_MS, new Runnable() {
            @Override
            public void run() {
                // Passes the local maps, which are the same objects the hand-off put into the
                // fields.
                stageChange.onVirusScanFinished(trojans, risky, scanned);
            }
        });
        deliver(2 * STAGE_PAUSE_MS, new Runnable() {
            @Override
            public void run() {
                // Runs after the hand-off, so getPrivacyResult counts this scan's records and
                // risky apps.
                stageChange.onPrivacyScanFinished(getPrivacyResult());
            }
        });
        deliver(3 * STAGE_PAUSE_MS, new Runnable() {
            @Override
            public void run() {
                VirusEntity.SecurityLevel old = securityLevel;
                // The most severe finding wins: any trojan gives DANGER, otherwise risky apps give
                // RISK, otherwise privacy records or cache give OPTIMIZABLE, otherwise SAFETY.
                // These reads use the fields, so removals made since the hand-off are reflected.
                updateSecurityLevel(!trojanApps.isEmpty() || !trojanFiles.isEmpty() ? VirusEntity.SecurityLevel.DANGER
                        : !riskyApps.isEmpty() ? VirusEntity.SecurityLevel.RISK
                        : getPrivacyResult() > 0 || hasGarbage() ? VirusEntity.SecurityLevel.OPTIMIZABLE
                        : VirusEntity.SecurityLevel.SAFETY);
                // Stores the count of trojans, trojan files and risky apps for
                // getLastProblemCount.
                prefs().edit().putInt("last_problem_count", trojanApps.size() + trojanFiles.size() + riskyApps.size()).apply();
                SettingsStore.getInstance().setFirstScan(false);
                // The level change is reported before onScanFinished, and only when the level
                // differs from the one held before this scan.
                if (old != securityLevel) {
                    stageChange.onSecurityLevelChange(old, securityLevel);
                }
                stageChange.onScanFinished(System.currentTimeMillis() - start);
            }
        });
    }

    /** Rates one app or installer file; null when it asks for nothing dangerous. */
    private AppInfo rate(PackageInfo info, String path, boolean hidden) {
        // A package that requests no permissions is rated on an empty list, so it always returns
        // null.
        List<String> permissions = info.requestedPermissions == null ? new ArrayList<String>()
                : java.util.Arrays.asList(info.requestedPermissions);
        int dangerous = 0;
        for (String permission : permissions) {
            VirusEntity.PermissionInfo permissionInfo = getPermissionInfo(permission);
            // Counts the permissions that getPermissionInfo rates 3, meaning base protection level
            // dangerous; unknown permissions return null and count for nothing.
            if (permissionInfo != null && permissionInfo.level == 3) {
                dangerous++;
            }
        }
        // The trojan test needs only hidden plus SEND_SMS and ignores the dangerous count.
        boolean trojan = hidden && permissions.contains("android.permission.SEND_SMS");
        if (!trojan && dangerous == 0) {
            return null;
        }
        AppInfo app = AppInfoLoader.create(context.getPackageManager(), info, path);
        app.setType(trojan ? AvlConstants.AppType.VIRUS : AvlConstants.AppType.RISK);
        // Example: an app with a launcher entry and two dangerous permissions is RISK and
        // SUSPICIOUS, with three it is RISK and DANGEROUS, and a trojan is always DANGEROUS.
        app.setSecurityLevel(trojan || dangerous >= DANGEROUS_FROM ? AvlConstants.SecurityLevel.DANGEROUS
                : AvlConstants.SecurityLevel.SUSPICIOUS);
        return app;
    }

    // ---- level and counts

    public VirusEntity.SecurityLevel getSecurityLevel() {
        return securityLevel;
    }

    /** The findings pages pass null once no card is left: nothing remains, so the device is safe. */
    public void updateSecurityLevel(VirusEntity.SecurityLevel level) {
        securityLevel = level == null ? VirusEntity.SecurityLevel.SAFETY : level;
        // Saved by enum name, which getLastSecurityLevel returns as a string.
        prefs().edit().putString("last_level", securityLevel.name()).apply();
    }

    public String getLastSecurityLevel() {
        // Returns an empty string until a level has been stored.
        return prefs().getString("last_level", "");
    }

    public int getLastProblemCount() {
        return prefs().getInt("last_problem_count", 0);
    }

    public Collection<AppInfo> getDangerList() {
        // Returns a live view of the map, so it reflects later removals; a new scan swaps in
        // another map, and an older view then stops changing.
        return trojanApps.values();
    }

    public int getExtraVirusCount() {
        return trojanFiles.size();
    }

    public int getRiskCount() {
        return riskyApps.size();
    }

    public long getGarbageSize() {
        return garbageSize;
    }

    public boolean hasGarbage() {
        return garbageSize > 0;
    }

    public long getScannedCount() {
        return scannedCount;
    }

    /** The kinds of private records found (browsing, searches, clipboard). */
    public List<String> getPrivacyRiskList() {
        // The clipboard is read afresh on every call, while the browsing and search records come
        // from the last scan or the last ignore or clean.
        List<String> kinds = new ArrayList<>();
        if (hasBrowsingRecords()) {
            kinds.add("BROWSING");
        }
        if (hasSearchRecords()) {
            kinds.add("SEARCH");
        }
        if (hasClipboardRecords()) {
            kinds.add("CLIPBOARD");
        }
        return kinds;
    }

    /** The risky apps, which can reach private data. */
    public List<AppInfo> getPrivacyWarnList() {
        return new ArrayList<>(riskyApps.values());
    }

    public int getPrivacyResult() {
        // Example: bookmarks and clipboard text found plus two risky apps gives 2 + 2 = 4.
        return getPrivacyRiskList().size() + riskyApps.size();
    }

    // ---- trojans

    public Map<String, AppInfo> getTrojanApps() {
        return trojanApps;
    }

    public boolean hasDangerItems() {
        return !trojanApps.isEmpty();
    }

    /**
     * Removes the entry from all three maps, since the caller may hold either an installed app or
     * a file entry; a key missing from a map changes nothing.
     */
    public void removeAppInfo(AppInfo info) {
        trojanApps.remove(info.getPackageName());
        trojanFiles.remove(info.getFilePath());
        riskyApps.remove(info.getPackageName());
    }

    public void ignoreAppInfo(AppInfo info) {
        // Records whether the app was a trojan so getWhiteListApps can restore its type; anything
        // not in trojanApps is stored as RISK.
        boolean virus = trojanApps.containsKey(info.getPackageName());
        // The key is "ignored:" plus the package name; ignoredPackages strips that 8-character
        // prefix to recover the name.
        prefs().edit().putInt("ignored:" + info.getPackageName(),
                virus ? AvlConstants.AppType.VIRUS : AvlConstants.AppType.RISK).apply();
        removeAppInfo(info);
    }

    public void ignoreApps(List<AppInfo> apps) {
        for (AppInfo app : apps) {
            ignoreAppInfo(app);
        }
    }

    // ---- risky apps

    public HashMap<String, AppInfo> getRiskyApps() {
        return riskyApps;
    }

    public boolean hasRiskyApps() {
        return !riskyApps.isEmpty();
    }

    /** One-tap fix: the risky apps the user kept are put on the ignore list. */
    public void cleanRiskyApps() {
        // Copies the values first, because ignoreAppInfo removes entries from riskyApps during the
        // loop.
        ignoreApps(new ArrayList<>(riskyApps.values()));
    }

    /** One-tap fix of a deep scan: the risky installer files are deleted. */
    public void cleanRiskyAppsDeep() {
        // Iterates a copy of the keys because entries are removed inside the loop; each entry is
        // removed whatever delete does.
        for (String path : new ArrayList<>(trojanFiles.keySet())) {
            FileUtils.delete(path);
            trojanFiles.remove(path);
        }
    }

    // ---- browser

    public List<BrowserRecord> getBrowsingRecords() {
        return browsingRecords;
    }

    public boolean hasBrowsingRecords() {
        return !browsingRecords.isEmpty();
    }

    public void cleanBrowsingRecords() {
        // Clears the browser's stored bookmarks before emptying the list; ignoreBrowsingRecords
        // only empties the list, so those records return on the next scan.
        BrowserHistory.clearBookmarks(context);
        browsingRecords = new ArrayList<>();
    }

    public void ignoreBrowsingRecords() {
        browsingRecords = new ArrayList<>();
    }

    public List<SearchRecord> getSearchRecords() {
        return searchRecords;
    }

    public boolean hasSearchRecords() {
        return !searchRecords.isEmpty();
    }

    public void cleanSearchRecords() {
        // Same pair as for bookmarks: this clears the browser's searches, while
        // ignoreSearchRecords only empties the list.
        BrowserHistory.clearSearches(context);
        searchRecords = new ArrayList<>();
    }

    public void ignoreSearchRecords() {
        searchRecords = new ArrayList<>();
    }

    // ---- clipboard

    private ClipboardManager clipboard() {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public String getClipboardContent() {
        ClipData clip = clipboard().getPrimaryClip();
        // Reads only the first clip item, coerced to text; no clip or an empty clip yields an
        // empty string, never null.
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public Object getClipboardRecords() {
        return getClipboardContent();
    }

    public boolean hasClipboardRecords() {
        String content = getClipboardContent();
        // Empty text never counts, and text equal to the ignored value stops counting until the
        // clipboard holds something else.
        return !content.isEmpty() && !content.equals(ignoredClip);
    }

    public void clearClipboard() {
        clipboard().clearPrimaryClip();
    }

    public void ignoreClipboard() {
        // Remembers the current text, so identical text stays hidden from hasClipboardRecords
        // while any new text shows again.
        ignoredClip = getClipboardContent();
    }

    // ---- protection

    public void enableRealTimeProtection() {
        SettingsStore.getInstance().setRealTimeProtection(true);
    }

    // ---- ignore list

    private Map<String, String> ignoredPackages() {
        Map<String, String> packages = new HashMap<>();
        // Walks every key in the file and maps each stripped package name to its full key, which
        // is then used to read the stored type.
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith("ignored:")) {
                packages.put(key.substring(8), key);
            }
        }
        return packages;
    }

    public Map<String, AppInfo> getWhiteListApps() {
        Map<String, AppInfo> apps = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : ignoredPackages().entrySet()) {
            // A package that loadFromPackage returns null for is left out of the result, but its
            // ignore entry stays stored.
            AppInfo app = AppInfoLoader.loadFromPackage(context, entry.getKey());
            if (app != null) {
                // Restores the type saved by ignoreAppInfo, defaulting to RISK.
                app.setType(prefs().getInt(entry.getValue(), AvlConstants.AppType.RISK));
                apps.put(entry.getKey(), app);
            }
        }
        return apps;
    }

    public void removeWhiteListApps(List<AppInfo> apps) {
        // Uses one editor for all the removals and applies it once at the end.
        SharedPreferences.Editor editor = prefs().edit();
        for (AppInfo app : apps) {
            editor.remove("ignored:" + app.getPackageName());
        }
        editor.apply();
    }

    // ---- permissions

    /** How harmful a permission is: 3 dangerous, 2 special access, 1 harmless; null if unknown. */
    public VirusEntity.PermissionInfo getPermissionInfo(String permission) {
        PackageManager pm = context.getPackageManager();
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            VirusEntity.PermissionInfo result = new VirusEntity.PermissionInfo();
            // Masking off the flag bits leaves the base level: dangerous gives 3, otherwise the
            // appop flag gives 2, otherwise 1.
            int base = info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE;
            result.level = base == PermissionInfo.PROTECTION_DANGEROUS ? 3
                    : (info.protectionLevel & PermissionInfo.PROTECTION_FLAG_APPOP) != 0 ? 2 : 1;
            result.name = String.valueOf(info.loadLabel(pm));
            VirusEntity.Description description = new VirusEntity.Description();
            CharSequence text = info.loadDescription(pm);
            description.text = text == null ? "" : text.toString();
            // A single description that holds the system's text, or an empty string when the
            // permission has none.
            result.descriptions = Collections.singletonList(description);
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            // A permission the system does not define returns null, which rate counts as not
            // dangerous.
            return null;
        }
    }
}
