package app.kyc2

import com.seldeno.android.ui.kyc.model.KycKybConfig
import com.google.gson.reflect.TypeToken

/**
 * This adds nothing to TypeToken beyond fixing its type argument to KycKybConfig.
 */
class KycKybConfigHolder : TypeToken<KycKybConfig>()
