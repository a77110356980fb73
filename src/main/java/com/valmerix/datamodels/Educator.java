package com.valmerix.datamodels;

/**
 * One top educator. No member is read anywhere in the app yet.
 */
public class Educator {
}
