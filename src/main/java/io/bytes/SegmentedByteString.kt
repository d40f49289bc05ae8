/*
 * Represents one byte sequence stored as a list of byte-array slices, so content can be read and
 * written without first copying it into a single array. For each segment, the first half of the
 * directory holds the cumulative end offset and the second half holds the start position inside
 * that segment's array. Every method walks the segments in order using these two values. Hex,
 * base64, toString and lowercasing flatten through joinSegments first, while hashing, comparison,
 * byte lookup and writing read the slices in place.
 */
package io.bytes

import app.countries.binarySearchIndex
import java.security.MessageDigest

/**
 * The superclass receives SectionBinding.EMPTY's data, so its own bytes are not this content; each
 * overridden member reads segments and directory instead. Example: slices A[2..5) and B[0..4) give
 * directory [3, 7, 2, 0] and size 7.
 */
internal class SegmentedByteString(
    @Transient val segments: Array<ByteArray>,
    @Transient val directory: IntArray
) : SectionBinding(SectionBinding.EMPTY.data) {

    /**
     * A same-instance check returns early; otherwise the sizes must match before rangeEquals
     * compares every byte, so a flat SectionBinding with the same bytes is equal.
     */
    override fun equals(other: Any?): Boolean {
        return other === this || other is SectionBinding && this.size() == other.size() && rangeEquals(
            0,
            other,
            0,
            this.size()
        )
    }

    override fun hex(): String {
        return this.toByteString().hex()
    }

    /**
     * Feeds each slice to the digest in order, which gives the same digest as hashing the
     * flattened bytes without building that array.
     */
    override fun hash(algorithm: String): SectionBinding {
        val digest = MessageDigest.getInstance(algorithm)
        val segmentsSize = this.segments.size

        var previousEnd = 0
        var segmentIndex = 0
        while (segmentIndex < segmentsSize) {
            val pos = this.directory[segmentsSize + segmentIndex]
            val limit = this.directory[segmentIndex]
            val s = this.segments[segmentIndex]
            // limit - previousEnd is this segment's byte count; in the example, segment 1
            // contributes 7 - 3 = 4 bytes starting at position 0.
            digest.update(s, pos, limit - previousEnd)
            segmentIndex++
            previousEnd = limit
        }
        val digestBytes = digest.digest()
        return SectionBinding(digestBytes)
    }

    /**
     * Computes the same 31-based polynomial over the bytes, walked segment by segment, and caches
     * it in hash; a result of 0 counts as uncached, so such content is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = this.hash
        if (result != 0) return result
        else {
            result = 1
            val segmentsSize = this.segments.size
            var previousEnd = 0
            var segmentIndex = 0

            while (segmentIndex < segmentsSize) {
                val pos = this.directory[segmentsSize + segmentIndex]
                val limit = this.directory[segmentIndex]
                val segmentDataArray = this.segments[segmentIndex]
                // This is an end position inside the segment array, not a length: pos plus the
                // segment's byte count.
                val segmentDataArraySize = pos + limit - previousEnd
                var p = pos

                while (p < segmentDataArraySize) {
                    result = 31 * result + segmentDataArray[p]
                    p++
                }

                segmentIndex++
                previousEnd = limit
            }
            this.hash = result
            return result
        }
    }

    /**
     * The last cumulative end offset is the total length, which requires at least one segment.
     */
    override fun size(): Int {
        return this.directory[this.segments.size - 1]
    }

    override fun base64(): String {
        return this.toByteString().base64()
    }

    override fun toByteArray(): ByteArray {
        return joinSegments()
    }

    override fun getByte(index: Int): Byte {
        DomesticRatesResponse.checkOffsetAndCount(this.directory[this.segments.size - 1].toLong(), index.toLong(), 1L)
        // The returned value is used as the segment whose cumulative range covers index.
        val segmentDataArrayIndex = binarySearchIndex(this, index)
        val startPoint:Int
        if(segmentDataArrayIndex == 0){
            startPoint = 0
        }else{
            // startPoint is the first logical offset held by this segment.
            startPoint = this.directory[segmentDataArrayIndex - 1]
        }
        val i3 = this.directory[this.segments.size + segmentDataArrayIndex]
        // Example: getByte(4) picks segment 1 with startPoint 3 and position 0, so it reads B[4 -
        // 3 + 0] = B[1].
        return this.segments[segmentDataArrayIndex][index - startPoint + i3]
    }

    /**
     * Walks the range one segment at a time and lets other compare each slice through its
     * ByteArray overload, advancing both offsets by the chunk length.
     */
    override fun rangeEquals(offset: Int, other: SectionBinding, otherOffset: Int, byteCount: Int): Boolean {
        // Rejects ranges that start before 0 or run past this sequence's end.
        if (offset < 0 || offset > this.size() - byteCount) {
            return false
        } else {
            var currentOffset = offset
            var currentOtherOffset = otherOffset
            val endIndex = offset + byteCount
            var segmentDataArrayIndex = binarySearchIndex(this, offset)

            while (currentOffset < endIndex) {
                val startPoint:Int
                if(segmentDataArrayIndex == 0){
                    startPoint = 0
                }else{
                    startPoint = this.directory[segmentDataArrayIndex - 1]
                }
                val segmentDataArrayOffset = this.directory[segmentDataArrayIndex] - startPoint
                val arrayStartPoint = this.directory[this.segments.size + segmentDataArrayIndex]
                // The chunk length is whatever remains of the range or of this segment, whichever
                // ends first; for offset 2 and byteCount 3 in the example, it reads 1 byte from A
                // and then 2 from B.
                val otherCanBeRead = Math.min(endIndex, segmentDataArrayOffset + startPoint) - currentOffset

                val segmentDataArray = this.segments[segmentDataArrayIndex]
                val segmentDataArrayPoint2 = currentOffset - startPoint + arrayStartPoint
                if (!other.rangeEquals(currentOtherOffset, segmentDataArray, segmentDataArrayPoint2, otherCanBeRead)) {
                    return false
                }

                currentOtherOffset += otherCanBeRead
                currentOffset += otherCanBeRead
                ++segmentDataArrayIndex
            }
            return true
        }
    }

    /**
     * Uses the same chunked walk as the SectionBinding overload, but compares against the byte
     * array directly, after checking both ranges against their lengths.
     */
    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        if (offset < 0 || offset > this.size() - byteCount || otherOffset < 0 || otherOffset > other.size - byteCount) {
            return false
        } else {
            var currentOffset = offset
            var currentOtherOffset = otherOffset
            val endIndex = offset + byteCount
            var segmentDataArrayIndex = binarySearchIndex(this, offset)

            while (currentOffset < endIndex) {
                val startPoint:Int
                if(segmentDataArrayIndex == 0){
                    startPoint = 0
                }else{
                    startPoint = this.directory[segmentDataArrayIndex - 1]
                }
                val segmentDataArrayOffset = this.directory[segmentDataArrayIndex] - startPoint
                val arrayStartPoint = this.directory[this.segments.size + segmentDataArrayIndex]
                val otherCanBeRead = Math.min(
                    endIndex,
                    segmentDataArrayOffset + startPoint
                ) - currentOffset

                val segmentDataArray = this.segments[segmentDataArrayIndex]
                val segmentDataArrayPoint2 = currentOffset - startPoint + arrayStartPoint
                // segmentDataArrayPoint2 translates the logical offset into a position inside the
                // segment array.
                val equal = DomesticRatesResponse.arrayRangeEquals(segmentDataArray, segmentDataArrayPoint2, other, currentOtherOffset, otherCanBeRead)
                if (!equal) {
                    return false
                }

                currentOtherOffset += otherCanBeRead
                currentOffset += otherCanBeRead
                ++segmentDataArrayIndex
            }
            return true
        }
    }

    override fun toAsciiLowercase(): SectionBinding {
        return this.toByteString().toAsciiLowercase()
    }

    /**
     * Appends the requested logical range to buffer as new list nodes that point at the segment
     * arrays, one node per segment touched, then grows buffer.size by byteCount.
     */
    override fun write(buffer: QuantityDialogFragment, offset: Int, byteCount: Int) {
        val endSegmentDataArrayOffset = offset + byteCount
        var endIndexCopy1 = binarySearchIndex(this, offset)
        var otherCanBeReadCopy = offset
        while (otherCanBeReadCopy < endSegmentDataArrayOffset) {
            val startPoint:Int
            if(endIndexCopy1 == 0){
                startPoint = 0
            }else{
                startPoint = this.directory[endIndexCopy1 - 1]
            }
            val endPoint = this.directory[endIndexCopy1]
            val segmentDataArrayOffset = endPoint - startPoint
            val arrayStartPoint = this.directory[this.segments.size + endIndexCopy1]
            val otherCanBeRead = Math.min(
                endSegmentDataArrayOffset,
                segmentDataArrayOffset + startPoint
            ) - otherCanBeReadCopy

            val segmentDataArrayPoint2 = otherCanBeReadCopy - startPoint + arrayStartPoint
            // shares the segment's bytes instead of copying them
            val newSespect = ViewState(
                this.segments[endIndexCopy1],
                segmentDataArrayPoint2,
                segmentDataArrayPoint2 + otherCanBeRead,
                true,
                false
            )
            // An empty buffer gets a one-node ring whose prev and next point to itself; otherwise
            // the node is pushed after head.prev, the current tail, which keeps the list circular.
            if (buffer.head == null) {
                newSespect.prev = newSespect
                newSespect.next = newSespect
                buffer.head = newSespect
            } else {
                val prev = buffer.head!!.prev!!
                prev.push(newSespect)
            }

            otherCanBeReadCopy += otherCanBeRead
            ++endIndexCopy1
        }
        buffer.size += byteCount.toLong()
    }

    /**
     * Allocates one array of size() and copies each segment's used slice into it back to back; the
     * example yields A[2..5) followed by B[0..4).
     */
    fun joinSegments(): ByteArray {
        val data = ByteArray(this.size())
        val segmentsLength = this.segments.size
        var offset = 0
        var segmentIndex = 0
        var previousEnd = 0

        while (segmentIndex < segmentsLength) {
            val startPoint = this.directory[segmentsLength + segmentIndex]
            val endPoint = this.directory[segmentIndex]
            val segment = this.segments[segmentIndex]
            // byteCount comes from consecutive cumulative offsets, so previousEnd must be updated
            // after each segment.
            val byteCount = endPoint - previousEnd
            segment.copyInto(data, offset, startPoint, startPoint + byteCount)
            offset += byteCount
            ++segmentIndex
            previousEnd = endPoint
        }
        return data
    }

    /**
     * Each call flattens again and nothing is cached, so hex, base64, toString and
     * toAsciiLowercase each pay for a full copy.
     */
    fun toByteString(): SectionBinding {
        return SectionBinding(joinSegments())
    }

    override fun toString(): String {
        return this.toByteString().toString()
    }

}
