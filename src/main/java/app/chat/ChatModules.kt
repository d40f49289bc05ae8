/*
 * Lazily builds one shared CommonRepository from the application object, and on first use a
 * CommonUseCase that wraps that same repository.
 */
package app.chat

import app.preferences2.CommonUseCase
import app.repository2.CommonRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider

object ChatModules {
  val chatSdkLazy: kotlin.Lazy<CommonRepository> = lazy {
    CommonRepository.getInstance(MobilistenInitProvider.application()!!)
  }

  val chatServiceLazy: kotlin.Lazy<CommonUseCase> = lazy {
    val chatSdk by chatSdkLazy
    CommonUseCase(chatSdk)
  }
}
