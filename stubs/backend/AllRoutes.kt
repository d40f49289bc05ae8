package backend

/** The route files that the stand-in server registers: one line each. */
object AllRoutes {
    fun create(): List<Routes> = listOf(
        OtpApiRoutes(),
        StoreApiRoutes(),
        ChatVisitorRoutes(),
        ChatArticlesRoutes(),
        ChatMessagesRoutes(),
        ChatEventsRoutes(),
    )
}
