/*
 * Turns smiley keys in message text into pictures. The 54 keys sit in a list built once when the
 * class loads, and containsKey checks it by exact text. getSmiledText scans the text with a regex,
 * keeps only matches in that list, finds the drawable by name at run time and lays an image span
 * over the key's characters.
 */
package com.alvivia.acloud.os.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat smileys. Each public field ee_N holds the text key of one smiley, which is what a
 * message carries; getSmiledText shows every key with the drawable of the same name (ee_N).
 * ChatActivity lists the field names and ExpressionItemClickListener reads them by reflection.
 */
public class SmileUtil {

	public static final String ee_1 = "[ee_1]";
	public static final String ee_2 = "[ee_2]";
	public static final String ee_3 = "[ee_3]";
	public static final String ee_4 = "[ee_4]";
	public static final String ee_5 = "[ee_5]";
	public static final String ee_6 = "[ee_6]";
	public static final String ee_7 = "[ee_7]";
	public static final String ee_8 = "[ee_8]";
	public static final String ee_9 = "[ee_9]";
	public static final String ee_10 = "[ee_10]";
	public static final String ee_11 = "[ee_11]";
	public static final String ee_12 = "[ee_12]";
	public static final String ee_13 = "[ee_13]";
	public static final String ee_14 = "[ee_14]";
	public static final String ee_15 = "[ee_15]";
	public static final String ee_16 = "[ee_16]";
	public static final String ee_17 = "[ee_17]";
	public static final String ee_18 = "[ee_18]";
	public static final String ee_19 = "[ee_19]";
	public static final String ee_20 = "[ee_20]";
	public static final String ee_21 = "[ee_21]";
	public static final String ee_22 = "[ee_22]";
	public static final String ee_23 = "[ee_23]";
	public static final String ee_24 = "[ee_24]";
	public static final String ee_25 = "[ee_25]";
	public static final String ee_26 = "[ee_26]";
	public static final String ee_27 = "[ee_27]";
	public static final String ee_28 = "[ee_28]";
	public static final String ee_29 = "[ee_29]";
	public static final String ee_30 = "[ee_30]";
	public static final String ee_31 = "[ee_31]";
	public static final String ee_32 = "[ee_32]";
	public static final String ee_33 = "[ee_33]";
	public static final String ee_34 = "[ee_34]";
	public static final String ee_35 = "[ee_35]";
	public static final String ee_36 = "[ee_36]";
	public static final String ee_37 = "[ee_37]";
	public static final String ee_38 = "[ee_38]";
	public static final String ee_39 = "[ee_39]";
	public static final String ee_40 = "[ee_40]";
	public static final String ee_41 = "[ee_41]";
	public static final String ee_42 = "[ee_42]";
	public static final String ee_43 = "[ee_43]";
	public static final String ee_44 = "[ee_44]";
	public static final String ee_45 = "[ee_45]";
	public static final String ee_46 = "[ee_46]";
	public static final String ee_47 = "[ee_47]";
	public static final String ee_48 = "[ee_48]";
	public static final String ee_49 = "[ee_49]";
	public static final String ee_50 = "[ee_50]";
	public static final String ee_51 = "[ee_51]";
	public static final String ee_52 = "[ee_52]";
	public static final String ee_53 = "[ee_53]";
	public static final String ee_54 = "[ee_54]";

	/**
	 * Must equal the highest ee_N field: a key above it is neither recognized by containsKey nor
	 * drawn.
	 */
	private static final int COUNT = 54;

	/**
	 * Group 1 is the number, which names the drawable: "[ee_7]" gives "7" and so drawable ee_7.
	 */
	private static final Pattern KEY_PATTERN = Pattern.compile("\\[ee_(\\d+)\\]");

	/**
	 * A raw list, so contains runs a linear equals scan over all 54 strings.
	 */
	private static final List keys = new ArrayList();

	static {
		// Builds the same strings as the fields, "[ee_1]" up to "[ee_54]", in order.
		for (int i = 1; i <= COUNT; i++) {
			keys.add("[ee_" + i + "]");
		}
	}

	public static boolean containsKey(String key) {
		// Exact, case-sensitive match; null gives false.
		return keys.contains(key);
	}

	/**
	 * Returns the text with an image span over every smiley key. A key whose drawable is missing
	 * stays plain text.
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		// A null text gives an empty result rather than an exception.
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
		Matcher matcher = KEY_PATTERN.matcher(spannable);
		while (matcher.find()) {
			// Skips matches the regex allows but the list lacks, such as "[ee_55]" or "[ee_07]".
			if (!containsKey(matcher.group())) {
				continue;
			}
			int resId = context.getResources().getIdentifier("ee_" + matcher.group(1), "drawable",
					context.getPackageName());
			// getIdentifier returns 0 when the package has no drawable of that name, which leaves
			// the key as text.
			if (resId == 0) {
				continue;
			}
			ImageSpan[] spans = spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class);
			// Any ImageSpan already overlapping the key is kept, and no second span is added.
			if (spans.length == 0) {
				spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
