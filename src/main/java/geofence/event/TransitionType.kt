/*
 * The two kinds of zone transition: ENTER or EXIT.
 */
package geofence.event

enum class TransitionType {
    ENTER,
    EXIT
}
