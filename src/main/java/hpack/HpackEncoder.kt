/*
 * writeHeaders encodes a header list into sink, first flushing any pending table-size update. For
 * each header it then chooses one of three forms: a full index match, a literal with an indexed
 * name, or a fully literal field. Integers go through writeInteger's prefix scheme, and strings go
 * through writeStringLiteral, which picks Huffman or raw bytes. Added fields enter a dynamic table
 * that fills its array from the back, and evict keeps its byte total within maxTableSize.
 */
package hpack

import okio.Buffer
import okio.ByteString

/**
 * HPACK (RFC 7541) header encoder.
 * Uses static and dynamic table references where possible and literal encoding for others,
 * Huffman-coded when that is shorter.
 */
class HpackEncoder(val sink: Buffer) {

    /**
     * Int.MAX_VALUE means no smaller size is pending; writeHeaders sends this value only when it
     * is below maxTableSize, then resets it.
     */
    var smallestPendingSize = Integer.MAX_VALUE
    /**
     * The newest entry sits at nextDynamicTableIndex + 1 and the oldest in the last slot.
     */
    var dynamicTable = arrayOfNulls<Header>(8)
    var maxTableSize = 4096
    val useHuffman = true

    /**
     * The per-byte Huffman code lengths are summed first, and Huffman is used only when it is
     * strictly shorter. For example, 10 bytes totalling 61 bits need (61+7)>>3 = 8 bytes, so
     * Huffman wins and 128 flags it in the length prefix.
     */
    fun writeStringLiteral(data: ByteString) {
        if (useHuffman) {
            var encodedBits = 0L
            for (i in 0 until data.size) {
                encodedBits += Huffman.lengths[(data[i].toInt() and 255)].toLong()
            }
            val encodedLength = ((encodedBits + 7) shr 3).toInt()
            if (encodedLength < data.size) {
                val encoded = Buffer().apply {
                    var bits = 0L
                    var bitCount = 0
                    for (i in 0 until data.size) {
                        val symbol = data[i].toInt() and 255
                        val code = Huffman.codes[symbol]
                        val codeLength = Huffman.lengths[symbol]
                        bits = bits shl codeLength.toInt()
                        bits = bits or code.toLong()
                        bitCount += codeLength
                        // Emits each full byte from the top of the pending bits; writeByte keeps
                        // only the low 8 bits, so older bits above them drop out.
                        while (bitCount >= 8) {
                            bitCount -= 8
                            val b = (bits shr bitCount).toInt()
                            writeByte(b)
                        }
                    }
                    // Pads the final partial byte with 1 bits: with 3 pending bits, 255 ushr 3 =
                    // 31 fills the 5 low bits.
                    if (bitCount > 0) {
                        val b = ((255L ushr bitCount) or (bits shl (8 - bitCount))).toInt()
                        writeByte(b)
                    }
                }.readByteString()
                writeInteger(encoded.size, 127, 128)
                sink.write(encoded)
            } else {
                writeInteger(data.size, 127, 0)
                sink.write(data)
            }
        } else {
            writeInteger(data.size, 127, 0)
            sink.write(data)
        }
    }

    var dynamicTableCount: Int = 0

    var dynamicTableByteCount: Int = 0

    var nextDynamicTableIndex: Int = dynamicTable.size - 1

    var tableSizeUpdatePending: Boolean = false

    /**
     * Frees the oldest entries, walking back from the last slot, until at least bytesToEvict bytes
     * are recovered. The survivors then shift back by the evicted count, and the vacated front
     * slots are nulled.
     */
    fun evict(bytesToEvict: Int) {
        if (bytesToEvict > 0) {
            var evicted = 0
            var bytesToRecover = bytesToEvict
            for (i in dynamicTable.size - 1 downTo nextDynamicTableIndex) {
                if (bytesToRecover <= 0) break
                val removed = dynamicTable[i]!!
                evicted++
                bytesToRecover -= removed.size
                this@HpackEncoder.dynamicTableByteCount -= removed.size
                dynamicTableCount--
            }
            System.arraycopy(
                dynamicTable, nextDynamicTableIndex + 1, dynamicTable, nextDynamicTableIndex + 1 + evicted,
                dynamicTableCount,
            )
            dynamicTable.fill(null, nextDynamicTableIndex + 1, nextDynamicTableIndex + 1 + evicted)
            nextDynamicTableIndex += evicted
        }
    }

    /**
     * Values below prefixMask fit in one byte ORed with bits. Otherwise the prefix is all ones and
     * the rest follows in 7-bit groups, low first with a continuation bit. For example, 40 with
     * mask 31 writes 31 and then 9.
     */
    fun writeInteger(value: Int, prefixMask: Int, bits: Int) {
        if (value < prefixMask) {
            sink.writeByte(bits or value)
            return
        }
        sink.writeByte(bits or prefixMask)
        var remainder = value - prefixMask
        while (remainder >= 128) {
            sink.writeByte(128 or (remainder and 127))
            remainder = remainder ushr 7
        }
        sink.writeByte(remainder)
    }

    fun addToDynamicTable(entry: Header) {
        // An entry larger than the whole table empties the table and is not stored.
        if (entry.size > maxTableSize) {
            dynamicTable.fill(null)
            nextDynamicTableIndex = dynamicTable.size - 1
            dynamicTableCount = 0
            dynamicTableByteCount = 0
            return
        }
        evict(dynamicTableByteCount + entry.size - maxTableSize)
        // The array grows only when full, which means nextDynamicTableIndex is -1. The old entries
        // are copied into the back half, keeping their offsets from the end.
        if (dynamicTableCount + 1 > dynamicTable.size) {
            val doubled = arrayOfNulls<Header>(dynamicTable.size * 2)
            System.arraycopy(dynamicTable, 0, doubled, dynamicTable.size, dynamicTable.size)
            nextDynamicTableIndex = dynamicTable.size - 1
            dynamicTable = doubled
        }
        dynamicTable[nextDynamicTableIndex--] = entry
        dynamicTableCount++
        dynamicTableByteCount += entry.size
    }

    fun writeHeaders(headers: ArrayList<Header>) {
        // The size update precedes all fields. A smaller pending size is sent before the final
        // one, both with the 001 pattern and a 5-bit prefix.
        if (tableSizeUpdatePending) {
            if (smallestPendingSize < maxTableSize) {
                writeInteger(smallestPendingSize, 31, 32)
            }
            tableSizeUpdatePending = false
            smallestPendingSize = Int.MAX_VALUE
            writeInteger(maxTableSize, 31, 32)
        }
        for (i in 0 until headers.size) {
            val header = headers[i]
            val lowerName = header.name.toAsciiLowercase()
            val value = header.value
            var headerIndex = -1
            var staticNameIndex = -1
                StaticTable.nameToIndex[lowerName]?.let { nameIndex ->
                    staticNameIndex = nameIndex + 1
                    // Value matches are tried only for 1-based static indices 2 to 7, checking
                    // that entry and the one after it.
                    if (staticNameIndex in 2 until 8) {
                        when {
                            StaticTable.headers[nameIndex].value == value -> headerIndex = staticNameIndex
                            StaticTable.headers[staticNameIndex].value == value -> headerIndex = nameIndex + 2
                        }
                    }
                }
            if (headerIndex == -1) {
                // Searches newest first; dynamic indices follow the static table, so the newest
                // entry gets StaticTable.headers.size + 1.
                for (j in nextDynamicTableIndex + 1 until dynamicTable.size) {
                    if (dynamicTable[j]!!.name == lowerName) {
                        if (dynamicTable[j]!!.value == value) {
                            headerIndex = j - nextDynamicTableIndex + StaticTable.headers.size
                            break
                        } else if (staticNameIndex == -1) {
                            staticNameIndex = j - nextDynamicTableIndex + StaticTable.headers.size
                        }
                    }
                }
            }
            if (headerIndex != -1) {
                writeInteger(headerIndex, 127, 128)
            } else if (staticNameIndex == -1) {
                sink.writeByte(64)
                writeStringLiteral(lowerName)
                writeStringLiteral(value)
                addToDynamicTable(header)
            } else {
                // Pseudo-header names other than Header.targetAuthority are written without
                // indexing under a 4-bit prefix and are not added to the table.
                val isPseudo = lowerName.startsWith(Header.prefix) && Header.targetAuthority != lowerName
                if (isPseudo) {
                    writeInteger(staticNameIndex, 15, 0)
                    writeStringLiteral(value)
                } else {
                    writeInteger(staticNameIndex, 63, 64)
                    writeStringLiteral(value)
                    addToDynamicTable(header)
                }
            }
        }
    }

}
