package com.meltavia.model;

import io.realm.RealmObject;

/**
 * Realm object for stored offline notices, removed with the other offline data.
 */
public class Notice extends RealmObject {
}
