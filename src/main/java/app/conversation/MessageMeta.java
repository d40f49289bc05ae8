/*
 * Parses the meta map attached to a chat message, including an optional nested input card, and
 * rebuilds an equivalent map or JSON string from the fields. Keys are read by direct casts, so a
 * value of the wrong type fails with ClassCastException, and absent keys leave null, 0 or false.
 * On output, null fields are skipped but skippable and maxlength are always written, so a meta
 * read without them gains false and 0.
 */
package app.conversation;

import app.json.JsonConverter;

import java.util.ArrayList;
import java.util.Hashtable;

public class MessageMeta {
    public String format, fieldName;
    public InputCard inputCard;
    public ArrayList suggestions;
    public boolean skippable;

    public MessageMeta(Hashtable meta) {
        if (meta.containsKey("input_card"))
            inputCard = new InputCard((Hashtable) meta.get("input_card"));
        suggestions = (ArrayList) meta.get("suggestions");
        format = (String) meta.get("format");
        fieldName = (String) meta.get("field_name");
        if (meta.containsKey("skippable"))
            skippable = (Boolean) meta.get("skippable");
    }

    /**
     * This is an inner (non-static) class, so each InputCard is tied to the enclosing MessageMeta
     * instance that creates it.
     */
    public class InputCard {
        public String visibility, placeholder, type;
        public int maxLength;
        public ArrayList options;

        public InputCard(Hashtable map) {
            visibility = (String) map.get("visibility");
            if (map.containsKey("maxlength"))
                maxLength = (Integer) map.get("maxlength");
            options = (ArrayList) map.get("options");
            placeholder = (String) map.get("placeholder");
            type = (String) map.get("type");
        }

        public Hashtable toMap() {
            Hashtable map = new Hashtable();
            if (visibility != null) map.put("visibility", visibility);
            map.put("maxlength", maxLength);
            if (options != null) map.put("options", options);
            if (placeholder != null) map.put("placeholder", placeholder);
            if (type != null) map.put("type", type);
            return map;
        }

        public String toString() {
            return JsonConverter.toJsonString(this.toMap());
        }
    }

    /**
     * For example, a meta holding only format "text" becomes {format=text, skippable=false}.
     */
    public Hashtable toMap() {
        Hashtable hashtable = new Hashtable();
        if (format != null) hashtable.put("format", format);
        hashtable.put("skippable", skippable);
        if (fieldName != null) hashtable.put("field_name", fieldName);
        if (inputCard != null) hashtable.put("input_card", inputCard.toMap());
        if (suggestions != null) hashtable.put("suggestions", suggestions);
        return hashtable;
    }

    public String toString() {
        return JsonConverter.toJsonString(toMap());
    }
}
