/*
 * Plain mutable holder of sixteen configuration fields, each with a getter and setter. No method
 * validates, derives or links any of them.
 */
package com.rendalia.camera.internal;

public class ConfigBean {
    private String title;
    private String subtitle;
    private String iconUrl;
    private String linkUrl;
    /**
     * Stored exactly as given. Nothing here sets a unit or clock for it.
     */
    private long timestamp;
    /**
     * The booleans are independent, and nothing keeps them consistent; for example, visible and
     * hidden may both be true.
     */
    private boolean enabled;
    private int priority;
    private int sortOrder;
    private String tag;
    private int count;
    private boolean hidden;
    private boolean locked;
    private boolean visible;
    private boolean deleted;
    private int level;
    private String note;

    // 构造函数
    public ConfigBean(String title, String subtitle, String iconUrl, String linkUrl, long timestamp,
                      boolean enabled, int priority, int sortOrder, String tag, int count,
                      boolean hidden, boolean locked, boolean visible, boolean deleted, int level,
                      String note) {
        // Assigns every argument to the field of the same name, with no null checks, so the String
        // fields may hold null.
        this.title = title;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.linkUrl = linkUrl;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.priority = priority;
        this.sortOrder = sortOrder;
        this.tag = tag;
        this.count = count;
        this.hidden = hidden;
        this.locked = locked;
        this.visible = visible;
        this.deleted = deleted;
        this.level = level;
        this.note = note;
    }

    /**
     * Leaves strings null, booleans false and numbers zero, so callers fill the bean through the
     * setters.
     */
    public ConfigBean() {
        // 默认构造函数
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
