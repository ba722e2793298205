/*
 * Collects a new employee's name, entry date, phone and optional remark, and posts them for the
 * stored shop. The entry date is kept in entryTime as milliseconds. initListeners shows that date
 * and builds a date-only picker whose selection rewrites both entryTime and the shown text.
 * onViewClicked, reached from the binding's click listeners, either opens the picker or checks the
 * required fields and calls addEmployee, which closes the screen once the server accepts.
 */
package com.zenroza.centurion.fragment.shop;

import android.text.TextUtils;
import android.view.View;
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
import com.zenroza.centurion.entity.net.AppResponse;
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
 * 新增员工：姓名、入职时间、电话、备注，加入当前店铺（UserPrefs 中的 shopId）
 */
public class AddEmployeeFragment extends BaseFragment {
    /**
     * Bound by AddEmployeeFragment_ViewBinding and null again after its unbind.
     */
    GlobalEditView mItemName;
    GlobalClickView mItemEntryTime;
    GlobalEditView mItemPhone;
    GlobalEditView mItemRemark;
    TextView mTvConfirm;

    /**
     * Built once in initListeners. onViewClicked calls show on it without a null check, so
     * initListeners must have run.
     */
    private TimePickerView timePicker;
    /**
     * 入职时间（毫秒）. Starts at today, so an untouched picker still sends a date.
     */
    private long entryTime = System.currentTimeMillis();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_employee;
    }

    public static AddEmployeeFragment newInstance() {
        AddEmployeeFragment fragment = new AddEmployeeFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The date text is formatted from the millisecond value passed as a string, the same way
        // the picker callback does it.
        mItemEntryTime.setRightText(DateUtils2.formatDate(DateUtils2.DATE_PATTERN, String.valueOf(entryTime)));
        initTimePicker();
    }

    /**
     * 入职时间选择器，只显示年月日
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        // The picker opens on the current entryTime, which is today until a date is chosen.
        selectedDate.setTimeInMillis(entryTime);
        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Each selection replaces entryTime and the shown text together, so the date on
                // screen is the one addEmployee sends.
                entryTime = date.getTime();
                mItemEntryTime.setRightText(DateUtils2.formatDate(DateUtils2.DATE_PATTERN, String.valueOf(entryTime)));
            }
        });
        // The flags stand for year, month, day, hour, minute and second. Only the first three
        // wheels are shown.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setTitleText("入职时间");
        builder.setDate(selectedDate);
        // Labels are given for all six wheels even though only three are visible.
        builder.setLabel("年", "月", "日", "时", "分", "秒");
        timePicker = builder.build();
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        // Any other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.item_entry_time:
                timePicker.show();
                break;
            case R.id.tv_confirm:
                // The name is checked before the phone, so when both are empty only the name
                // warning appears.
                if (TextUtils.isEmpty(mItemName.getRightText())) {
                    ToastUtils.showWarning(context, "请输入员工姓名");
                    return;
                }
                if (TextUtils.isEmpty(mItemPhone.getRightText())) {
                    ToastUtils.showWarning(context, "请输入员工电话");
                    return;
                }
                addEmployee();
                break;
        }
    }

    /**
     * 新增员工。The remark is optional and left out when empty.
     */
    private void addEmployee() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // createTime carries entryTime as milliseconds.
        PostRequest<AppResponse<SimpleResponse>> request = OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/emp/addEmp"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("empName", mItemName.getRightText())
                .params("empPhone", mItemPhone.getRightText())
                .params("createTime", entryTime)
                .cacheMode(CacheMode.NO_CACHE);
        // The request is kept in a variable so the optional remarks parameter can be added before
        // execute.
        String remark = mItemRemark.getRightText();
        if (!TextUtils.isEmpty(remark)) {
            request.params("remarks", remark);
        }
        request.execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在添加...") {
            @Override
            public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                ToastUtils.showSuccess(AddEmployeeFragment.this.context, "添加成功");
                // goBack leaves the form only after success. On error the form stays filled so
                // confirm can be pressed again.
                goBack();
            }

            @Override
            public void onError(Response<AppResponse<SimpleResponse>> response) {
                super.onError(response);
                handleResponseError(response, false);
            }
        });
    }
}
