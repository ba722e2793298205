/* Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, not served): told each time a column
 * of the options picker is turned. */
package com.bigkoo.pickerview.listener;

/**
 * Receives the current positions whenever one of the options picker's columns changes.
 */
public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
