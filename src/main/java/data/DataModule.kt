package data

import dagger.internal.DaggerCollections

/** The data module; it carries nothing and is only null-checked. */
class DataModule {
    companion object {
        /** A map that keeps the order its entries are put in. */
        @JvmStatic
        fun newLinkedMap(expectedSize: Int): LinkedHashMap<Any?, Any?> =
            DaggerCollections.newLinkedHashMapWithExpectedSize(expectedSize)
    }
}
