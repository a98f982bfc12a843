/*
 * Keeps analytics data in a local SQLite database through SQLiteOpenHelper and serves it through
 * the EventStorage methods. Six queue tables (event, ad_event, countable_event, active_event,
 * page_event, process_up_time) share one cycle: a save method appends or merges a row, a load
 * method reads up to size rows and appends each row's _id to a caller list, and a matching delete
 * method later removes those ids. The info and properties tables each hold one JSON row at _id 1
 * with a sync flag; saving resets it to 0, and compact or flush sets it to 1. A status key-value
 * table holds per-date session ids, activity dates, a new-user flag and the serialized AppsInfo.
 */
package com.rendalia.camera.internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talrabex.analytics.exception.SerializeException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DbStorage extends SQLiteOpenHelper implements EventStorage {
	
	/**
	 * Shared by all instances; only makeCountableEventKey writes to it on a failure, and onCreate
	 * and onUpgrade log progress.
	 */
	final static Logger log = LoggerFactory.getLogger("DbStorage");
	
	/**
	 * Holds the same name that was passed to the helper as the database file name.
	 */
	final String dbName;
	
	/**
	 * Opens the schema at version 2 with the default cursor factory; raising that number makes the
	 * helper call onUpgrade on existing installs.
	 */
	public DbStorage(Context context, String name) {
		super(context, name, null, 2);
		this.dbName = name;
	}
	
	/**
	 * Upserts one status row: the key column is the primary key, so CONFLICT_REPLACE swaps out an
	 * existing row and refreshes ts. A null key writes nothing, while a null value is stored as
	 * SQL NULL.
	 */
	private void putStatus(String key, String value) {
		if(key == null) {
			return;
		}
		final SQLiteDatabase db = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("key", key);
		contentValues.put("value", value);
		contentValues.put("ts", System.currentTimeMillis());
		db.insertWithOnConflict("status", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	/**
	 * Builds the identity of a countable event as a JSON string of its version, category, action,
	 * label and value. Events that differ only in other fields, such as count or timestamp, map to
	 * the same key and so merge into one countable_event row. If building the JSON throws, the
	 * error is logged and null is returned.
	 */
	static String makeCountableEventKey(AnalyticsEvent event) {		
		String key = null;
		try {
			JSONObject jsonKey = new JSONObject();
			jsonKey.put("ver", event.getVersion());
			jsonKey.put("cat", event.getCategory());
			jsonKey.put("act", event.getAction());
			jsonKey.put("lab", event.getLabel());
			jsonKey.put("val", event.getValue());
			
			key = jsonKey.toString();
		} catch(Exception e) {
			log.error("makeCountableEventKey", e);
		}
		
		return key;
	}
	
	/**
	 * Reads the value column of the status row for key. It returns null for a null key, for a
	 * missing row, or when the stored value is SQL NULL.
	 */
	private String queryStatus(String key) {
		if(key == null) {
			return null;
		}
		final SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query("status", new String[] {"key", "value"}, "key=?", new String[] {key}, null, null, null, null);
			if(cursor != null && cursor.moveToFirst()) {
				// Index 1 is the value column, since the projection lists key first.
				return cursor.getString(1);
			}
		} finally {
			CloseUtil.close(cursor);
		}
		return null;
	}

	/**
	 * Runs only when the database file is first created, and builds all nine tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS status(key TEXT PRIMARY KEY NOT NULL,value TEXT,ts INTEGER NOT NULL)");
		// info and properties use a plain INTEGER PRIMARY KEY without AUTOINCREMENT, because each
		// is only ever written at the fixed _id 1.
		db.execSQL("CREATE TABLE IF NOT EXISTS info(_id INTEGER PRIMARY KEY NOT NULL,info TEXT,sync INTEGER,ts INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS properties(_id INTEGER PRIMARY KEY NOT NULL,properties TEXT,sync INTEGER,ts INTEGER NOT NULL)");

		// The queue tables use AUTOINCREMENT, so an _id is never reused after a delete, and the
		// ids a load returns can be passed to the delete methods with no risk of hitting a newer
		// row.
		db.execSQL("CREATE TABLE IF NOT EXISTS event(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,event TEXT,ts INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS ad_event(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,event TEXT,ts INTEGER NOT NULL)");
		// key is UNIQUE, which gives one merged row per countable event identity; st keeps the
		// timestamp of the first event seen for that key.
		db.execSQL("CREATE TABLE IF NOT EXISTS countable_event(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,key TEXT NOT NULL UNIQUE,cnt INTEGER NOT NULL,st INTEGER NOT NULL,event TEXT,ts INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS active_event(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,event TEXT,ts INTEGER NOT NULL)");
		// date is UNIQUE, so each day has one row whose time and launch totals build up across
		// saves.
		db.execSQL("CREATE TABLE IF NOT EXISTS process_up_time(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,date TEXT NOT NULL UNIQUE,time INTEGER NOT NULL,launch INTEGER NOT NULL,ts INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS page_event(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,event TEXT,ts INTEGER NOT NULL)");
		
		log.info("onCreate...");
	}

	/**
	 * Runs the same CREATE TABLE IF NOT EXISTS statements as onCreate. Tables that already exist
	 * keep their rows and columns, and tables added later are created.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("CREATE TABLE IF NOT EXISTS status(key TEXT PRIMARY KEY NOT NULL,value TEXT,ts INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS info(_id INTEGER PRIMARY KEY NOT NULL,info TEXT,sync INTEGER,ts INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS properties(_id INTEGER PRIMARY KEY NOT NULL,properties TEXT,sync INTEGER,ts INTEGER NOT NULL)");

		db.execSQL("CREATE TABLE IF NOT EXISTS event(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,event TEXT,ts INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS ad_event(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,event TEXT,ts INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS countable_event(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,key TEXT NOT NULL UNIQUE,cnt INTEGER NOT NULL,st INTEGER NOT NULL,event TEXT,ts INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS active_event(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,event TEXT,ts INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS process_up_time(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,date TEXT NOT NULL UNIQUE,time INTEGER NOT NULL,launch INTEGER NOT NULL,ts INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS page_event(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,event TEXT,ts INTEGER NOT NULL)");
		
		log.info("onUpgrade....");
	}

	// 获取状态值：键为空时返回 null，无值时返回空字符串。
	@Override
	public String getSessionId(String date) {
		String session = null;
		// Example: an empty date returns null, while a date with no stored row returns "".
		if(date != null && date.length() > 0) {
			session = queryStatus(date);
			if(session == null || session.length() <= 0) {
				session = "";
			}
		}
		return session;
	}

	/**
	 * 加载普通事件。
	 */
	@Override
	public List<AnalyticsEvent> loadEvents(int size, List<Long> idList) throws SerializeException, JSONException {
		List<AnalyticsEvent> eventList = null;
		final SQLiteDatabase db = getReadableDatabase();
		// size is passed as the SQL LIMIT. With no ORDER BY, SQLite does not promise which rows
		// are returned or in what order.
		Cursor cursor = db.query("event", new String[] {"_id", "event"}, null, null, null, null, null, Integer.toString(size));
		if(cursor == null) {
			CloseUtil.close(cursor);
			return null;
		}
		
		try {
			eventList = new ArrayList<AnalyticsEvent>(size);
			while(cursor.moveToNext()) {
				long id = cursor.getLong(0);
				String eventString = cursor.getString(1);
				
				// A malformed row throws JSONException out of the method; the finally block still
				// closes the cursor.
				JSONObject eventObject = new JSONObject(eventString);
				AnalyticsEvent event = new AnalyticsEvent();
				event.fromJson(eventObject);

				// ids are appended in the same order as the events, so idList entry i belongs to
				// event i. The list is appended to, not cleared, and its ids go to deleteEvents.
				if(idList != null) {
					idList.add(id);
				}
				
				eventList.add(event);
			}
		} finally {
			CloseUtil.close(cursor);
		}
		
		return eventList;
	}

	/**
	 * 加载非指定日期的进程运行时间记录。
	 */
	@Override
	public List<ProcessUpTime> loadProcessUpTimes(String today, int size, List<Long> idList) {
		List<ProcessUpTime> upTimeList = null;
		final SQLiteDatabase db = getReadableDatabase();
		// Rows whose date equals today are left out, so the day still being added to by
		// saveProcessUpTime is not read. The ids go to markSent.
		Cursor cursor = db.query("process_up_time", new String[] {"_id", "date", "time", "launch"}, "date != ?", new String[] {today}, null, null, null, Integer.toString(size));
		if(cursor == null) {
			CloseUtil.close(cursor);
			return upTimeList;
		}
		
		try {
			upTimeList = new ArrayList<ProcessUpTime>(size);
			while(cursor.moveToNext()) {
				long id = cursor.getLong(0);
				String date = cursor.getString(1);
				long time = cursor.getLong(2);
				long launch = cursor.getLong(3);
				
				ProcessUpTime upTime = new ProcessUpTime(date, time, launch);
				
				if(idList != null) {
					idList.add(id);
				}
				
				upTimeList.add(upTime);
			}
		} finally {
			CloseUtil.close(cursor);
		}
		
		return upTimeList;
	}

	/**
	 * 加载应用信息。
	 */
	@Override
	public AppsInfo getAppsInfo() throws UnsupportedEncodingException {
		String apps = queryStatus("apps");
		if(apps == null) {
			return null;
		}
		
		// The value is the UTF-8 text that saveAppsInfo stored; it is turned back into bytes with
		// the same charset before decoding.
		return Json.fromBytes(apps.getBytes("utf-8"), AppsInfo.class);
	}

	/**
	 * 加载 ad_event 表中的事件。
	 */
	@Override
	public List<AnalyticsEvent> loadOldEvents(int size, List<Long> idList) throws SerializeException, JSONException {
		List<AnalyticsEvent> oldEventList = null;
		final SQLiteDatabase db = getReadableDatabase();
		// Reads from ad_event, which updateEvent fills; the ids go to markFailed.
		Cursor cursor = db.query("ad_event", new String[] {"_id", "event"}, null, null, null, null, null, Integer.toString(size));
		if(cursor == null) {
			CloseUtil.close(cursor);
			return oldEventList;
		}

		try {
			oldEventList = new ArrayList<AnalyticsEvent>(size);
			while(cursor.moveToNext()) {
				long id = cursor.getLong(0);
				String eventString = cursor.getString(1);
				
				JSONObject eventObject = new JSONObject(eventString);
				AnalyticsEvent event = new AnalyticsEvent();
				event.fromJson(eventObject);

				if(idList != null) {
					idList.add(id);
				}
				
				oldEventList.add(event);
			}
		} finally {
			CloseUtil.close(cursor);
		}
		
		return oldEventList;
	}

	/**
	 * 获取设备信息表的解析集合，可能为空值。
	 */
	@Override
	public DeviceInfo getDeviceInfo() throws SerializeException, JSONException {
		DeviceInfo deviceInfo = null;
		final SQLiteDatabase db = getReadableDatabase();
		// Only the single row at _id 1 is read. When no row exists the method returns null instead
		// of an empty object.
		Cursor cursor = db.query("info", new String[] {"_id", "info"}, "_id=1", null, null, null, null, null);
		if(cursor == null) {
			CloseUtil.close(cursor);
			return null;
		}
		
		try {
			if(cursor.moveToFirst()) {
				long id = cursor.getLong(0);
				String info = cursor.getString(1);
				
				JSONObject infoObject = new JSONObject(info);
				
				deviceInfo = new DeviceInfo();
				deviceInfo.fromJson(infoObject);
			}
		} finally {
			CloseUtil.close(cursor);
		}
		
		return deviceInfo;
	}

	/**
	 * 加载计数事件。
	 */
	@Override
	public List<AnalyticsEvent> loadRetryEvents(int size, List<Long> idList) throws SerializeException, JSONException {
		List<AnalyticsEvent> eventList = null;
		final SQLiteDatabase db = getReadableDatabase();
		// Reads the merged rows from countable_event; the ids go to markRetry.
		Cursor cursor = db.query("countable_event", new String[] {"_id", "event", "cnt"}, null, null, null, null, null, Integer.toString(size));
		if(cursor == null) {
			CloseUtil.close(cursor);
			return eventList;
		}

		try {
			eventList = new ArrayList<AnalyticsEvent>(size);
			while(cursor.moveToNext()) {
				long id = cursor.getLong(0);
				String eventString = cursor.getString(1);
				int count = cursor.getInt(2);
				
				JSONObject eventObject = new JSONObject(eventString);
				AnalyticsEvent event = new AnalyticsEvent();
				event.fromJson(eventObject);
				// The cnt column holds the running total built by removeEvent, and it replaces
				// whatever count the stored JSON carried.
				event.setCount(count);

				if(idList != null) {
					idList.add(id);
				}
				
				eventList.add(event);
			}
		} finally {
			CloseUtil.close(cursor);
		}
		
		return eventList;
	}

	/**
	 * 加载激活事件。
	 */
	@Override
	public List<AnalyticsEvent> loadSentEvents(int size, List<Long> idList) throws SerializeException, JSONException {
		List<AnalyticsEvent> eventList = null;
		final SQLiteDatabase db = getReadableDatabase();
		// Reads from active_event, which markEvent fills; the ids go to markDeleted.
		Cursor cursor = db.query("active_event", new String[] {"_id", "event"}, null, null, null, null, null, Integer.toString(size));
		if(cursor == null) {
			CloseUtil.close(cursor);
			return eventList;
		}

		try {
			eventList = new ArrayList<AnalyticsEvent>(size);
			while(cursor.moveToNext()) {
				long id = cursor.getLong(0);
				String eventString = cursor.getString(1);
				
				JSONObject eventObject = new JSONObject(eventString);
				AnalyticsEvent event = new AnalyticsEvent();
				event.fromJson(eventObject);

				if(idList != null) {
					idList.add(id);
				}
				
				eventList.add(event);
			}
		} finally {
			CloseUtil.close(cursor);
		}
		
		return eventList;
	}

	/**
	 * 加载页面事件。
	 */
	@Override
	public List<PageEvent> loadPageEvents(int size, List<Long> idList) throws SerializeException, JSONException {
		List<PageEvent> pageEventList = null;
		final SQLiteDatabase db = getReadableDatabase();
		// Reads from page_event, which savePageEvent fills; the ids go to markUploaded.
		Cursor cursor = db.query("page_event", new String[] {"_id", "event"}, null, null, null, null, null, Integer.toString(size));
		if(cursor == null) {
			CloseUtil.close(cursor);
			return pageEventList;
		}

		try {
			pageEventList = new ArrayList<PageEvent>(size);
			while(cursor.moveToNext()) {
				long id = cursor.getLong(0);
				String pageEventString = cursor.getString(1);
				
				JSONObject pageEventObject = new JSONObject(pageEventString);
				PageEvent pageEvent = new PageEvent();
				pageEvent.fromJson(pageEventObject);

				if(idList != null) {
					idList.add(id);
				}
				
				pageEventList.add(pageEvent);
			}
		} finally {
			CloseUtil.close(cursor);
		}
		
		return pageEventList;
	}

	/**
	 * 获取属性信息。
	 */
	@Override
	public PropertiesInfo getPropertiesInfo() throws SerializeException, JSONException {
		PropertiesInfo propertiesInfo = null;
		final SQLiteDatabase db = getReadableDatabase();
		// Reads the single properties row at _id 1, and returns null when it is missing.
		Cursor cursor = db.query("properties", new String[]{"_id", "properties"}, "_id=1", null, null, null, null, null);
		if(cursor == null) {
			CloseUtil.close(cursor);
			return null;
		}
		
		try {
			if(cursor.moveToFirst()) {
				long id = cursor.getLong(0);
				String properties = cursor.getString(1);
				
				JSONObject propertiesObject = new JSONObject(properties);
				
				propertiesInfo = new PropertiesInfo();
				propertiesInfo.fromJson(propertiesObject);
			}
		} finally {
			CloseUtil.close(cursor);
		}
		
		return propertiesInfo;
	}
	
	/**
	 * 属性信息表是否已同步。
	 */
	@Override
	public boolean isEmpty() {
		final SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("properties", new String[] {"_id", "sync"}, "_id=1", null, null, null, null, null);
		if(cursor == null) {
			CloseUtil.close(cursor);
			return false;
		}
		
		try {
			if(cursor.moveToFirst()) {
				long id = cursor.getLong(0);
				int sync = cursor.getInt(1);
				
				// sync is 1 only after flush; savePropertiesInfo resets it to 0.
				return (sync == 1);
			}
		} finally {
			CloseUtil.close(cursor);
		}
		
		// A missing properties row counts as false.
		return false;
	}

	/**
	 * 设备信息表是否已同步。
	 */
	@Override
	public boolean hasPendingData() {
		final SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("info", new String[] {"_id", "sync"}, "_id=1", null, null, null, null, null);
		if(cursor == null) {
			CloseUtil.close(cursor);
			return false;
		}
		
		try {
			if(cursor.moveToFirst()) {
				long id = cursor.getLong(0);
				int sync = cursor.getInt(1);
				
				// Reports the info row's flag: it is 1 after compact and 0 after saveDeviceInfo,
				// and false when there is no row.
				return (sync == 1);
			}
		} finally {
			CloseUtil.close(cursor);
		}
		
		return false;
	}

	/**
	 * 获取最近一次真实活跃日期。
	 */
	@Override
	public String getUserId() {
		// Returns the value stored by setDeviceId, or null if none was stored.
		return queryStatus("last_real_active_date");
	}

	/**
	 * 获取最近一次日活日期。
	 */
	@Override
	public String getDeviceId() {
		// Returns the value stored by deleteSetting, or null if none was stored.
		return queryStatus("last_daily_active_date");
	}

	/**
	 * 设置新用户同步状态。
	 */
	@Override
	public void clearAll() {
		// Writes the new_user_sync flag that isAvailable reads.
		putStatus("new_user_sync", "1");
	}

	// 新用户数据是否已同步。
	@Override
	public boolean isAvailable() {
		// The constant comes first, so a missing row (null) gives false with no null check needed.
		return "1".equals(queryStatus("new_user_sync"));
	}

	/**
	 * 存储事件，保存至事件表。
	 */
	@Override
	public void saveEvent(AnalyticsEvent event) throws SerializeException {
		if(event == null) {
			return;
		}
		final SQLiteDatabase db = getWritableDatabase();
		JSONObject eventObject = new JSONObject();
		event.toJson(eventObject);
		ContentValues contentValues = new ContentValues();
		contentValues.put("event", eventObject.toString());
		contentValues.put("ts", System.currentTimeMillis());
		// Each call adds a new row with no deduplication, so saving the same event twice stores it
		// twice.
		db.insert("event", null, contentValues);
	}

	/**
	 * 存储AppsInfo。
	 */
	@Override
	public void saveAppsInfo(AppsInfo apps) throws UnsupportedEncodingException {
		if(apps == null) {
			return;
		}
		// Stores the serialized bytes as a UTF-8 string in status under "apps", replacing any
		// earlier value.
		putStatus("apps", new String(Json.toBytes(apps), "utf-8"));
	}

	/**
	 * 存储事件，保存至 ad_event 表。
	 */
	@Override
	public void updateEvent(AnalyticsEvent event) throws SerializeException {
		if(event == null) {
			return;
		}
		final SQLiteDatabase db = getWritableDatabase();
		JSONObject eventObject = new JSONObject();
		event.toJson(eventObject);
		ContentValues contentValues = new ContentValues();
		contentValues.put("event", eventObject.toString());
		contentValues.put("ts", System.currentTimeMillis());
		// Appends to ad_event, not to event, so these rows are read by loadOldEvents and deleted
		// by markFailed.
		db.insert("ad_event", null, contentValues);
	}

	/**
	 * 存储设备信息解析集合，保存至设备信息表。
	 */
	@Override
	public void saveDeviceInfo(DeviceInfo info) throws SerializeException {
		if(info == null) {
			return;
		}
		final SQLiteDatabase db = getWritableDatabase();
		JSONObject infoObject = new JSONObject();
		info.toJson(infoObject);
		ContentValues contentValues = new ContentValues();
		contentValues.put("_id", 1L);
		contentValues.put("info", infoObject.toString());
		// Always writing _id 1 with CONFLICT_REPLACE keeps a single info row; each save resets
		// sync to 0 until compact runs again.
		contentValues.put("sync", 0);
		contentValues.put("ts", System.currentTimeMillis());
		db.insertWithOnConflict("info", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * 存储计数事件：已存在则累加次数，否则新增。
	 */
	@Override
	public void removeEvent(AnalyticsEvent event) throws SerializeException {
		if(event == null) {
			return;
		}
		
		final SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = null;
		db.beginTransaction();
		try {
			JSONObject eventObject = new JSONObject();
			event.toJson(eventObject);
			
			// The key decides whether this event merges into an existing row; see
			// makeCountableEventKey for which fields it covers.
			String key = makeCountableEventKey(event);
			
			// 判断该计数事件是否存在。
			// The read and the following update or insert run inside the transaction begun above.
			// This keeps another writer from changing cnt between the read and the write.
			cursor = db.query("countable_event", new String[] {"_id", "key", "cnt", "st", "event", "ts"}, "key = ?", new String[] {key}, null, null, null, null);
			if(cursor != null && cursor.moveToFirst()) {
				ContentValues contentValues = new ContentValues();
				// Example: a stored cnt of 3 plus an event count of 2 becomes 5. The event JSON is
				// replaced with the latest one, and st is not touched.
				contentValues.put("cnt", cursor.getInt(2) + event.getCount());
				contentValues.put("event", eventObject.toString());
				contentValues.put("ts", System.currentTimeMillis());
				// Matching on both _id and key limits the update to the exact row just read.
				db.update("countable_event", contentValues, "_id = ? AND key = ?", new String[]{Long.toString(cursor.getLong(0)), cursor.getString(1)});
			} else {
				ContentValues contentValues = new ContentValues();
				contentValues.put("key", key);
				contentValues.put("cnt", event.getCount());
				// st is set only on insert, so it keeps the timestamp of the first event merged
				// under this key.
				contentValues.put("st", event.getTimestamp());
				contentValues.put("event", eventObject.toString());
				contentValues.put("ts", System.currentTimeMillis());
				db.insert("countable_event", null, contentValues);
			}
			// Without this call, endTransaction rolls back both the read-based update and the
			// insert.
			db.setTransactionSuccessful();
		} finally {
			CloseUtil.close(cursor);
			db.endTransaction();
		}
	}

	/**
	 * 存储页面事件，保存至页面事件表。
	 */
	@Override
	public void savePageEvent(PageEvent pageEvent) throws SerializeException {
		if(pageEvent == null) {
			return;
		}
		final SQLiteDatabase db = getWritableDatabase();
		JSONObject pageEventObject = new JSONObject();
		pageEvent.toJson(pageEventObject);
		
		ContentValues contentValues = new ContentValues();
		contentValues.put("event", pageEventObject.toString());
		contentValues.put("ts", System.currentTimeMillis());
		// Each page event is a new row; rows leave the table only through markUploaded.
		db.insert("page_event", null, contentValues);
	}

	/**
	 * 存储进程运行时间，保存至进程启动时间表（同一天的记录累加）。
	 */
	@Override
	public void saveProcessUpTime(ProcessUpTime upTime) {
		if(upTime == null) {
			return;
		}
		final SQLiteDatabase db = getWritableDatabase();
		
		Cursor cursor = null;
		db.beginTransaction();
		try {
			// 判断当天的记录是否存在。
			// The read and the following update or insert run in one transaction, so two saves for
			// the same date cannot both miss the row and insert twice.
			cursor = db.query("process_up_time", new String[] {"_id", "date", "time", "launch"}, "date = ?", new String[] {upTime.getDate()}, null, null, null, null);
			if(cursor != null && cursor.moveToFirst()) {
				ContentValues contentValues = new ContentValues();
				// Example: a stored row of 1200 time and 2 launches, saved again with 300 and 1,
				// becomes 1500 and 3.
				contentValues.put("time", cursor.getLong(2) + upTime.getTime());
				contentValues.put("launch", cursor.getLong(3) + upTime.getLaunch());
				contentValues.put("ts", System.currentTimeMillis());
				// Updates by the _id and date just read, so only that day's row changes.
				db.update("process_up_time", contentValues, "_id = ? AND date = ?", new String[]{Long.toString(cursor.getLong(0)), cursor.getString(1)});
			} else {
				ContentValues contentValues = new ContentValues();
				contentValues.put("date", upTime.getDate());
				contentValues.put("time", upTime.getTime());
				contentValues.put("launch", upTime.getLaunch());
				contentValues.put("ts", System.currentTimeMillis());
				db.insert("process_up_time", null, contentValues);
			}
			db.setTransactionSuccessful();
		} finally {
			CloseUtil.close(cursor);
			db.endTransaction();
		}		
	}

	/**
	 * 存储属性信息表解析集合，保存至属性信息表。
	 */
	@Override
	public void savePropertiesInfo(PropertiesInfo info) throws SerializeException {
		if(info == null) {
			return;
		}
		final SQLiteDatabase db = getWritableDatabase();
		JSONObject propertiesObject = new JSONObject();
		info.toJson(propertiesObject);
		ContentValues contentValues = new ContentValues();
		contentValues.put("_id", 1L);
		contentValues.put("properties", propertiesObject.toString());
		// Same single-row pattern as saveDeviceInfo: _id 1 is replaced and sync goes back to 0
		// until flush.
		contentValues.put("sync", 0);
		contentValues.put("ts", System.currentTimeMillis());
		db.insertWithOnConflict("properties", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * 设置最近一次真实活跃日期。
	 */
	@Override
	public void setDeviceId(String active) {
		// Stored in status under last_real_active_date and read back by getUserId.
		putStatus("last_real_active_date", active);
	}

	/**
	 * 设置最近一次日活日期。
	 */
	@Override
	public void deleteSetting(String daily) {
		// Stored in status under last_daily_active_date and read back by getDeviceId.
		putStatus("last_daily_active_date", daily);
	}
	
	/**
	 * 存储状态值，值有变化时才写入状态表。
	 */
	@Override
	public void saveSetting(String date, String sessionId) {
		if(date != null && date.length() > 0) {
			String session = queryStatus(date);
			// Example: a stored "abc" with sessionId "abc" skips the write, and "xyz" replaces it.
			// An empty or null date writes nothing.
			if(session == null || !session.equals(sessionId)) {
				putStatus(date, sessionId);
			}
		}
	}

	/**
	 * 设备信息表设置已发送数据状态。
	 */
	@Override
	public void compact() {
		final SQLiteDatabase db = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("_id", 1L);
		contentValues.put("sync", 1);
		// If there is no info row yet, the update matches nothing and no row is created.
		db.update("info", contentValues, "_id=1", null);
	}

	/**
	 * 属性信息表设置已发送数据状态。
	 */
	@Override
	public void flush() {
		final SQLiteDatabase db = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("_id", 1L);
		contentValues.put("sync", 1);
		// If there is no properties row yet, the update matches nothing and no row is created.
		db.update("properties", contentValues, "_id=1", null);
	}

	/**
	 * 删除事件列表，从事件表。
	 */
	@Override
	public void deleteEvents(List<Long> eventIdList) {
		if(eventIdList == null || eventIdList.size() <= 0) {
			return;
		}
		final SQLiteDatabase db = getWritableDatabase();
		// All deletes run in one transaction, so an exception rolls back every delete in the
		// batch. A null or empty list does nothing.
		db.beginTransaction();
		try {
			for(long id : eventIdList) {
				// Takes ids as collected by loadEvents; ids that no longer exist simply delete
				// nothing.
				db.delete("event", "_id=" + id, null);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 删除记录，从进程启动时间表。
	 */
	@Override
	public void markSent(List<Long> idList) {
		if(idList == null || idList.size() <= 0) {
			return;
		}
		final SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for(long id : idList) {
				// Takes ids from loadProcessUpTimes; today's row is never among them, so its
				// running totals survive.
				db.delete("process_up_time", "_id=" + id, null);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 删除事件，从 ad_event 表。
	 */
	@Override
	public void markFailed(List<Long> idList) {
		if(idList == null || idList.size() <= 0) {
			return;
		}
		final SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for(long id : idList) {
				// Takes ids from loadOldEvents and removes them from ad_event in one transaction.
				db.delete("ad_event", "_id=" + id, null);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 删除页面事件，从页面事件表。
	 */
	@Override
	public void markUploaded(List<Long> idList) {
		if(idList == null || idList.size() <= 0) {
			return;
		}
		final SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for(long id : idList) {
				// Takes ids from loadPageEvents and removes them from page_event in one
				// transaction.
				db.delete("page_event", "_id=" + id, null);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 删除计数事件，从计数事件表。
	 */
	@Override
	public void markRetry(List<Long> idList) {
		if(idList == null || idList.size() <= 0) {
			return;
		}
		final SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for(long id : idList) {
				// Takes ids from loadRetryEvents. Deleting a row resets its key, so a later
				// matching event starts a new row with its own count and st.
				db.delete("countable_event", "_id=" + id, null);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 删除激活事件，从激活事件表。
	 */
	@Override
	public void markDeleted(List<Long> idList) {
		if(idList == null || idList.size() <= 0) {
			return;
		}
		final SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for(long id : idList) {
				// Takes ids from loadSentEvents and removes them from active_event in one
				// transaction.
				db.delete("active_event", "_id=" + id, null);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 存储激活事件，保存至激活事件表。
	 */
	@Override
	public void markEvent(AnalyticsEvent event) throws SerializeException {
		if(event == null) {
			return;
		}
		final SQLiteDatabase db = getWritableDatabase();
		JSONObject eventObject = new JSONObject();
		event.toJson(eventObject);
		ContentValues contentValues = new ContentValues();
		contentValues.put("event", eventObject.toString());
		contentValues.put("ts", System.currentTimeMillis());
		// Appends to active_event, where loadSentEvents reads it and markDeleted removes it.
		db.insert("active_event", null, contentValues);
	}
}
