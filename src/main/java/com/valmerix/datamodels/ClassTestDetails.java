/*
 * Holds a set of test-wide values, per-student averages, a status code and a message, plus four
 * lists of per-user records, and makes the whole object an Android Parcelable so it can be
 * flattened into a Parcel and rebuilt from one. writeToParcel writes every field in a fixed
 * sequence, and the protected Parcel constructor, reached through CREATOR, reads them back in
 * exactly that sequence. The four nested bean classes follow the same pattern and travel inside
 * the outer parcel as typed lists, each rebuilt through its own CREATOR. Apart from parceling, the
 * class only stores and returns values through plain getters and setters with no checks.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Only a Parcel constructor is declared, which suppresses the implicit no-argument one, so within
 * the language an instance is built only through CREATOR; setters can then overwrite any field.
 */
public class ClassTestDetails implements Parcelable {

    /**
     * Paired with getAvgAccuracy and setAvgAccuracy, whose names drop the _new suffix, as do the
     * accessors of avgTime_new below.
     */
    private String avgAccuracy_new;
    /**
     * A primitive double among String averages, so it defaults to 0.0 and can never be null; it
     * takes the second slot in the parcel order.
     */
    private double avgScore;
    private String avgTime_new;
    private String guid;
    private String id;
    private String name;
    private double score;
    private int testId;
    private int time;
    private int totalQues;
    /**
     * All five student_ averages are Strings, written with writeString and read with readString,
     * so a null value survives a parcel round trip.
     */
    private String student_avgTime;
    private String student_avgScore;
    private String student_avgAccuracy;
    private String student_avgCorrectQues;
    private String student_avgAttemptedQues;
    /**
     * Each of the four lists may be null: writeTypedList records null as a length of -1 and
     * createTypedArrayList turns that back into null. An empty list comes back as a new empty
     * ArrayList.
     */
    private List<UsersResultsBean> users_results;
    private List<TopScorerBean> topScorer;
    private List<LowPerformingStudentsBean> lowPerformingStudents;
    private List<MostAcurateBean> mostAcurate;
    /**
     * Defaults to 0 when never set; it is parceled after the four lists, not with the other ints.
     */
    private int status;
    private String message;

    /**
     * Returns the field avgAccuracy_new; the getter and setter names differ from the field name.
     */
    public String getAvgAccuracy() {
        return avgAccuracy_new;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public String getAvgTime() {
        return avgTime_new;
    }

    public String getGuid() {
        return guid;
    }

    public String getId() {
        return id;
    }

    public List<LowPerformingStudentsBean> getLowPerformingStudents() {
        return lowPerformingStudents;
    }

    public String getMessage() {
        return message;
    }

    public List<MostAcurateBean> getMostAcurate() {
        return mostAcurate;
    }

    public String getName() {
        return name;
    }

    public double getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public String getStudent_avgAccuracy() {
        return student_avgAccuracy;
    }

    public String getStudent_avgAttemptedQues() {
        return student_avgAttemptedQues;
    }

    public String getStudent_avgCorrectQues() {
        return student_avgCorrectQues;
    }

    public String getStudent_avgScore() {
        return student_avgScore;
    }

    public String getStudent_avgTime() {
        return student_avgTime;
    }

    public int getTestId() {
        return testId;
    }

    public int getTime() {
        return time;
    }

    public List<TopScorerBean> getTopScorer() {
        return topScorer;
    }

    public int getTotalQues() {
        return totalQues;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this object and
     * the next writeToParcel.
     */
    public List<UsersResultsBean> getUsers_results() {
        return users_results;
    }

    public void setAvgAccuracy(String avgAccuracy_new) {
        this.avgAccuracy_new = avgAccuracy_new;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public void setAvgTime(String avgTime_new) {
        this.avgTime_new = avgTime_new;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the caller's list reference as is; later changes to that list show through
     * getLowPerformingStudents and are parceled on the next write.
     */
    public void setLowPerformingStudents(List<LowPerformingStudentsBean> lowPerformingStudents) {
        this.lowPerformingStudents = lowPerformingStudents;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMostAcurate(List<MostAcurateBean> mostAcurate) {
        this.mostAcurate = mostAcurate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudent_avgAccuracy(String student_avgAccuracy) {
        this.student_avgAccuracy = student_avgAccuracy;
    }

    public void setStudent_avgAttemptedQues(String student_avgAttemptedQues) {
        this.student_avgAttemptedQues = student_avgAttemptedQues;
    }

    public void setStudent_avgCorrectQues(String student_avgCorrectQues) {
        this.student_avgCorrectQues = student_avgCorrectQues;
    }

    public void setStudent_avgScore(String student_avgScore) {
        this.student_avgScore = student_avgScore;
    }

    public void setStudent_avgTime(String student_avgTime) {
        this.student_avgTime = student_avgTime;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTopScorer(List<TopScorerBean> topScorer) {
        this.topScorer = topScorer;
    }

    public void setTotalQues(int totalQues) {
        this.totalQues = totalQues;
    }

    public void setUsers_results(List<UsersResultsBean> users_results) {
        this.users_results = users_results;
    }


    /**
     * One record per user, with answer counts, accuracy, percentage, score, two timings, name, id,
     * image string, rank and insight text. Like the outer class, it can only be built from a
     * Parcel. Its thirteen values are written and read in one fixed order.
     */
    public static class UsersResultsBean implements Parcelable {


        private double accuracy;

        private int correct;
        private int incorrect;
        private double percentage;
        private int ques;
        private double score;
        private int timeTaken;
        private int totalTime;
        private String userName;
        private int userId;
        private String userImg;
        private int rank;
        private String insight;

        /**
         * Reads the thirteen values in exactly the sequence writeToParcel writes them: double,
         * int, int, double, int, double, int, int, String, int, String, int, String. A Parcel
         * carries no field names, so reordering one side or adding a field to only one side shifts
         * every later read. For example, swapping correct and incorrect in writeToParcel alone
         * would silently swap the two counts after a round trip.
         */
        protected UsersResultsBean(Parcel in) {
            accuracy = in.readDouble();
            correct = in.readInt();
            incorrect = in.readInt();
            percentage = in.readDouble();
            ques = in.readInt();
            score = in.readDouble();
            timeTaken = in.readInt();
            totalTime = in.readInt();
            userName = in.readString();
            userId = in.readInt();
            userImg = in.readString();
            rank = in.readInt();
            insight = in.readString();
        }

        /**
         * Android looks up this public static field by the name CREATOR. The outer constructor
         * passes it to createTypedArrayList to rebuild each element of users_results. newArray
         * only allocates an array of the requested size with null slots.
         */
        public static final Creator<UsersResultsBean> CREATOR = new Creator<UsersResultsBean>() {
            @Override
            public UsersResultsBean createFromParcel(Parcel in) {
                return new UsersResultsBean(in);
            }

            @Override
            public UsersResultsBean[] newArray(int size) {
                return new UsersResultsBean[size];
            }
        };

        public double getAccuracy() {
            return accuracy;
        }

        public int getCorrect() {
            return correct;
        }

        public int getIncorrect() {
            return incorrect;
        }

        public String getInsight() {
            return insight;
        }

        public double getPercentage() {
            return percentage;
        }

        public int getQues() {
            return ques;
        }

        public int getRank() {
            return rank;
        }

        public double getScore() {
            return score;
        }

        public int getTimeTaken() {
            return timeTaken;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getUserName() {
            return userName;
        }

        public void setAccuracy(double accuracy) {
            this.accuracy = accuracy;
        }

        public void setCorrect(int correct) {
            this.correct = correct;
        }

        public void setIncorrect(int incorrect) {
            this.incorrect = incorrect;
        }

        public void setInsight(String insight) {
            this.insight = insight;
        }

        public void setPercentage(double percentage) {
            this.percentage = percentage;
        }

        public void setQues(int ques) {
            this.ques = ques;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setTimeTaken(int timeTaken) {
            this.timeTaken = timeTaken;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is
         * never reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(accuracy);
            dest.writeInt(correct);
            dest.writeInt(incorrect);
            dest.writeDouble(percentage);
            dest.writeInt(ques);
            dest.writeDouble(score);
            dest.writeInt(timeTaken);
            dest.writeInt(totalTime);
            dest.writeString(userName);
            dest.writeInt(userId);
            dest.writeString(userImg);
            dest.writeInt(rank);
            dest.writeString(insight);
        }
    }

    /**
     * Holds a user's name, id, image string, score and rank. The outer class tells this list apart
     * from lowPerformingStudents only by position: topScorer is the second typed list and
     * lowPerformingStudents the third.
     */
    public static class TopScorerBean implements Parcelable {
        private String userName;
        private int userId;
        private String userImg;
        private double score;
        private int rank;

        /**
         * Field order is String, int, String, double, int, matching writeToParcel below. A
         * mismatch would, for instance, read the score's bytes as the rank.
         */
        protected TopScorerBean(Parcel in) {
            userName = in.readString();
            userId = in.readInt();
            userImg = in.readString();
            score = in.readDouble();
            rank = in.readInt();
        }

        public static final Creator<TopScorerBean> CREATOR = new Creator<TopScorerBean>() {
            @Override
            public TopScorerBean createFromParcel(Parcel in) {
                return new TopScorerBean(in);
            }

            @Override
            public TopScorerBean[] newArray(int size) {
                return new TopScorerBean[size];
            }
        };

        public int getRank() {
            return rank;
        }

        public double getScore() {
            return score;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getUserName() {
            return userName;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(userName);
            parcel.writeInt(userId);
            parcel.writeString(userImg);
            parcel.writeDouble(score);
            parcel.writeInt(rank);
        }
    }

    /**
     * Same five fields and the same parcel layout as TopScorerBean, kept as a separate type with
     * its own CREATOR.
     */
    public static class LowPerformingStudentsBean implements Parcelable {
        private String userName;
        private int userId;
        private String userImg;
        private double score;
        private int rank;

        /**
         * Reads String, int, String, double, int, the same sequence writeToParcel below writes.
         */
        protected LowPerformingStudentsBean(Parcel in) {
            userName = in.readString();
            userId = in.readInt();
            userImg = in.readString();
            score = in.readDouble();
            rank = in.readInt();
        }

        public static final Creator<LowPerformingStudentsBean> CREATOR = new Creator<LowPerformingStudentsBean>() {
            @Override
            public LowPerformingStudentsBean createFromParcel(Parcel in) {
                return new LowPerformingStudentsBean(in);
            }

            @Override
            public LowPerformingStudentsBean[] newArray(int size) {
                return new LowPerformingStudentsBean[size];
            }
        };

        public int getRank() {
            return rank;
        }

        public double getScore() {
            return score;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getUserName() {
            return userName;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(userName);
            parcel.writeInt(userId);
            parcel.writeString(userImg);
            parcel.writeDouble(score);
            parcel.writeInt(rank);
        }
    }

    /**
     * Same layout as TopScorerBean plus an accuracy double, which sits last in the parcel order.
     */
    public static class MostAcurateBean implements Parcelable {
        private String userName;
        private int userId;
        private String userImg;
        private double score;
        private int rank;
        private double accuracy;

        protected MostAcurateBean(Parcel in) {
            userName = in.readString();
            userId = in.readInt();
            userImg = in.readString();
            score = in.readDouble();
            rank = in.readInt();
            // accuracy is read last because writeToParcel writes it after rank. A field appended
            // at the end of both methods leaves every earlier read unchanged.
            accuracy = in.readDouble();
        }

        public static final Creator<MostAcurateBean> CREATOR = new Creator<MostAcurateBean>() {
            @Override
            public MostAcurateBean createFromParcel(Parcel in) {
                return new MostAcurateBean(in);
            }

            @Override
            public MostAcurateBean[] newArray(int size) {
                return new MostAcurateBean[size];
            }
        };

        public double getAccuracy() {
            return accuracy;
        }

        public int getRank() {
            return rank;
        }

        public double getScore() {
            return score;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getUserName() {
            return userName;
        }

        public void setAccuracy(double accuracy) {
            this.accuracy = accuracy;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(userName);
            parcel.writeInt(userId);
            parcel.writeString(userImg);
            parcel.writeDouble(score);
            parcel.writeInt(rank);
            // Must stay the final write so it lines up with the constructor's final readDouble.
            parcel.writeDouble(accuracy);
        }
    }

    /**
     * Reads the fifteen scalar values, then the four typed lists, then status and message,
     * mirroring writeToParcel step by step. Each createTypedArrayList reads a length and then that
     * many records through the given CREATOR, so the whole users_results list is consumed before
     * the topScorer list begins.
     */
    protected ClassTestDetails(Parcel in) {
        avgAccuracy_new = in.readString();
        avgScore = in.readDouble();
        avgTime_new = in.readString();
        guid = in.readString();
        id = in.readString();
        name = in.readString();
        score = in.readDouble();
        testId = in.readInt();
        time = in.readInt();
        totalQues = in.readInt();
        student_avgTime = in.readString();
        student_avgScore = in.readString();
        student_avgAccuracy = in.readString();
        student_avgCorrectQues = in.readString();
        student_avgAttemptedQues = in.readString();
        // The CREATOR passed to each call must match the type written at that position:
        // users_results, topScorer, lowPerformingStudents, mostAcurate, in that order.
        users_results = in.createTypedArrayList(UsersResultsBean.CREATOR);
        topScorer = in.createTypedArrayList(TopScorerBean.CREATOR);
        lowPerformingStudents = in.createTypedArrayList(LowPerformingStudentsBean.CREATOR);
        mostAcurate = in.createTypedArrayList(MostAcurateBean.CREATOR);
        status = in.readInt();
        message = in.readString();
    }

    /**
     * Entry point Android uses to rebuild a ClassTestDetails from a Parcel, for example when one
     * is read back from an Intent extra or Bundle. newArray supports typed arrays of this class.
     */
    public static final Creator<ClassTestDetails> CREATOR = new Creator<ClassTestDetails>() {
        @Override
        public ClassTestDetails createFromParcel(Parcel in) {
            return new ClassTestDetails(in);
        }

        @Override
        public ClassTestDetails[] newArray(int size) {
            return new ClassTestDetails[size];
        }
    };

    /**
     * 0 because neither this object nor its nested records hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(avgAccuracy_new);
        dest.writeDouble(avgScore);
        dest.writeString(avgTime_new);
        dest.writeString(guid);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeDouble(score);
        dest.writeInt(testId);
        dest.writeInt(time);
        dest.writeInt(totalQues);
        dest.writeString(student_avgTime);
        dest.writeString(student_avgScore);
        dest.writeString(student_avgAccuracy);
        dest.writeString(student_avgCorrectQues);
        dest.writeString(student_avgAttemptedQues);
        // Lists go after all scalars and before status and message. If status were written ahead
        // of them here but not read ahead of them in the constructor, the constructor would read
        // status's int as the length of users_results.
        dest.writeTypedList(users_results);
        dest.writeTypedList(topScorer);
        dest.writeTypedList(lowPerformingStudents);
        dest.writeTypedList(mostAcurate);
        // status and message close the parcel, matching the constructor's last two reads.
        dest.writeInt(status);
        dest.writeString(message);
    }
}
