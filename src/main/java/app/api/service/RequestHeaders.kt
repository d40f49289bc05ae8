package app.api.service

/** The headers HeaderInterceptor adds to every request, by name. */
typealias RequestHeaders = HashMap<String, String>
