// Stand-in for the Realm library (io.realm), which no registry serves for the JVM: marker of a stored model class.
package io.realm;

public interface RealmModel {
}
