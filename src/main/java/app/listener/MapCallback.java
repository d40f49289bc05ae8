/*
 * Single callback that receives a map of body parameters keyed by String.
 */
package app.listener;

import java.util.Map;

public interface MapCallback {
    void onParamsUpdated(Map<String, Object> bodyParams);
}
