package com.prinotix.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Plain SQLite helper for the older database file, separate from the ORM-managed message database.
 */
public class DBHelper extends SQLiteOpenHelper {
	/**
	 * 用户信息表
	 */
	public static final String TB_USER = "userinfo";
	/**
	 * 自己的登录状态
	 */
	public static final String TB_LOGIN = "logininfo";
	/**
	 * 本地答疑信息表
	 */
	public static final String TB_LOCAL_QUEST = "local_questinfo";
	/**
	 * 收藏答疑信息表
	 */
	public static final String TB_STOW_QUEST = "stow_questinfo";
	/**
	 * 书籍信息
	 */
	public static final String TB_BOOK = "bookinfo";

	public static final int QUEST_PAGE_SIZE = 10;
	private static final String DB_NAME = "renrevex.db";

	public DBHelper(Context ctx) {
		// Schema version 2; raising it runs onUpgrade with the old version on devices that already
		// have the file.
		super(ctx, DB_NAME, null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + TB_USER + " ( " + "id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, tocken varchar(200) , "
				+ "source varchar(100)" + ",nickName vachar(100)"
				+ ",phone varchar(20)" + ", qq varchar(20)"
				+ ",head varchar(100)" + ",sex INTEGER"
				+ ", userId INTEGER, jhPassWord varchar(50)"
				+ ",saveTime INTEGER" + " )");
		db.execSQL("create table "
				+ TB_LOCAL_QUEST
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "id varchar(20) , userId varchar(20)"
				+ ", dxh varchar(20),sid varchar(20),title TEXT,time varchar(20),ntime INTEGER"
				+ ")");
		db.execSQL("create table "
				+ TB_STOW_QUEST
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "id varchar(20) , userId varchar(20)"
				+ ", dxh varchar(20),sid varchar(20),title TEXT,time varchar(20),ntime INTEGER"
				+ ")");
		db.execSQL("create table " + TB_LOGIN
				+ " ( logined INTEGER)");
		// Same statement as the version 2 upgrade step, so new installs and upgraded ones end up
		// with the same book table.
		db.execSQL("create table  if not exists "+TB_BOOK+"(" +
				"number integer primary key autoincrement," +
				"usrid integer," +
				"bookid integer)" );
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the step from 1 to 2 is handled; any other version pair leaves the schema as it is.
		switch (oldVersion) {
		case 1:
			 switch (newVersion) {
			case 2:
				 db.execSQL("create table  if not exists "+TB_BOOK+"(" +
						"number integer primary key autoincrement," +
						"usrid integer," +
						"bookid integer)" );
				 break;
			 }
			 break;
		}

	}
}
