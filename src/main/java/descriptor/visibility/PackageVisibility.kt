/*
 * Declares a singleton "package" visibility that renders as public with a package marker.
 */
package descriptor.visibility

import eo.q0_2
import eo.r0_2

object PackageVisibility : r0_2("package", false) {
    override fun c(): r0_2 = q0_2.g_2

    override fun a(visibility: r0_2): Int? {
        return when {
            // Identity yields 0 before q0_2.a is consulted.
            this === visibility -> 0
            q0_2.a(visibility) -> 1
            else -> -1
        }
    }

    override fun b(): String = "public/*package*/"
}
