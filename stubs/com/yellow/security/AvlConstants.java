// Stand-in for the antivirus SDK's constants (com.yellow.security, not served by any registry).
package com.yellow.security;

public class AvlConstants {

    public static class InfoType {
        public static final int IGNORED = 3;
    }

    public static class AppType {
        public static final int VIRUS = 1;
        public static final int RISK = 2;
        public static final int IGNORED = 3;
    }

    public static class AppStatus {
        public static final int UNINSTALL = 1;
        public static final int IGNORED = 2;
    }

    public static class SecurityLevel {
        public static final int SUSPICIOUS = 2;
        public static final int DANGEROUS = 3;
    }

    public static class SelectStatus {
        public static final int UNSELECTED = 0;
        public static final int SELECTED = 1;
    }
}
