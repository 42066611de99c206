// Stand-in for the Realm library (io.realm): "bz" is the short name of ProxyState that some
// generated proxies use.
package io.realm;

public class bz<E> extends ProxyState<E> {
    public bz(E model) {
        super(model);
    }
}
