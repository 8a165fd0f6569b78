/*
 * Returns a lambda that requests the messenger result from the owner's sender when invoked.
 */
package app.sync

internal fun send(owner: NotificationProcessor) =
        { owner.sender.getMessengerResult() }
