/*
 * Describes one package as it comes from JSON: Gson fills each @Expose field from the key in its
 * @SerializedName, and the getters and setters below read and write those fields with no checks or
 * conversions. Prices come in three parallel groups (monthly, biYearly, yearly), each with a base
 * amount, a minimum, three numbered amounts and a showing amount, alongside a single price. Course
 * ids sit in courses, while coursesDetails holds fuller per-course records as CoursesDetail
 * objects, an inner class whose instances belong to a PackageDetails.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * It does not implement Serializable, unlike the other models in this package, so Java
 * serialization of a PackageDetails or of a CoursesDetail throws NotSerializableException.
 */
public class PackageDetails {

    /**
     * Holds course ids only. The explicit null means a JSON object without "Courses" leaves this
     * null rather than empty, so callers must check before iterating.
     */
    @Expose
    @SerializedName("Courses")
    private List<Integer> courses = null;
    /**
     * This is the first field of the monthly group. All the amounts are primitive doubles, so a
     * key absent from the JSON reads back as 0.0 and cannot be told apart from a real zero.
     */
    @Expose
    @SerializedName("monthlyAmount")
    private double monthlyAmount;
    @Expose
    @SerializedName("monthlyMinimumAmount")
    private double monthlyMinimumAmount;
    @Expose
    @SerializedName("monthlyAmountFirst")
    private double monthlyAmountFirst;
    @Expose
    @SerializedName("monthlyAmountSecond")
    private double monthlyAmountSecond;
    @Expose
    @SerializedName("monthlyAmountThird")
    private double monthlyAmountThird;
    /**
     * The int fields catId, type, loginUserId and bundleId likewise read as 0 when their key is
     * missing.
     */
    @Expose
    @SerializedName("CatId")
    private int catId;
    @Expose
    @SerializedName("Price")
    private double price;
    @Expose
    @SerializedName("Description")
    private String description;
    /**
     * The biYearly group mirrors the monthly group field for field, under its own six JSON keys.
     * Nothing in this class ties the values of one group to another.
     */
    @Expose
    @SerializedName("biYearlyAmount")
    private double biYearlyAmount;
    @Expose
    @SerializedName("biYearlyMinimumAmount")
    private double biYearlyMinimumAmount;
    @Expose
    @SerializedName("biYearlyAmountFirst")
    private double biYearlyAmountFirst;
    @Expose
    @SerializedName("biYearlyAmountSecond")
    private double biYearlyAmountSecond;
    @Expose
    @SerializedName("biYearlyAmountThird")
    private double biYearlyAmountThird;
    @Expose
    @SerializedName("CatName")
    private String catName;
    /**
     * Boolean, Long and String fields are reference types and stay null when their key is absent
     * or null. Assigning getIsDateEnd() straight to a boolean then throws NullPointerException on
     * unboxing.
     */
    @Expose
    @SerializedName("isDateEnd")
    private Boolean isDateEnd;
    /**
     * Kept as the raw string from the JSON; no parsing or format check happens here.
     */
    @Expose
    @SerializedName("dateEnd")
    private String dateEnd;
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("LoginUserId")
    private int loginUserId;
    @Expose
    @SerializedName("BundleId")
    private int bundleId;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("isPurchased")
    private Boolean isPurchased;
    /**
     * This is the third pricing group, with the same six-field shape as the monthly and biYearly
     * groups.
     */
    @Expose
    @SerializedName("yearlyAmount")
    private double yearlyAmount;
    @Expose
    @SerializedName("yearlyMinimumAmount")
    private double yearlyMinimumAmount;
    @Expose
    @SerializedName("yearlyAmountFirst")
    private double yearlyAmountFirst;
    @Expose
    @SerializedName("yearlyAmountSecond")
    private double yearlyAmountSecond;
    @Expose
    @SerializedName("yearlyAmountThird")
    private double yearlyAmountThird;
    @Expose
    @SerializedName("isDeleted")
    private Boolean isDeleted;
    @Expose
    @SerializedName("featureImage")
    private String featureImage;
    @Expose
    @SerializedName("iconImage")
    private String iconImage;
    @Expose
    @SerializedName("featureVideo")
    private String featureVideo;
    @Expose
    @SerializedName("linkName")
    private String linkName;
    /**
     * The three showing amounts are declared apart from their groups, one per group, and this
     * class never computes them from the other amounts.
     */
    @Expose
    @SerializedName("yearlyShowingAmount")
    private double yearlyShowingAmount;
    @Expose
    @SerializedName("monthlyShowingAmount")
    private double monthlyShowingAmount;
    @Expose
    @SerializedName("biYearlyShowingAmount")
    private double biYearlyShowingAmount;
    /**
     * Timestamps arrive as JSON numbers into boxed Long, so a missing value is null rather than 0.
     * This class fixes no unit for them.
     */
    @Expose
    @SerializedName("createdDateTime")
    private Long createdDateTime;
    @Expose
    @SerializedName("lastModifiedDateTime")
    private Long lastModifiedDateTime;
    /**
     * Typed as ArrayList rather than List, so setCoursesDetails accepts only an ArrayList. Gson
     * builds an ArrayList for this declared type.
     */
    @Expose
    @SerializedName("coursesDetails")
    private ArrayList<CoursesDetail> coursesDetails;

    /**
     * Every getter returns the stored field as is. None of them computes a value or substitutes a
     * default.
     */
    public double getBiYearlyAmount() {
        return biYearlyAmount;
    }

    public double getBiYearlyAmountFirst() {
        return biYearlyAmountFirst;
    }

    public double getBiYearlyAmountSecond() {
        return biYearlyAmountSecond;
    }

    public double getBiYearlyAmountThird() {
        return biYearlyAmountThird;
    }

    public double getBiYearlyMinimumAmount() {
        return biYearlyMinimumAmount;
    }

    public double getBiYearlyShowingAmount() {
        return biYearlyShowingAmount;
    }

    public int getBundleId() {
        return bundleId;
    }

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    /**
     * Returns the list itself, so a caller that adds or removes ids also changes this object's
     * list. It may be null.
     */
    public List<Integer> getCourses() {
        return courses;
    }

    /**
     * Also returns the live list, which may be null.
     */
    public ArrayList<CoursesDetail> getCoursesDetails() {
        return coursesDetails;
    }

    public Long getCreatedDateTime() {
        return createdDateTime;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getDescription() {
        return description;
    }

    public String getFeatureImage() {
        return featureImage;
    }

    public String getFeatureVideo() {
        return featureVideo;
    }

    public String getIconImage() {
        return iconImage;
    }

    /**
     * The Boolean getters can return null, not just true or false.
     */
    public Boolean getIsDateEnd() {
        return isDateEnd;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public Boolean getIsPurchased() {
        return isPurchased;
    }

    public Long getLastModifiedDateTime() {
        return lastModifiedDateTime;
    }

    public String getLinkName() {
        return linkName;
    }

    public int getLoginUserId() {
        return loginUserId;
    }

    public double getMonthlyAmount() {
        return monthlyAmount;
    }

    public double getMonthlyAmountFirst() {
        return monthlyAmountFirst;
    }

    public double getMonthlyAmountSecond() {
        return monthlyAmountSecond;
    }

    public double getMonthlyAmountThird() {
        return monthlyAmountThird;
    }

    public double getMonthlyMinimumAmount() {
        return monthlyMinimumAmount;
    }

    public double getMonthlyShowingAmount() {
        return monthlyShowingAmount;
    }

    public double getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public double getYearlyAmount() {
        return yearlyAmount;
    }

    public double getYearlyAmountFirst() {
        return yearlyAmountFirst;
    }

    public double getYearlyAmountSecond() {
        return yearlyAmountSecond;
    }

    public double getYearlyAmountThird() {
        return yearlyAmountThird;
    }

    public double getYearlyMinimumAmount() {
        return yearlyMinimumAmount;
    }

    public double getYearlyShowingAmount() {
        return yearlyShowingAmount;
    }

    /**
     * Each setter overwrites one field with no validation, so negative or NaN amounts are stored
     * as given.
     */
    public void setBiYearlyAmount(double biYearlyAmount) {
        this.biYearlyAmount = biYearlyAmount;
    }

    public void setBiYearlyAmountFirst(double biYearlyAmountFirst) {
        this.biYearlyAmountFirst = biYearlyAmountFirst;
    }

    public void setBiYearlyAmountSecond(double biYearlyAmountSecond) {
        this.biYearlyAmountSecond = biYearlyAmountSecond;
    }

    public void setBiYearlyAmountThird(double biYearlyAmountThird) {
        this.biYearlyAmountThird = biYearlyAmountThird;
    }

    public void setBiYearlyMinimumAmount(double biYearlyMinimumAmount) {
        this.biYearlyMinimumAmount = biYearlyMinimumAmount;
    }

    public void setBiYearlyShowingAmount(double biYearlyShowingAmount) {
        this.biYearlyShowingAmount = biYearlyShowingAmount;
    }

    public void setBundleId(int bundleId) {
        this.bundleId = bundleId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    /**
     * Keeps the passed list by reference, so later edits the caller makes to it show up here.
     */
    public void setCourses(List<Integer> courses) {
        this.courses = courses;
    }

    public void setCoursesDetails(ArrayList<CoursesDetail> coursesDetails) {
        this.coursesDetails = coursesDetails;
    }

    public void setCreatedDateTime(Long createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeatureImage(String featureImage) {
        this.featureImage = featureImage;
    }

    public void setFeatureVideo(String featureVideo) {
        this.featureVideo = featureVideo;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public void setIsDateEnd(Boolean isDateEnd) {
        this.isDateEnd = isDateEnd;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsPurchased(Boolean isPurchased) {
        this.isPurchased = isPurchased;
    }

    public void setLastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setLoginUserId(int loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setMonthlyAmount(double monthlyAmount) {
        this.monthlyAmount = monthlyAmount;
    }

    public void setMonthlyAmountFirst(double monthlyAmountFirst) {
        this.monthlyAmountFirst = monthlyAmountFirst;
    }

    public void setMonthlyAmountSecond(double monthlyAmountSecond) {
        this.monthlyAmountSecond = monthlyAmountSecond;
    }

    public void setMonthlyAmountThird(double monthlyAmountThird) {
        this.monthlyAmountThird = monthlyAmountThird;
    }

    public void setMonthlyMinimumAmount(double monthlyMinimumAmount) {
        this.monthlyMinimumAmount = monthlyMinimumAmount;
    }

    public void setMonthlyShowingAmount(double monthlyShowingAmount) {
        this.monthlyShowingAmount = monthlyShowingAmount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setYearlyAmount(double yearlyAmount) {
        this.yearlyAmount = yearlyAmount;
    }

    public void setYearlyAmountFirst(double yearlyAmountFirst) {
        this.yearlyAmountFirst = yearlyAmountFirst;
    }

    public void setYearlyAmountSecond(double yearlyAmountSecond) {
        this.yearlyAmountSecond = yearlyAmountSecond;
    }

    public void setYearlyAmountThird(double yearlyAmountThird) {
        this.yearlyAmountThird = yearlyAmountThird;
    }

    public void setYearlyMinimumAmount(double yearlyMinimumAmount) {
        this.yearlyMinimumAmount = yearlyMinimumAmount;
    }

    public void setYearlyShowingAmount(double yearlyShowingAmount) {
        this.yearlyShowingAmount = yearlyShowingAmount;
    }

    /**
     * This is a non-static inner class. Creating one in Java code needs an enclosing instance
     * (packageDetails.new CoursesDetail()), and each instance holds a reference to that outer
     * PackageDetails.
     */
    public class CoursesDetail {

        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("courseId")
        private int courseId;
        @Expose
        @SerializedName("image")
        private String image;
        /**
         * The counts vidCount, docCount, testCount, liveClassCount and usersCount are plain ints
         * and read 0 when absent.
         */
        @Expose
        @SerializedName("vidCount")
        private int vidCount;
        @Expose
        @SerializedName("docCount")
        private int docCount;
        @Expose
        @SerializedName("testCount")
        private int testCount;
        @Expose
        @SerializedName("liveClassCount")
        private int liveClassCount;
        /**
         * This is an explicit null, as with courses, so a record without "category" makes
         * getCategory() return null.
         */
        @Expose
        @SerializedName("category")
        private List<Category> category = null;
        @Expose
        @SerializedName("userId")
        private int userId;
        @Expose
        @SerializedName("userName")
        private String userName;
        @Expose
        @SerializedName("userImage")
        private String userImage;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("usersCount")
        private int usersCount;
        /**
         * A single string kept exactly as sent, not a list.
         */
        @Expose
        @SerializedName("seoLinks")
        private String seoLinks;

        public List<Category> getCategory() {
            return category;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getDescription() {
            return description;
        }

        public int getDocCount() {
            return docCount;
        }

        public String getImage() {
            return image;
        }

        public int getLiveClassCount() {
            return liveClassCount;
        }

        public String getSeoLinks() {
            return seoLinks;
        }

        public int getTestCount() {
            return testCount;
        }

        public String getTitle() {
            return title;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getUserName() {
            return userName;
        }

        public int getUsersCount() {
            return usersCount;
        }

        public int getVidCount() {
            return vidCount;
        }

        /**
         * Stores the caller's list by reference, like the outer class's list setters.
         */
        public void setCategory(List<Category> category) {
            this.category = category;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDocCount(int docCount) {
            this.docCount = docCount;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLiveClassCount(int liveClassCount) {
            this.liveClassCount = liveClassCount;
        }

        public void setSeoLinks(String seoLinks) {
            this.seoLinks = seoLinks;
        }

        public void setTestCount(int testCount) {
            this.testCount = testCount;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUsersCount(int usersCount) {
            this.usersCount = usersCount;
        }

        public void setVidCount(int vidCount) {
            this.vidCount = vidCount;
        }

    }
}
