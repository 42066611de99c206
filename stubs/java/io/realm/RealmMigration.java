// Stand-in for the Realm library (io.realm): schema migration hook of a configuration.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
