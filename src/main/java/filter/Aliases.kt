// Names that the first commit imports from package filter, mapped to the classes that fill them.
package filter

typealias AppFilter = apps.AppPackageName
