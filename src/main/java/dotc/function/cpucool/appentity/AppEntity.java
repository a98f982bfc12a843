/*
 * Holds one enum listing process types, each constant serializable so it can be passed between
 * components.
 */
package dotc.function.cpucool.appentity;

import java.io.Serializable;

public class AppEntity {
    public AppEntity() {
    }

    public enum ProcessType implements Serializable{
        SECURITY_SCAN,
        CLEAN,
        BATTERY,
        DEEP_SCAN,
        PRIVACY_CLEAN,
        PHONE_BOOST,
        NOTIFY,
        CPU_COOLER;
    }
}
