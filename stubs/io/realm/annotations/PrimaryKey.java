// Stand-in for Realm Java's @PrimaryKey annotation: marks the field that keys a model class. Kept at
// run time so the in-memory Realm stand-in (io.realm.RealmStore) finds it by reflection.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
