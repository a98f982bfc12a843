/*
 * Pairs a section title with its AppInfo list behind private fields and getters; the list passed
 * to the constructor is stored and returned as the same reference.
 */
package com.rendalia.camera.internal;

import com.yellow.security.entity.info.AppInfo;

import java.util.List;

public class AppSection {

	private String title;

	private List<AppInfo> apps;

	public AppSection(String title, List<AppInfo> sectionApps) {
		this.title = title;
		apps = sectionApps;
	}

	public String getTitle() {
		return title;
	}

	public List<AppInfo> getApps() {
		return apps;
	}
}
