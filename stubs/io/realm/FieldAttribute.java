// Stand-in for Realm Java's FieldAttribute: extra properties of a field added during a migration.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
