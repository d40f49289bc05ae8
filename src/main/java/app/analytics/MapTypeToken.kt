package app.analytics

import com.google.gson.reflect.TypeToken
import java.util.HashMap

/** Type token for a HashMap<String, Any> */
class MapTypeToken : TypeToken<HashMap<String, Any>>() {}
