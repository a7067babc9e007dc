// Stand-in for Realm (which cannot run on a desktop JVM): the base class of the app's stored
// models. The in-memory store in Realm keeps RealmObject instances and reads their fields by name.
package io.realm;

public abstract class RealmObject {
}
