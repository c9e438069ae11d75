// Stand-in for Realm's RealmObject, the base class of stored models: the real Realm needs native
// libraries for Android devices, which don't load on the JVM.
package io.realm;

public abstract class RealmObject {
}
