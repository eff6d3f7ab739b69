package app.language

/**
 * A LinkedHashMap that keeps at most [maxEntries] entries; with access order on, the least recently
 * used entry is the one dropped.
 */
class PortraitImage(private val maxEntries: Int, loadFactor: Float, accessOrder: Boolean) :
    LinkedHashMap<String, String>(16, loadFactor, accessOrder) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?): Boolean = size > maxEntries
}
