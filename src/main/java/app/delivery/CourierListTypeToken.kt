/*
 * Carries the ArrayList<Courier> type at runtime so Gson can parse a JSON courier list.
 */
package app.delivery

import com.google.gson.reflect.TypeToken
import com.seldeno.android.api.models.Courier

class CourierListTypeToken : TypeToken<ArrayList<Courier>>()
