// Stand-in for the live-chat SDK's init provider (the SDK is not served by any registry): the
// content provider that the system creates at start, which keeps the application for the SDK's
// code and serves the SDK's local tables (conversations, notifications, articles and their
// categories) under content://mobilisten.data/<TABLE>.
package com.zoho.livechat.android.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.zoho.livechat.android.operation.SalesIQApplicationManager;

import app.core.AppContext;

public class MobilistenInitProvider extends ContentProvider {
    public static final String AUTHORITY = "mobilisten.data";
    private static Application application;
    private static Database database;

    @Override
    public boolean onCreate() {
        application = (Application) getContext().getApplicationContext();
        AppContext.attach(new SalesIQApplicationManager(application));
        return true;
    }

    public static Application application() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getAppContext() {
        return application;
    }

    /** The SDK's database, opened on first use. */
    public static synchronized SQLiteDatabase db() {
        if (database == null) {
            database = new Database(application);
        }
        return database.getWritableDatabase();
    }

    private static String table(Uri uri) {
        return uri.getLastPathSegment();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db().query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db().insert(table(uri), null, values);
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db().delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db().update(table(uri), values, selection, args);
    }

    private static class Database extends SQLiteOpenHelper {
        Database(Context context) {
            super(context, "mobilisten.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + ProviderContracts.Articles.TABLE + " (ARTICLE_ID TEXT PRIMARY KEY, CATEGORY_ID TEXT,"
                    + " CATEGORY_NAME TEXT, VISITORS_VIEWED INTEGER, LIKES INTEGER, DISLIKES INTEGER, DEPT_ID TEXT,"
                    + " CTIME INTEGER, MTIME INTEGER, ARTICLE_MESSAGE TEXT, RATED_TYPE INTEGER DEFAULT 0,"
                    + " ARTICLE_INFO TEXT, LATEST_AUTHOR TEXT)");
            db.execSQL("CREATE TABLE " + ProviderContracts.ArticleCategories.TABLE
                    + " (CATEGORY_ID TEXT PRIMARY KEY, CATEGORY_NAME TEXT, COUNT INTEGER, ORDER_INDEX INTEGER)");
            db.execSQL("CREATE TABLE " + ProviderContracts.ConversationUri.TABLE + " (CONVID TEXT PRIMARY KEY, CHATID TEXT,"
                    + " VISITORID TEXT, SESSIONID TEXT, STATUS INTEGER, UNREAD_COUNT INTEGER DEFAULT 0, QUESTION TEXT,"
                    + " DEPTID TEXT, DEPTNAME TEXT, ATTENDER_ID TEXT, ATTENDER_NAME TEXT, ATTENDER_EMAIL TEXT,"
                    + " ATTENDER_IMGKEY TEXT, IS_BOT INTEGER DEFAULT 0, LASTMSG TEXT, LMTIME INTEGER, CTIME INTEGER,"
                    + " WAIT_START_TIME INTEGER, IN_QUEUE INTEGER DEFAULT 0, QUEUE_POSITION INTEGER DEFAULT 0,"
                    + " LAST_SYNC_TIME INTEGER, DRAFT TEXT, TIMER_START_TIME TEXT, TIMER_END_TIME TEXT, RCHATID TEXT, VISITID TEXT, TYPE INTEGER DEFAULT 0, WAITING_TIMER_START_TIME INTEGER)");
            db.execSQL("CREATE TABLE " + ProviderContracts.Notifications.TABLE + " (CHATID TEXT, SENDER TEXT, DNAME TEXT,"
                    + " TYPE TEXT, GROUPID TEXT, UUID TEXT, MESSAGE TEXT, TARGET TEXT, IMAGE TEXT, STIME INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
