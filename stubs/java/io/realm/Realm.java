// Stand-in for the Realm library (io.realm): Realm, an in-memory store per configuration name; its
// operations are in ca, the name the shrunk calls use for the same class.
package io.realm;

public class Realm extends ca {

    Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
