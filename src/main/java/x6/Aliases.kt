// Names that the first commit imports from package x6, mapped to the classes that fill them.
package x6

typealias ResponseWrapper = app.envelope.ResponseEnvelope
