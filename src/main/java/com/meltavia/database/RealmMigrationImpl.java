package com.meltavia.database;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * The schema migration of the app's Realm configuration (schema version 3).
 */
public class RealmMigrationImpl implements RealmMigration {

    public RealmMigrationImpl() {
    }

    /**
     * Realm keeps the app's data in memory for the life of the process, so no store ever holds an
     * older schema: there is nothing to convert from an earlier version.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
