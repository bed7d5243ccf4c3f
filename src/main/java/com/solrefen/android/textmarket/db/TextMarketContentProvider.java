/*
 * Content provider over two SQLite tables, textMarketObjects and textMarketCategories, reached
 * through a fixed set of contract URIs. Each call first turns the URI into an integer code by
 * exact string comparison in matchUriCode. getTableName maps that code to a table, and query and
 * delete also choose a fixed where clause from it. Writes run inside a transaction on the writable
 * database, and each write call that completes then notifies observers of the URI, which query
 * registers its cursors against. onCreate must run before the other methods, since it builds the
 * helper they all use.
 */
package com.solrefen.android.textmarket.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.TextMarketContract;
import unnamed.TextMarketDbHelper;

public class TextMarketContentProvider extends ContentProvider {
	/**
	 * Static, so it is shared by every instance and replaced by each onCreate. Every query and
	 * write method reads it and throws a NullPointerException if onCreate has not run.
	 */
	private static TextMarketDbHelper database;



	/**
	 * Codes returned by matchUriCode. In getTableName the 1xx values select textMarketObjects and
	 * the 2xx values select textMarketCategories; the switches need only that the codes differ.
	 */
	private static final int UC_TEXT_MARKET_ENTRIES_ALL = 100;
	
	private static final int UC_TEXT_MARKET_ENTRIES_ITEM_ID = 101; //_id
	private static final int UC_TEXT_MARKET_ENTRIES_ITEM_ID_SERVER = 107;
	private static final int UC_TEXT_MARKET_ENTRIES_ITEM_NAME = 102;
	private static final int UC_TEXT_MARKET_ENTRIES_ITEM_CONTENT = 103;
	private static final int UC_TEXT_MARKET_ENTRIES_ITEM_USER = 104;
	private static final int UC_TEXT_MARKET_ENTRIES_ITEM_LANGUAGE = 105;
	private static final int UC_TEXT_MARKET_ENTRIES_ITEM_CATEGORY = 106;
	
	private static final int UC_TEXT_MARKET_CATEGORIES_ALL = 200;
	private static final int UC_TEXT_MARKET_CATEGORIES_ITEM_CATEGORY_ID = 201;
	private static final int UC_TEXT_MARKET_CATEGORIES_ITEM_CATEGORY_NAME = 202;
	private static final int UC_TEXT_MARKET_CATEGORIES_ITEM_LOCAL_CATEGORY_ID = 203; //_id
	
	/**
	 * Compares the URI's full string with each contract URI in turn and returns the code of the
	 * first equal one, or -1. Matching is exact, so a URI with an extra path segment or query
	 * parameter matches none. Each call rebuilds the contract URIs from the context, up to twelve
	 * of them.
	 */
	private int matchUriCode(Uri uri){
		String uriStr = uri.toString();
		if(uriStr.contentEquals(TextMarketContract.EntryUris.getEntriesUri(getContext()).toString())){
			return UC_TEXT_MARKET_ENTRIES_ALL;
		}
		if(uriStr.contentEquals(TextMarketContract.CategoryUris.getCategoriesUri(getContext()).toString())){
			return UC_TEXT_MARKET_CATEGORIES_ALL;
		}
		if(uriStr.contentEquals(TextMarketContract.EntryUris.getEntryIdUri(getContext()).toString())){
			return UC_TEXT_MARKET_ENTRIES_ITEM_ID;
		}
		if(uriStr.contentEquals(TextMarketContract.EntryUris.getEntryServerIdUri(getContext()).toString())){
			return UC_TEXT_MARKET_ENTRIES_ITEM_ID_SERVER;
		}		
		if(uriStr.contentEquals(TextMarketContract.EntryUris.getEntryNameUri(getContext()).toString())){
			return UC_TEXT_MARKET_ENTRIES_ITEM_NAME;
		}
		if(uriStr.contentEquals(TextMarketContract.EntryUris.getEntryContentUri(getContext()).toString())){
			return UC_TEXT_MARKET_ENTRIES_ITEM_CONTENT;
		}
		if(uriStr.contentEquals(TextMarketContract.EntryUris.getEntryUserUri(getContext()).toString())){
			return UC_TEXT_MARKET_ENTRIES_ITEM_USER;
		}
		if(uriStr.contentEquals(TextMarketContract.EntryUris.getEntryLanguageUri(getContext()).toString())){
			return UC_TEXT_MARKET_ENTRIES_ITEM_LANGUAGE;
		}
		if(uriStr.contentEquals(TextMarketContract.EntryUris.getEntryCategoryUri(getContext()).toString())){
			return UC_TEXT_MARKET_ENTRIES_ITEM_CATEGORY;
		}
		if(uriStr.contentEquals(TextMarketContract.CategoryUris.getCategoryIdUri(getContext()).toString())){
			return UC_TEXT_MARKET_CATEGORIES_ITEM_CATEGORY_ID;
		}
		if(uriStr.contentEquals(TextMarketContract.CategoryUris.getCategoryNameUri(getContext()).toString())){
			return UC_TEXT_MARKET_CATEGORIES_ITEM_CATEGORY_NAME;
		}
		if(uriStr.contentEquals(TextMarketContract.CategoryUris.getLocalCategoryUri(getContext()).toString())){
			return UC_TEXT_MARKET_CATEGORIES_ITEM_LOCAL_CATEGORY_ID;
		}
		
		// -1 reaches the default branch of each switch, which throws
		// UnsupportedOperationException.
		return -1;
	}
	
	@Override
	public boolean onCreate() {
		Context c = getContext().getApplicationContext();
		database = new TextMarketDbHelper(c);
		return true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = database.getWritableDatabase();
		boolean success = false;
		db.beginTransaction();
		try {
			String where  = null;
			// getTableName runs before the switch and throws for an unmatched URI. That exception
			// leaves through the finally, which ends the transaction without committing it.
			String tableName = getTableName(uri);
			// The caller's selection is ignored: the where clause comes from the URI code.
			// selectionArgs must supply one value per '?', and the two list codes delete every row
			// of the table.
			switch(matchUriCode(uri)){
			
			case UC_TEXT_MARKET_ENTRIES_ALL:
				where  = null;
				break;
			case UC_TEXT_MARKET_CATEGORIES_ALL:
				where = null;
				break;
			case UC_TEXT_MARKET_ENTRIES_ITEM_ID:
				where = "_id = ?";
				break;
			case UC_TEXT_MARKET_ENTRIES_ITEM_ID_SERVER:
				where = "id = ?";
				break;
			case UC_TEXT_MARKET_ENTRIES_ITEM_NAME:
				where = "n LIKE ?";
				break;
			case UC_TEXT_MARKET_ENTRIES_ITEM_CONTENT:
				where = "c LIKE ?";
				break;
			case UC_TEXT_MARKET_ENTRIES_ITEM_USER:
				where = "cn LIKE ? OR uid LIKE ?";
				break;
			case UC_TEXT_MARKET_ENTRIES_ITEM_LANGUAGE:
				where = "ln = ?";
				break;
			case UC_TEXT_MARKET_ENTRIES_ITEM_CATEGORY:
				where = "ct = ?";
				break;
			case UC_TEXT_MARKET_CATEGORIES_ITEM_CATEGORY_ID:
				where = "ct = ?";
				break;
			case UC_TEXT_MARKET_CATEGORIES_ITEM_CATEGORY_NAME:
				where = "n LIKE ?";
				break;
			case UC_TEXT_MARKET_CATEGORIES_ITEM_LOCAL_CATEGORY_ID:
				where = "_id = ?";
				break;
			default: throw new UnsupportedOperationException("Unknown Uri"+uri);
			}
			// SQLiteDatabase.delete returns the count of removed rows, so this is true whenever
			// the call returns, and delete then reports 1 even if no row matched.
			success = (db.delete(tableName, where, selectionArgs)) != -1;
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// Runs only after the transaction has ended, so observers that reload on this notice read
		// committed rows. An exception thrown earlier skips it.
		getContext().getContentResolver().notifyChange(uri, null);
		return success ? 1:0;
	}

	/**
	 * Gives directory types for list URIs and the search codes, and item types for the id codes.
	 * Anything unmatched throws.
	 */
	@Override
	public String getType(Uri uri) {
		switch(matchUriCode(uri)){
		case UC_TEXT_MARKET_ENTRIES_ALL :
			// The two list URIs get the bare directory base type with no subtype, while every
			// other code appends a fixed subtype.
			return  ContentResolver.CURSOR_DIR_BASE_TYPE;
		case UC_TEXT_MARKET_CATEGORIES_ALL :
			return  ContentResolver.CURSOR_DIR_BASE_TYPE;
		case UC_TEXT_MARKET_ENTRIES_ITEM_ID :
			return  ContentResolver.CURSOR_ITEM_BASE_TYPE + "/entry_id";
		case UC_TEXT_MARKET_ENTRIES_ITEM_ID_SERVER :
			return  ContentResolver.CURSOR_ITEM_BASE_TYPE + "/entry_server_id";			
		case UC_TEXT_MARKET_ENTRIES_ITEM_NAME :
			return  ContentResolver.CURSOR_DIR_BASE_TYPE + "/entry_name";
		case UC_TEXT_MARKET_ENTRIES_ITEM_CONTENT :
			return  ContentResolver.CURSOR_DIR_BASE_TYPE + "/entry_content";
		case UC_TEXT_MARKET_ENTRIES_ITEM_USER :
			return  ContentResolver.CURSOR_DIR_BASE_TYPE + "/entry_user";
		case UC_TEXT_MARKET_ENTRIES_ITEM_LANGUAGE :
			return  ContentResolver.CURSOR_DIR_BASE_TYPE + "/entry_language";
		case UC_TEXT_MARKET_ENTRIES_ITEM_CATEGORY :
			return  ContentResolver.CURSOR_DIR_BASE_TYPE + "/entry_category";
		case UC_TEXT_MARKET_CATEGORIES_ITEM_CATEGORY_ID :
			return  ContentResolver.CURSOR_ITEM_BASE_TYPE + "/category_id";
		case UC_TEXT_MARKET_CATEGORIES_ITEM_CATEGORY_NAME :
			return  ContentResolver.CURSOR_DIR_BASE_TYPE + "/category_name";
		case UC_TEXT_MARKET_CATEGORIES_ITEM_LOCAL_CATEGORY_ID :
			return  ContentResolver.CURSOR_ITEM_BASE_TYPE + "/local_category_id";
	
		default: throw new UnsupportedOperationException("Unknown uri :"+uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Every case either assigns a cursor or throws, so the cursor is not null when
		// setNotificationUri is called.
		Cursor cursor = null;
		// As in delete, the caller's selection is ignored. The two list codes also drop
		// selectionArgs and return every row, ordered by sortOrder if one is given.
		switch(matchUriCode(uri)){
		
		case UC_TEXT_MARKET_ENTRIES_ALL:
			cursor = database.getReadableDatabase().query("textMarketObjects",
					projection, null, null, null, null, sortOrder);
			break;
		case UC_TEXT_MARKET_CATEGORIES_ALL:
			cursor = database.getReadableDatabase().query("textMarketCategories",
					projection, null, null, null, null, sortOrder);
			break;
		case UC_TEXT_MARKET_ENTRIES_ITEM_ID:
			cursor = database.getReadableDatabase().query("textMarketObjects",
					projection, "_id = ?", selectionArgs
					, null, null, sortOrder);
			break;
		case UC_TEXT_MARKET_ENTRIES_ITEM_ID_SERVER:
			cursor = database.getReadableDatabase().query("textMarketObjects",
					projection, "id = ?", selectionArgs, null, null, sortOrder);
			break;
		case UC_TEXT_MARKET_ENTRIES_ITEM_NAME:
			cursor = database.getReadableDatabase().query("textMarketObjects",
					projection, "n LIKE ?", selectionArgs, null, null, sortOrder);
			break;
		case UC_TEXT_MARKET_ENTRIES_ITEM_CONTENT:
			cursor = database.getReadableDatabase().query("textMarketObjects",
					projection, "c LIKE ?", selectionArgs, null, null, sortOrder);
			break;
		case UC_TEXT_MARKET_ENTRIES_ITEM_USER:
			cursor = database.getReadableDatabase().query("textMarketObjects",
					projection, "cn LIKE ? OR uid LIKE ?", selectionArgs, null, null, sortOrder);
			break;
		case UC_TEXT_MARKET_ENTRIES_ITEM_LANGUAGE:
			cursor = database.getReadableDatabase().query("textMarketObjects",
					projection, "ln = ?", selectionArgs, null, null, sortOrder);
			break;
		case UC_TEXT_MARKET_ENTRIES_ITEM_CATEGORY:
			cursor = database.getReadableDatabase().query("textMarketObjects",
					projection, "ct = ?", selectionArgs, null, null, sortOrder);
			break;
		case UC_TEXT_MARKET_CATEGORIES_ITEM_CATEGORY_ID:
			// The category-id code matches column ct, here in textMarketCategories.
			cursor = database.getReadableDatabase().query("textMarketCategories",
					projection, "ct = ?", selectionArgs, null, null, sortOrder);
			break;
		case UC_TEXT_MARKET_CATEGORIES_ITEM_CATEGORY_NAME:
			cursor = database.getReadableDatabase().query("textMarketCategories",
					projection, "n LIKE ?", selectionArgs, null, null, sortOrder);
			break;
		case UC_TEXT_MARKET_CATEGORIES_ITEM_LOCAL_CATEGORY_ID:
			cursor = database.getReadableDatabase().query("textMarketCategories",
					projection, "_id = ?", selectionArgs, null, null, sortOrder);
			break;
		default: throw new UnsupportedOperationException("Unknown Uri"+uri);
		}
		// Ties the cursor to this URI, so the notifyChange calls in delete, insert, bulkInsert and
		// update on the same URI tell its observers that the data changed.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}
	
	/**
	 * Maps every known code to its table and throws for -1. insert, bulkInsert and update rely on
	 * it as their only check of the URI.
	 */
	private String getTableName(Uri uri){
		String tableName;
		switch(matchUriCode(uri)){
		
		case UC_TEXT_MARKET_ENTRIES_ALL:
			tableName = "textMarketObjects";
			break;
		case UC_TEXT_MARKET_CATEGORIES_ALL:
			tableName = "textMarketCategories";
			break;
		case UC_TEXT_MARKET_ENTRIES_ITEM_ID:
			tableName = "textMarketObjects";
			break;
		case UC_TEXT_MARKET_ENTRIES_ITEM_ID_SERVER:
			tableName = "textMarketObjects";
			break;
		case UC_TEXT_MARKET_ENTRIES_ITEM_NAME:
			tableName = "textMarketObjects";
			break;
		case UC_TEXT_MARKET_ENTRIES_ITEM_CONTENT:
			tableName = "textMarketObjects";
			break;
		case UC_TEXT_MARKET_ENTRIES_ITEM_USER:
			tableName = "textMarketObjects";
			break;
		case UC_TEXT_MARKET_ENTRIES_ITEM_LANGUAGE:
			tableName = "textMarketObjects";
			break;
		case UC_TEXT_MARKET_ENTRIES_ITEM_CATEGORY:
			tableName = "textMarketObjects";
			break;
		case UC_TEXT_MARKET_CATEGORIES_ITEM_CATEGORY_ID:
			tableName = "textMarketCategories";
			break;
		case UC_TEXT_MARKET_CATEGORIES_ITEM_CATEGORY_NAME:
			tableName = "textMarketCategories";
			break;
		case UC_TEXT_MARKET_CATEGORIES_ITEM_LOCAL_CATEGORY_ID:
			tableName = "textMarketCategories";
			break;
		default: throw new UnsupportedOperationException("Unknown Uri"+uri);
		}
		return tableName;
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = database.getWritableDatabase();
		
		db.beginTransaction();
		long id = 0;
		try {
			String tableName = getTableName(uri);
			// With no conflict clause of its own, the table's ON CONFLICT REPLACE applies: a row with
			// a stored server or category id replaces the stored row.
			id = db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_NONE);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		
		// Notifies the URI the caller passed, not the row URI that is returned.
		getContext().getContentResolver().notifyChange(uri, null);
		// The new row id is always appended to the entry-id URI, even when the row went into
		// textMarketCategories; row id 42, for example, gives that URI plus "/42".
		return Uri.withAppendedPath(TextMarketContract.EntryUris.getEntryIdUri(getContext()),String.valueOf(id));
	}
	
	/**
	 * All rows go in one transaction, each replacing a stored row with the same server or category
	 * id. Returns the count written. An empty array returns 0 without checking the URI, since
	 * getTableName runs only inside the loop.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		SQLiteDatabase db = database.getWritableDatabase();
		
		int insertedCount = 0;
		db.beginTransaction();
		try {
			for (ContentValues value:values) {
				// getTableName is called for each row, so a bad URI throws on the first row and
				// the transaction rolls back. A row whose insert returns -1 is not counted and the
				// loop goes on; three rows with one such result return 2.
				long inserted = db.insertWithOnConflict(getTableName(uri), null, value, SQLiteDatabase.CONFLICT_NONE);
				if (inserted != -1) insertedCount++;
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// One notice covers the whole batch and is sent after the transaction has ended.
		getContext().getContentResolver().notifyChange(uri, null);
		return insertedCount;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		
		// Unlike query and delete, update passes the caller's selection and selectionArgs straight
		// through, so a null selection updates every row of the table.
		SQLiteDatabase db = database.getWritableDatabase();
		boolean success = false;
		db.beginTransaction();
		try {
			// Writes the table of the URI, as getTableName maps it.
			// CONFLICT_REPLACE lets an update that breaks a uniqueness constraint replace the
			// conflicting row. Returns 1 if any row changed, else 0.
			success = db.updateWithOnConflict(getTableName(uri), values, selection, selectionArgs, SQLiteDatabase.CONFLICT_REPLACE)>0;
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// Sent even when no row changed.
		getContext().getContentResolver().notifyChange(uri, null);		
		return success ? 1 : 0 ;
	}
}
