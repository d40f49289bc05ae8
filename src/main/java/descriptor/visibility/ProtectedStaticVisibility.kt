/*
 * Declares a singleton "protected_static" visibility rendered as protected, overriding only c()
 * and b().
 */
package descriptor.visibility

import eo.q0_2
import eo.r0_2

object ProtectedStaticVisibility : r0_2("protected_static", true) {
    override fun c(): r0_2 = q0_2.g_2

    override fun b(): String = "protected/*protected static*/"
}
