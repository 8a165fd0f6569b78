// Names that the first commit imports from package androidx.appcompat.widget, mapped to the classes that fill them.
package androidx.appcompat.widget

typealias m_2 = app.logging.support.LogFileNameFactory
