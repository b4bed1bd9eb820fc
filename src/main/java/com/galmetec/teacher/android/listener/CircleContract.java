/*
 * Pairs a presenter, which takes user actions on circle posts keyed by circle id plus raw JSON to
 * load, with a view, which takes updates keyed by list position.
 */
package com.galmetec.teacher.android.listener;

import com.galmetec.teacher.android.model.CircleItem;
import com.galmetec.teacher.android.model.CommentConfig;
import com.galmetec.teacher.android.model.CommentItem;

import java.util.List;

import org.json.JSONArray;

public interface CircleContract {
    public interface Presenter{
        void addFavort(int circleId, String favortText);
        void deleteFavort(int circleId, String favortId);
        void deleteComment(int circleId, String commentId);
        /**
         * Input here is a raw JSONArray, while the view side's update2loadData takes an already
         * typed CircleItem list.
         */
        void  loadData(JSONArray jsonArray);
    }

    public interface View{
        void update2AddFavorite(int circlePosition, String  favortItem);
        void update2DeleteFavort(int circlePosition, String favortId);
        void update2DeleteComment(int circlePosition, String  commentId);
        void update2AddComment(int circlePosition, CommentItem commentItem);
        void update2loadData(List<CircleItem> questions);
        void updatePassed(int circlePosition);
        /**
         * The replyName string travels with the comment config when the edit box is shown or
         * hidden.
         */
        void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig, String  replyName);
    }

}
