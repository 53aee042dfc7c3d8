/*
 * Callback that both timer classes invoke each time their interval elapses.
 */
package MelteDex;

public interface  XTXBTimerimp {
	
	public void DoonTimer();
}
