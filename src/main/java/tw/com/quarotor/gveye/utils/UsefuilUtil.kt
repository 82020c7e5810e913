/*
 * Thin wrappers over Kotlin collection helpers for truncating, windowing and pairing lists.
 */
package tw.com.quarotor.gveye.utils

fun subArray(array: Array<String>, maxSize: Int): Array<String> {
    // minOf keeps the slice in bounds, so a short array comes back whole.
    val sub = minOf(array.size, maxSize)
    return array.sliceArray(0 until sub)
}

fun <T> windowedArray(array: List<T>, chunkSize: Int): List<List<T>> {
    // Windows step by one, so five items with chunkSize 2 give four windows.
    return array.windowed(size = chunkSize)
}

fun <R, V> zipArray(arrayKey: List<R>, arrayValue: List<V>): List<Pair<R, V>> {
    // The longer list's extra elements are dropped.
    return arrayKey.zip(arrayValue)
}
