// Stand-in for Realm (which cannot run on a desktop JVM): marks the field the in-memory store in
// io.realm.Realm keys its rows by (one row per value; copyToRealm refuses a second one).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
