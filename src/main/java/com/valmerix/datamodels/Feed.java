/*
 * Gson-mapped record for one feed entry whose kind is chosen by type. One flat class carries the
 * fields of every kind, so for a given type many fields can stay at their defaults (null, 0 or
 * false). Four members can change after parsing: the top answer's like count, the saved and
 * upvoted flags, and type itself. This lets a screen update an item in place after a user action,
 * or relabel it, without fetching a new reply.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of a feed (question, answer, course, test, content, ad or a section marker; see type).
 * Counts and ids that the screens parse as numbers are kept as text. The f fields describe the
 * forum question, the pAns and pAnswer fields its top answer and the au fields its author.
 */
public class Feed {

    /**
     * type is the discriminator callers branch on; because setType can re-tag an item after
     * parsing, the value read later is not always the one the server sent.
     */
    @Expose
    @SerializedName("type")
    private int type;
    /**
     * conId is the only id held as a long; courseId, qId, fId, pAnswerId and the user ids are
     * Strings and must be parsed before any numeric use.
     */
    @Expose
    @SerializedName("conId")
    private long conId;
    @Expose
    @SerializedName("conType")
    private String conType;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("courseId")
    private String courseId;
    /**
     * The counts are Strings, so a missing key gives null, not zero; parsing code must handle null
     * as well as non-numeric text, since Integer.parseInt throws NumberFormatException on both.
     */
    @Expose
    @SerializedName("enrolled")
    private String enrolled;
    @Expose
    @SerializedName("dCount")
    private String dCount;
    @Expose
    @SerializedName("vCount")
    private String vCount;
    @Expose
    @SerializedName("qCount")
    private String qCount;
    @Expose
    @SerializedName("views")
    private String views;
    @Expose
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("uploaderName")
    private String uploaderName;
    @Expose
    @SerializedName("qId")
    private String qId;
    @Expose
    @SerializedName("qTitle")
    private String qTitle;
    @Expose
    @SerializedName("qTime")
    private String qTime;
    @Expose
    @SerializedName("quesCount")
    private String quesCount;
    @Expose
    @SerializedName("fId")
    private String fId;
    @Expose
    @SerializedName("fPost")
    private String fPost;
    @Expose
    @SerializedName("auUId")
    private String auUId;
    @Expose
    @SerializedName("auName")
    private String auName;
    @Expose
    @SerializedName("auImage")
    private String auImage;
    @Expose
    @SerializedName("otherUsers")
    private String otherUsers;
    @Expose
    @SerializedName("pAnswerId")
    private String pAnswerId;
    @Expose
    @SerializedName("pAnswer")
    private String pAnswer;
    /**
     * pAnswerLikes is the only count with a setter, so a like toggle can overwrite it in place;
     * the new value is whatever String the caller passes, with no check that it parses.
     */
    @Expose
    @SerializedName("pAnswerLikes")
    private String pAnswerLikes;
    @Expose
    @SerializedName("pAnswerUserId")
    private String pAnswerUserId;
    @Expose
    @SerializedName("pAnsUserName")
    private String pAnsUserName;
    @Expose
    @SerializedName("pAnsUserImage")
    private String pAnsUserImage;
    @Expose
    @SerializedName("pAnsTotalAnswer")
    private String pAnsTotalAnswer;
    /**
     * Gson reads these two flags from the keys isSaved and isUpvoted as written, and each stays
     * false when its key is absent.
     */
    @Expose
    @SerializedName("isSaved")
    private boolean isSaved;
    @Expose
    @SerializedName("isUpvoted")
    private boolean isUpvoted;

    public String getAuImage() {
        return auImage;
    }

    public String getAuName() {
        return auName;
    }

    public String getAuUId() {
        return auUId;
    }

    public long getConId() {
        return conId;
    }

    public String getConType() {
        return conType;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDCount() {
        return dCount;
    }

    public String getEnrolled() {
        return enrolled;
    }

    public String getFId() {
        return fId;
    }

    public String getFPost() {
        return fPost;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getOtherUsers() {
        return otherUsers;
    }

    public String getPAnsTotalAnswer() {
        return pAnsTotalAnswer;
    }

    public String getPAnsUserImage() {
        return pAnsUserImage;
    }

    public String getPAnsUserName() {
        return pAnsUserName;
    }

    public String getPAnswer() {
        return pAnswer;
    }

    public String getPAnswerId() {
        return pAnswerId;
    }

    public String getPAnswerLikes() {
        return pAnswerLikes;
    }

    public String getPAnswerUserId() {
        return pAnswerUserId;
    }

    public String getQCount() {
        return qCount;
    }

    public String getQId() {
        return qId;
    }

    public String getQTime() {
        return qTime;
    }

    public String getQTitle() {
        return qTitle;
    }

    public String getQuesCount() {
        return quesCount;
    }

    public String getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public String getVCount() {
        return vCount;
    }

    public String getViews() {
        return views;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public boolean isUpvoted() {
        return isUpvoted;
    }

    public void setPAnswerLikes(String pAnswerLikes) {
        this.pAnswerLikes = pAnswerLikes;
    }

    /**
     * setSaved and setUpvoted only change this object's field; nothing here sends the change
     * anywhere, and later calls to isSaved or isUpvoted return the last value set.
     */
    public void setSaved(boolean isSaved) {
        this.isSaved = isSaved;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpvoted(boolean isUpvoted) {
        this.isUpvoted = isUpvoted;
    }
}
