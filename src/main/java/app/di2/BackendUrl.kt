package app.di2

/**
 * The one setting that points the app's hosts at another server: the system property
 * "app.backend" (such as "http://127.0.0.1:8080/"). With it, https://<host>/<path> becomes
 * <app.backend><host>/<path>; without it, each URL stays as written.
 */
object BackendUrl {
    fun of(url: String): String {
        val backend = System.getProperty("app.backend") ?: return url
        return backend + url.substringAfter("://")
    }
}
