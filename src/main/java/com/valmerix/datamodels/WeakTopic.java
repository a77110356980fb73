package com.valmerix.datamodels;

/**
 * One weak topic of the user. No member is read anywhere in the app yet.
 */
public class WeakTopic {
}
