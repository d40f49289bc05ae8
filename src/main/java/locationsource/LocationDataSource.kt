/*
 * Source of device location, permission status (optionally requesting it) and headers, each as an
 * ApiResult.
 */
package locationsource

import app.api.model.ApiResult
import oj.DeviceLocation
import qk.PermissionHandler

interface LocationDataSource {

    fun getLocation() : ApiResult<DeviceLocation>
    fun checkPermission(context: PermissionHandler, isRequest : Boolean) : ApiResult<Boolean>
    fun getHeaders(): ApiResult<HashMap<String, String>>
}
