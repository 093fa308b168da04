package ai.dorlavia.chatai.AiTools.AiLogo.Api

import ai.dorlavia.chatai.AiTools.AiLogo.Model.AiLogoGenRequest
import ai.dorlavia.chatai.AiTools.AiLogo.Model.AiLogoGenResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/** The logo generation service's endpoints. */
interface AiLogoGenApi {
    /**
     * The path is relative to baseUrl.
     */
    @POST("generate")
    suspend fun generate(@Body request: AiLogoGenRequest): Response<AiLogoGenResponse>
}

/** Sends a generation request with the service's request keys (AiLogoGenRequest). */
class AiLogoGenApiService(private val api: AiLogoGenApi) {
    suspend fun generateLogo(prompt: String, width: Int, height: Int, numInferenceSteps: Int): Response<AiLogoGenResponse> =
        api.generate(AiLogoGenRequest(prompt, width, height, numInferenceSteps))
}

object AiLogoGenApiClient {
    /** The service's base URL, a setting: the system property "ailogo.base.url" when it is set. */
    var baseUrl: String = System.getProperty("ailogo.base.url") ?: "http://localhost:8080/"
        set(value) {
            field = value
            // Drops the cached service, so the next apiService read uses the new URL.
            service = null
        }

    private var service: AiLogoGenApiService? = null

    /**
     * Built on the first read and kept until baseUrl changes. Retrofit rejects a base URL whose
     * path doesn't end in "/".
     */
    val apiService: AiLogoGenApiService
        get() = service ?: AiLogoGenApiService(
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AiLogoGenApi::class.java)
        ).also { service = it }
}
