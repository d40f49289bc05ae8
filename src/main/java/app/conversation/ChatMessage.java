/*
 * Wraps a chat message parsed from a map, taking text from "msg", the display name from "dname"
 * and an optional nested "meta" map.
 */
package app.conversation;

import app.json.JsonConverter;

import java.util.Hashtable;

public class ChatMessage {
    public String text, displayName;
    public MessageMeta meta;

    public ChatMessage(Hashtable dataMap) {
        text = (String) dataMap.get("msg");
        displayName = (String) dataMap.get("dname");
        if (dataMap.containsKey("meta"))
            meta = new MessageMeta((Hashtable) dataMap.get("meta"));
    }

    /**
     * Rebuilds a map with the same keys, leaving out null fields, and returns it as JSON.
     */
    public String toString() {
        Hashtable hashtable = new Hashtable();
        if(text != null) hashtable.put("msg",text);
        if(displayName !=null) hashtable.put("dname",displayName);
        if(meta!=null) hashtable.put("meta",meta.toMap());
        return JsonConverter.toJsonString(hashtable);
    }
}
