package app.product

import app.tooltip.SimpleTooltip

/**
 * Callback that does nothing with the tooltip, passed where no action is wanted.
 */
val NoOpTooltipCallback: (SimpleTooltip) -> Unit = {}
