/*
 * Compiles pattern, replaces every match in scopeMessage with the matcher string, and returns the
 * result.
 */
package text.regex;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

public final class RegexReplacer {
    public static String regexReplace(String pattern, String tag, String tagInBuffer, String tagOutBuffer, String callbackWrapperMessage, String input, String wrapperText, String scopeMessage, String matcher, String result, String iterator, String closeWrnapperMessage) {
        Pattern compile = Pattern.compile(pattern);
        // tag, callbackWrapperMessage, wrapperText, result and closeWrnapperMessage are only the
        // names reported when a checked value is null. A null tagOutBuffer, input or iterator
        // throws.
        Intrinsics.checkNotNullExpressionValue(compile, tag);
        Intrinsics.checkNotNullParameter(tagOutBuffer, callbackWrapperMessage);
        Intrinsics.checkNotNullParameter(input, wrapperText);
        // matcher is a replacement string, so replaceAll reads a $ in it as a group reference and
        // a backslash as an escape.
        String replaceAll = compile.matcher(scopeMessage).replaceAll(matcher);
        Intrinsics.checkNotNullExpressionValue(replaceAll, result);
        Intrinsics.checkNotNullParameter(iterator, closeWrnapperMessage);
        return replaceAll;
    }
}
