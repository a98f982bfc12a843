/*
 * Pairs a title with a list of AppInfo entries; both fields are public, so callers can read or
 * replace them directly as well as through the getters.
 */
package com.rendalia.camera.internal;

import com.yellow.security.entity.info.AppInfo;

import java.util.List;

public class AppGroup {
	public List<AppInfo> apps;

	public String title;

	public AppGroup(List<AppInfo> apps, String title) {
		this.apps = apps;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public List<AppInfo> getApps() {
		return apps;
	}

}
