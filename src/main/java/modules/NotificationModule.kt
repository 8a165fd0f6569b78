package modules

/** The module most providers take; it carries nothing and is only null-checked. */
class NotificationModule
