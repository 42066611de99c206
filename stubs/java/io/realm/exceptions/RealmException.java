// Stand-in for the Realm library (io.realm): Realm's unchecked error, e.g. for JSON that cannot be read.
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String message) {
        super(message);
    }

    public RealmException(String message, Throwable cause) {
        super(message, cause);
    }
}
