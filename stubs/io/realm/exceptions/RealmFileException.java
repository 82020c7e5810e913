// Stand-in for Realm Java's io.realm.exceptions.RealmFileException: the store file cannot be read or written.
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public RealmFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
