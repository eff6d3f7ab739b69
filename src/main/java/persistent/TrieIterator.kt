/*
 * Walks a trie of 32-slot arrays in both directions and caches in path the chain of arrays from
 * the root to the current leaf. Each level uses five bits of the index, so a step of one refills
 * only the levels whose segments rolled over. atEnd marks index == size while path still points at
 * the last element's leaf, which lets previous() step back without a refill.
 */
package persistent

import java.util.NoSuchElementException
import util.getBitField

class TrieIterator(
    rootNode: Array<Any?>,
    index: Int,
    size: Int,
    height: Int
) : PersistentIterator(index, size) {

    @JvmField var height = height

    @JvmField var path = arrayOfNulls<Any?>(height)
    @JvmField var atEnd = index == size

    init {
        path[0] = rootNode
        // At the end there is no element at index, so the path is built for index - 1, the last
        // element.
        fillPath(index - (if (atEnd) 1 else 0), 1)
    }

    fun currentValue(): Any? {
        val bitField = index and 0x1f
        val obj = path[height - 1] as Array<Any?>
        return obj[bitField]
    }

    fun fillPath(pathIndex: Int, startLevel: Int) {
        // For example, height 3 starts at shift 10 to pick from the root, then uses 5 to pick the
        // leaf.
        var shift = (height - startLevel) * 5
        var level = startLevel
        while (level < height) {
            val obj = path[level - 1] as Array<Any?>
            val bitField = getBitField(pathIndex, shift)
            path[level] = obj[bitField]
            shift -= 5
            level++
        }
    }

    // Refills the levels whose index segments rolled over to [direction].
    fun updatePath(direction: Int) {
        var shift = 0
        // Counts trailing segments equal to direction; for example, stepping forward from 31 to 32
        // finds segment 0 at 0, so only the leaf level is refilled.
        while (getBitField(index, shift) == direction) {
            shift += 5
        }
        if (shift > 0) {
            val levels = shift / 5
            fillPath(index, (height - 1) - levels + 1)
        }
    }

    override fun next(): Any? {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val value = currentValue()
        index++
        if (index == size) {
            atEnd = true
        } else {
            updatePath(0)
        }
        return value
    }

    override fun previous(): Any? {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        index--
        if (atEnd) {
            atEnd = false
        } else {
            updatePath(31)
        }
        return currentValue()
    }
}
