/*
 * Checks Util against fixed values: the known MD5 digest of "abc", and day counts for a past date,
 * today, and empty or invalid dates, which fall back to 0.
 */
package com.welbelia;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;

import org.junit.Test;

public class UtilTest {

	@Test
	public void md5strGivesHexDigest() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Util.md5str("abc"));
	}

	@Test
	public void pointsDaysCountsFromSavedDate() {
		assertEquals(31, Util.getPointsDays(LocalDate.now().minusDays(31).toString()));
		assertEquals(0, Util.getPointsDays(Util.getCurrentDate()));
		assertEquals(0, Util.getPointsDays(""));
		assertEquals(0, Util.getPointsDays("2012-13-45"));
	}
}
