/*
 * Has Retrofit create an implementation of the given interface class. It throws if the retrofit
 * argument or the created service is null, naming each by the supplied strings.
 */
package app.di2;

import retrofit2.Retrofit;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceFactory {
    public static Object createService(Retrofit retrofit, String retrofitName, Class cls, String resultName) {
        Intrinsics.checkNotNullParameter(retrofit, retrofitName);
        Object service = retrofit.create(cls);
        Intrinsics.checkNotNullExpressionValue(service, resultName);
        return service;
    }
}
