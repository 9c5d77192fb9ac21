package com.valtalia.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * A month (actually a semi-month) calendar field.
	 */
	private static final int SEMI_MONTH = 1001;

	// Calendar fields grouped from smallest to largest unit
	private static final int[][] truncationFields = {
		{Calendar.MILLISECOND},
		{Calendar.SECOND},
		{Calendar.MINUTE},
		{Calendar.HOUR_OF_DAY, Calendar.HOUR},
		{Calendar.DATE, Calendar.DATE, Calendar.AM_PM},
		{Calendar.MONTH, SEMI_MONTH},
		{Calendar.YEAR},
		{Calendar.ERA}
	};

	/** Truncates the given date to the start of its day. */
	public static Date truncate(Date date) {
		Calendar gval = Calendar.getInstance();
		gval.setTime(date);
		if (gval.get(Calendar.YEAR) > 280000000) {
			throw new ArithmeticException("Calendar value too large for accurate calculations");
		}

		Date time = gval.getTime();

		// Manually truncate milliseconds, seconds and minutes, rather than using
		// Calendar methods.
		long truncated = time.getTime()
			- gval.get(Calendar.MILLISECOND)
			- gval.get(Calendar.SECOND) * 1000L
			- gval.get(Calendar.MINUTE) * 60000L;

		// reset time
		if (time.getTime() != truncated) {
			time.setTime(truncated);
			// Resyncs the calendar so the loop reads the truncated fields. From here the
			// millisecond, second and minute offsets are 0, so only the hour changes.
			gval.setTime(time);
		}

		// Groups run smallest first, and the DATE check comes before any reset. DATE and larger
		// fields are therefore never touched, and reordering the groups changes the result.
		for (int[] aField : truncationFields) {
			for (int element : aField) {
				if (element == Calendar.DATE) {
					//This is our field... we stop looping
					return gval.getTime();
				}
			}
			int min = gval.getActualMinimum(aField[0]);
			gval.getActualMaximum(aField[0]);
			//Calculate the offset from the minimum allowed value
			int offset = gval.get(aField[0]) - min;
			//We need to remove this field
			if (offset != 0) {
				gval.set(aField[0], gval.get(aField[0]) - offset);
			}
		}
		// Reached only if no group contains Calendar.DATE.
		throw new IllegalArgumentException("The field 5 is not supported");
	}
}
