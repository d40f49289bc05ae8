package app.analytics

import com.google.gson.reflect.TypeToken as a_2
import java.util.HashMap

/** Type token for a HashMap<String, Any> */
class MapTypeToken : a_2<HashMap<String, Any>>() {}
