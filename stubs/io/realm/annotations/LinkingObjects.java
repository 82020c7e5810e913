// Stand-in for Realm Java's io.realm.annotations.LinkingObjects (the real Realm is native and does not run here).
// Such a field (a RealmResults of the objects whose named list holds this one) is not stored.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LinkingObjects {
    String value();
}
