/* Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, not served): a picker of up to three
 * independent option columns. */
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Up to three independent columns of items, each item shown by its toString(). The item lists are
 * kept as given and read at every show, so they may be filled after they are set. Confirm hands
 * the chosen positions to the OnOptionsSelectListener; turning a column tells the
 * OnOptionsSelectChangeListener.
 *
 * @param <T> the item type
 */
public class OptionsPickerView<T> extends BasePickerView {

    private List<T> mOptions1Items;
    private List<T> mOptions2Items;
    private List<T> mOptions3Items;
    private int option1;
    private int option2;
    private int option3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
    }

    /**
     * Sets the columns; a null or empty list leaves its column out.
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
    }

    /**
     * Selects a position of the first column for the next show.
     */
    public void setSelectOptions(int option1) {
        this.option1 = option1;
    }

    /**
     * Selects positions of the first two columns for the next show.
     */
    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
    }

    @Override
    protected void createWheels(LinearLayout wheelRow) {
        option1 = addColumn(wheelRow, mOptions1Items, option1, 1);
        option2 = addColumn(wheelRow, mOptions2Items, option2, 2);
        option3 = addColumn(wheelRow, mOptions3Items, option3, 3);
    }

    /**
     * Adds the column for one list and returns the position it starts on (0 without a column).
     */
    private int addColumn(LinearLayout wheelRow, List<T> items, int selected, final int column) {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        NumberPicker wheel = createWheel(texts, selected);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (column == 1) {
                    option1 = newVal;
                } else if (column == 2) {
                    option2 = newVal;
                } else {
                    option3 = newVal;
                }
                if (mPickerOptions.optionsSelectChangeListener != null) {
                    mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(option1, option2, option3);
                }
            }
        });
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel.getValue();
    }

    /**
     * Hands the chosen positions to the listener; nothing is chosen while the first column is empty.
     */
    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener == null || mOptions1Items == null || mOptions1Items.isEmpty()) {
            return;
        }
        mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, option3, null);
    }
}
