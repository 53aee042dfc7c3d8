/*
 * Converts between calendar fields, java.util.Date and a day-count double whose integer part
 * counts days from day 0 and whose fraction is the time of day. It also formats the current time
 * as strings and six-byte arrays. TryEncodeDate and TryEncodeTime build the double, and
 * Date2Double, Double2Date and ConvertDelphiDateTime2JavaDateTime move between it and epoch
 * milliseconds using 25569 as the epoch's day number. The date encoder reads month lengths through
 * the shared static TDayTable, which it reassigns on each call while holding the class lock.
 * Several formatters shift the local clock eight hours forward or back.
 */
package MelteDex;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class XTXBDateUtils {
	private static long MinsPerDay = 24 * 60;
	private static final long MinsPerHour = 60;
	private static final long SecsPerMin = 60;
	private static final long MSecsPerSec = 1000;
	private static final long HoursPerDay = 24;
	/**
	 * Must stay below MinsPerDay and above MSecsPerDay, because non-final statics initialize in
	 * textual order and reading one before it is set yields 0; MSecsPerDay ends up 1440 * 60 *
	 * 1000 = 86400000.
	 */
	private static long SecsPerDay = MinsPerDay * SecsPerMin;
	private static long MSecsPerDay = SecsPerDay * MSecsPerSec;
	private static final long DateDelta = 693594; // 以1899-12-30为第0天

	/**
	 * Each format code for getTime equals the length of the string it produces; for example, 10
	 * gives yy MM dd HH mm, which is ten digits, and only 14 keeps a four-digit year.
	 */
	public static final int YYMMDDhh = 8;
	public static final int YYMMDDhhmm = 10;
	public static final int YYMMDDhhmmss = 12;
	public static final int YYMMDDhhmmssxxx = 15;
	public static final int YYYYMMDDhhmmss = 14;

	/**
	 * Sums the whole-day part and the day fraction; an out-of-range part contributes 0 while the
	 * other still counts.
	 */
	public static synchronized double TryEncodeDateTime(short Year, short Month,
			short Day, short Hour, short Min, short Sec, short MSec) {
		double Result = TryEncodeDate(Year, Month, Day)
				+ TryEncodeTime(Hour, Min, Sec, MSec);
		return Result;
	}

	/**
	 * Returns whole days from day 0, or 0 when any field is out of range, which is the same value
	 * as day 0 itself; month lengths come from TDayTable, reassigned here under the class lock so
	 * concurrent calls cannot swap tables mid-use.
	 */
	public static synchronized double TryEncodeDate(short Year, short Month,
			short Day) {
		double Result = 0;
		short I;

		if (IsLeapYear(Year))
			TDayTable = MonthDays[1];
		else
			TDayTable = MonthDays[0];

		if ((Year >= 1) && (Year <= 9999) && (Month >= 1) && (Month <= 12)
				&& (Day >= 1) && (Day <= TDayTable[Month - 1])) {
			// Turns day-of-month into day-of-year by adding the lengths of all earlier months; for
			// example, Month 3 adds TDayTable[0] and TDayTable[1].
			for (I = 1; I <= Month - 1; I++)
				Day += TDayTable[I - 1];
			I = (short) (Year - 1);
			// Days before the year start are 365 per past year plus one per leap year among them
			// (every 4th, minus centuries, plus every 400th), counted by integer division; Year 1,
			// Month 1, Day 1 gives 0 + 1 - 693594 = -693593.
			Result = I * 365 + I / 4 - I / 100 + I / 400 + Day - DateDelta;
		}
		return Result;
	}

	// 单位为1天
	public static Date delphiTimeToJavaTime(double d) {
		// 25569 is what TryEncodeDate yields for 1970-01-01, so the difference is days since the
		// epoch, which is then scaled by 86400000 ms, and the cast truncates toward zero.
		long delta = 25569;
		return new Date((long) ((d - delta) * MSecsPerDay));
	}

	/**
	 * TryEncodeDate replaces this reference before every read, so the initial zero array is never
	 * consulted.
	 */
	static short[] TDayTable = new short[12]; // 每月天数
	/**
	 * Row 0 holds common-year month lengths and row 1 leap-year ones, chosen by IsLeapYear.
	 */
	static short[][] MonthDays = {
			{ 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 },
			{ 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 } };

	public static synchronized double TryEncodeTime(short hour, short min,
			short sec, short MSec) {
		double Result = 0.0;

		// A field at or above its limit yields 0, the same value as midnight.
		if ((hour < HoursPerDay) && (min < MinsPerHour) && (sec < SecsPerMin)
				&& (MSec < MSecsPerSec)) {
			// Milliseconds into the day over 86400000; for example, 12:00:00.000 gives 43200000 /
			// 86400000 = 0.5.
			Result = (hour * 3600000L + min * 60000L + sec * MSecsPerSec + MSec)
					/ (double) MSecsPerDay;
		}

		// Drops any whole days so the value stays a fraction below 1.
		if (Result >= 1.0)
			Result = Result - (int) Result;
		return Result;
	}

	private static synchronized boolean IsLeapYear(short Year) {
		return ((Year % 4 == 0) && (Year % 100 != 0)) || (Year % 400 == 0);
	}

	/**
	 * Appends fields from the current local time in the order year, month, day, hour, minute,
	 * second, millisecond until the format code's threshold; every format except YYYYMMDDhhmmss
	 * shortens the year by subtracting 2000 or 1900.
	 */
	public static synchronized String getTime(int format) {
		StringBuffer strTime = new StringBuffer(10);
		Calendar now = Calendar.getInstance();
		int milliSeconds = now.get(Calendar.MILLISECOND);
		int seconds = now.get(Calendar.SECOND);
		int minuteOfHour = now.get(Calendar.MINUTE);
		int hourOfDay = now.get(Calendar.HOUR_OF_DAY);
		int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
		int month = now.get(Calendar.MONTH) + 1;
		int year = now.get(Calendar.YEAR);
		if (format != YYYYMMDDhhmmss) {
			if (year >= 2000) {
				year -= 2000;
			} else {
				year -= 1900;
			}
		}

		if (format >= 2) {
			if (format == YYYYMMDDhhmmss) {
				strTime.append(year);
			} else {
				strTime.append(getFormatTime(year, 2));
			}
		}
		if (format >= 4) {
			strTime.append(getFormatTime(month, 2));
		}
		if (format >= 6) {
			strTime.append(getFormatTime(dayOfMonth, 2));
		}
		if (format >= 8) {
			strTime.append(getFormatTime(hourOfDay, 2));
		}
		if (format >= 10) {
			strTime.append(getFormatTime(minuteOfHour, 2));
		}
		if (format >= 12) {
			strTime.append(getFormatTime(seconds, 2));
		}
		if (format >= 15) {
			strTime.append(getFormatTime(milliSeconds, 3));
		}
		return strTime.toString();
	}

	/**
	 * Left-pads with zeros to length, so (7, 2) gives "07" and (5, 3) gives "005"; returns null
	 * when data already has more digits than length.
	 */
	private static synchronized String getFormatTime(int data, int length) {
		StringBuffer strTime = new StringBuffer();
		int dataLength = String.valueOf(data).length();
		if (length < dataLength) {
			return null;
		}
		for (int i = 0; i < (length - dataLength); i++) {
			strTime.append("0");
		}
		strTime.append(data);
		return strTime.toString().trim();
	}

	public static String GetCurrentTime() {
		Calendar instance = Calendar.getInstance();
		return String.format("%04d", instance.get(Calendar.YEAR)) + "-"
				+ String.format("%02d", instance.get(Calendar.MONTH) + 1) + "-"
				+ String.format("%02d", instance.get(Calendar.DAY_OF_MONTH))
				+ " "
				+ String.format("%02d", instance.get(Calendar.HOUR_OF_DAY))
				+ ":"
				+ String.format("%02d", instance.get(Calendar.MINUTE)) + ":"
				+ String.format("%02d", instance.get(Calendar.SECOND));
	}

	public static String GetCurrent8Time() {
		Calendar instance = Calendar.getInstance();
		// The shift happens before the fields are read, so the date rolls over when the shifted
		// time passes midnight.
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

	public static String GetCurrentDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

		return sdf.format(new Date());
	}

	public static String GetCurrent8Date() {
		Calendar instance = Calendar.getInstance();
		instance.add(Calendar.HOUR_OF_DAY, 8);
		return String.format("%04d", instance.get(Calendar.YEAR))
				+ String.format("%02d", instance.get(Calendar.MONTH) + 1)
				+ String.format("%02d", instance.get(Calendar.DAY_OF_MONTH));
	}

	public static String GetGpsFileDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");

		return sdf.format(new Date());
	}

	public static String GetGpsFile8Date() {
		Calendar instance = Calendar.getInstance();
		instance.add(Calendar.HOUR_OF_DAY, 8);
		return String.format("%04d", instance.get(Calendar.YEAR))
				+ String.format("%02d", instance.get(Calendar.MONTH) + 1)
				+ String.format("%02d", instance.get(Calendar.DAY_OF_MONTH))
				+ String.format("%02d", instance.get(Calendar.HOUR_OF_DAY));
	}

	public static String GetCurrentDateMonty() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		return sdf.format(new Date());
	}

	public static String StrTime2StrTime(String timestr) {
		// Expects the 19-character yyyy-MM-dd HH:mm:ss layout of GetCurrentTime and keeps only the
		// digit runs, giving 14 characters; shorter input throws StringIndexOutOfBoundsException.
		String newtimestr = timestr.substring(0, 4);
		newtimestr += timestr.substring(5, 7);
		newtimestr += timestr.substring(8, 10);
		newtimestr += timestr.substring(11, 13);
		newtimestr += timestr.substring(14, 16);
		newtimestr += timestr.substring(17, 19);
		return newtimestr;
	}

	public static String GetY() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		return sdf.format(new Date());
	}

	public static String GetShortY() {
		SimpleDateFormat sdf = new SimpleDateFormat("yy");
		return sdf.format(new Date());
	}

	public static String GetM() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		return sdf.format(new Date());
	}

	public static String GetD() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		return sdf.format(new Date());
	}

	public static String GetH() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		return sdf.format(new Date());
	}

	public static String Getm() {
		SimpleDateFormat sdf = new SimpleDateFormat("mm");
		return sdf.format(new Date());
	}

	/**
	 * This overload checks no ranges and does no wrapping, so 25:00 gives 25 / 24, about 1.0417.
	 */
	public static synchronized double TryEncodeTime(int hour, int min, int sec,
			int MSec) {
		double Result = (hour * 3600000 + min * 60000 + sec * 1000 + MSec)
				/ 86400000.0;
		return Result;
	}

	public static synchronized double Date2Double(Date date) {
		long ntime = date.getTime();
		// Splits epoch milliseconds into whole days and a remainder fraction, then adds 25569;
		// 43200000 ms gives 0 + 0.5 + 25569 = 25569.5. Date.getTime counts UTC, so no zone offset
		// enters.
		int val = (int) (ntime / MSecsPerDay);
		double val2 = (ntime - val * MSecsPerDay) / (double) MSecsPerDay;
		return val + val2 + 25569;
	}

	public static Date Double2Date(double d) {
		return delphiTimeToJavaTime(d);
	}

	public static synchronized int DaysFromDouble(double dateTime) {
		return (int) dateTime;
	}

	/**
	 * Rounds the day fraction to milliseconds; for example, 25569.5 gives 43200000.
	 */
	public static synchronized int MSFromDouble(double dateTime) {
		double num1 = 0;

		int day = DaysFromDouble(dateTime);

		num1 = Math.round((dateTime - day) * MSecsPerDay);

		return (int) num1;
	}

	public static synchronized long GetTimeInt() {
		Calendar c = Calendar.getInstance();
		return c.getTimeInMillis();
	}

	public static synchronized double GetCurrTime() {
		Calendar c = Calendar.getInstance();

		// Reads local calendar fields and passes 0 ms, so the result has whole-second precision.
		return TryEncodeDateTime((short) c.get(Calendar.YEAR),
				(short) (c.get(Calendar.MONTH) + 1),
				(short) c.get(Calendar.DAY_OF_MONTH),
				(short) c.get(Calendar.HOUR_OF_DAY),
				(short) c.get(Calendar.MINUTE),
				(short) c.get(Calendar.SECOND), (short) 0);
	}

	public static Calendar ConvertDelphiDateTime2JavaDateTime(double dateTime) {
		// This base is 25569; the span is floored as a magnitude and the sign is restored
		// afterward, so 25570.25 gives 1.25 days = 108000000 ms.
		double delphiBase = TryEncodeDate((short) 1970, (short) 1, (short) 1);
		long millisBase = (dateTime < delphiBase ? -1 : 1) * MilliSecondsBetween(dateTime, delphiBase);
		Calendar result = Calendar.getInstance();
		result.setTimeInMillis(millisBase);
		return result;
	}

	private static long MilliSecondsBetween(double now, double then) {

		return (long) java.lang.Math.floor(MilliSecondSpan(now, then));
	}

	private static double MilliSecondSpan(double now, double then) {
		return MSecsPerDay * SpanOfNowAndThen(now, then);
	}

	public static double IncMinute(double dateTime, int numberOfMinutes) {
		// Scales to minutes, adds, and scales back; for example, IncMinute(1.0, 30) = (1440 + 30)
		// / 1440, about 1.02083, and a negative count subtracts.
		return (dateTime * MinsPerDay + numberOfMinutes) / MinsPerDay;
	}

	public static double IncSecond(double dateTime, int numberOfSeconds) {
		return (dateTime * SecsPerDay + numberOfSeconds) / SecsPerDay;
	}

	public static double IncMilliSecond(double dateTime, int numberOfMilliSeconds) {
		return (dateTime * MSecsPerDay + numberOfMilliSeconds) / MSecsPerDay;
	}

	public static Calendar gpsTime2Time(Calendar gps) {
		// 取GPS时间加8小时（北京时间）
		Calendar result = (Calendar) gps.clone();
		result.add(Calendar.HOUR_OF_DAY, 8);
		return result;
	}

	public static byte[] GetBcdTime() {
		byte[] result = new byte[6];
		Calendar c = Calendar.getInstance();

		// Each byte holds a field's plain value, with the year stored less 2000.
		result[0] = (byte) (c.get(Calendar.YEAR) - 2000);
		result[1] = (byte) (c.get(Calendar.MONTH) + 1);
		result[2] = (byte) (c.get(Calendar.DAY_OF_MONTH));
		result[3] = (byte) (c.get(Calendar.HOUR_OF_DAY));
		result[4] = (byte) (c.get(Calendar.MINUTE));
		result[5] = (byte) (c.get(Calendar.SECOND));
		return result;
	}

	public static byte[] GetBcdGLTime() {
		byte[] result = new byte[6];
		Calendar c = Calendar.getInstance();
		// Shifts in the opposite direction from gpsTime2Time before the fields are read.
		c.add(Calendar.HOUR_OF_DAY, -8);
		// 本地时间转换成gps时间
		result[0] = (byte) (c.get(Calendar.YEAR) - 2000);
		result[1] = (byte) (c.get(Calendar.MONTH) + 1);
		result[2] = (byte) (c.get(Calendar.DAY_OF_MONTH));
		result[3] = (byte) (c.get(Calendar.HOUR_OF_DAY));
		result[4] = (byte) (c.get(Calendar.MINUTE));
		result[5] = (byte) (c.get(Calendar.SECOND));
		return result;
	}

	public static double IncHour(double dateTime, int numberOfHours) {
		// For example, 0.5 plus 6 hours gives (12 + 6) / 24 = 0.75.
		return ((dateTime * HoursPerDay) + numberOfHours) / HoursPerDay;
	}

	private static double SpanOfNowAndThen(double now, double then) {
		// Always non-negative, so the caller supplies the sign.
		if (now < then) {
			return then - now;
		} else {
			return now - then;
		}
	}
}
