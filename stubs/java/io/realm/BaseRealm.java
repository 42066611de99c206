// Stand-in for the Realm library (io.realm): BaseRealm, the base of Realm and DynamicRealm; its
// members are in g, the short name the generated proxies use for the same class.
package io.realm;

public abstract class BaseRealm extends g {
    BaseRealm(RealmConfiguration configuration) {
        super(configuration);
    }
}
