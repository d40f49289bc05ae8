package app.analytics

import fe.a_2
import java.util.HashMap

/** Type token for a HashMap<String, Any> */
class MapTypeToken : a_2<HashMap<String, Any>>() {}
