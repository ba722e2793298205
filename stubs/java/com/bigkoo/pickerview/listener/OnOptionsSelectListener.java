/* Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, not served): told the chosen options
 * when the options picker is confirmed. */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Receives the chosen positions of the options picker's columns.
 */
public interface OnOptionsSelectListener {

    /**
     * @param options1 position in the first column
     * @param options2 position in the second column (0 when it has none)
     * @param options3 position in the third column (0 when it has none)
     * @param v        the view given when the picker was shown, or null
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
