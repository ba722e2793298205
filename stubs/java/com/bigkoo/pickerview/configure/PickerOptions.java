/* Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, not served): the settings a picker
 * builder collects for its picker view. */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Picker settings. Text sizes are in sp; colours are ARGB ints.
 */
public class PickerOptions {

    public Context context;

    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public OnTimeSelectListener timeSelectListener;
    public View.OnClickListener cancelListener;

    /** Shown columns of the time picker: year, month, day, hour, minute, second. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /** Start date of the time picker; null means now. */
    public Calendar date;
    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public String labelHours;
    public String labelMinutes;
    public String labelSeconds;

    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";

    public int textColorConfirm = 0xFF057dff;
    public int textColorCancel = 0xFF057dff;
    public int textColorTitle = 0xFF000000;
    public int bgColorTitle = 0xFFf5f5f5;
    public int bgColorWheel = 0xFFFFFFFF;
    public int dividerColor = 0xFFd5d5d5;
    public int textColorOut = 0xFFa8a8a8;

    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;

    /** Whether a touch outside the picker closes it. */
    public boolean cancelable = true;
    /** Whether the columns wrap around. */
    public boolean cyclic = false;
    /** True: the picker is a centred dialog; false: it sits at the bottom of the screen. */
    public boolean isDialog = false;
    /** True: each unit label is shown once beside its column; false: every item carries it. */
    public boolean isCenterLabel = true;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
