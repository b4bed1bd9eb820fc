/*
 * Turns a JSON array of submitted task entries into CircleItem objects for the view, and relays
 * like, comment and pass/fail actions between server calls and that view. loadData parses each
 * entry into an author, comments, likes, teacher remarks and media, with a display type code, then
 * hands the view the accumulated list. Pass/fail and like changes send a request first and update
 * the item or view only on success. Comments are built locally from the static curUser and the
 * static id counter. Every view callback checks for null, so after recycle() late network
 * responses no longer reach a view.
 */
package com.galmetec.teacher.android.activity.task;

import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.listener.CircleContract;
import com.galmetec.teacher.android.model.CircleItem;
import com.galmetec.teacher.android.model.CommentConfig;
import com.galmetec.teacher.android.model.CommentItem;
import com.galmetec.teacher.android.model.PhotoInfo;
import com.galmetec.teacher.android.model.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CirclePresenter implements CircleContract.Presenter {
    /**
     * Static, so every presenter instance shares it. Each created comment takes the current value
     * and increments it, giving local ids "0", "1", "2" and so on for the life of the process.
     */
    private static int commentId = 0;
    /**
     * Author attached to every locally created comment, read at creation time. If it is still null
     * then, the comment gets a null user.
     */
    public static User curUser;//当前用户信息
    private CircleContract.View view;
    /**
     * Indexed with grade - 1 in loadData, so grades are 1-based: grade 1 reads element 0.
     */
    private String[] gradeCn = Constants.GRADES_ARRAY;

    public CirclePresenter(CircleContract.View view) {
        this.view = view;
    }
    /**
     * loadData appends here and never clears it, so two calls leave both batches in the list. The
     * same list reference is handed to the view.
     */
    public List<CircleItem> datas = new ArrayList<>();

    @Override
    public void loadData(final JSONArray array) {
        // The JSONException catch sits inside the loop. An element that fails to parse is dropped,
        // and the remaining elements still load.
        for (int a = 0; a < array.length(); a++) {
            CircleItem data = new CircleItem();
            try {
                JSONObject json = array.getJSONObject(a);
                String id = null;
                // sId becomes both the item id and the author's user id. An entry without it never
                // passes the check before the item is built, so it is skipped.
                if (json.has("sId") && !json.isNull("sId")) {
                    id = json.getString("sId");
                }
                // Defaults to 1 only when the key is absent. has() is true for an explicit null,
                // and getInt then throws, which drops the whole entry.
                int passed=1;
                if (json.has("passed")){
                    passed=json.getInt("passed");
                }
                data.setPassed(passed);
                JSONObject jsonAuthor = null;
                User user = null;
                String content = "";
                // isNull is also true for a missing key. With no author, name and classgrade stay
                // null, so the entry is skipped below.
                if (!json.isNull("author")) {
                    jsonAuthor = json.getJSONObject("author");
                }
                String name = null;
                String portrait = null;
                String _id = null;
                String classgrade = null;
                int gender = 0;
                if (jsonAuthor != null) {
                    if (!jsonAuthor.isNull("name")) {
                        name =  jsonAuthor.getString("name");
                    } else{
                        // The fallback name is the localized "unknown" string. It is read through
                        // the current top activity, so one must exist.
                        name= ActivityUtils.getTopActivity().getString(R.string.un_know);
                    }
                    if (!jsonAuthor.isNull("gender")) {
                        gender = jsonAuthor.getInt("gender");
                    }
                    if (!jsonAuthor.isNull("portrait")) {
                        portrait = jsonAuthor.getString("portrait");
                    }else{
                        // An empty portrait means a missing portrait does not on its own exclude
                        // the entry.
                        portrait="";
                    }

                    int grade = -1;
                    if (!jsonAuthor.isNull("grade")) {
                        grade = jsonAuthor.getInt("grade");
                    }

                    //班级内容
                    String classes = null;
                    if (!jsonAuthor.isNull("klass")) {
                        classes = jsonAuthor.getString("klass");
                    }
                    // The label is built only when both grade and klass are present. Example:
                    // grade 3 with klass "2" gives gradeCn[2] + "(2)" + the localized classes
                    // suffix.
                    if (-1 != grade && classes != null) {
                        classgrade = gradeCn[grade - 1] + "(" + classes + ")" + ActivityUtils
                                .getTopActivity().getString(R.string.classes);

                    }
                }

                // Name and portrait are always non-null once an author exists. So in practice an
                // entry is kept only when it has sId, an author, a grade and a klass; any other
                // entry is silently left out.
                if (id != null && name != null
                        && classgrade != null && portrait != null) {
                    user = new User(id, name, portrait, classgrade, gender);
                    data.setId(id);
                    data.setUser(user);

                    // content starts as "" and only an explicit "info" string replaces it, so the
                    // null check that follows always passes.
                    if (!json.isNull("info")) {
                        content = json.getString("info");
                    }
                    if (content != null) {
                        data.setContent(content);
                    }
                    if (!json.isNull("_id")) {
                        _id = json.getString("_id");
                    }
                    if (!json.isNull("c")) {
                        data.setCreateTime(json.getString("c"));
                    }
                    if (_id != null) {
                        data.setContentId(_id);
                    }
                    //评论内容
                    List<CommentItem> commentItems = new ArrayList<>();
                    JSONArray arr = null;
                    // Each comment's author gets the comment's id and name, or the "unknown"
                    // string. The gender is copied from the post author, since the comment JSON is
                    // not read for one.
                    if (!json.isNull("comments")) {
                        arr = json.getJSONArray("comments");
                    }
                    if (arr != null) {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject o = arr.getJSONObject(i);
                            CommentItem commentItem = new CommentItem();
                            String oId = null;
                            if (!o.isNull("id")) {
                                oId = o.getString("id");
                                commentItem.setId(o.getString("id"));
                            }
                            if (!o.isNull("content")) {
                                commentItem.setContent(o.getString("content"));
                            }
                            if (!o.isNull("name")) {
                                commentItem.setUser(new User(oId, o.getString("name"), null, null, gender));
                            } else {
                                commentItem.setUser(new User(oId, ActivityUtils.getTopActivity()
                                        .getString(R.string.un_know), null, null, gender));

                            }
                            // A reply target is set only when both toId and toName are present,
                            // with gender fixed at 1. Otherwise the comment is treated as a plain
                            // one with a null target.
                            if (!o.isNull("toId") && !o.isNull("toName")) {
                                commentItem.setToReplyUser(new User(o.getString("toId"), o.getString("toName"), null, null, 1));
                            } else {
                                commentItem.setToReplyUser(null);

                            }
                            commentItems.add(commentItem);
                        }
                    }
                    data.setComments(commentItems);
                    //赞
                    JSONArray thumbs = null;
                    if (!json.isNull("thumbs")) {
                        thumbs = json.getJSONArray("thumbs");
                    }
                    // The stored "user_info" JSON supplies the current user's _id. The item is
                    // marked liked only when that id appears exactly once among the thumbs: zero
                    // or two matches both give false. If no user id can be read, setThumb is not
                    // called here.
                    if (thumbs != null) {
                        data.setThumbJsonArray(thumbs);
                        String userStr = SPUtils.getInstance().getString("user_info");
                        String userId = null;
                        //将user对象从字符串恢复成对象
                        if (userStr != null) {
                            try {
                                JSONObject userjson = new JSONObject(userStr);
                                if (!userjson.isNull("_id")) {
                                    userId = userjson.getString("_id");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (userId != null) {
                            int count = 0;
                            for (int i = 0; i < thumbs.length(); i++) {
                                try {
                                    JSONObject obj = thumbs.getJSONObject(i);
                                    if (obj != null) {
                                        if (!obj.isNull("id")) {
                                            if (obj.getString("id").equals(userId)) {
                                                count++;
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (count == 1) {
                                data.setThumb(true);
                            } else {
                                data.setThumb(false);
                            }
                        }

                    } else {
                        // With no thumbs the item still gets a non-null empty array and is marked
                        // not liked.
                        data.setThumbJsonArray(new JSONArray());
                        data.setThumb(false);
                    }
                    JSONArray remarks = null;
                    // After this block remarks is never null, which the image branches depend on
                    // when they call remarks.length().
                    if (!json.isNull("t_remarks")) {
                        remarks = json.getJSONArray("t_remarks");
                    } else {
                        remarks = null;
                    }
                    if (remarks != null) {
                        data.setRemarksJsonArray(remarks);
                    } else {
                        remarks = new JSONArray();
                        data.setRemarksJsonArray(remarks);
                    }
                    //图片
                    if (!json.isNull("assets")) {
                        JSONArray resources = json.getJSONArray("assets");
                        if (resources != null) {
                            List<PhotoInfo> photos = new ArrayList<>();
                            // With exactly one asset, the asset's "type" decides the branch. A
                            // missing type becomes "", and no branch sets media.
                            if (resources.length() == 1) {
                                JSONObject url = resources.getJSONObject(0);
                                String type = "";
                                if (!url.isNull("type")) {
                                    type = url.getString("type");
                                }
                                if (type.equals("video")) {
                                    String urlstr = null;
                                    String cover = null;

                                    if (!url.isNull("url")) {
                                        urlstr = url.getString("url");
                                    }
                                    if (!url.isNull("cover")) {
                                        cover = url.getString("cover");
                                    }
                                    // Video is set only when a url exists. The cover may stay
                                    // null.
                                    if (urlstr != null) {
                                        data.setType("3");
                                        data.setVideoUrl(urlstr);
                                        data.setVideoImgUrl(cover);
                                    }
                                } else if (type.equals("image")) {
                                    int count = 0;
                                    //判断是否批注的一张
                                    if (remarks.length() > 0) {
                                        for (int index = 0; index < remarks.length(); index++) {
                                            JSONObject remark = remarks.getJSONObject(index);
                                            if (remark != null && !remark.isNull("type")) {
                                                if (remark.getInt("type") == 1) {
                                                    count++;
                                                    PhotoInfo photo = null;
                                                    photo = new PhotoInfo();
                                                    photo.w = 1024;
                                                    photo.h = 768;
                                                    photo.url = remark.getString("content");

                                                    photos.add(photo);
                                                    data.setType("2");
                                                    data.setPhotos(photos);
                                                }
                                            }
                                        }
                                    }
                                    //无批注,图片作为显示
                                    if (count == 0) {
                                        String urlstr = null;
                                        if (!url.isNull("url")) {
                                            urlstr = url.getString("url");
                                        }
                                        if (urlstr != null) {
                                            PhotoInfo photo = null;
                                            photo = new PhotoInfo();
                                            photo.w = 1024;
                                            photo.h = 768;
                                            photo.url = urlstr;
                                            photos.add(photo);
                                            data.setType("2");
                                            data.setPhotos(photos);
                                        }
                                    }
                                } else if (type.equals("audio")) {
                                    String urlstr = null;
                                    if (!url.isNull("url")) {
                                        urlstr = url.getString("url");
                                    }
                                    if (urlstr != null) {
                                        data.setType("1");
                                        data.setAudioUrl(urlstr);
                                    }
                                    // The duration defaults to 0 and is stored even when the url
                                    // is missing. The type then stays null and falls back to "2"
                                    // further down.
                                    int duration = 0;
                                    if (!url.isNull("duration")) {
                                        duration = url.getInt("duration");
                                    }
                                    data.setAudioDuration(duration);
                                }
                            } else if (resources.length() > 1) {
                                for (int index = 0; index < resources.length(); index++) {
                                    //判断是否批注的
                                    if (remarks.length() > 0) {
                                        int count = 0;
                                        for (int j = 0; j < remarks.length(); j++) {
                                            JSONObject remark = remarks.getJSONObject(j);
                                            if (remark != null) {
                                                // getInt throws when a remark lacks "type" or
                                                // "index". That drops the whole entry.
                                                if ((remark.getInt("type") == 1) && (remark.getInt("index") == index)) {
                                                    count++;
                                                    PhotoInfo photo = null;
                                                    photo = new PhotoInfo();
                                                    photo.w = 1024;
                                                    photo.h = 768;
                                                    photo.url = remark.getString("content");
                                                    photos.add(photo);
                                                }
                                            }

                                        }
                                        //无批注,图片作为显示
                                        if (count == 0) {
                                            JSONObject url = resources.getJSONObject(index);
                                            String urlstr = null;

                                            if (!url.isNull("url")) {
                                                urlstr = url.getString("url");
                                            }
                                            if (urlstr != null) {
                                                PhotoInfo photo = null;
                                                photo = new PhotoInfo();
                                                photo.w = 1024;
                                                photo.h = 768;
                                                photo.url = urlstr;
                                                photos.add(photo);
                                            }
                                        }
                                    } else {
                                        JSONObject url = resources.getJSONObject(index);
                                        String urlstr = null;

                                        if (!url.isNull("url")) {
                                            urlstr = url.getString("url");
                                        }
                                        if (urlstr != null) {
                                            PhotoInfo photo = null;
                                            photo = new PhotoInfo();
                                            photo.w = 1024;
                                            photo.h = 768;
                                            photo.url = urlstr;
                                            photos.add(photo);
                                        }
                                    }
                                }
                                // The type becomes "2" only when at least one photo was collected.
                                // Otherwise it stays null and the fallback below applies.
                                if (photos.size() > 0) {
                                    data.setType("2");
                                    data.setPhotos(photos);

                                }
                            }
                        }
                    } else {
                        // content is never null at this point, so a post without assets is always
                        // type "2".
                        if (content != null) {
                            data.setType("2");
                        }
                    }
                    // Every entry that reaches here is added. A null type (missing urls or an
                    // unknown asset type) defaults to "2".
                    if (data.getType() != null) {
                        datas.add(data);
                    } else {
                        data.setType("2");
                        datas.add(data);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The view receives the whole accumulated list, even when this call added nothing.
        if (view != null)
            view.update2loadData(datas);
    }

    /**
     * Flips the pass state: a stored 0 sends 1, and any other value sends 0. Example: passed=1
     * sends {"passed":0}. The local item changes only after the server reports success, so a
     * failed request leaves it untouched.
     */
    public void updatePassed(int circlePosition, CircleItem item, Context context) {
        int passed=item.getPassed();
        JSONObject json=new JSONObject();
        try {
            json.put("passed",passed==0?1:0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // PUT to /v2/taskcommits/<contentId>/check. contentId comes from the entry's "_id".
        ENet.put(Constants.URL("/v2/taskcommits") + "/" +item.getContentId() + "/check", json, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Uses the passed value captured before the request, not the item's state at
                // response time.
                item.setPassed(passed==0?1:0);
                if (view != null)
                    view.updatePassed(circlePosition);
            }
        },context);

    }

    @Override
    public void addFavort(int circlePosition, String s) {//点赞
        if (view != null){
            LogUtils.i("lsw","开始点赞1"+" 学生id"+s);
            view.update2AddFavorite(circlePosition, s);
        }

    }

    @Override
    public void deleteFavort(int circlePosition, String s) {
        if (view != null)
            view.update2DeleteFavort(circlePosition, s);
    }

    /**
     * One endpoint, /v2/taskthumbs, serves both like and unlike, with the caller-built body.
     * isThumb only chooses which view update runs afterwards. Only an HTTP 200 success changes the
     * view; errors are just logged.
     */
    public void dealFavort(final int circlePosition, final String sId, final boolean
            isThumb, JSONObject data, Context
                                   mContext) {//isThumb 已点赞为true,请求成功后取消点赞
        {
            ENet.post(Constants.URL("/v2/taskthumbs"), data, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (response.code() == 200) {
                        if (isThumb) {
                            deleteFavort(circlePosition, sId);
                        } else {
                            addFavort(circlePosition, sId);
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtils.i("lsw", "请求失败");
                }

            }, mContext);
        }
    }

    /**
     * Builds the comment locally and sends no request. A null config is ignored. For a commentType
     * other than PUBLIC or REPLY, a null item is passed to the view.
     */
    public void addComment(String content, CommentConfig config) {
        if (config == null) {
            return;
        }
        CommentItem commentItem = null;

        // A public comment has no reply target. A reply also records config.replyUser as the user
        // being answered.
        if (config.commentType == CommentConfig.Type.PUBLIC) {//评论
            commentItem = createPublicComment(content);
        } else if (config.commentType == CommentConfig.Type.REPLY) {//回复
            commentItem = createReplyComment(config.replyUser, content);
        }
        if (view != null)
            view.update2AddComment(config.circlePosition, commentItem);
    }


    @Override
    public void deleteComment(int circlePosition, String s) {
        if (view != null)
            view.update2DeleteComment(circlePosition, s);
    }


    /**
     * Asks the view to show the input area, passing the config and teacherInfo through unchanged.
     */
    public void showEditTextBody(CommentConfig config, String teacherInfo) {
        if (view != null)
            view.updateEditTextBodyVisible(android.view.View.VISIBLE, config, teacherInfo);
    }

    /**
     * Detaches the view. Every method checks it for null, so responses that arrive later skip
     * their view updates. updatePassed still changes its item.
     */
    public void recycle() {
        view = null;
    }


    /**
     * The id comes from the shared static counter and the author is curUser at call time.
     */
    public static CommentItem createPublicComment(String content) {
        CommentItem commentItem = new CommentItem();
        commentItem.setId(String.valueOf(commentId++));
        commentItem.setContent(content);
        commentItem.setUser(curUser);
        return commentItem;
    }

    public static CommentItem createReplyComment(User replyUser, String content) {
        CommentItem commentItem = new CommentItem();
        commentItem.setId(String.valueOf(commentId++));
        commentItem.setContent(content);
        commentItem.setUser(curUser);
        commentItem.setToReplyUser(replyUser);
        return commentItem;
    }


}
