// Stand-in for Realm Java's RealmException: the unchecked error the in-memory Realm stand-in throws,
// e.g. when copyToRealm meets a primary key that is already stored.
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
