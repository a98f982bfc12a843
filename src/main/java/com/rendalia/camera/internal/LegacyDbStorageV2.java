/*
 * Gives read-only access to events left in an older SQLite database whose "event_new" table keeps
 * each event as a JSON string next to its row id. The constructor checks once whether the file and
 * table exist. loadEvents reads up to count rows, parses each JSON string into an AnalyticsEvent
 * and reports the row ids. deleteEvents removes rows by those ids in one transaction. Each of
 * these calls opens and closes its own connection. The remaining methods do nothing or return null
 * or false.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LegacyDbStorageV2 implements EventStorage
{
	static final Logger logger = LoggerFactory.getLogger("DbStorageOldV2");	
	
	final Context context;
	final String dbName;

	boolean tableExists;	// checked once in the constructor; loadEvents returns null when false
	
	public LegacyDbStorageV2(Context context, String dbName)
	{
		this.context = context;
		this.dbName = dbName;
		
		SQLiteDatabase db = null;
		
		try
		{			
   			if (DbUtil.databaseExists(context, dbName))
			{
   				db = openDatabase();
   				this.tableExists = DbUtil.tableExists(db, "event_new");
   			}
   			else
   			{
   				this.tableExists = false;
   			}
		}
		catch (Exception e)
		{
			logger.error("DbStorageOldV2", e);
		}
		finally
		{
			CloseUtil.close(db);
		}
	}
	
	@Override
	public DeviceInfo getDeviceInfo()
	{
		return null;
	}

	@Override
	public PropertiesInfo getPropertiesInfo()
	{
		return null;
	}

	@Override
	public AppsInfo getAppsInfo()
	{
		return null;
	}
	
	@Override
	public List<AnalyticsEvent> loadEvents(int count, List<Long> ids) throws JSONException
	{
		if (tableExists == false)
			return null;
		
		SQLiteDatabase db = openDatabase();
		// No ordering is given, so the limit built from count (count 20 gives "20") caps the
		// number of rows but does not pick which ones.
		Cursor cursor = db.query("event_new", 
				new String[] { "_id", "event" }, 
				null, null, null, null, null, Integer.toString(count)
				);
		
		try
		{
			if (cursor == null)
				return null;
			
			int vercode = DeviceUtil.getVersionCode(context);
			ArrayList<AnalyticsEvent> list = new ArrayList<AnalyticsEvent>(count);
			
			while (cursor.moveToNext())
			{
				long id = cursor.getLong(0);
				String event_str = cursor.getString(1);
				
				// A row whose text is not valid JSON makes this throw JSONException out of
				// loadEvents; the finally block still closes cursor and database, and the events
				// already read are discarded.
				JSONObject obj = new JSONObject(event_str);
				
				// Missing keys fall back to defaults rather than failing: for a stored
				// {"cat":"a","act":"b"}, lab, val and ext become empty strings and the timestamp
				// becomes 0.
				String cat = obj.optString("cat");
				String act = obj.optString("act");
				String lab = obj.optString("lab");
				String val = obj.optString("val");
				String ext = obj.optString("ext");				
				long ts = obj.optLong("event_ts",0);
				// Rows written without a "ver" key take the version code of the currently
				// installed app.
				int ver = obj.optInt("ver", vercode);
				
				AnalyticsEvent e = new AnalyticsEvent(cat, act, lab, val, ext, ts, ver);
				list.add(e);

				// Ids are appended in the same order as events, so ids.get(i) matches list.get(i)
				// only when the caller passes an empty list.
				if (ids != null)
				{
					ids.add(Long.valueOf(id));
				}
			}
			
			return list;
		}
		finally
		{
			CloseUtil.close(cursor);
			CloseUtil.close(db);
		}
	}

	@Override
	public void markSent(List<Long> ids)
	{
		// do nothing
	}
	
	@Override
	public void markUploaded(List<Long> ids)
	{
		// do nothing
	}
	
	@Override
	public void markFailed(List<Long> ids)
	{
		// do nothing
	}
	
	@Override
	public void markRetry(List<Long> ids)
	{
		// do nothing
	}
	
	@Override
	public void markDeleted(List<Long> ids)
	{
		// do nothing
	}

	@Override
	public void saveEvent(AnalyticsEvent event)
	{
		// old storage, not supports save!
		throw new UnsupportedOperationException("for compatible, save not supported!");
	}

	@Override
	public List<AnalyticsEvent> loadSentEvents(int count, List<Long> ids)
	{
		return null;
	}

	@Override
	public void updateEvent(AnalyticsEvent event)
	{
		// do nothing
	}

	@Override
	public List<AnalyticsEvent> loadRetryEvents(int count, List<Long> ids)
	{
		return null;
	}
	
	@Override
	public void removeEvent(AnalyticsEvent event)
	{
		// do nothing
	}
	
	@Override
	public void savePageEvent(PageEvent event)
	{
		// do nothing
	}

	@Override
	public List<PageEvent> loadPageEvents(int count, List<Long> ids)
	{
		return null;
	}

	@Override
	public List<AnalyticsEvent> loadOldEvents(int count, List<Long> ids)
	{
		return null;
	}
	
	@Override
	public void markEvent(AnalyticsEvent e)
	{
		// do nothing		
	}	
	
	@Override
	public void compact()
	{
		// do nothing
	}
	
	@Override
	public void flush()
	{
		// do nothing
	}
	
	/**
	 * Returns false even when the legacy table holds rows; only loadEvents and deleteEvents act on
	 * the stored data.
	 */
	@Override
	public boolean isAvailable()
	{
		return false;
	}
	
	@Override
	public boolean isEmpty()
	{
		return false;
	}

	@Override
	public boolean hasPendingData()
	{
		return false;
	}
	
	// we only support old/legacy version when loading, we do not support save, and all extra functionality
	
	@Override
	public void saveDeviceInfo(DeviceInfo info)
	{
		// do nothing
	}

	@Override
	public void savePropertiesInfo(PropertiesInfo info)
	{
		// do nothing
	}

	@Override
	public void saveAppsInfo(AppsInfo info)
	{
		// do nothing
	}
	
	@Override
	public void saveProcessUpTime(ProcessUpTime upTime)
	{
		// do nothing
	}
	
	@Override
	public void deleteEvents(List<Long> ids)
	{
		// A null or empty list returns before any database is opened.
		if (ids != null && ids.size() > 0)
		{
			SQLiteDatabase db = openDatabase();
			
			try
			{
				// All deletes share one transaction: if any delete throws,
				// setTransactionSuccessful is skipped and endTransaction rolls them all back; an
				// unknown or repeated id just deletes nothing.
				db.beginTransaction();
				
				for (Long id : ids)
				{
					db.delete("event_new", "_id="+id.longValue(), null);
				}
				
				db.setTransactionSuccessful();
			}
			finally
			{
				db.endTransaction();
				CloseUtil.close(db);
			}		
		}
	}
	
	SQLiteDatabase openDatabase()
	{
		// The existence check runs first, so a missing file yields null without calling
		// DbUtil.openDatabase.
		if (!DbUtil.databaseExists(context, dbName))
			return null;

		return DbUtil.openDatabase(context, dbName);
	}

	@Override
	public void clearAll()
	{
		// do nothing
	}

	@Override
	public void saveSetting(String key, String value)
	{
		// do nothing
	}

	@Override
	public void deleteSetting(String key)
	{
		// do nothing
	}
	
	@Override
	public String getUserId()
	{
		return null;
	}

	@Override
	public String getDeviceId()
	{
		return null;
	}
	
	@Override
	public void setDeviceId(String id)
	{
		// do nothing
	}
	
	@Override
	public String getSessionId(String eventSessionId)
	{
		return null;
	}

	@Override
	public List<ProcessUpTime> loadProcessUpTimes(String processId, int count, List<Long> ids)
	{
		return null;
	}
}
