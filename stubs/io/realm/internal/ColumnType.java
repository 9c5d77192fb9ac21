// Stands in for Realm's io.realm.internal.ColumnType: the served Realm needs native libraries that
// cannot load on the JVM, and its API is newer than the one this code calls.
package io.realm.internal;

/**
 * The column types the generated proxies declare.
 */
public enum ColumnType {
    STRING, BOOLEAN, INTEGER, FLOAT, DATE, LINK, LINK_LIST
}
