package app.kyc2

import com.seldeno.android.ui.kyc.model.KycKybConfig
import com.google.gson.reflect.TypeToken as a_2

/**
 * This adds nothing to a_2 beyond fixing its type argument to KycKybConfig.
 */
class KycKybConfigHolder : a_2<KycKybConfig>()
