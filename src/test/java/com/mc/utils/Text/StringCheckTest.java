/*
 * Pins StringCheck's identity-card and mobile-number checks with accepted and rejected samples.
 */
package com.mc.utils.Text;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringCheckTest {

	@Test
	public void cardIdNeedsTheRightCheckDigit() {
		assertTrue(StringCheck.isCardIdLegal("11010519491231002X"));
		assertTrue(StringCheck.isCardIdLegal("440524188001010014"));
		// Same digits as the first case except the last character, so only the check digit
		// differs.
		assertFalse(StringCheck.isCardIdLegal("110105194912310021"));
		assertFalse(StringCheck.isCardIdLegal("4405241880010A0014"));
		assertTrue(StringCheck.isCardIdLegal("440524800101001"));
		// A 15-character number must be all digits, so 'X' is rejected there; 17 characters are
		// rejected outright.
		assertFalse(StringCheck.isCardIdLegal("44052480010100X"));
		assertFalse(StringCheck.isCardIdLegal("44052418800101001"));
	}

	@Test
	public void phoneIsElevenDigitsFromTheKnownPrefixes() {
		assertTrue(StringCheck.isPhoneNumber("13812345678"));
		assertFalse(StringCheck.isPhoneNumber("12812345678"));
		assertFalse(StringCheck.isPhoneNumber("1381234567"));
		assertFalse(StringCheck.isPhoneNumber("1381234567a"));
	}
}
