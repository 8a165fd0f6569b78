/*
 * Declares a Realm library module that takes in every Realm model class compiled alongside it.
 */
package pl.solberia.data

@io.realm.annotations.RealmModule(allClasses = true, library = true)
class RealmModule
