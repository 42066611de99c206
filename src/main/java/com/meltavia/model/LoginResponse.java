package com.meltavia.model;

import io.realm.RealmObject;

/**
 * Realm object for the stored login response, replaced on each login.
 */
public class LoginResponse extends RealmObject {
}
