/*
 * Reads the stored user's open id from the DataAccessDao singleton; string concatenation turns a
 * null id into the text null.
 */
package com.lorvaro.wedgit;

import android.content.Context;

import com.prinotix.data.dao.DataAccessDao;

public class ReflectionUtil {
	
	public static String getUserId (Context context) {
		String str = "";

		DataAccessDao mDataAccessDao = DataAccessDao.getInstance();
		
		str += mDataAccessDao.getUserInfo().getOpenId();
		
		return str;
	}
}
