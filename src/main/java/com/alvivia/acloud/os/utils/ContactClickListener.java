/*
 * Handles taps in the call-choice list that showCallChoice builds. Row 0 opens the dialer for the
 * stored number through dialNumber, and row 1 opens an SMS draft through sendSms.
 */
package com.alvivia.acloud.os.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ContactClickListener implements AdapterView.OnItemClickListener
{
    private final Context context;
    private final String number;

    ContactClickListener(Context context, String number)
    {
        this.context = context;
        this.number = number;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Any other position does nothing.
        switch (position)
        {
        case 0:
            // dialNumber and sendSms already catch their own exceptions, so a failure here ends
            // silently and the list gives the user no feedback.
            try
            {
                Log.e("TAG", "请求拨打电话");
                UiUtils.dialNumber(context, number);
            }
            catch (ActivityNotFoundException exc)
            {

            }
            catch (SecurityException exc)
            {

            }
            catch (Exception exc)
            {

            }
            break;
        case 1:
            try
            {
                UiUtils.sendSms(context, number);
            }
            catch (ActivityNotFoundException exc)
            {

            }
            catch (SecurityException exc)
            {

            }
            catch (Exception exc)
            {

            }
            break;
        }
    }

}
