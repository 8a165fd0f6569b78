// Names that the first commit imports from package json, mapped to the classes that fill them.
package json

typealias JsonMapper = com.google.gson.Gson
