/*
 * Declares no methods; ExamineAdapter's constructor takes an instance of it as a parameter.
 */
package com.alvivia.acloud.os.ui.adapter;

public abstract interface ExamineListener {
}
