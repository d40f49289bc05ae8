package text.regex;

import bo.f_2;

import java.util.regex.Pattern;

public final class RegexReplacer {
    public static String regexReplace(String pattern, String tag, String tagInBuffer, String tagOutBuffer, String callbackWrapperMessage, String input, String wrapperText, String scopeMessage, String matcher, String result, String iterator, String closeWrnapperMessage) {
        Pattern compile = Pattern.compile(pattern);
        f_2.f(compile, tag);
        f_2.g(tagOutBuffer, callbackWrapperMessage);
        f_2.g(input, wrapperText);
        // Only scopeMessage is matched, with matcher as the replacement text; Matcher.replaceAll
        // treats $n and backslash in it as special.
        String replaceAll = compile.matcher(scopeMessage).replaceAll(matcher);
        f_2.f(replaceAll, result);
        f_2.g(iterator, closeWrnapperMessage);
        return replaceAll;
    }
}
