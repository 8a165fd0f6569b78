// Names that the first commit imports from package o5, mapped to the classes that fill them.
package o5

typealias CalendarApi = api.CalendarApi
