package app.kyc2

import vd.b_2

object RemoteConfigDefaults : Function1<b_2.b_3, Unit> {
    /**
     * The method call and the field assignment both configure the same settings object.
     */
    override fun invoke(settings: b_2.b_3) {
        settings.a(3600)
        settings.a = 5000
    }

}
