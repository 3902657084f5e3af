/*
 * Lists preset hair shades as decimal "r_g_b" strings. ColorAdapter and EditorTest split each
 * entry on "_", so every entry must keep exactly three parts, each from 0 to 255.
 */
package com.selsavex.data;

/**
 * Hair shades as "r_g_b" in decimal: natural shades from black to platinum, then fashion colours.
 */
public final class ColorPresets {

	public static final String[] colors = {
		// black, dark brown, brown, chestnut, auburn, copper, dark blonde, golden blonde, blonde, platinum
		"20_17_15", "59_48_36", "106_78_66", "113_70_46", "145_85_61", "183_100_55",
		"151_121_97", "184_151_120", "222_188_153", "229_221_206",
		// red, burgundy, pink, purple, blue, green
		"200_30_30", "128_0_50", "255_105_180", "102_0_153", "0_102_204", "0_153_102"
	};
}
