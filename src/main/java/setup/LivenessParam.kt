/*
 * Holds two optional face image strings, serialized under the keys face_1 and face_2.
 */
package setup

import com.google.gson.annotations.SerializedName

data class LivenessParam(
    @SerializedName("face_1") val firstImage: String? = null,
    @SerializedName("face_2") val secondImage: String? = null,
)
