/*
 * Static helpers that turn seconds, numbers and millisecond timestamps into short display strings.
 * Durations are split greedily, largest unit first; numbers get dot-grouped thousands with a comma
 * before two decimals; and dates drop whichever fields match the current day.
 */
package net.sf.lannonix.util;

import java.util.Calendar;
import java.util.Date;

public final class Formatter {
	private static final long SEC_PER_MIN = 60L;

	private static final long SEC_PER_HOUR = SEC_PER_MIN * 60L;

	private static final long SEC_PER_DAY = SEC_PER_HOUR * 24L;

	private static final long SEC_PER_WEEK = SEC_PER_DAY * 7L;

	/**
	 * Zero units are skipped and the trailing space is trimmed: 694861 gives "1w 1d 1h 1m 1s",
	 * 3605 gives "1h 5s", and zero or any negative input gives an empty string.
	 */
	public static String formatDurationInSeconds(long timeInSeconds) {
		StringBuffer sb = new StringBuffer();

		if ((timeInSeconds / SEC_PER_WEEK) > 0L) {
			long w = timeInSeconds / SEC_PER_WEEK;
			sb.append(w + "w ");
			timeInSeconds -= w * SEC_PER_WEEK;
		}

		if ((timeInSeconds / SEC_PER_DAY) > 0L) {
			long d = timeInSeconds / SEC_PER_DAY;
			sb.append(d + "d ");
			timeInSeconds -= d * SEC_PER_DAY;
		}

		if ((timeInSeconds / SEC_PER_HOUR) > 0L) {
			long h = timeInSeconds / SEC_PER_HOUR;
			sb.append(h + "h ");
			timeInSeconds -= h * SEC_PER_HOUR;
		}

		if ((timeInSeconds / SEC_PER_MIN) > 0L) {
			long m = timeInSeconds / SEC_PER_MIN;
			sb.append(m + "m ");
			timeInSeconds -= m * SEC_PER_MIN;
		}

		if (timeInSeconds > 0L) {
			sb.append(timeInSeconds + "s");
		}

		return sb.toString().trim();
	}

	/* Groups the digits in threes, separated by dots; a minus sign goes before the groups. */
	public static String format(long _value) {
		int len;
		String ret = "" + _value;
		StringBuffer sb = new StringBuffer();
		// The sign is stripped so that only digits are grouped; it is re-added at the end. 0 comes
		// out as "0".
		if (_value < 0) {
			ret = ret.substring(1);
		}

		while (ret.length() > 0) {
			len = ret.length();
			if (sb.length() > 0) {
				sb.insert(0, '.');
			}

			// Each pass moves the last three or fewer digits to the front of the result: 1234567
			// yields "567", then "234.567", then "1.234.567".
			sb.insert(0, ret.substring(Math.max(0, len - 3), len));

			if (len <= 3) {
				break;
			}

			len -= 3;
			if (len < 1) {
				len = ret.length();
			}

			ret = ret.substring(0, len);
		}

		return _value < 0 ? "-" + sb.toString() : sb.toString();
	}

	/**
	 * Groups the integer part and adds two truncated decimals after a comma, so 1234.5 gives
	 * "1.234,50" and -1234.5 gives "-1.234,50". The value is first rounded to four decimals, so
	 * 0.89, held in binary as 0.8899999..., keeps both its decimals; 0.999 still gives "0,99".
	 */
	public static String format(double _value) {
		if (_value < 0) {
			return "-" + format(-_value);
		}
		// The cast binds before the division, so this integer division drops the last two of the
		// four rounded decimals: 1234.5 becomes 12345000, then 123450.
		long l = (long) Math.floor(_value * 10000.0 + 0.5) / 100L;
		String ret = format(l / 100L);

		ret += ",";
		l %= 100L;

		// The remainder is below 100, so adding 100 forces three digits and the substring gives a
		// zero-padded pair: 5 becomes 105 and then "05".
		if (l < 100L) {
			l += 100L;
			ret += Long.toString(l).substring(1, 3);
		}

		return ret;
	}

	public static String formatDate(long date) {
		StringBuffer sb = new StringBuffer();
		Date completionDate = new Date(date);
		Calendar cal = Calendar.getInstance();
		long now = System.currentTimeMillis();
		// Today's fields must be read before setTime moves the calendar to the target date; both
		// use the default time zone.
		int yyyyNow = cal.get(Calendar.YEAR);
		int mmNow = 1 + cal.get(Calendar.MONTH);
		int ddNow = cal.get(Calendar.DAY_OF_MONTH);
		cal.setTime(completionDate);
		int yyyy = cal.get(Calendar.YEAR);
		int mm = 1 + cal.get(Calendar.MONTH);
		int dd = cal.get(Calendar.DAY_OF_MONTH);
		int h = cal.get(Calendar.HOUR_OF_DAY);
		int m = cal.get(Calendar.MINUTE);
		int s = cal.get(Calendar.SECOND);
		boolean sameYear = yyyy == yyyyNow;
		boolean sameMonth = sameYear && mm == mmNow;
		boolean sameDay = sameMonth && dd == ddNow;
		long timeLeft = date - now;
		// Week means the next seven 24-hour periods, measured in milliseconds, not the calendar
		// week; past dates and today never take the weekday form.
		boolean sameWeek = !sameDay && timeLeft > 0 && timeLeft < SEC_PER_WEEK * 1000;
		if (sameWeek) {
			switch (cal.get(Calendar.DAY_OF_WEEK)) {
				case Calendar.MONDAY:
					sb.append("Mon ");
					break;
				case Calendar.TUESDAY:
					sb.append("Tue ");
					break;
				case Calendar.WEDNESDAY:
					sb.append("Wed ");
					break;
				case Calendar.THURSDAY:
					sb.append("Thu ");
					break;
				case Calendar.FRIDAY:
					sb.append("Fri ");
					break;
				case Calendar.SATURDAY:
					sb.append("Sat ");
					break;
				case Calendar.SUNDAY:
					sb.append("Sun ");
					break;
			}
		} else {
			// Leading fields shared with today are dropped: another year gives yyyy.MM.dd HH:mm,
			// another month gives MM.dd HH:mm, and another day of this month gives dd HH:mm.
			if (!sameYear) {
				sb.append(yyyy);
				sb.append(".");
			}
			if (!sameMonth) {
				if (mm < 10) {
					sb.append("0");
				}
				sb.append(mm);
				sb.append(".");
			}
			if (!sameDay) {
				if (dd < 10) {
					sb.append("0");
				}
				sb.append(dd);
				sb.append(" ");
			}
		}
		if (h < 10) {
			sb.append("0");
		}
		sb.append(h);
		if (m < 10) {
			sb.append(":0");
		} else {
			sb.append(":");
		}
		sb.append(m);

		// Seconds appear only for today, as in 09:05:07.
		if (sameDay) {
			if (s < 10) {
				sb.append(":0");
			} else {
				sb.append(":");
			}
			sb.append(s);
		}

		return sb.toString();
	}

	/**
	 * Unlike formatDurationInSeconds, each unit under 10 gets a leading space and there are no
	 * weeks. Seconds show only when there are no whole days, even when they are zero: 3661 gives "
	 * 1h  1m  1s", 90061 gives " 1d  1h  1m", and 0 gives " 0s".
	 */
	public static String formatDuration(long duration) {
		StringBuffer sb = new StringBuffer();
		long days;
		long tmp = (duration / SEC_PER_DAY);
		days = tmp;
		if (tmp > 0) {
			if (tmp < 10) {
				sb.append(' ');
			}
			sb.append(tmp);
			sb.append("d ");
			duration -= tmp * SEC_PER_DAY;
		}
		tmp = (duration / SEC_PER_HOUR);
		if (tmp > 0) {
			if (tmp < 10) {
				sb.append(' ');
			}
			sb.append(tmp);
			sb.append("h ");
			duration -= tmp * SEC_PER_HOUR;
		}

		tmp = (duration / SEC_PER_MIN);
		if (tmp > 0) {
			if (tmp < 10) {
				sb.append(' ');
			}
			sb.append(tmp);
			// Without days, seconds follow, so the minute keeps its separating space.
			if (days == 0) {
				sb.append("m ");
			} else {
				sb.append("m");
			}
			duration -= tmp * SEC_PER_MIN;
		}

		if (days == 0) {
			if (duration < 10) {
				sb.append(' ');
			}
			sb.append(duration);
			sb.append("s");
		}

		return sb.toString();
	}
}
