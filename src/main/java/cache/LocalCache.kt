package cache

import com.seldeno.android.DukaanApp

/** The app's cache folder (images made for sharing, downloaded templates), emptied at logout. */
object LocalCache {
    fun clear() {
        DukaanApp.appContext?.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
