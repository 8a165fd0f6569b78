/*
 * Iterates a SparseArrayCompat's values by position, from 0 up to size(), ignoring the keys. index
 * holds the position that the next call to next() reads.
 */
package app.collections

import androidx.collection.SparseArrayCompat

class ReadOnlyCollectionIterator<T>(val collection: SparseArrayCompat<T>): Iterator<T> {

    var index: Int = 0

    override fun hasNext(): Boolean = index < collection.size()

    override fun next(): T {
        return collection.valueAt(index++)
    }

    fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
