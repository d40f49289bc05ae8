// Stand-in for the servers that the app calls and that can't be had here (its API hosts, the
// shipping-rate API, the KYC provider, the live-chat server): one small HTTP server on 127.0.0.1
// that keeps its state in memory and answers each endpoint from the requests it has seen.
// The app reaches it through the "app.backend" setting (app/di2/BackendUrl.kt), which turns
// https://<host>/<path> into http://127.0.0.1:<port>/<host>/<path>.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubServer {
    /** Records kept by table name and id, shared by the route files. */
    val db = Db()
    /** Every call received, oldest first. */
    val calls: MutableList<Call> = java.util.concurrent.CopyOnWriteArrayList()
    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null
    private var lastPort = 0

    /** The value for the "app.backend" setting. */
    val url: String get() = "http://127.0.0.1:${server!!.address.port}/"

    init {
        AllRoutes.create().forEach { it.register(this) }
    }

    /** Registers a handler; path segments in braces ("/stores/{id}") are captured into Call.params. */
    fun route(method: String, host: String, path: String, handler: (Call) -> Reply) {
        val names = mutableListOf<String>()
        val regex = Regex("\\{([^}]+)\\}").replace(path.trimStart('/').trimEnd('/')) {
            names += it.groupValues[1]; "([^/]+)"
        }
        routes += Route(method, host, Regex(regex), names, handler)
    }

    /** Started again after a stop, the server comes back on its earlier port. */
    fun start(): StubServer {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", lastPort), 0)
        s.createContext("/") { exchange -> exchange.use { handle(it) } }
        s.start()
        server = s
        lastPort = s.address.port
        System.setProperty("app.backend", url)
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val full = exchange.requestURI.rawPath.trimStart('/')
        // A Retrofit path that starts with "/" drops the host: such calls match routes of host "".
        val first = full.substringBefore('/')
        val host = if ('.' in first) first else ""
        val path = URLDecoder.decode((if (host.isEmpty()) full else full.substringAfter('/', "")).trimEnd('/'), "UTF-8")
        val body = exchange.requestBody.readBytes()
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
        var reply = Reply.error(404, "no stand-in for ${exchange.requestMethod} $host/$path")
        for (route in routes) {
            if (route.method != exchange.requestMethod || route.host != host) continue
            val match = route.path.matchEntire(path) ?: continue
            val call = Call(exchange.requestMethod, host, path, route.names.zip(match.groupValues.drop(1)).toMap(), query, headers, body, exchange.requestURI.rawQuery ?: "")
            calls += call
            reply = try {
                route.handler(call)
            } catch (e: Exception) {
                Reply.error(500, e.toString())
            }
            break
        }
        val bytes = reply.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private class Route(
        val method: String, val host: String, val path: Regex, val names: List<String>, val handler: (Call) -> Reply
    )
}

/** One request as the handlers see it. */
class Call(
    val method: String,
    val host: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val bytes: ByteArray,
    val rawQuery: String = "",
) {
    val text: String get() = String(bytes)
    /** Every value of a query parameter that is repeated (name=a&name=b). */
    fun queryAll(name: String): List<String> = rawQuery.split('&').filter { it.substringBefore('=') == name }
        .map { URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
    fun json(): JsonObject = JsonParser.parseString(text.ifEmpty { "{}" }).asJsonObject
}

class Reply(val status: Int, val body: String, val contentType: String = "application/json") {
    companion object {
        private val gson = Gson()
        fun ok(value: Any?): Reply = Reply(200, if (value is JsonElement) value.toString() else gson.toJson(value))
        fun error(status: Int, message: String): Reply =
            Reply(status, JsonObject().apply { addProperty("message", message) }.toString())
    }
}

/** A route file: the endpoints of one Retrofit interface of the app. */
interface Routes {
    fun register(server: StubServer)
}

/** Tables of JSON records by id. */
class Db {
    private val tables = HashMap<String, MutableMap<String, JsonObject>>()
    private var nextId = 1L

    @Synchronized
    fun table(name: String): MutableMap<String, JsonObject> = tables.getOrPut(name) { java.util.LinkedHashMap() }

    @Synchronized
    fun newId(): String = (nextId++).toString()
}
