/*
 * Single-method callback that reports, as a boolean, whether dismissal is allowed right now.
 */
package com.alvivia.acloud.os.ui.control;

public interface CanDismissListener {

	boolean canDismiss();
}
