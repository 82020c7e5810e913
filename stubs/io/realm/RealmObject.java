// Stand-in for Realm Java's io.realm.RealmObject, the base of the model classes (the real Realm is native
// and does not run here). An object read from a Realm is the Realm's own copy: changes made to it in a
// transaction are stored when the transaction ends.
package io.realm;

public abstract class RealmObject {
}
