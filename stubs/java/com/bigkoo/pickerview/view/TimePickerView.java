/* Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, not served): a date/time picker with
 * year, month, day, hour, minute and second columns. */
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Shows the columns switched on in the options' type (years 1900 to 2100) and starts on the
 * options' date, or now. The day column follows the month's length. Confirm hands the date to the
 * OnTimeSelectListener; hidden columns keep the start date's values. The next show starts on the
 * last confirmed date.
 */
public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private Calendar mCurrent;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;
    private NumberPicker hourWheel;
    private NumberPicker minuteWheel;
    private NumberPicker secondWheel;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
    }

    @Override
    protected void createWheels(LinearLayout wheelRow) {
        if (mCurrent == null) {
            mCurrent = mPickerOptions.date != null ? (Calendar) mPickerOptions.date.clone() : Calendar.getInstance();
        }
        boolean[] type = mPickerOptions.type;
        Calendar c = mCurrent;
        yearWheel = type[0] ? addColumn(wheelRow, START_YEAR, END_YEAR, c.get(Calendar.YEAR), mPickerOptions.labelYear) : null;
        monthWheel = type[1] ? addColumn(wheelRow, 1, 12, c.get(Calendar.MONTH) + 1, mPickerOptions.labelMonth) : null;
        dayWheel = type[2] ? addColumn(wheelRow, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH),
                c.get(Calendar.DAY_OF_MONTH), mPickerOptions.labelDay) : null;
        hourWheel = type[3] ? addColumn(wheelRow, 0, 23, c.get(Calendar.HOUR_OF_DAY), mPickerOptions.labelHours) : null;
        minuteWheel = type[4] ? addColumn(wheelRow, 0, 59, c.get(Calendar.MINUTE), mPickerOptions.labelMinutes) : null;
        secondWheel = type[5] ? addColumn(wheelRow, 0, 59, c.get(Calendar.SECOND), mPickerOptions.labelSeconds) : null;

        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayColumn();
            }
        };
        if (yearWheel != null) {
            yearWheel.setOnValueChangedListener(monthLength);
        }
        if (monthWheel != null) {
            monthWheel.setOnValueChangedListener(monthLength);
        }
    }

    /**
     * Adds a column of the numbers from..to starting on value. Without centre labels every item
     * carries the unit label; with them the label is shown once beside the column.
     */
    private NumberPicker addColumn(LinearLayout wheelRow, int from, int to, int value, String label) {
        boolean hasLabel = label != null && label.length() > 0;
        NumberPicker wheel = createWheel(numberTexts(from, to, hasLabel && !mPickerOptions.isCenterLabel ? label : ""),
                value - from);
        wheel.setTag(from);
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (hasLabel && mPickerOptions.isCenterLabel) {
            wheelRow.addView(createLabel(label));
        }
        return wheel;
    }

    private static String[] numberTexts(int from, int to, String suffix) {
        String[] texts = new String[to - from + 1];
        for (int i = 0; i < texts.length; i++) {
            int n = from + i;
            texts[i] = (n < 10 ? "0" + n : String.valueOf(n)) + suffix;
        }
        return texts;
    }

    private static int valueOf(NumberPicker wheel) {
        return wheel.getValue() + (Integer) wheel.getTag();
    }

    /**
     * Fits the day column to the length of the chosen month.
     */
    private void updateDayColumn() {
        if (dayWheel == null) {
            return;
        }
        Calendar month = (Calendar) mCurrent.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        if (yearWheel != null) {
            month.set(Calendar.YEAR, valueOf(yearWheel));
        }
        if (monthWheel != null) {
            month.set(Calendar.MONTH, valueOf(monthWheel) - 1);
        }
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(valueOf(dayWheel), days);
        String label = mPickerOptions.labelDay;
        boolean suffix = label != null && label.length() > 0 && !mPickerOptions.isCenterLabel;
        dayWheel.setDisplayedValues(null);
        dayWheel.setMaxValue(days - 1);
        dayWheel.setDisplayedValues(numberTexts(1, days, suffix ? label : ""));
        dayWheel.setValue(day - 1);
    }

    @Override
    protected void returnData() {
        Calendar result = (Calendar) mCurrent.clone();
        result.set(Calendar.DAY_OF_MONTH, 1);
        if (yearWheel != null) {
            result.set(Calendar.YEAR, valueOf(yearWheel));
        }
        if (monthWheel != null) {
            result.set(Calendar.MONTH, valueOf(monthWheel) - 1);
        }
        int day = dayWheel != null ? valueOf(dayWheel) : mCurrent.get(Calendar.DAY_OF_MONTH);
        result.set(Calendar.DAY_OF_MONTH, Math.min(day, result.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (hourWheel != null) {
            result.set(Calendar.HOUR_OF_DAY, valueOf(hourWheel));
        }
        if (minuteWheel != null) {
            result.set(Calendar.MINUTE, valueOf(minuteWheel));
        }
        if (secondWheel != null) {
            result.set(Calendar.SECOND, valueOf(secondWheel));
        }
        mCurrent = result;
        if (mPickerOptions.timeSelectListener != null) {
            // The view argument is always null in this stub, unlike Android-PickerView, which
            // passes the view that was given to show(View).
            mPickerOptions.timeSelectListener.onTimeSelect(result.getTime(), null);
        }
    }
}
