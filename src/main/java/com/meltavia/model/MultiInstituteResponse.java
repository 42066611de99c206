package com.meltavia.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm object for the stored multi-institute session: the institutes of the signed-in user, each
 * kept as a UserProfile2 (see InstituteResponseObj).
 */
public class MultiInstituteResponse extends RealmObject {
    private RealmList<InstituteResponseObj> institutes;
}
