// Names that the first commit imports from package c3, mapped to the classes that fill them.
package c3

typealias SerializedName = com.google.gson.annotations.SerializedName
