/*
 * Mutable holder whose public fields are filled in before a Session copies them; every field
 * starts null.
 */
package app.encoder;

public final class SessionBuilder {
    public String generator;
    public String identifier;
    public String appIdentifier;
    public String appVersion;
    public Object session;
    public String installationId;
    public Boolean crashed;
    public Boolean collectionEnabled;
    public Boolean background;
    public Integer platform;
    public Integer deviceRole;

    public SessionBuilder(final int i) {
    }
}
