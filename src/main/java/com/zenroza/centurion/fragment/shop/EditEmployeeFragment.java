/*
 * Edits or deletes the one employee passed in through newInstance. initData reads the EmployeeData
 * back from the arguments. initListeners then fills the form from it and builds the date picker,
 * in that order, so the picker opens on the employee's stored entry date. onViewClicked sends the
 * entry-time row to the picker, the delete row to a confirm prompt and the confirm button to
 * validation and editEmployee. Both the edit and the delete request name the employee by its id as
 * bizEmpId and close the screen on success.
 */
package com.zenroza.centurion.fragment.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.EmployeeData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

import java.util.Calendar;
import java.util.Date;

/**
 * 编辑员工：修改姓名、入职时间、电话、备注，或删除该员工。老板本人不能被删除。
 */
public class EditEmployeeFragment extends BaseFragment {
    GlobalEditView mItemName;
    GlobalClickView mItemEntryTime;
    GlobalEditView mItemPhone;
    GlobalEditView mItemRemark;
    /**
     * Hidden by fillForm when the employee is the boss.
     */
    LinearLayout mLayoutDelete;
    TextView mTvConfirm;

    /**
     * Read from the arguments in initData. fillForm does nothing while it is null.
     */
    private EmployeeData employee;
    private TimePickerView timePicker;
    /**
     * 入职时间（毫秒），taken from the employee's createTime; today when the employee has none.
     */
    private long entryTime = System.currentTimeMillis();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_employee;
    }

    /**
     * The employee travels as a Serializable under "employeeData", which initData reads back.
     */
    public static EditEmployeeFragment newInstance(EmployeeData employeeData) {
        EditEmployeeFragment fragment = new EditEmployeeFragment();
        Bundle args = new Bundle();
        args.putSerializable("employeeData", employeeData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // With no arguments, employee stays null.
        if (getArguments() != null) {
            employee = (EmployeeData) getArguments().getSerializable("employeeData");
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // fillForm must run first because it may replace entryTime with the employee's createTime,
        // and initTimePicker reads entryTime for the picker's start date.
        fillForm();
        initTimePicker();
    }

    private void fillForm() {
        if (employee == null) {
            return;
        }
        mItemName.setRightText(employee.getEmpName());
        mItemPhone.setRightText(employee.getEmpPhone());
        // Name, phone and remark are shown as stored, so an untouched confirm sends them again
        // unchanged.
        mItemRemark.setRightText(employee.getRemarks());
        if (!TextUtils.isEmpty(employee.getCreateTime())) {
            // createTime holds milliseconds as a string. parseLong throws NumberFormatException on
            // anything else, and an empty or null value keeps today.
            entryTime = Long.parseLong(employee.getCreateTime());
        }
        // The date is shown even when createTime was empty, so the row always carries a date.
        mItemEntryTime.setRightText(DateUtils2.formatDate(DateUtils2.DATE_PATTERN, String.valueOf(entryTime)));
        // 老板不可删除
        if ("1".equals(employee.getIsBoss())) {
            mLayoutDelete.setVisibility(View.GONE);
        }
    }

    /**
     * 入职时间选择器，只显示年月日，初始为当前入职时间
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        // Starts on entryTime, which fillForm has already set from the employee when it had one.
        selectedDate.setTimeInMillis(entryTime);
        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Each selection replaces entryTime and the shown text together, so the date on
                // screen is what editEmployee sends.
                entryTime = date.getTime();
                mItemEntryTime.setRightText(DateUtils2.formatDate(DateUtils2.DATE_PATTERN, String.valueOf(entryTime)));
            }
        });
        // Only the year, month and day wheels are shown.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setTitleText("入职时间");
        builder.setDate(selectedDate);
        builder.setLabel("年", "月", "日", "时", "分", "秒");
        timePicker = builder.build();
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.item_entry_time:
                // timePicker is built in initListeners, so that must have run before any click.
                timePicker.show();
                break;
            case R.id.layout_delete:
                confirmDelete();
                break;
            case R.id.tv_confirm:
                // These are the same checks as in the add form, with the name before the phone.
                // The remark and the date need no check.
                if (TextUtils.isEmpty(mItemName.getRightText())) {
                    ToastUtils.showWarning(context, "请输入员工姓名");
                    return;
                }
                if (TextUtils.isEmpty(mItemPhone.getRightText())) {
                    ToastUtils.showWarning(context, "请输入员工电话");
                    return;
                }
                editEmployee();
                break;
        }
    }

    /**
     * The request is sent only from the confirm listener. Cancelling sends nothing.
     */
    private void confirmDelete() {
        PromptDialog promptDialog = getLoadingDialog();
        promptDialog.setMessage("删除员工");
        promptDialog.setDetail("删除后不可恢复，确定要删除该员工吗？");
        promptDialog.setCancelText("取消");
        promptDialog.setConfirmText("确定");
        promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                deleteEmployee();
            }
        });
    }

    /**
     * 修改员工。The remark is left out when empty, like the other optional fields in the app.
     */
    private void editEmployee() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // bizEmpId picks the employee to change. shopId is the stored shop and isn't read from the
        // employee.
        PostRequest<AppResponse<SimpleResponse>> request = OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/emp/editEmp"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizEmpId", employee.getId())
                .params("empName", mItemName.getRightText())
                .params("empPhone", mItemPhone.getRightText())
                .params("createTime", entryTime)
                .cacheMode(CacheMode.NO_CACHE);
        String remark = mItemRemark.getRightText();
        if (!TextUtils.isEmpty(remark)) {
            request.params("remarks", remark);
        }
        request.execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在修改...") {
            @Override
            public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                ToastUtils.showSuccess(EditEmployeeFragment.this.context, "修改成功");
                // The screen closes only on success. On error the form stays as edited so confirm
                // can be pressed again.
                goBack();
            }

            @Override
            public void onError(Response<AppResponse<SimpleResponse>> response) {
                super.onError(response);
                handleResponseError(response, false);
            }
        });
    }

    /**
     * Posts only the employee's id with the stored credentials. Nothing changes locally, and the
     * screen closes on success.
     */
    private void deleteEmployee() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/emp/delEmp"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizEmpId", employee.getId())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在删除...") {
                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(EditEmployeeFragment.this.context, "删除成功");
                        goBack();
                    }

                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        // On failure the screen stays open with the employee unchanged.
                        handleResponseError(response, false);
                    }
                });
    }
}
