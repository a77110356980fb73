package com.valmerix.datamodels;

import java.io.Serializable;

/**
 * One person in a people search result (PeopleForum). No member is read anywhere in the app yet.
 */
public class PeopleList implements Serializable {
}
