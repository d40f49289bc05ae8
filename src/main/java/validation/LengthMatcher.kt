// Stand-in for the live-chat SDK's input length rules (the SDK is not served by any registry),
// written from its caller Message.Meta.InputCard: a format "digits:<range>" takes digits only
// and "length:<range>" any text, where the range is "max" or "min-max".
package validation

import java.util.regex.Matcher
import java.util.regex.Pattern

class LengthMatcher(val pattern: Pattern) {
    lateinit var matcher: Matcher

    companion object {
        val digitsLengthPattern: Pattern = Pattern.compile("^digits:(\\d+(?:-\\d+)?)$")
        val lengthPattern: Pattern = Pattern.compile("^length:(\\d+(?:-\\d+)?)$")
    }
}
