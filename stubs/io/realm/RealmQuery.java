// Stand-in for Realm Java's io.realm.RealmQuery (the real Realm is native and does not run here):
// equality conditions on the model's fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Realm realm;
    private final List<E> source;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Realm realm, List<E> source) {
        this.realm = realm;
        this.source = source;
    }

    RealmQuery(RealmList<E> list) {
        this(null, list);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        // Realm checks the field name here and throws IllegalArgumentException for one the class
        // lacks; this stub only records it.
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : source) {
            if (matches(object)) found.add(object);
        }
        return new RealmResults<>(realm, found);
    }

    public E findFirst() {
        for (E object : source) {
            if (matches(object)) return object;
        }
        return null;
    }

    private boolean matches(E object) {
        for (Object[] condition : conditions) {
            Field field = Realm.field(object.getClass(), (String) condition[0]);
            try {
                if (!Objects.equals(field.get(object), condition[1])) return false;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }
}
