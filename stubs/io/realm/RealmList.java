// Stand-in for Realm Java's io.realm.RealmList (the real Realm is native and does not run here): a list
// field of a model, of model objects (stored as links) or of plain values.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    /** A query over the objects of this list. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(this);
    }
}
