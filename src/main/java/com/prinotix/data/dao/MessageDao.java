package com.prinotix.data.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.prinotix.data.db.OrmDatabaseHelper;
import com.prinotix.data.dto.LftMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for LftMessage rows, going through the shared OrmDatabaseHelper on every call; no
 * method throws, since database errors are caught inside.
 */
public class MessageDao {
	private Context mContext;

	public MessageDao(Context context) {
		this.mContext = context;
	}

	public void addMessage(LftMessage mLftMessage) {
		try {
			OrmDatabaseHelper helper = OrmDatabaseHelper.getHelper(mContext);
			helper.getMessageDao().create(mLftMessage);
		} catch (Exception e) {

		}

	}

	/**
	 * Rows are created one at a time with no transaction, so a failure part way leaves the earlier
	 * messages stored and drops the rest.
	 */
	public void addMessages(ArrayList<LftMessage> messages) {
		try {
			OrmDatabaseHelper helper = OrmDatabaseHelper.getHelper(mContext);
			Dao<LftMessage, Integer> dao = helper.getMessageDao();
			for (LftMessage message : messages) {
				dao.create(message);
			}
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * Deletes row by row by id using the list from getAllMessages; if that query fails it returns
	 * null and this loop throws.
	 */
	public void deleteAllMessages() {
		List<LftMessage> messages = getAllMessages();
		for (LftMessage message : messages) {
			deleteMessages(message);
		}
	}

	/**
	 * Removes every row whose id equals the message's id; other fields of the passed object are
	 * ignored.
	 */
	public void deleteMessages(LftMessage message) {
		try {
			OrmDatabaseHelper helper = OrmDatabaseHelper.getHelper(mContext);
			Dao<LftMessage, Integer> dao = helper.getMessageDao();
			DeleteBuilder<LftMessage, Integer> builder = dao.deleteBuilder();
			Where<LftMessage, Integer> where = builder.where();
			where.eq("id", message.getId());
			builder.delete();
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * Returns messages newest first by sendTime, or null if the query throws, so callers must
	 * check for null.
	 */
	public List<LftMessage> getAllMessages() {

		List<LftMessage> messages = null;

		try {
			OrmDatabaseHelper helper = OrmDatabaseHelper.getHelper(mContext);
			Dao<LftMessage, Integer> dao = helper.getMessageDao();
			QueryBuilder<LftMessage, Integer> builder = dao.queryBuilder();
			builder.orderBy("sendTime", false);
			messages = builder.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return messages;
	}

	/**
	 * Returns messages whose status column equals type, or null on any database error.
	 */
	public List<LftMessage> getMessagesByStauts(int type) {

		List<LftMessage> messages = null;

		try {
			OrmDatabaseHelper helper = OrmDatabaseHelper.getHelper(mContext);
			Dao<LftMessage, Integer> dao = helper.getMessageDao();
			QueryBuilder<LftMessage, Integer> builder = dao.queryBuilder();
			Where<LftMessage, Integer> where = builder.where();
			messages = where.eq("status", type).query();
		} catch (Exception e) {

		}
		return messages;
	}

	/**
	 * Copies only the listed columns onto the row with the same id; status and any other column
	 * keep their stored values.
	 */
	public void updateLftMessageAll(LftMessage mLftMessage) {
		try {
			OrmDatabaseHelper helper = OrmDatabaseHelper.getHelper(mContext);
			Dao<LftMessage, Integer> dao = helper.getMessageDao();
			UpdateBuilder<LftMessage, Integer> ubuilder = dao.updateBuilder();
			Where<LftMessage, Integer> where = ubuilder.where();
			where.eq("id", mLftMessage.getId());
			ubuilder.updateColumnValue("commentCount",
					mLftMessage.getCommentCount());
			ubuilder.updateColumnValue("praiseCount",
					mLftMessage.getPraiseCount());
			ubuilder.updateColumnValue("previewImg",
					mLftMessage.getPreviewImg());
			ubuilder.updateColumnValue("overView",
					mLftMessage.getOverView());
			ubuilder.updateColumnValue("sendTime",
					mLftMessage.getSendTime());
			ubuilder.updateColumnValue("title",
					mLftMessage.getTitle());
			ubuilder.updateColumnValue("browseCount",
					mLftMessage.getBrowseCount());
			ubuilder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes only the status column of the row matching the message id.
	 */
	public void updateMessagesStaut(LftMessage message) {
		try {
			OrmDatabaseHelper helper = OrmDatabaseHelper.getHelper(mContext);
			Dao<LftMessage, Integer> dao = helper.getMessageDao();
			UpdateBuilder<LftMessage, Integer> ubuilder = dao.updateBuilder();
			Where<LftMessage, Integer> where = ubuilder.where();
			where.eq("id", message.getId());
			ubuilder.updateColumnValue("status",
					message.getStatus());
			ubuilder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a fresh UpdateBuilder per message because each one carries its own where clause; an
	 * error stops the loop and leaves later messages unchanged.
	 */
	public void updateMessagesStaut(ArrayList<LftMessage> messages) {
		try {
			OrmDatabaseHelper helper = OrmDatabaseHelper.getHelper(mContext);
			Dao<LftMessage, Integer> dao = helper.getMessageDao();

			for (LftMessage message : messages) {
				UpdateBuilder<LftMessage, Integer> ubuilder = dao
						.updateBuilder();
				Where<LftMessage, Integer> where = ubuilder.where();
				where.eq("id", message.getId());
				ubuilder.updateColumnValue("status",
						message.getStatus());
				ubuilder.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
