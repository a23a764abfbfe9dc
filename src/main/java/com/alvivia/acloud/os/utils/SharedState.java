/*
 * Process-wide static fields: an enabled flag, two untyped lists and a counter, none synchronized.
 */
package com.alvivia.acloud.os.utils;

import java.util.ArrayList;
import java.util.List;

public class SharedState {
	
	public static boolean enabled = true;
	public static List items = new ArrayList();
	public static List pending = new ArrayList();
	public static int counter = 0;
}
