/*
 * A TimerTask that calls DoonTimer at a fixed rate on its own non-daemon Timer after the
 * arterInterval delay; set Interval before start, because stop cancels the Timer for good.
 */
package MelteDex;

import java.util.Timer;
import java.util.TimerTask;

public class XTXBTimerObj extends TimerTask {
	private Timer m_timer = null;
	public long Interval = 1000;
	protected long arterInterval = 0;
	private XTXBTimerimp object = null;

	public XTXBTimerObj() {

	}

	public XTXBTimerObj(XTXBTimerimp aobject) {
		object = aobject;
		m_timer = new Timer(false);
	}

	public void start() {
		m_timer.scheduleAtFixedRate(this, arterInterval, Interval);
	}

	public void stop() {
		m_timer.cancel();
	}

	public void run() {
		object.DoonTimer();
	}
}
