// Stand-in for Realm's RealmResults: the real Realm needs native libraries for Android devices,
// which don't load on the JVM. The app only declares a field of this type.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
}
