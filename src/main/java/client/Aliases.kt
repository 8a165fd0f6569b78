// Names that the first commit imports from package client, mapped to the classes that fill them.
package client

typealias ClientConfig = apps.AppPackageName
