/*
 * Runs a repeating java.util.Timer whose first delay equals its period, and each schedule call
 * replaces any earlier timer and task.
 */
package app.timer;

import java.util.Timer;
import java.util.TimerTask;

public class TimerScheduler extends Options
{
	 public ScheduledTask task;
	 public Timer 		   timer;

	public synchronized void schedule(long period, boolean runImmediately) {
		// runImmediately forces a 10 ms period; otherwise a period of zero or less becomes 20000
		// ms, so 0 gives 20000.
		period = runImmediately ? 10 : period > 0 ? period : 20000;
		// Cancelling first ensures only one timer thread runs the task at a time.
		cancelSchedule();
		timer = new Timer();
		this.task = new ScheduledTask();
		timer.schedule(task, period, period);
	}

	public synchronized void cancelSchedule() {
		if(timer != null) {
			timer.cancel();
			timer.purge();
		}
		if(task != null) {
			task.cancel();
		}
	}

	public class ScheduledTask extends TimerTask {

		@Override
		public void run() {
			
		}
	}
	
	protected TimerScheduler() {
		super(null, 0);
	}
}
