// Stand-in for Realm (which cannot run on a desktop JVM): thrown by the in-memory store in
// io.realm.Realm when copyToRealm meets a primary key value that is already stored.
package io.realm.exceptions;

public final class RealmPrimaryKeyConstraintException extends RuntimeException {

    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
