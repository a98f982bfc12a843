// Stand-in for the antivirus SDK's app entry (com.yellow.security, not served by any registry):
// an installed app or an installer file as the scan rates it.
package com.yellow.security.entity.info;

import android.graphics.drawable.Drawable;

import java.util.List;

public class AppInfo {

    private String packageName;
    private String appName;
    private String filePath;
    private Drawable appIcon;
    private String appVersionName;
    private List<String> appPermissions;
    private long createTime;
    private boolean selected;
    private int type;
    private int status;
    private int securityLevel;

    public AppInfo(String packageName, String appName, String filePath, String appVersionName,
                   List<String> appPermissions, long createTime) {
        this.packageName = packageName;
        this.appName = appName;
        this.filePath = filePath;
        this.appVersionName = appVersionName;
        this.appPermissions = appPermissions;
        this.createTime = createTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getFilePath() {
        return filePath;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public List<String> getAppPermissions() {
        return appPermissions;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSecurityLevel() {
        return securityLevel;
    }

    public void setSecurityLevel(int securityLevel) {
        this.securityLevel = securityLevel;
    }
}
