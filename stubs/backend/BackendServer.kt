// Stand-in for the app's backend, which can't be had: a small HTTP server on this machine that
// serves the data files of a folder (config.json, servers.json, locations.json; see stubs/backend).
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

object BackendServer {
    private val gson = Gson()

    /**
     * Serves [dataDir] on [port] (0: a free one) of this machine's loopback address:
     * GET /config answers {"data": config.json's text, or null without it}, GET /servers the
     * server list, GET /location the row of the locations table for the caller's address (404
     * without one).
     */
    @JvmStatic fun start(port: Int, dataDir: File): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        fun serve(path: String, answer: (HttpExchange) -> String?) = server.createContext(path) { exchange ->
            val body = answer(exchange)?.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { if (body != null) it.write(body) }
        }
        serve("/config") {
            gson.toJson(mapOf("data" to File(dataDir, "config.json").takeIf { it.exists() }?.readText()))
        }
        serve("/servers") { File(dataDir, "servers.json").readText() }
        serve("/location") { exchange ->
            val caller = exchange.remoteAddress.address.hostAddress
            gson.fromJson(File(dataDir, "locations.json").readText(), JsonArray::class.java)
                .map { it.asJsonObject }
                .firstOrNull { it["ip"].asString == caller }
                ?.toString()
        }
        server.start()
        return server
    }
}
