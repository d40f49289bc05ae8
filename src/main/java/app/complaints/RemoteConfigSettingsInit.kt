package app.complaints

import vd.b_2

/**
 * Receiver block applied to the remote config settings builder.
 */
object RemoteConfigSettingsInit : (b_2.b_3) -> Unit {
    /**
     * Exactly one setting is applied: zero is passed through a.
     */
    override fun invoke(builder: b_2.b_3) {
        builder.a(0L)
    }
}
