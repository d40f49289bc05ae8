/*
 * Throws if scope or parameters is null, naming each by the supplied string. It then resolves an
 * instance from the scope by the Kotlin class of cls. The checked parameters object is not passed
 * on; the lookup uses parametersProvider instead.
 */
package app.di2;

import functions.Action0;
import parameter.DefinitionParameters;
import value.HasValue;
import reflect.ClassReflection;
import kotlin.jvm.internal.Intrinsics;
import scope.DefinitionScope;

public final class ServiceCallFactory {
    public static Object callService(DefinitionScope scope, String scopeName, DefinitionParameters parameters, String parametersName, Class cls, HasValue hasValue, Action0 parametersProvider) {
        Intrinsics.checkNotNullParameter(scope, scopeName);
        Intrinsics.checkNotNullParameter(parameters, parametersName);
        return scope.get(ClassReflection.getKotlinClass(cls), hasValue, parametersProvider);
    }
}
