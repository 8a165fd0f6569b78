package rx

import dagger.internal.DaggerCollections

/** The data module; it carries nothing and is only null-checked. */
class RxUtils {
    companion object {
        /** A map that keeps the order its entries are put in. */
        @JvmStatic
        fun <K, V> newLinkedMap(expectedSize: Int): LinkedHashMap<K, V> =
            DaggerCollections.newLinkedHashMapWithExpectedSize(expectedSize)
    }
}
