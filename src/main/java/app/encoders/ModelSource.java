/*
 * Holds the model taken from a ModelSourceBuilder at construction.
 */
package app.encoders;

import app.builder.ModelSourceBuilder;

public final class ModelSource {
    public final Model model;

    public ModelSource(ModelSourceBuilder builder) {
        this.model = (Model) builder.model;
    }
}
