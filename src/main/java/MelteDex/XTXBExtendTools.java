/*
 * Formats the local time moved forward eight hours as zero-padded yyyy-MM-dd HH:mm:ss, the same
 * layout and shift as XTXBDateUtils.GetCurrent8Time.
 */
package MelteDex;

import java.util.Calendar;

public class XTXBExtendTools {
	public static String GetCurrent8Time() {
		Calendar instance = Calendar.getInstance();
		instance.add(Calendar.HOUR_OF_DAY, 8);
		return String.format("%04d", instance.get(Calendar.YEAR)) + "-"
				+ String.format("%02d", instance.get(Calendar.MONTH) + 1) + "-"
				+ String.format("%02d", instance.get(Calendar.DAY_OF_MONTH))
				+ " "
				+ String.format("%02d", instance.get(Calendar.HOUR_OF_DAY))
				+ ":"
				+ String.format("%02d", instance.get(Calendar.MINUTE)) + ":"
				+ String.format("%02d", instance.get(Calendar.SECOND));
	}
}
