// Names that the first commit imports from package b3, mapped to the classes that fill them.
package b3

typealias j_2 = com.google.gson.Gson
