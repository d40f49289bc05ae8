/*
 * A size in dp with a mass and mass variance; a zero mass throws, and three presets are provided.
 */
package physics

data class Size(
    val sizeInDp: Int,
    val mass: Float = 5f,
    val massVariance: Float = 0.2f
) {
    init {
        require(mass != 0f) { "mass=$mass must be != 0" }
    }

    companion object {
        val SMALL = Size(6, 4f)
        val MEDIUM = Size(8)
        val LARGE = Size(10, 6f)
    }
}
