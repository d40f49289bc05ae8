/*
 * Mutable 2D vector whose addScaled adds v times dt to it in place.
 */
package physics

data class Vector(var x: Float = 0f, var y: Float = 0f) {
    fun addScaled(v: Vector, dt: Float) {
        x += v.x * dt
        y += v.y * dt
    }
}
