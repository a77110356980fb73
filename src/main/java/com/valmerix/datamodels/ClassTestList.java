/*
 * Stores a flat record of doubles, ints, two booleans, String identifiers and a group of untyped
 * Object fields through plain getters and setters, with no parceling, serialization annotations,
 * validation or derived values. Each setter overwrites one field and each getter returns it
 * unchanged. Fields never set keep Java defaults: 0 or 0.0 for numbers, false for booleans, and
 * null for the String and Object fields.
 */
package com.valmerix.datamodels;

/**
 * No constructor is declared, so the implicit public no-argument one creates an instance with
 * every field at its default until setters run.
 */
public class ClassTestList {

    /**
     * Unlike ClassTestDetails, which keeps average accuracy and time as Strings, this class holds
     * all four averages as doubles. Moving values between the two requires converting.
     */
    private double avgAccuracy;
    private double avgRating;
    private double avgScore;
    private double avgTime;
    private boolean calc;
    /**
     * Declared as Object, like the other untyped fields, so the getter carries no type
     * information. A caller must check with instanceof before casting, and a wrong cast fails with
     * ClassCastException at runtime.
     */
    private Object category;
    private Object creators;
    /**
     * endDate, pubDate, resDate and startDate are ints, so each tops out at 2147483647. An unset
     * date reads as 0, which cannot be told apart from a real 0.
     */
    private int endDate;
    private String guid;
    private String id;
    private Object image;
    private Object inst;
    private Object linkedCourses;
    private String name;
    private boolean practice;
    private double price;
    private int pubDate;
    private int ratings;
    private Object refData;
    private int resDate;
    private double score;
    private Object sections;
    private Object seoLinks;
    private Object seoTitle;
    private Object shareLinks;
    private int startDate;
    /**
     * A primitive int, so a missing status reads as 0, the same as an explicit 0.
     */
    private int status;
    private int testId;
    private int time;
    private int totalQues;

    public double getAvgAccuracy() {
        return avgAccuracy;
    }

    public double getAvgRating() {
        return avgRating;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public double getAvgTime() {
        return avgTime;
    }

    /**
     * Returns the stored reference without copying, so a mutable object obtained here is shared
     * with this instance.
     */
    public Object getCategory() {
        return category;
    }

    public Object getCreators() {
        return creators;
    }

    public int getEndDate() {
        return endDate;
    }

    public String getGuid() {
        return guid;
    }

    public String getId() {
        return id;
    }

    public Object getImage() {
        return image;
    }

    public Object getInst() {
        return inst;
    }

    public Object getLinkedCourses() {
        return linkedCourses;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getPubDate() {
        return pubDate;
    }

    public int getRatings() {
        return ratings;
    }

    public Object getRefData() {
        return refData;
    }

    public int getResDate() {
        return resDate;
    }

    public double getScore() {
        return score;
    }

    public Object getSections() {
        return sections;
    }

    public Object getSeoLinks() {
        return seoLinks;
    }

    public Object getSeoTitle() {
        return seoTitle;
    }

    public Object getShareLinks() {
        return shareLinks;
    }

    public int getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public int getTestId() {
        return testId;
    }

    public int getTime() {
        return time;
    }

    public int getTotalQues() {
        return totalQues;
    }

    /**
     * The two boolean fields use the is prefix, while every other getter uses get.
     */
    public boolean isCalc() {
        return calc;
    }

    public boolean isPractice() {
        return practice;
    }

    public void setAvgAccuracy(double avgAccuracy) {
        this.avgAccuracy = avgAccuracy;
    }

    public void setAvgRating(double avgRating) {
        this.avgRating = avgRating;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public void setAvgTime(double avgTime) {
        this.avgTime = avgTime;
    }

    public void setCalc(boolean calc) {
        this.calc = calc;
    }

    public void setCategory(Object category) {
        this.category = category;
    }

    public void setCreators(Object creators) {
        this.creators = creators;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public void setInst(Object inst) {
        this.inst = inst;
    }

    public void setLinkedCourses(Object linkedCourses) {
        this.linkedCourses = linkedCourses;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPractice(boolean practice) {
        this.practice = practice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPubDate(int pubDate) {
        this.pubDate = pubDate;
    }

    public void setRatings(int ratings) {
        this.ratings = ratings;
    }

    public void setRefData(Object refData) {
        this.refData = refData;
    }

    public void setResDate(int resDate) {
        this.resDate = resDate;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSections(Object sections) {
        this.sections = sections;
    }

    public void setSeoLinks(Object seoLinks) {
        this.seoLinks = seoLinks;
    }

    public void setSeoTitle(Object seoTitle) {
        this.seoTitle = seoTitle;
    }

    public void setShareLinks(Object shareLinks) {
        this.shareLinks = shareLinks;
    }

    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTotalQues(int totalQues) {
        this.totalQues = totalQues;
    }

}
