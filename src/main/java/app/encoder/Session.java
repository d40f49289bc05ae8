/*
 * Immutable snapshot of a SessionBuilder: the constructor copies every builder field once, so
 * later builder changes do not reach an existing Session.
 */
package app.encoder;

public final class Session
{
    public final String generator;
    public final String identifier;
    public final String appIdentifier;
    public final String appVersion;
    public final SessionDetails session;
    public final String installationId;
    /**
     * Boxed Boolean and Integer fields may hold null, which is copied from the builder as is.
     */
    public final Boolean crashed;
    public final Boolean collectionEnabled;
    public final Boolean background;
    public final Integer platform;
    public final Integer deviceRole;

    public Session(final SessionBuilder sessionBuilder) {
        this.generator = sessionBuilder.generator;
        this.identifier = sessionBuilder.identifier;
        this.appIdentifier = sessionBuilder.appIdentifier;
        this.appVersion = sessionBuilder.appVersion;
        // The builder holds this field as Object; a value that is not a SessionDetails fails here
        // with ClassCastException, while null passes.
        this.session = (SessionDetails) sessionBuilder.session;
        this.installationId = sessionBuilder.installationId;
        this.crashed = sessionBuilder.crashed;
        this.collectionEnabled = sessionBuilder.collectionEnabled;
        this.background = sessionBuilder.background;
        this.platform = sessionBuilder.platform;
        this.deviceRole = sessionBuilder.deviceRole;
    }
}
