package com.valmerix.datamodels;

import java.io.Serializable;

/**
 * One study group in the group list. No member is read anywhere in the app yet; it is only
 * passed on to the group list adapter.
 */
public class GroupList implements Serializable {
}
