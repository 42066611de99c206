// Stand-in for the Realm library (io.realm): string comparison mode of queries.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
