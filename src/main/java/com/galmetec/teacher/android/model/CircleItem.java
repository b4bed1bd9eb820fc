/*
 * Models one homework submission in a feed: the author, text, one kind of media chosen by type,
 * photos, comments, likes and teacher remarks. Comments are typed CommentItem objects, while likes
 * and remarks are kept as raw org.json JSONArray values. getFavorters and hasFavort both read
 * thumbJsonArray, and hasComment reads comments. This gives display code null-safe checks before
 * it builds those sections.
 */
package com.galmetec.teacher.android.model;

import org.json.JSONArray;

import java.util.List;

/**
 * 作业动态：学生提交的一次作业及其点赞、评论和批注
 */
public class CircleItem {
    private String id; //作者 id
    private User user;
    private String content;
    private String createTime; //提交时间，毫秒
    private String contentId; //提交记录的 _id
    /**
     * "1" audio, "2" images, "3" video.
     */
    private String type;
    private String videoUrl;
    private String videoImgUrl;
    private String audioUrl;
    private int audioDuration; //秒
    private List<PhotoInfo> photos;
    private List<CommentItem> comments;
    /**
     * Kept as a raw JSONArray, so reading an entry means pulling fields out of each JSONObject by
     * key.
     */
    private JSONArray thumbJsonArray; //点赞的人
    /**
     * Stored separately from thumbJsonArray. Toggling a like has to update both fields for them to
     * agree.
     */
    private boolean thumb; //当前用户是否点过赞
    /**
     * Also a raw JSONArray. Unlike comments, it has no has-check method here.
     */
    private JSONArray remarksJsonArray; //老师的批注
    private int passed; //1 通过，0 未通过
    private boolean expand; //文字是否展开

    public void setId(String id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoInfo> photos) {
        this.photos = photos;
    }

    public List<CommentItem> getComments() {
        return comments;
    }

    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }

    public JSONArray getThumbJsonArray() {
        return thumbJsonArray;
    }

    public void setThumbJsonArray(JSONArray thumbJsonArray) {
        this.thumbJsonArray = thumbJsonArray;
    }

    public boolean isThumb() {
        return thumb;
    }

    public void setThumb(boolean thumb) {
        this.thumb = thumb;
    }

    public JSONArray getRemarksJsonArray() {
        return remarksJsonArray;
    }

    public void setRemarksJsonArray(JSONArray remarksJsonArray) {
        this.remarksJsonArray = remarksJsonArray;
    }

    public int getPassed() {
        return passed;
    }

    public void setPassed(int passed) {
        this.passed = passed;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * The people who liked the item, which are the thumbs.
     */
    public JSONArray getFavorters() {
        // Returns the same array object as getThumbJsonArray, so a change made through either
        // getter is seen by both.
        return thumbJsonArray;
    }

    public boolean hasFavort() {
        // A null array and an empty array both give false. A single like gives length 1, and so
        // true.
        return thumbJsonArray != null && thumbJsonArray.length() > 0;
    }

    public boolean hasComment() {
        // Like hasFavort: null or empty gives false, and one comment gives true.
        return comments != null && comments.size() > 0;
    }
}
