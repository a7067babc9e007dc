// Stand-in for Realm (which cannot run on a desktop JVM): marks a field the in-memory store in
// io.realm.Realm does not keep (copyToRealm leaves it at its default in the stored row).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
