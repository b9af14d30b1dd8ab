// Stand-in for Realm Java's RealmObjectProxy: the interface a generated managed subclass implements.
// The in-memory Realm stand-in generates no subclasses, so no model object is an instance of it and
// the entity constructors' instanceof check is simply false.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
