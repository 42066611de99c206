// Stand-in for the Realm library (io.realm): the schema-level handle a migration receives.
package io.realm;

public class DynamicRealm extends BaseRealm {
    DynamicRealm(RealmConfiguration configuration) {
        super(configuration);
    }
}
