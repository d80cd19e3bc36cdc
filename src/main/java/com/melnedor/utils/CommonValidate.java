package com.melnedor.utils;

/**
 * Checks of what the user typed into a form.
 */
public class CommonValidate {

	/** True when the text is a whole number, e.g. a phone number. */
	public static boolean isLong(String text) {
		try {
			Long.parseLong(text.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
