// Stand-in for Realm Java's RealmObject: the base class of the app's model classes. It holds no
// state of its own (so Gson and the field copying in RealmStore see only the model's fields); which
// objects are stored is known to the in-memory store.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
