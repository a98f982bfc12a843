/*
 * Holds shared enums and small data types for scan and setting screens: kinds of processes, scan
 * stages, settings row and gap kinds, background task kinds, and a mutable set of scan counters.
 */
package dotc.suposecurity.info;

import java.io.Serializable;

public class AppEntity {
    public enum ProcessType implements Serializable {
        SECURITY_SCAN,
        CLEAN,
        BATTERY,
        DEEP_SCAN,
        PRIVACY_CLEAN,
        PHONE_BOOST,
        ProcessType,
        AppEntity,
        NOTIFY
    }

    /**
     * Constants are declared from START to END, so ordinal() and compareTo follow that order.
     */
    public enum ScanState implements Serializable {
        START,
        PROTECTECTIONCHECK,
        SCANVIRUSEND,
        SCANJUNKEND,
        END
    }

    /**
     * Mutable counters and flags filled in during a scan. Every field is public and changed in
     * place, and reset returns each one to the value a new instance starts with.
     */
    public static class ScanStats{
        public int virusCount=0;
        public int trojanCount=0;
        public int adwareCount=0;
        public int permissionCount=0;
        public int junkFileCount=0;
        public int browsingCount=0;
        public boolean virusScanned=false;
        public boolean junkScanned=false;
        public boolean protectionChecked=false;

        public int privacyCount=0;
        public boolean scanFinished=false;
        public  int searchCount=0;
        public int clipboardCount=0;
        public int appCount=0;
        /**
         * Kept as a long so the total can go past the int range used by the counts.
         */
        public long totalSize=0;
        public int scannedFiles=0;
        public int scannedApps=0;
        public int ignoredCount=0;
        public int dangerCount=0;
        public int riskCount=0;
        public int fileCount=0;
        /**
         * Wall-clock milliseconds taken when the object is created and again on each reset.
         */
        public long startTime=System.currentTimeMillis();
        public int errorCount=0;

        // Clears every counter before the next run
        public void reset(){
            // Sets every counter and flag back to its field default and restarts startTime.
            virusCount=0;
            trojanCount=0;
            adwareCount=0;
            permissionCount=0;
            junkFileCount=0;
            browsingCount=0;
            virusScanned=false;
            junkScanned=false;
            protectionChecked=false;

            privacyCount=0;
            scanFinished=false;
            searchCount=0;
            clipboardCount=0;
            appCount=0;
            totalSize=0;
            scannedFiles=0;
            scannedApps=0;
            ignoredCount=0;
            dangerCount=0;
            riskCount=0;
            fileCount=0;
            startTime=System.currentTimeMillis();
            errorCount=0;
        }
    }
    public enum AppSetItemType{
        TOGGLE,
        TOGGLECHECK,
        MORE,
        MIDTEXT
    }
    public enum TaskType{
        APP_CONFIG,
        HEART_BEAT,
        NET_CONNETED,
        UPDATE_CONFIG,
        APP_CONF_FILE,
        AD_CONFIG,
        PUSH_CONFIG
    }
    public enum GapType{
        NONE,
        GAPLINE,
        GPAGROUP
    }
    /**
     * Serializable base that carries a ProcessType. processData does nothing here, and
     * BatteryProcessData adds nothing to it.
     */
    public static class ProcessCardData implements Serializable{
        ProcessType type;
        public void processData(){}
    }

    public static class BatteryProcessData extends ProcessCardData{

    }
    public enum PermissonActivitySourceType implements Serializable{
        ONKEYSCAN,
        NOTIFYCHECK
    }
}
