// Stand-in for the Realm library (io.realm): the state of a generated proxy: the realm and row it
// is bound to, and whether it is still being built.
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.o;

import java.util.List;

public class ProxyState<E> {
    private final E model;
    private BaseRealm realm;
    private Row row;
    private boolean acceptDefaultValue;
    private List<String> excludeFields;
    private boolean underConstruction = true;

    public ProxyState() {
        this(null);
    }

    public ProxyState(E model) {
        this.model = model;
    }

    /** getRealm */
    public BaseRealm a() {
        return realm;
    }

    public void a(BaseRealm realm) {
        this.realm = realm;
    }

    public void a(o row) {
        this.row = (Row) row;
    }

    public void a(boolean acceptDefaultValue) {
        this.acceptDefaultValue = acceptDefaultValue;
    }

    public void a(List<String> excludeFields) {
        this.excludeFields = excludeFields;
    }

    /** getRow */
    public Row b() {
        return row;
    }

    /** getAcceptDefaultValue */
    public boolean c() {
        return acceptDefaultValue;
    }

    /** getExcludeFields */
    public List<String> d() {
        return excludeFields;
    }

    /** isUnderConstruction */
    public boolean e() {
        return underConstruction;
    }

    /** setConstructionFinished */
    public void f() {
        underConstruction = false;
    }

    /** isLoaded */
    public boolean i() {
        return row != null;
    }

    public E getModel() {
        return model;
    }
}
