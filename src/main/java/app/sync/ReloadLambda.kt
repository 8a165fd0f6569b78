/*
 * Returns a lambda that asks the owner's messenger repository for its result when invoked.
 */
package app.sync

internal fun reload(owner: NotificationProcessor) =
        { owner.sender.getMessengerResult() }
