/*
 * Checks the app's start without any server. One test confirms that DukaanApp is the application
 * and resolves every definition of AppModules' eight modules through the global Koin context. The
 * others run SplashScreen with different StoreSession contents: no id token leads to
 * WelcomeActivity, a token without a store to CreateStoreV2Activity, and a token with a store to
 * HomeScreen with the start intent's data and extras passed on. launchSplash builds the splash,
 * asserts it finishes and returns the intent it started.
 */
package com.seldeno.android

import android.content.Intent
import app.callbacks.StoreSession
import app.di2.AppModules
import com.seldeno.android.create_store.CreateStoreV2Activity
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.SplashScreen
import com.seldeno.android.ui.welcome.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start: DukaanApp's Koin graph and the launcher's three routes. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun stop() = stopKoin()

    private fun session() = KoinJavaComponent.get<StoreSession>(StoreSession::class.java)

    private fun launchSplash(intent: Intent = Intent(RuntimeEnvironment.getApplication(), SplashScreen::class.java)): Intent {
        val splash = Robolectric.buildActivity(SplashScreen::class.java, intent).setup().get()
        // The splash must finish itself once it has routed, so it is not left under the next
        // screen.
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun everyBindingOfTheGraphResolves() {
        assertTrue(RuntimeEnvironment.getApplication() is DukaanApp)
        val koin = GlobalContext.get()
        val modules = listOf(
            AppModules.servicesModule, AppModules.repositoryModule, AppModules.providerModule,
            AppModules.networkModule, AppModules.dataModule, AppModules.factoryModule,
            AppModules.useCaseModule, AppModules.viewModelModule,
        )
        // Counts instances that really are of their declared type; the check at the end needs at
        // least one, so an empty module set cannot pass.
        var resolved = 0
        val failures = ArrayList<String>()
        // Module.definitions is internal to Koin; its getter is public on the JVM.
        val getDefinitions = org.koin.core.module.Module::class.java.getMethod("getDefinitions")
        // The store link sheet hands itself to its validator as the view that hears the results.
        val linkView = object : app.storelink.ChangeLinkCallback {
            override fun showValidationState(isSuccess: Boolean, message: String?) {}
            override fun onSaveResult(success: Boolean) {}
        }
        // Only LinkValidator gets parameters, built from the callback above; for every other type
        // the map gives null and the definition is resolved without parameters.
        val parameters = mapOf(app.storelink.LinkValidator::class to { org.koin.core.parameter.parametersOf(linkView) })
        // Each module's definitions come back as a Set of BeanDefinition, and all eight sets are
        // flattened into one pass.
        modules.flatMap { getDefinitions.invoke(it) as Set<*> }.forEach { any ->
            val definition = any as org.koin.core.definition.BeanDefinition<*>
            try {
                // Resolves by primary type and qualifier, the way an injection site would ask for
                // it.
                val instance = koin.get<Any>(definition.primaryType, definition.qualifier, parameters[definition.primaryType])
                if (definition.primaryType.isInstance(instance)) resolved++
                else failures += "$definition: got ${instance::class}"
            } catch (e: Exception) {
                // Walks to the root cause, since Koin wraps an error in creating an instance
                // inside its own exception and the root tells what actually failed.
                var cause: Throwable = e
                while (cause.cause != null) cause = cause.cause!!
                // A definition made from its caller's parameters (a presenter over its view) is
                // resolved where the caller passes them.
                if (cause is org.koin.core.error.NoParameterFoundException) return@forEach
                failures += "$definition: $cause"
            }
        }
        // The joined failures form the assertion message, so every broken binding is listed in one
        // run.
        assertEquals(failures.joinToString("\n"), 0, failures.size)
        assertTrue(resolved > 0)
    }

    @Test
    fun withoutSessionTheLauncherOpensTheWelcomeCarousel() {
        val next = launchSplash()
        assertEquals(WelcomeActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun signedInWithoutStoreGoesToStoreCreation() {
        session().setIdToken("token")
        val next = launchSplash()
        assertEquals(CreateStoreV2Activity::class.java.name, next.component!!.className)
    }

    @Test
    fun signedInWithStoreGoesHomeWithTheLinkItWasStartedWith() {
        session().setIdToken("token")
        // A store with id "5" makes the splash take the home route instead of store creation.
        session().saveStore(StoreModel(storeId = "5", storeLink = "toko-5"))
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashScreen::class.java)
            .setData(android.net.Uri.parse("tokoko://orders")).putExtra("resource_type", "order")
        val next = launchSplash(intent)
        assertEquals(HomeScreen::class.java.name, next.component!!.className)
        assertEquals("tokoko://orders", next.dataString)
        assertEquals("order", next.getStringExtra("resource_type"))
    }
}
