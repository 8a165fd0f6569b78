// Names that the first commit imports from package io.realm, mapped to the classes that fill them.
package io.realm

typealias y_2<T> = io.realm.RealmList<T>
