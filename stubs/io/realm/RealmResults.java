// Stand-in for Realm Java's io.realm.RealmResults (the real Realm is native and does not run here): the
// objects a query found.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm, List<E> found) {
        super(found);
        this.realm = realm;
    }

    /** Deletes the found objects from the Realm (and from the lists that link them); true if any. */
    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (E object : this) {
            realm.delete((RealmObject) object);
        }
        clear();
        return any;
    }
}
