package com.meltavia.model;

import io.realm.RealmObject;

/**
 * Realm object for stored offline attendance, removed with the other offline data.
 */
public class Attendance extends RealmObject {
}
