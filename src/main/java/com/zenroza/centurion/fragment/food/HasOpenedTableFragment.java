/*
 * Shows the order summary for one opened table, identified by the tableOpenId passed to
 * newInstance and read back in initData. Each time the fragment becomes visible it posts
 * getTableOrderInfo with the stored credentials. On success it fills in the area and table name,
 * the party size and the formatted open time, and sets a fixed opened status. The order button
 * passes the same tableOpenId on to OrderingFragment.
 */
package com.zenroza.centurion.fragment.food;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.TableOrderData;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.UserPrefs;

public class HasOpenedTableFragment extends BaseFragment {
    TextView mTvOrderTitle;
    TextView mTvNum;
    TextView mTvTable;
    TextView mTvTime;
    TextView mTvOrderStatus;
    TextView mTvOrder;

    /**
     * Stays null when the fragment was created without arguments.
     */
    private String tableOpenId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_has_opened_table;
    }

    public HasOpenedTableFragment() {
    }

    /**
     * Stores the id in the arguments Bundle, which Android restores when the fragment is
     * recreated; initData reads it back.
     */
    public static HasOpenedTableFragment newInstance(String tableOpenId) {
        HasOpenedTableFragment fragment = new HasOpenedTableFragment();
        Bundle args = new Bundle();
        args.putString("tableOpenId", tableOpenId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        OkGo.<AppResponse<TableOrderData>>post(
                ApiUrl.withBaseUrl("/auth/biz/shop/getTableOrderInfo"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("tableOpenId", tableOpenId)
                .execute(new TypedCallback<AppResponse<TableOrderData>>() {
                    @Override
                    public void onError(Response<AppResponse<TableOrderData>> response) {
                        super.onError(response);
                        // Load failures pass true to handleResponseError; no view is changed on
                        // error.
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissMessageDialog();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<TableOrderData>> response) {
                        showOrderInfo(response.body().getData());
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            tableOpenId = getArguments().getString("tableOpenId");
        }
    }

    @SuppressLint("SetTextI18n")
    private void showOrderInfo(TableOrderData data) {
        // Returns without touching the views when unbinder is null, which guards all the TextView
        // writes below.
        if (unbinder == null) return;
        String areaName = data.getAreaName();
        String tableName = data.getTableName();
        // Area and table names are joined with a hyphen, so an area Hall and a table 3 show as
        // Hall-3.
        mTvTable.setText(areaName + "-" + tableName);
        String peopleNumber = data.getPeopleNumber();
        mTvNum.setText(peopleNumber);
        NumTypefaceHelp.setNumTypeface(context, mTvNum);
        String openTime = data.getOpenTime();
        // openTime is passed as a string to DateUtils2.formatDate with DATE_TIME_PATTERN, and then
        // the number typeface is applied to both the count and the time fields.
        mTvTime.setText(DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, openTime));
        NumTypefaceHelp.setNumTypeface(context, mTvTime);
        mTvOrderStatus.setText("已开台");
    }

    public void onViewClicked() {
        // Ordering opens for the same tableOpenId inside R.id.food_hall_container, over the food tabs.
        FragmentHelper.showFragment(getActivityFragmentManager(), R.id.food_hall_container, OrderingFragment.newInstance(tableOpenId), true);
    }
}
