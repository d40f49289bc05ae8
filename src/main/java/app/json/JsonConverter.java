/*
 * Converts between nested Java collections and org.json values in both directions. Going out,
 * toJsonArray, mapToJson and hashtableToJson call one another whenever they meet an ArrayList,
 * HashMap or Hashtable, so any nesting of the three becomes a matching tree of JSONArray and
 * JSONObject; toJsonString picks the entry point from the argument's type. Coming back, parseJson
 * picks toHashtable or toList from the first character, and those two recurse into each other to
 * rebuild Hashtable and ArrayList trees. No state is kept between calls.
 */
package app.json;

import app.articles.ChatUtils;
import app.articles.DebugFlags;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConverter {
	
	/**
	 * Elements are walked in order, so positions carry over to the array. With asString true,
	 * every leaf that is not one of the three collections is stored as its string form, so an
	 * Integer 5 becomes "5"; nested collections are still converted, not flattened to text.
	 */
	public static JSONArray toJsonArray(ArrayList list, boolean asString) throws Exception {
		JSONArray jsonArray = new JSONArray();
		for(Object o:list){
			if(o instanceof Hashtable){
				Hashtable t = (Hashtable)o;
				JSONObject jsonObject = hashtableToJson(t,asString);
				jsonArray.put(jsonObject);
			}else if(o instanceof ArrayList){
				ArrayList l = (ArrayList)o;
				JSONArray jsonArray1 = toJsonArray(l,asString);
				jsonArray.put(jsonArray1);
			}else if(o instanceof HashMap){
				HashMap m = (HashMap)o;
				JSONObject jsonObject = mapToJson(m,asString);
				jsonArray.put(jsonObject);
			}else{
				if(asString)
					jsonArray.put(Intrinsics.stringPlus("",o));
				else
					jsonArray.put(o);
			}
		}
		return jsonArray;
	}

	/**
	 * Values follow the same rules as toJsonArray, and each key is turned into a string, so an
	 * Integer key 1 becomes the field "1". Two keys that give the same string land on one field,
	 * and the one visited later replaces the earlier.
	 */
	public static JSONObject mapToJson(HashMap map, boolean asString) throws Exception {
		JSONObject jsonObject = new JSONObject();
		for(Object o:map.keySet()){
			Object value = map.get(o);
			if(value instanceof Hashtable){
				Hashtable t = (Hashtable)value;
				JSONObject jsonObject1 = hashtableToJson(t,asString);
				jsonObject.put(Intrinsics.stringPlus("",o),jsonObject1);
			}else if(value instanceof HashMap){
				HashMap m = (HashMap)value;
				JSONObject jsonObject1 = mapToJson(m,asString);
				jsonObject.put(Intrinsics.stringPlus("",o),jsonObject1);
			}else if(value instanceof ArrayList){
				ArrayList l = (ArrayList)value;
				JSONArray jsonArray1 = toJsonArray(l,asString);
				jsonObject.put(Intrinsics.stringPlus("",o),jsonArray1);
			}else{
				if(asString)
					jsonObject.put(Intrinsics.stringPlus("",o),Intrinsics.stringPlus("",value));
				else
					jsonObject.put(Intrinsics.stringPlus("",o),value);
			}
		}
		return jsonObject;
	}

	/**
	 * Hashtable counterpart of mapToJson, reading keys through an Enumeration with the same result
	 * for each value type.
	 */
	public static JSONObject hashtableToJson(Hashtable dict, boolean asString) throws Exception {
		JSONObject jsonObject = new JSONObject();
		Enumeration e = dict.keys();
		while(e.hasMoreElements()){
			Object o = e.nextElement();
			Object value = dict.get(o);
			if(value instanceof Hashtable){
				Hashtable t = (Hashtable)value;
				JSONObject jsonObject1 = hashtableToJson(t,asString);
				jsonObject.put(Intrinsics.stringPlus("",o),jsonObject1);
			}else if(value instanceof ArrayList){
				ArrayList l = (ArrayList)value;
				JSONArray jsonArray = toJsonArray(l,asString);
				jsonObject.put(Intrinsics.stringPlus("",o),jsonArray);
			}else if(value instanceof HashMap){
				HashMap m = (HashMap)value;
				JSONObject jsonObject1 = mapToJson(m,asString);
				jsonObject.put(Intrinsics.stringPlus("",o),jsonObject1);
			}else{
				if(asString)
					jsonObject.put(Intrinsics.stringPlus("",o), Intrinsics.stringPlus("",value));
				else
					jsonObject.put(Intrinsics.stringPlus("",o), value);
			}
		}
		return jsonObject;
	}

	/**
	 * Uses asString false, so leaves keep their own JSON types. Any exception during conversion
	 * yields null, including the one raised when the argument itself is null.
	 */
	public static String toJsonString(Object object){
		try {
			if (object instanceof Hashtable) {
				Hashtable table = (Hashtable) object;
				JSONObject json = hashtableToJson(table, false);
				return json.toString();
			} else if (object instanceof ArrayList) {
				ArrayList list = (ArrayList) object;
				JSONArray array = toJsonArray(list, false);
				return array.toString();
			} else if (object instanceof HashMap) {
				HashMap map = (HashMap) object;
				JSONObject json = mapToJson(map, false);
				return json.toString();
			} else if (object instanceof ResponseEnvelope) {
				ResponseEnvelope envelope = (ResponseEnvelope) object;
				Hashtable<String,Object> table = new Hashtable<>();
				table.put("header",envelope.header);
				table.put("data",envelope.data);
				JSONObject json = hashtableToJson(table, false);
				return json.toString();
			} else {
				// Other types come back as their toString text, not as quoted JSON, so the String
				// hi returns hi.
				return object.toString();
			}
		}
		catch (Exception ex) {
			return null;
		}
	}

	/**
	 * The parser is chosen from the first character only, with no trimming: text starting with "{"
	 * gives a Hashtable, "[" gives an ArrayList, and anything else, such as " {}" with a leading
	 * space, is returned unchanged. Malformed JSON after a matching first character gives null, as
	 * does a null argument.
	 */
	public static Object parseJson(String json){
		if (json != null) {
			try {
				if (json.startsWith("{")) {
					JSONObject jsonObject = new JSONObject(json);
					Hashtable table = toHashtable(jsonObject);
					return table;
				} else if (json.startsWith("[")) {
					JSONArray jsonArray = new JSONArray(json);
					ArrayList list = toList(jsonArray);
					return list;
				}
			} catch (Exception ex) {
				ThreadPoolExecutor executor = ChatUtils.executor;
				boolean debugEnabled = DebugFlags.enabled;
				return null;
			}
		}
		return json;
	}

	public static ArrayList toList(JSONArray array) throws Exception {
		ArrayList list = new ArrayList();
		for(int i=0;i<array.length();i++) {
			Object o = array.get(i);
			if(o instanceof JSONObject){
				JSONObject obj = (JSONObject)o;
				Hashtable table = toHashtable(obj);
				list.add(table);
			}else if(o instanceof JSONArray){
				JSONArray arr = (JSONArray)o;
				list.add(toList(arr));
			}else{
				list.add(o);
			}
		}
		return list;
	}

	/**
	 * Each field becomes a String key; nested objects and arrays recurse through toHashtable and
	 * toList, and other values are stored as org.json returns them.
	 */
	public static Hashtable toHashtable(JSONObject object) throws Exception {
		Hashtable dict = new Hashtable();
		Iterator e = object.keys();
		while ( e.hasNext() ){
			String key = (String)e.next();
			Object o = object.get(key);
			if(o instanceof JSONObject){
				JSONObject obj = (JSONObject)o;
				dict.put(key,toHashtable(obj));
			}else if(o instanceof JSONArray){
				JSONArray array = (JSONArray)o;
				dict.put(key,toList(array));
			}else{
				dict.put(key, o);
			}
		}
		return dict;
	}

}
