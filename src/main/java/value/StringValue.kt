/*
 * Wraps a string as a HasValue whose equality, hash code and string form all come from the wrapped
 * text alone.
 */
package value

class StringValue(override val value: String) : HasValue {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringValue) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
