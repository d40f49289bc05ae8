package app.di2;

import parameter.DefinitionParameters;
import value.StringValue;
import kotlin.jvm.internal.Intrinsics;
import scope.DefinitionScope;

public final class ResultFactory {
    /**
     * Both names appear only in null-check failure messages. The value is wrapped as given.
     */
    public static StringValue createResult(DefinitionScope scope, String scopeName, DefinitionParameters parameters, String parametersName, String value) {
        Intrinsics.checkNotNullParameter(scope, scopeName);
        Intrinsics.checkNotNullParameter(parameters, parametersName);
        return new StringValue(value);
    }
}
