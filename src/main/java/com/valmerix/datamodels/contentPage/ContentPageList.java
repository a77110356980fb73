package com.valmerix.datamodels.contentPage;

/**
 * One document or video listed with a test. No member is read anywhere in the app yet.
 */
public class ContentPageList {
}
