// Names that the first commit imports from package calendar, mapped to the classes that fill them.
package calendar

typealias CalendarUseCase = throttle.TimeStore
