// Names that the first commit imports from package app.preferences, mapped to the classes that fill them.
package app.preferences

typealias PreferenceAction = app.geofence.ScheduleRunnable
