/*
 * Shows EditEmployeeFragment for one employee. start packs the EmployeeData into the Intent,
 * initViews reads it back into a field, and initListeners hands that field to the fragment.
 */
package com.zenroza.centurion.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.EmployeeData;
import com.zenroza.centurion.fragment.shop.EditEmployeeFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class EditEmployeeActivity extends BaseActivity {


    /**
     * Holds null until initViews runs, and stays null if the Intent had no "employeeData" extra.
     */
    private EmployeeData employeeData;

    public static void start(Context context, EmployeeData employeeData) {
        Intent intent = new Intent(context, EditEmployeeActivity.class);
        // The key "employeeData" must match the one read in initViews. EmployeeData travels as a
        // Serializable extra.
        intent.putExtra("employeeData", employeeData);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        employeeData = (EmployeeData) getIntent().getSerializableExtra("employeeData");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Uses the field set in initViews, so the fragment receives null unless initViews has
        // already run.
        FragmentHelper.showFragment(getSupportFragmentManager(), EditEmployeeFragment.newInstance(employeeData), R.id.fl_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.swipe_back_simple;
    }
}
