/*
 * A no-op callback for places that need a Double listener but ignore the value.
 */
package app.product

object IgnoreDoubleLambda : (Double) -> Unit {
    override operator fun invoke(Double: Double) {
        // Do nothing
    }
}
