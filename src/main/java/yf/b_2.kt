/*
 * Extends c_2 with apiKey and host, adding three flags that default to true.
 */
package yf

import xf.c_2

open class b_2(
    apiKey: String?,
    host: String = "https://app.posthog.com",
    var z: Boolean = true,
    var A: Boolean = true,
    var B: Boolean = true,
) : c_2(apiKey, host)
