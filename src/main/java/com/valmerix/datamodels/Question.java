/*
 * Holds one quiz question read from JSON, together with local answer state that has no
 * @SerializedName: the qAnswers list, a state code and a score. markAnswer, unMarkAnswer,
 * editTextAnswer and clearAnswers edit qAnswers, and getAnswerString turns it into one string that
 * does not depend on marking order. The JSON fields themselves are stored and returned as sent.
 */
package com.valmerix.datamodels;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Question implements Serializable {

    @Expose
    @SerializedName("qName")
    private String qName;
    @Expose
    @SerializedName("sortOrder")
    private String sortOrder;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("quizId")
    private String quizId;
    @Expose
    @SerializedName("answerType")
    private int answerType;
    @Expose
    @SerializedName("questionDifficultyLevel")
    private int questionDifficultyLevel;
    @Expose
    @SerializedName("ques")
    private String ques;
    @Expose
    @SerializedName("answer")
    private String answer;
    @Expose
    @SerializedName("a")
    private String a;
    @Expose
    @SerializedName("b")
    private String b;
    @Expose
    @SerializedName("c")
    private String c;
    @Expose
    @SerializedName("negative")
    private String negative;
    @Expose
    @SerializedName("marks")
    private String marks;
    /**
     * time is a long read from JSON, while timeTaken is a String that setTimeTaken(long) parses
     * and rewrites as decimal text.
     */
    @Expose
    @SerializedName("time")
    private long time;
    @Expose
    @SerializedName("sol")
    private String sol;
    @Expose
    @SerializedName("marked")
    private String marked;
    @Expose
    @SerializedName("avgTime")
    private String avgTime;
    @Expose
    @SerializedName("timeTaken")
    private String timeTaken;
    @Expose
    @SerializedName("d")
    private String d;
    @Expose
    @SerializedName("e")
    private String e;
    @Expose
    @SerializedName("order")
    private int order;
    @Expose
    @SerializedName("section")
    private String section;
    @Expose
    @SerializedName("userAnswer")
    private String userAnswer;

    /**
     * Being final, this list is never replaced, only cleared and refilled by the answer methods.
     * It is not transient, so Java serialization of a Question carries it along.
     */
    private final ArrayList<String> qAnswers = new ArrayList<>();
    /**
     * Starts at 99999 until setState is called, and no method here branches on it.
     */
    private int state = 99999;
    /**
     * Starts at 0 and changes only through setScore. Nothing in this class computes it from the
     * marked answers.
     */
    private double score = 0;

    public void clearAnswers() {
        qAnswers.clear();
    }

    /**
     * Clearing first leaves the list holding exactly s. For example, ["a","c"] followed by
     * editTextAnswer("x") gives ["x"], and getAnswerString then returns "x".
     */
    public void editTextAnswer(String s) {
        qAnswers.clear();
        qAnswers.add(0, s);
    }

    public String getA() {
        return a;
    }

    public String getAnswer() {
        return answer;
    }

    // Sorts the marked answers and joins them with commas.
    public String getAnswerString() {
        // Sorts qAnswers in place, so calling this reorders the stored list. String.compareTo
        // orders by char, so "10" sorts before "9", and a null entry would throw
        // NullPointerException.
        Collections.sort(qAnswers, new Comparator<String>() {
            @Override
            public int compare(final String object1, final String object2) {
                return object1.compareTo(object2);
            }
        });
        // An empty list yields the empty string. For example, marking "c" and then "a" gives
        // "a,c".
        return TextUtils.join(",", qAnswers);
    }

    public int getAnswerType() {
        return answerType;
    }

    public String getAvgTime() {
        return avgTime;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getE() {
        return e;
    }

    public String getId() {
        return id;
    }

    public String getMarked() {
        return marked;
    }

    public String getMarks() {
        return marks;
    }

    public String getNegative() {
        return negative;
    }

    public int getOrder() {
        return order;
    }

    public String getQues() {
        return ques;
    }

    public int getQuestionDifficultyLevel() {
        return questionDifficultyLevel;
    }

    public String getQuizId() {
        return quizId;
    }

    public double getScore() {
        return score;
    }

    public String getSection() {
        return section;
    }

    public String getSol() {
        return sol;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public int getState() {
        return state;
    }

    public long getTime() {
        return time;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public String getTitle() {
        return title;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public String getqName() {
        return qName;
    }

    public void markAnswer(String s) {

        // The contains check keeps entries unique, so marking "b" twice still joins to a single
        // "b".
        if (!qAnswers.contains(s)) {
            qAnswers.add(s);
        }
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public void setAvgTime(String avgTime) {
        this.avgTime = avgTime;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMarked(String marked) {
        this.marked = marked;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public void setNegative(String negative) {
        this.negative = negative;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setQues(String ques) {
        this.ques = ques;
    }

    public void setScore(double score) {
        this.score = score;

    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSol(String sol) {
        this.sol = sol;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setState(int i) {
        state = i;
    }

    /**
     * This overload replaces timeTaken outright, unlike the long overload below.
     */
    public void setTimeTaken(String time) {
        this.timeTaken = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void unMarkAnswer(String s) {
        // Removes the first equal entry. Unmarking a value that was never marked leaves the list
        // unchanged.
        qAnswers.remove(s);
    }

    // Adds extraTime to the time already taken.
    public void setTimeTaken(long extraTime) {
        // TextUtils.isEmpty covers both null and "", so in either case the stored value becomes
        // just extraTime as text.
        if (!TextUtils.isEmpty(timeTaken)) {
            // For example, "30" plus 15 becomes "45". A non-numeric stored value makes
            // Long.parseLong throw NumberFormatException.
            timeTaken = String.valueOf(Long.parseLong(timeTaken) + extraTime);
        } else {
            timeTaken = String.valueOf(extraTime);
        }
    }
}
