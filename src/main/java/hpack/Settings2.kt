/*
 * Stores up to ten integer settings by id, where bit i of presentMask records that id i was set.
 * merge copies only the ids set in the other instance.
 */
package hpack

class Settings2 {
    
    var presentMask: Int = 0

    val values: IntArray = IntArray(size = 10)

    /**
     * Mask 0x80 is id 7; while it is unset, the window size defaults to 65,535.
     */
    val initialWindowSize: Int
        get() = if (((this.presentMask and 0x80) != 0)) this.values[7] else 65_535

    fun merge(other: Settings2) {
        var i = 0
        while (i < 10) {
            if (1 shl i and other.presentMask != 0) {
                set(i, other.values[i])
            }
            i++
        }
    }

    /**
     * Ids outside 0 to 9 are ignored, leaving presentMask unchanged.
     */
    fun set(id: Int, value: Int) {
        if (((id >= 0)) && ((id < this.values.size))) {
            this.presentMask = (this.presentMask or (1 shl id))
            this.values[id] = value
        }
    }

}
