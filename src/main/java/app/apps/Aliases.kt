// Names that the first commit imports from package app.apps, mapped to the classes that fill them.
package app.apps

typealias BaseRealm = apps.AppPackageName
