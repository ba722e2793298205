/* Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, not served): told the chosen date
 * when the time picker is confirmed. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Receives the date chosen in the time picker.
 */
public interface OnTimeSelectListener {

    /**
     * @param date the chosen date; hidden columns keep the values of the picker's start date
     * @param v    the view given when the picker was shown, or null
     */
    void onTimeSelect(Date date, View v);
}
