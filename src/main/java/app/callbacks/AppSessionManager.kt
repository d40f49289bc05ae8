package app.callbacks

import android.content.Context
import android.content.Intent
import com.seldeno.android.DukaanApp
import com.seldeno.android.managers.AddressLocalModel
import org.koin.core.component.KoinComponent

/**
 * Usually reached through getInstance, which builds one on first use from DukaanApp.appContext.
 */
class AppSessionManager(context: Context?) : KoinComponent {

	private val context = context
	/**
	 * Throws if no context was given.
	 */
	val prefs = context!!.getSharedPreferences(
		"APP_SETUP_PREF",
		Context.MODE_PRIVATE
	)
	/**
	 * Resolved on the first session() call, then reused.
	 */
	private val session = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SessionProvider(this, null, null))
	val editor = prefs.edit()

	companion object {
		@JvmField
		var instance: AppSessionManager? = null
		fun getInstance(context: Context? = DukaanApp.appContext): AppSessionManager? {
			if (instance == null) {
				instance =
					AppSessionManager(
						context
					)
			}
			return instance
		}
	}

	/**
	 * Clears the stored session, address and session preferences, then restarts at SplashScreen on
	 * a fresh task with the old back stack cleared.
	 */
	fun logout() {
		session().put(session().authTokenKey, null)
		session().saveStore(null)
		session().saveAddress(AddressLocalModel())
		session().preferences.edit().clear().apply()
		editor.clear().apply()
		// The launcher activity (SplashScreen), found through the package so that this class and
		// the network layer that calls it don't depend on the screens.
		val intent = context!!.packageManager.getLaunchIntentForPackage(context.packageName)!!
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		context?.startActivity(intent)
	}

	// -1 means no install time was stored.
	val installTimestamp: Long
		get() = prefs.getLong("install_timestamp", -1L)

	val newInstallProductCount: Int
		get() = prefs.getInt("new_install_product_count", 0)

	fun session() = session.value
}
