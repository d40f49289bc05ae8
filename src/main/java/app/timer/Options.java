/*
 * Mutable option record whose constructor sets only key and timeout; value, label and hint stay
 * null until assigned.
 */
package app.timer;

import java.util.Hashtable;

public class Options 
{
	public int timeoutSeconds;
	public String key, value;
	public String label;
	public String hint;
	/**
	 * Raw, untyped table created per instance, so it starts empty and is never null.
	 */
	public Hashtable extras = new Hashtable();
	
	public Options(String key, int timeoutSeconds) {
		this.key = key;
		this.timeoutSeconds = timeoutSeconds;
	}
}
