/*
 * Wraps a definition in a new FactoryInstance, registers it on the module, and returns that same
 * instance.
 */
package app.di2;

import definition.Definition;
import instance.FactoryInstance;
import modules.DefinitionModule;

public final class ObservableFactory {
    public static FactoryInstance buildObservable(Definition definition, DefinitionModule module) {
        FactoryInstance instance = new FactoryInstance<>(definition);
        module.register(instance);
        return instance;
    }
}
