/*
 * Declares a singleton "protected_and_package" visibility whose a() ranks another visibility as 0,
 * null, 1 or -1.
 */
package descriptor.visibility

import eo.q0_2
import eo.r0_2

object ProtectedAndPackageVisibility : r0_2("protected_and_package", true) {
    override fun c(): r0_2 = q0_2.g_2

    override fun a(visibility: r0_2): Int? {
        return when {
            this == visibility -> {
                0
            }
            // Checked before q0_2.a, so q0_2.b_2 yields null even if q0_2.a would accept it.
            visibility === q0_2.b_2 -> {
                null
            }
            q0_2.a(visibility) -> {
                1
            }
            else -> {
                -1
            }
        }
    }

    override fun b(): String = "protected/*protected and package*/"
}
