package app.geofence

import com.jakewharton.rxrelay3.PublishRelay

/**
 * Package names from the package-added and package-removed broadcasts.
 */
class EventBus {

    val addedPackages = PublishRelay.create<String>()

    val removedPackages = PublishRelay.create<String>()
}
