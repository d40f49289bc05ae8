/*
 * A mutable holder for a liveness outcome, an access token, two images and a message, all
 * nullable.
 */
package setup

data class ResultLiveness(
    var result: Boolean? = null,
    var accessToken: String? = null,
    var firstImage: String? = null,
    var secondImage: String? = null,
    var message: String? = null

)
