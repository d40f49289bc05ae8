/*
 * Throws if scope or parameters is null, naming each by the supplied string, then returns a
 * StringQualifier built from value; the checked arguments are otherwise unused.
 */
package app.di2;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.StringQualifier;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.scope.Scope;

public final class ResultFactory {
    public static StringQualifier createResult(Scope scope, String scopeName, DefinitionParameters parameters, String parametersName, String value) {
        Intrinsics.checkNotNullParameter(scope, scopeName);
        Intrinsics.checkNotNullParameter(parameters, parametersName);
        return new StringQualifier(value);
    }
}
