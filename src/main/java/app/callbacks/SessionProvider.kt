package app.callbacks

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier

/*
 * Resolves the StoreSession from the host's own scope, or from the root Koin scope.
 */
class SessionProvider(private val host: KoinComponent, qualifier: Qualifier?, block: (() -> Any?)?) : () -> StoreSession {
	/**
	 * Looks the session up again on every call; the qualifier and block passed in are ignored.
	 */
	@OptIn(KoinInternalApi::class)
	override fun invoke(): StoreSession {
		val ret = (if (host is KoinScopeComponent) host.scope else host.getKoin().getRootScope()).get<StoreSession>(StoreSession::class, null, null)
		return ret
	}

}
