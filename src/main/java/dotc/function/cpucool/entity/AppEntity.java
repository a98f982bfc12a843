/*
 * Groups several enums and small data holders as nested types. ProcessItem pairs an AppInfo with
 * its icon and a checked flag that starts true, so a newly made item is shown selected by
 * CoolAppAdapter.
 */
package dotc.function.cpucool.entity;

import android.graphics.drawable.Drawable;

import com.rendalia.camera.internal.AppInfo;

import java.io.Serializable;

public class AppEntity {
    public AppEntity() {
    }

    public enum TaskType {
        APP_CONFIG, HEART_BEAT, NET_CONNETED, UPDATE_CONFIG, APP_CONF_FILE, AD_CONFIG, PUSH_CONFIG,
    }

    public enum ScanState implements Serializable {
        START,
        PROTECTECTIONCHECK,
        SCANVIRUSEND,
        SCANJUNKEND,
        END,
    }

    public enum ProcessType implements Serializable {
        SECURITY_SCAN,
        CLEAN,
        BATTERY,
        DEEP_SCAN,
        PRIVACY_CLEAN,
        PHONE_BOOST,
        NOTIFY,
        CPU_COOLER;
    }


    public enum PermissonActivitySourceType implements Serializable {
        ONKEYSCAN,
        NOTIFYCHECK

    }

    public enum AppSetItemType {
        TOGGLE,
        TOGGLECHECK,
        MORE,
        MIDTEXT;
    }

    public enum GapType {
        NONE,
        GAPLINE,
        GPAGROUP;
    }

    public static class ProcessCardData implements Serializable {
        ProcessType type;

        public void processData() {
        }
    }

    public static class BatteryProcessData extends ProcessCardData {
    }


    public static class ProcessItem{
        public AppInfo appInfo;
        public Drawable icon;
        /**
         * Defaults to selected; code that builds the list must clear it to show an item unchecked.
         */
        public boolean checked = true;
    }
}
