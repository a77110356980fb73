package com.valmerix.datamodels;

/**
 * Reply of the profile image upload. No member is read anywhere in the app yet.
 */
public class ImageList {
}
