/*
 * Runs on the UI thread after a reply post finishes and turns the HttpResult from a
 * PostCommentTask into screen updates. On success it builds two records from the current user's
 * profile, the task's reply target and text, and the id the server assigned. The first is a
 * child-comment bean kept on the activity, which onBackPressed later returns as a result extra.
 * The second is a detail row inserted into the activity's comment list. On failure it shows the
 * server's message, or a default retry prompt when that message is empty.
 */
package com.prinotix.turn.topnew;

import android.text.TextUtils;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpResult;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.TopNewCommentDetailBean;
import com.prinotix.data.dto.TopNewCommentListBean;

class PostCommentResultTask implements Runnable {
    /**
     * Source of the reply text and reply target, and of the activity whose list, adapter and
     * child-comment field are changed.
     */
    final PostCommentTask task;
    /**
     * Carries success, the new comment id (read only on success) and the server message.
     */
    final HttpResult httpResult;

    PostCommentResultTask(PostCommentTask task1, HttpResult result1) {
        task = task1;
        httpResult = result1;
    }

    @Override
    public void run() {
        if (httpResult.success) {
            String userId = DataAccessDao.getInstance().getUserInfo().getOpenId(); // 用户Id
            String nickName = DataAccessDao.getInstance().getUserInfo().getNickName(); // 用户昵称
            String head = DataAccessDao.getInstance().getUserInfo().getHead();
            // Replaced on every successful post, so only the newest reply is kept for the
            // back-navigation result.
            task.activity.newChildComment = new TopNewCommentListBean.RowsBean.ChildrenBean();
            task.activity.newChildComment.setUserId(userId);
            task.activity.newChildComment.setUserName(nickName);
            task.activity.newChildComment.setCommentedUserId(task.commentedUserId);
            task.activity.newChildComment.setCommentedUserName(task.commentedUserName);
            task.activity.newChildComment.setContent(task.content);
            task.activity.newChildComment.setId(httpResult.id);

            TopNewCommentDetailBean.RowsBean comment = new TopNewCommentDetailBean.RowsBean();
            comment.setUserId(userId);
            comment.setUserName(nickName);
            comment.setCommentedSource("");
            comment.setContent(task.content);
            comment.setId(httpResult.id);
            comment.setCommentedUserName(task.commentedUserName);
            comment.setHead(head);
            // Fixed label instead of a server timestamp; both list adapters check for this exact
            // text and show it as is rather than passing it to the relative-time formatter.
            comment.setDateTime("刚刚");
            comment.setCommentedUserId(task.commentedUserId);
            // Index 0 puts the new reply ahead of every row loaded from the server.
            task.activity.comments.add(0, comment);
            task.activity.commentAdapter.notifyDataSetChanged();
            task.activity.recyclerView.scrollToPosition(1);
        } else {
            // 显示服务器返回的提示
            if (TextUtils.isEmpty(httpResult.message))
                UIUtils.toast("评论失败，请重试");
            else
                UIUtils.toast(httpResult.message);
        }

    }
}
