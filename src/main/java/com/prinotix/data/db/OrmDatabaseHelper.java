package com.prinotix.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.prinotix.data.dto.LftMessage;

import java.sql.SQLException;

/**
 * ORMLite helper holding the message table in its own database file, shared as a single instance
 * through getHelper.
 */
public class OrmDatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DB_NAME = "lft_renrevex.db";
	private static final int DB_VERSION_2 = 2;
	private static final int DB_VERSION_3 = 3;
	private static final int DB_VERSION_4 = 4;
	private static final int DB_VERSION_5 = 5;
	private static final int DB_VERSION_6 = 6;
	private static final int DB_VERSION_7 = 7;

	private Dao<LftMessage, Integer> mMessageDao;

	public OrmDatabaseHelper(Context context) {
		// Version 7; any increase drops and recreates the message table in onUpgrade, losing
		// stored messages.
		super(context, DB_NAME, null, DB_VERSION_7);

	}

	private static OrmDatabaseHelper mOrmDatabaseHelper;

	/**
	 * The first caller's context is kept for the life of the process, so later contexts passed
	 * here are ignored.
	 */
	public static synchronized OrmDatabaseHelper getHelper(Context context) {
		if (mOrmDatabaseHelper == null) {
			synchronized (OrmDatabaseHelper.class) {
				if (mOrmDatabaseHelper == null) {
					mOrmDatabaseHelper = new OrmDatabaseHelper(context);
				}
			}
		}
		return mOrmDatabaseHelper;
	}

	@Override
    public void close() {
		super.close();
		// Clears the cached DAO so that after a close the next getMessageDao asks ORMLite for a
		// new one.
		mMessageDao = null;
	}

	public Dao<LftMessage, Integer> getMessageDao() throws SQLException {
		if (mMessageDao == null) {
			mMessageDao = getDao(LftMessage.class);
		}
		return mMessageDao;
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, LftMessage.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// Upgrades do not migrate; the table is dropped, ignoring errors if it is missing,
			// then created again empty.
			TableUtils.dropTable(connectionSource, LftMessage.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
