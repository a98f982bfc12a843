/*
 * A mutable record for one junk entry: a name, a file or package, a size fixed at creation and a
 * selection flag.
 */
package com.rendalia.camera.internal;

import java.io.File;

/**
 * One piece of junk: a file or folder (path), or a running app (packageName) for memory junk.
 */
public class JunkItem {

    public String name;
    public File path;
    public String packageName;
    private long size;
    /**
     * Every new item starts ticked, so a fresh scan selects everything until the user unticks an
     * entry.
     */
    private boolean selected = true;

    public JunkItem(String name, File path, String packageName, long size) {
        this.name = name;
        this.path = path;
        this.packageName = packageName;
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
