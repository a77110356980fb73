package com.valmerix.datamodels;

/**
 * One search result inside a course. No member is read anywhere in the app yet.
 */
public class CourseActivitySearchResult {
}
