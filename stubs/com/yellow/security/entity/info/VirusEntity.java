// Stand-in for the antivirus SDK's result types (com.yellow.security, not served by any registry).
package com.yellow.security.entity.info;

import java.util.List;

public class VirusEntity {

    public enum SecurityLevel {
        SAFETY, OPTIMIZABLE, RISK, DANGER
    }

    public static class PermissionInfo {
        /** 3 dangerous, 2 suspicious, 1 harmless. */
        public int level;
        public String name;
        public List<Description> descriptions;
    }

    public static class Description {
        public String text;
    }
}
