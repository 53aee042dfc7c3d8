/*
 * A thread that polls the clock and calls DoonTimer each time Interval ms pass since the previous
 * call began. Set running true and supply a callback before start(); clearing running ends the
 * loop.
 */
package MelteDex;

import java.util.Calendar;

public class XTXBThreadTimerObj extends Thread {

	public volatile boolean running = false;
	private XTXBTimerimp object = null;
	public long Interval = 1000;

	public XTXBThreadTimerObj() {

	}

	public XTXBThreadTimerObj(XTXBTimerimp obj) {
		object = obj;
	}

	public void run() {
		long patimer = Calendar.getInstance().getTimeInMillis();
		while (running) {
			Calendar now = Calendar.getInstance();
			if (now.getTimeInMillis() - patimer < Interval) {
				XTXBBitConvert.wait(1);

			} else {
				patimer = now.getTimeInMillis();
				object.DoonTimer();
			}
		}
	}

}
