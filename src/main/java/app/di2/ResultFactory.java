package app.di2;

import parameter.DefinitionParameters;
import value.StringValue;
import runtime.Checks;
import scope.DefinitionScope;

public final class ResultFactory {
    /**
     * Both names appear only in null-check failure messages. The value is wrapped as given.
     */
    public static StringValue createResult(DefinitionScope scope, String scopeName, DefinitionParameters parameters, String parametersName, String value) {
        Checks.checkNotNullParameter(scope, scopeName);
        Checks.checkNotNullParameter(parameters, parametersName);
        return new StringValue(value);
    }
}
