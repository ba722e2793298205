/*
 * Binds employee rows for account settings. Permission values read from UserPrefs decide which
 * checkboxes take child clicks and whether the row is enabled. The item's manager and boss flags
 * pick the icons, and the name, phone and join date are shown with the number typeface on the
 * digits.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.EmployeeData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.UserPrefs;

import java.util.List;

/**
 * 账号设置数据适配器
 */

public class EmployeeAdapter extends BaseQuickAdapter<EmployeeData, BaseViewHolder> {
    public EmployeeAdapter(@Nullable List<EmployeeData> data) {
        super(R.layout.item_employee, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmployeeData item) {
        // 老板设置权限
        String bossPermission = UserPrefs.getBossPermission(mContext);
        // Boss permission "1" registers cb_boss for child clicks; any other value leaves it
        // unregistered.
        switch (bossPermission) {
            case "1":
                helper.addOnClickListener(R.id.cb_boss);
                helper.getView(R.id.ll_employee_item).setEnabled(true);
                break;
            case "0":
            default:
                helper.getView(R.id.ll_employee_item).setEnabled(false);
                break;
        }
        // 管理员设置权限
        String managerPermission = UserPrefs.getUserType(mContext);
        // This block runs after the boss check and sets ll_employee_item's enabled state again, so
        // the final state depends only on getUserType. For example, boss permission "1" with user
        // type "0" still leaves the row disabled, though cb_boss stays clickable.
        switch (managerPermission) {
            case "1":
                helper.addOnClickListener(R.id.cb_manager);
                helper.getView(R.id.ll_employee_item).setEnabled(true);
                break;
            case "0":
            default:
                helper.getView(R.id.ll_employee_item).setEnabled(false);
                break;
        }
        // 0 = 员工，1 = 管理员
        switch (item.getIsManager()) {
            case "0":
                helper.setImageResource(R.id.cb_manager, R.drawable.ic_delete_level_green);
                break;
            case "1":
                helper.setImageResource(R.id.cb_manager, R.drawable.ic_delete_level_red);
                break;
            default:
                helper.setImageResource(R.id.cb_manager, R.drawable.ic_delete_level_green);
                break;
        }
        // 1 = 是老板，0 = 不是
        switch (item.getIsBoss()) {
            case "0":
                helper.setImageResource(R.id.cb_boss, R.drawable.ic_unselect_red);
                helper.getView(R.id.cb_boss).setSelected(false);
                break;
            case "1":
                helper.setImageResource(R.id.cb_boss, R.drawable.ic_selected_red);
                helper.getView(R.id.cb_boss).setSelected(true);

                break;
            default:
                helper.setImageResource(R.id.cb_boss, R.drawable.ic_unselect_red);
                helper.getView(R.id.cb_boss).setSelected(false);
                break;
        }
        helper.setText(R.id.tv_employee_name, item.getEmpName());

        helper.setText(R.id.tv_employee_phone, item.getEmpPhone());
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_employee_phone));

        String desc = "入职时间：" + DateUtils2.formatDate(DateUtils2.DATE_PATTERN, item.getCreateTime());
        // The span starts after the full-width colon: 入职时间 takes indexes 0 to 3 and the colon
        // takes 4, so start is 5 and only the formatted date, up to the end, gets the number
        // typeface.
        int start = desc.indexOf("：") + 1, end = desc.length();
        NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_job_desc), desc, 0, start, end);
    }
}
