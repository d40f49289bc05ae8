/*
 * Five feature constants whose ordinal values follow this declaration order.
 */
package mlkit.feature;

public enum MlKitFeature {
    FACE_DETECTION,
    SMART_REPLY,
    TRANSLATE,
    ENTITY_EXTRACTION,
    TOXICITY_DETECTION
}
