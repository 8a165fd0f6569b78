package listener

/** The listener and router module; it carries nothing and is only null-checked. */
class ListenerModule
