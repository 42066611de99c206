// Stand-in for the Realm library (io.realm): "ci" is the short name of RealmModel that some
// generated proxies use; every RealmModel is one.
package io.realm;

public interface ci {
}
