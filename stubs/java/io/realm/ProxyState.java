// Stand-in for the Realm library (io.realm): the state of a generated proxy: the realm and row it
// is bound to, and whether it is still being built.
package io.realm;

import io.realm.internal.Row;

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

    public BaseRealm getRealm$realm() {
        return realm;
    }

    public void setRealm$realm(BaseRealm realm) {
        this.realm = realm;
    }

    public void setRow$realm(Row row) {
        this.row = row;
    }

    public void setAcceptDefaultValue$realm(boolean acceptDefaultValue) {
        this.acceptDefaultValue = acceptDefaultValue;
    }

    public void setExcludeFields$realm(List<String> excludeFields) {
        this.excludeFields = excludeFields;
    }

    public Row getRow$realm() {
        return row;
    }

    public boolean getAcceptDefaultValue$realm() {
        return acceptDefaultValue;
    }

    public List<String> getExcludeFields$realm() {
        return excludeFields;
    }

    public boolean isUnderConstruction() {
        return underConstruction;
    }

    public void setConstructionFinished() {
        underConstruction = false;
    }

    /**
     * Here this only tells whether a row has been set, whereas Realm's own ProxyState reports
     * false only while the row is still pending from an async query.
     */
    public boolean isLoaded() {
        return row != null;
    }

    public E getModel() {
        return model;
    }
}
