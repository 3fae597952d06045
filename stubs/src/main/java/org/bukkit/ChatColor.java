package org.bukkit;

/** Stand-in for Bukkit's chat colours: the colours the plug-in uses and the '&' code translation. */
public enum ChatColor {
	/**
	 * Only six colours here; Bukkit's ChatColor has all sixteen plus the formats.
	 */
	DARK_RED('4'), GOLD('6'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e');

	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789abcdefklmnor";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** Turns each alternate code such as "&a" into a section-sign code; other characters stay. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			char next = Character.toLowerCase(chars[i + 1]);
			if (chars[i] == altColorChar && CODES.indexOf(next) >= 0) {
				chars[i] = COLOR_CHAR;
				chars[i + 1] = next;
			}
		}
		return new String(chars);
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}
}
