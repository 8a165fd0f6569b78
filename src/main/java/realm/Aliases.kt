// Names that the first commit imports from package realm, mapped to the classes that fill them.
package realm

typealias RealmApi = app.velririo.RealmApi
typealias ZoneRepoAccess = app.velririo.RepoHolder
