/*
 * Retrofit interface for listing, adding, updating and deleting keyboard chat labels. Add and
 * update return the label response, and delete returns a standard response. The paths have no
 * leading slash, so they resolve under the path of the base URL.
 */
package app.api.service

import model.ChatItem
import model.ChatRequest
import com.seldeno.android.api.models.KeyboardAutoChatResponse
import com.seldeno.android.models.ApiStandardResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface KeyboardLabelApi {
    @GET("tokoko/keyboard/label/user/{userId}/list")
    suspend fun getKeyboardLabels(@Path("userId") userId: String): Response<KeyboardAutoChatResponse>
    @POST("tokoko/keyboard/label")
    suspend fun addKeyboardLabel(@Body productApiRequest: ChatRequest): Response<KeyboardAutoChatResponse>
    /**
     * Update sends the whole ChatItem as the body and puts no label id in the path, unlike delete.
     */
    @PATCH("tokoko/keyboard/label")
    suspend fun updateKeyboardLabel(@Body productApiRequest: ChatItem): Response<KeyboardAutoChatResponse>
    @DELETE("tokoko/keyboard/label/{labelId}")
    suspend fun deleteKeyboardLabel(@Path("labelId") labelId: String): Response<ApiStandardResponse>
}
