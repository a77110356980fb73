package com.valmerix.datamodels;

/**
 * Points summary of one user (CommonPointsData). No member is read anywhere in the app yet.
 */
public class UserPointsData {
}
