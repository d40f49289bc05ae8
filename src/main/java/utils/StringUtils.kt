package utils

/** The texts searched for on the stock screen, newest first, for this run of the app. */
object StringUtils {
    private const val MAX_RECENT = 10
    private val recentSearches = ArrayList<String>()

    @JvmStatic
    fun saveRecentSearch(query: String) {
        if (query.isBlank()) return
        recentSearches.remove(query)
        recentSearches.add(0, query)
        while (recentSearches.size > MAX_RECENT) recentSearches.removeAt(recentSearches.size - 1)
    }
}
