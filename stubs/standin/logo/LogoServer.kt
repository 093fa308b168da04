// Stand-in for the logo generation service behind AiLogoGenApiClient, which can't be had here: a
// small HTTP server on 127.0.0.1. POST /generate takes {prompt, width, height, num_inference_steps}
// and answers {cost, seed, url}; GET on that url serves a PNG of the asked size drawn from the prompt.
package standin.logo

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import kotlin.random.Random

class LogoServer {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val images = ConcurrentHashMap<Long, ByteArray>()
    private val gson = Gson()

    /** The URL the app's client takes as its base URL. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/generate", ::generate)
        server.createContext("/images/", ::image)
    }

    fun start(): LogoServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun generate(exchange: HttpExchange) {
        val request = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
        val prompt = request?.get("prompt")?.asString.orEmpty()
        val width = request?.get("width")?.asInt ?: 0
        val height = request?.get("height")?.asInt ?: 0
        val steps = request?.get("num_inference_steps")?.asInt ?: 0
        if (prompt.isBlank() || width !in 64..2048 || height !in 64..2048 || steps <= 0) {
            return answer(exchange, 400, "application/json", """{"error":"invalid request"}""".toByteArray())
        }
        val seed = Random.nextLong(1, Long.MAX_VALUE)
        images[seed] = draw(prompt, width, height)
        val body = JsonObject().apply {
            addProperty("cost", width.toDouble() * height * steps / 1_000_000_000)
            addProperty("seed", seed)
            addProperty("url", "${baseUrl}images/$seed.png")
        }
        answer(exchange, 200, "application/json", gson.toJson(body).toByteArray())
    }

    private fun image(exchange: HttpExchange) {
        val seed = exchange.requestURI.path.substringAfterLast('/').removeSuffix(".png").toLongOrNull()
        val png = seed?.let { images[it] } ?: return answer(exchange, 404, "text/plain", "no such image".toByteArray())
        answer(exchange, 200, "image/png", png)
    }

    /** A plain picture of the prompt: its colour comes from the prompt, with one bar per word. */
    private fun draw(prompt: String, width: Int, height: Int): ByteArray {
        val picture = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val graphics = picture.createGraphics()
        graphics.color = Color(prompt.hashCode() and 0xFFFFFF)
        graphics.fillRect(0, 0, width, height)
        graphics.color = Color.WHITE
        val words = prompt.trim().split(Regex("\\s+"))
        val bar = height / (2 * words.size + 1)
        words.forEachIndexed { index, word ->
            graphics.fillRect(width / 8, (2 * index + 1) * bar, width * word.length.coerceAtMost(12) / 16, bar)
        }
        graphics.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
    }

    private fun answer(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
