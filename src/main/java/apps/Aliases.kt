// Names that the first commit imports from package apps, mapped to the classes that fill them.
package apps

typealias AppInfo = app.envelope.ResponseEnvelope
