/*
 * Callback that receives a selected pair of strings.
 */
package com.alvivia.acloud.os.ui.fragment;

public abstract interface StringPairListener
{
  public abstract void onPairSelected(String paramString1, String paramString2);
}
