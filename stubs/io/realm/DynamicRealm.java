// Stand-in for Realm Java's DynamicRealm: the untyped view a migration works on, reached only through
// getSchema(). The in-memory Realm starts empty on each run, so it has no older file to migrate.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
