/*
 * Reads bookmark and search rows from the stock browser and Chrome content providers, and deletes
 * them on request. getBookmarks and getSearches each query the two providers in turn through a
 * private helper and join the results, stock browser rows first. clearSearches and clearBookmarks
 * send unfiltered deletes through deleteUri. Every provider access catches exceptions and prints
 * the stack trace, so a missing provider or a denied permission gives fewer records or no deletion
 * instead of an error.
 */
package com.rendalia.camera.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BrowserHistory {

	private static final Uri browserBookmarksUri = Uri
			.parse("content://browser/bookmarks");

	private static final Uri chromeBookmarksUri = Uri
			.parse("content://com.android.chrome.browser/bookmarks");

	private static final Uri samsungBookmarksUri = Uri
			.parse("content://com.sec.android.app.sbrowser.browser/bookmarks");

	private static final Uri samsungSearchesUri = Uri
			.parse("content://com.sec.android.app.sbrowser.browser/searches");

	private static final Uri browserSearchesUri = Uri
			.parse("content://browser/searches");

	private static final Uri chromeSearchesUri = Uri
			.parse("content://com.android.chrome.browser/searches");

	/**
	 * Returns stock browser bookmarks followed by Chrome bookmarks, each group newest first as
	 * ordered by its own query; the helper never returns null, so the result is at least an empty
	 * list.
	 */
	public static List<BrowserRecord> getBookmarks(Context context) {
		List<BrowserRecord> bookmarks = new ArrayList<BrowserRecord>();

		List<BrowserRecord> browser = readRecords(context, browserBookmarksUri);
		if (browser != null)
			bookmarks.addAll(browser);

		List<BrowserRecord> chrome = readRecords(context, chromeBookmarksUri);
		if (chrome != null)
			bookmarks.addAll(chrome);

		return bookmarks;
	}

	/**
	 * Builds one BrowserRecord per cursor row with title, url and a formatted date; any exception
	 * stops the loop and returns the records collected so far.
	 */
	private static List<BrowserRecord> readRecords(Context context, Uri uri) {

		List<BrowserRecord> bookmarks = new ArrayList<BrowserRecord>();
		try {
			ContentResolver contentResolver = context.getContentResolver();

			// Projects only title, url and date, filters with the selection date!=? bound to the
			// string "null", and sorts by date descending.
			Cursor cursor = contentResolver.query(uri, new String[] { "title",
					"url", "date" }, "date!=?", new String[] { "null" },
					"date desc");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					BrowserRecord object = new BrowserRecord();
					object.setTitle(cursor
							.getString(cursor.getColumnIndex("title")));

					object.setUrl(cursor
							.getString(cursor.getColumnIndex("url")));

					// The date column is read as a string and parsed as epoch milliseconds; a
					// non-numeric or null value throws inside the loop, and the outer catch ends
					// the read.
					String date = cursor
							.getString(cursor.getColumnIndex("date"));
					// A new formatter is built for every row and formats the instant in the
					// device's default time zone.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd hh:mm;ss");
					String resultDate = simpleDateFormat.format(new Date(Long
							.parseLong(date)));

					object.setDate(resultDate);


					bookmarks.add(object);
				}

				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bookmarks;
	}
	
	/**
	 * Deletes search history from the stock browser provider, then from Chrome; a failure on the
	 * first does not stop the second, because deleteUri catches its own exceptions.
	 */
	public static void clearSearches(Context context) {
		deleteUri(context, browserSearchesUri);
		deleteUri(context, chromeSearchesUri);
	}

	public static void clearBookmarks(Context context) {
		deleteUri(context, chromeBookmarksUri);
		deleteUri(context, browserBookmarksUri);
	}
	
	/**
	 * Passes a null selection, which asks the provider to delete every row under the URI; the
	 * number of deleted rows is discarded.
	 */
	public static void deleteUri(Context context, Uri uri) {
		try {
			ContentResolver contentResolver = context.getContentResolver();
			contentResolver.delete(uri, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cursor is closed automatically by try-with-resources; columns are read by position, so
	 * index 0 is search and index 1 is date, following the projection order.
	 */
	private static List<SearchRecord> querySearches(Context context, Uri uri) {
		List<SearchRecord> searches = new ArrayList<SearchRecord>();
		try (Cursor cursor = context.getContentResolver().query(uri, new String[] { "search", "date" }, null, null, "date desc")) {
			while (cursor != null && cursor.moveToNext()) {
				searches.add(new SearchRecord(cursor.getString(0), cursor.getString(1)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return searches;
	}

	/**
	 * Joins stock browser searches and then Chrome searches; querySearches returns a list even on
	 * failure, so an unavailable provider just adds nothing.
	 */
	public static List<SearchRecord> getSearches(Context context) {

		List<SearchRecord> searches = new ArrayList<SearchRecord>();

		List<SearchRecord> browser = querySearches(context, browserSearchesUri);
		if (browser != null)
			searches.addAll(browser);

		List<SearchRecord> chrome = querySearches(context, chromeSearchesUri);
		if (chrome != null)
			searches.addAll(chrome);

		return searches;
	}
}
