/*
 * Holds a response as two Hashtables, header and data, both created empty, and prints them
 * together on one line.
 */
package app.json;

import java.io.Serializable;
import java.util.Hashtable;

public class ResponseEnvelope implements Serializable {
	public Hashtable header;
	public Hashtable data;
	public ResponseEnvelope(){
		header = new Hashtable<>();
		data = new Hashtable<>();
	}

	@Override
	public String toString() {
		return new StringBuilder().append("header=").append(header).append(" data=").append(data).toString();
	}
}
