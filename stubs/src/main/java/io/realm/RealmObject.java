package io.realm;

/** Stand-in for Realm's model base class. */
public abstract class RealmObject {
}
