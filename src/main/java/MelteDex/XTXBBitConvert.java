package MelteDex;

public class XTXBBitConvert {
	/**
	 * Pauses the calling thread for the given number of milliseconds.
	 */
	public static void wait(int milliSeconds) {
		try {
			Thread.sleep(milliSeconds);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
