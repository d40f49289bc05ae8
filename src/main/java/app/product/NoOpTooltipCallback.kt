/*
 * Tooltip callback that does nothing; ProductsAdapter passes it as onDismiss.
 */
package app.product

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

val NoOpTooltipCallback: (SimpleTooltip) -> Unit = {}
