/*
 * Pairs a type string with a body object, stored as given.
 */
package app.conversation;

public class JsonPayload {
    public String type;
    public com.google.gson.f_2 body;

    public JsonPayload(String type, com.google.gson.f_2 body) {
        this.type = type;
        this.body = body;
    }
}
