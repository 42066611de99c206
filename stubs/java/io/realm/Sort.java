// Stand-in for the Realm library (io.realm): sort order of query results.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
