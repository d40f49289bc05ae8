package setup

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both images default to null, so either may be omitted.
 */
data class LivenessParam(
    @JsonName("face_1") val firstImage: String? = null,
    @JsonName("face_2") val secondImage: String? = null,
)
