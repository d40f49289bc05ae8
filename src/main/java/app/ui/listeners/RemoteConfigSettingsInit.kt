package app.ui.listeners

import vd.b_2

/**
 * Each invocation passes 0L to the given builder's a and nothing else.
 */
object RemoteConfigSettingsInit : Function1<b_2.b_3, Unit> {
    override fun invoke(builder: b_2.b_3) {
        builder.a(0L)
    }
}
