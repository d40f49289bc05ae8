/*
 * Registers a SingleInstance wrapping the definition on the module, without returning the created
 * instance.
 */
package app.di2;

import definition.Definition;
import instance.SingleInstance;
import modules.DefinitionModule;

public final class ObservableHelper {
    public static void subscribe(Definition definition, DefinitionModule module) {
        module.register(new SingleInstance<>(definition));
    }
}
