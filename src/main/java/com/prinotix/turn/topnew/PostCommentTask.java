/*
 * Sends a reply to the comment thread from a pool thread and hands the outcome to
 * PostCommentResultTask on the UI thread. The request combines the current user's id and nickname,
 * the activity's topic id and comment id, and the text and reply target fixed at construction. A
 * null reply or an exception inside the try block leaves the result marked as failed and without
 * an id.
 */
package com.prinotix.turn.topnew;

import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.api.HttpResult;
import com.prinotix.data.dao.DataAccessDao;

import org.json.JSONObject;

/** 任务：提交评论结果到网络   */
class PostCommentTask implements Runnable {
    final TopNewCommentListActivity activity;
    final String content;
    final String commentedUserId;
    final String commentedUserName;

    PostCommentTask(TopNewCommentListActivity activity1, String content1, String commentedUserId1, String commentedUserName1) {
        activity = activity1;
        content = content1;
        commentedUserId = commentedUserId1;
        commentedUserName = commentedUserName1;
    }

    @Override
    public void run() {
        HttpResult result = new HttpResult();
        // Starts as failed, so a null reply and a caught exception both fall through to the
        // failure branch of the result task.
        result.success = false;
        String userId = DataAccessDao.getInstance().getUserInfo().getOpenId(); // 用户Id
        String nickName = DataAccessDao.getInstance().getUserInfo().getNickName(); // 用户昵称
        try {
            JSONObject reply = HttpRequest.getInstance().userComment(userId, activity.topNewId, content, "" + activity.commentId, nickName, commentedUserId, commentedUserName);
            if (reply != null) {
                // The message is read before success, so a server failure message reaches the
                // failure toast; the id is read only when success is true.
                result.message = reply.getString("message");
                boolean success = reply.getBoolean("success");
                if (success){
                    result.success = success;
                    result.id = reply.getInt("id");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted after the try block, so an exception during the request still reaches the UI as a
        // failure.
        activity.runOnUiThread(new PostCommentResultTask(this, result));
    }
}
