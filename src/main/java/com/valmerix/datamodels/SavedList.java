package com.valmerix.datamodels;

/**
 * One item of the user's saved list. No member is read anywhere in the app yet.
 */
public class SavedList {
}
