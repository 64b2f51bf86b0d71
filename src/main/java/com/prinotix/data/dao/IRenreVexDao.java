/*
 * Declares the profile storage and favorites operations that DataAccessDao implements, so callers
 * can depend on this contract instead of the concrete class.
 */
package com.prinotix.data.dao;

import com.prinotix.data.dto.QuestInfo;
import com.prinotix.data.dto.QuestList;
import com.prinotix.data.dto.UserInfo;

import java.util.List;

public interface IRenreVexDao {
    public UserInfo getUserInfo();

    public void clearUserInfo();
    
    public void saveUserInfo(UserInfo ui);

    public QuestInfo getQuestInfo(QuestInfo qInfo, UserInfo uInfo);

    /**
     * action is passed unchanged to the server as its action parameter.
     */
    public boolean stowQuestByAction(QuestInfo qInfo, int action);

    public boolean deleteStowQuestsByDXHs(UserInfo u, List<String> var);

    public QuestList getStowQuests(String userId, String token, String lrPage, int page,
                                   int pageSize);

    public boolean modifyJHPassword(UserInfo uInfo);

}
