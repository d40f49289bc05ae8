/*
 * Builds Options keyed by the given action, always with a five-second timeout.
 */
package app.timer;

public class DefaultOptions extends Options 
{
	public DefaultOptions(String action) {
		super(action, 5);
	}
}
