/*
 * Holds scan settings as a plain mutable bean: every field is public, and each setter only assigns
 * its argument, so the two ways of writing are interchangeable. List setters keep the caller's
 * list reference.
 */
package com.rendalia.camera.internal;

import java.util.List;

public class ScanSettings {

	public int level;

	public String path;

	public List<String> blacklist;

	public List<String> whitelist;

	public int id;

	public int index;

	public int threshold;

	public int count;

	public String name;

	public String summary;

	public List<String> includedPackages;
	
	public List<String> excludedPackages;

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	/**
	 * Writes includedPackages; the field name differs from the setter name.
	 */
	public void setIncluded(List<String> included) {
		this.includedPackages = included;
	}

	/**
	 * Writes excludedPackages; blacklist and whitelist are separate fields with their own setters.
	 */
	public void setExcluded(List<String> current) {
		this.excludedPackages = current;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setBlacklist(List<String> blacklist) {
		this.blacklist = blacklist;
	}

	public void setWhitelist(List<String> whitelist) {
		this.whitelist = whitelist;
	}

}
