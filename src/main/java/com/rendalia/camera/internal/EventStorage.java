/*
 * Defines the storage contract the analytics code reads and writes through: queued events, page
 * events, process up-times, device, properties and apps info, simple settings and identifiers.
 * Load methods take a row limit and an ids list. The legacy stores below fill that list with the
 * row id of each returned event, in order, so those ids can later go to deleteEvents.
 */
package com.rendalia.camera.internal;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;

import com.talrabex.analytics.exception.AnalyticsException;

public interface EventStorage
{
	public DeviceInfo getDeviceInfo() throws AnalyticsException, JSONException;
	public PropertiesInfo getPropertiesInfo() throws AnalyticsException, JSONException;
	public AppsInfo getAppsInfo() throws UnsupportedEncodingException;
	/**
	 * In LegacyDbStorage and LegacyDbStorageV2, ids is an out-parameter that gets one row id
	 * appended per returned event and is skipped when null; it is not cleared first.
	 */
	public List<AnalyticsEvent> loadEvents(int count, List<Long> ids) throws AnalyticsException, JSONException;
	public List<AnalyticsEvent> loadSentEvents(int count, List<Long> ids) throws AnalyticsException, JSONException;
	public List<AnalyticsEvent> loadRetryEvents(int count, List<Long> ids) throws AnalyticsException, JSONException;	
	public List<PageEvent> loadPageEvents(int count, List<Long> ids) throws AnalyticsException, JSONException;
	public List<ProcessUpTime> loadProcessUpTimes(String sessionId, int count, List<Long> ids);
	public List<AnalyticsEvent> loadOldEvents(int count, List<Long> ids) throws AnalyticsException, JSONException;
	public void saveDeviceInfo(DeviceInfo info) throws AnalyticsException;
	public void savePropertiesInfo(PropertiesInfo info) throws AnalyticsException;
	public void saveAppsInfo(AppsInfo info) throws UnsupportedEncodingException;
	public void saveEvent(AnalyticsEvent event) throws AnalyticsException;
	public void removeEvent(AnalyticsEvent event) throws AnalyticsException;
	public void updateEvent(AnalyticsEvent event) throws AnalyticsException;
	public void savePageEvent(PageEvent event) throws AnalyticsException;
	public void saveProcessUpTime(ProcessUpTime upTime);
	public void markSent(List<Long> ids);
	public void markUploaded(List<Long> ids);
	public void markFailed(List<Long> ids);
	public void markRetry(List<Long> ids);
	public void markDeleted(List<Long> ids);
	public void markEvent(AnalyticsEvent event) throws AnalyticsException;
	public boolean isEmpty();
	public boolean hasPendingData();
	public void compact();
	public void flush();
	public boolean isAvailable();
	/**
	 * Takes row ids as collected by a load call; the legacy stores delete them in one transaction
	 * and ignore a null or empty list.
	 */
	public void deleteEvents(List<Long> ids);
	public void clearAll();
	public void saveSetting(String key, String value);
	public void deleteSetting(String key);
	public String getUserId();
	public String getDeviceId();
	public void setDeviceId(String id);
	public String getSessionId(String eventSessionId);
}
