/*
 * Drives the table-selection screen of food mode: it loads the shop's areas, then the tables of
 * the chosen area, and lets the user pick a free table, type a party size on a digit keypad and
 * open that table, which leads to the ordering screen. onVisible starts the chain through
 * onDataReady, whose area response selects the first area and calls loadTables; a later area tap
 * calls loadTables again. selectedAreaId and selectedTableId carry the user's choice between these
 * requests and openTable. Tables with status "1" or "2" skip opening and go straight to ordering
 * with their existing order id.
 */
package com.zenroza.centurion.fragment.food;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.adapter.SelectedAreaAdapter;
import com.zenroza.centurion.adapter.TableAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.entity.net.TableAreaData;
import com.zenroza.centurion.entity.net.TableData;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.GlobalClickView;

import java.util.ArrayList;

/**餐桌*/
public class TableFragment extends BaseFragment {

    /**
     * TableFragment_ViewBinding assigns these view fields from the layout and nulls them on
     * unbind. The thirteen keypad, delete, open and exit views send their clicks to onViewClicked.
     */
    TextView mTvShopName;
    FrameLayout mLayoutExit;
    RecyclerView mAreaRecycler;
    ImageView mIvTableDesc;
    RecyclerView mTableRecycler;
    GlobalClickView mItemTable;
    TextView mTvNum;
    TextView mTvOne;
    TextView mTvTwo;
    TextView mTvThree;
    TextView mTvFour;
    TextView mTvFive;
    TextView mTvSix;
    TextView mTvSeven;
    TextView mTvEight;
    TextView mTvNine;
    TextView mTvZero;
    FrameLayout mLayoutDelete;
    TextView mTvOpen;

    /**
     * Each adapter is built on its list in initAreaList or initTableList. Later code edits those
     * lists in place and then calls notifyDataSetChanged, rather than handing the adapters new
     * lists.
     */
    private SelectedAreaAdapter areaAdapter;
    private ArrayList<TableAreaData> areaList;
    private TableAdapter tableAdapter;
    private ArrayList<TableData> tableList;
    /**
     * Id of the area whose tables are shown. It is set from the first area after each area load,
     * or from an area tap, and loadTables and openTable send it as areaId.
     */
    private String selectedAreaId;
    /**
     * Id of the free table picked for opening. Only a tap on a table with status "0" sets it,
     * every loadTables resets it to null, and it must be non-empty before openTable runs.
     */
    private String selectedTableId;

    /**
     * 创建实例
     */
    public static TableFragment newInstance() {
        // No arguments are passed; the shop name comes from UserPrefs and the areas and tables
        // come from the server.
        TableFragment fragment = new TableFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_table;
    }

    private void initAreaList() {
        // 初始化区域列表
        areaList = new ArrayList<>();
        areaAdapter = new SelectedAreaAdapter(areaList);

        // A horizontal, non-reversed layout puts the areas in a single scrolling row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        mAreaRecycler.setLayoutManager(layoutManager);
        mAreaRecycler.setAdapter(areaAdapter);
    }

    private void initTableList() {
        // 初始化桌台列表
        tableList = new ArrayList<>();
        tableAdapter = new TableAdapter(tableList);

        // The grid shows five tables per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);

        mTableRecycler.setLayoutManager(layoutManager);
        mTableRecycler.setAdapter(tableAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both adapters are created here. initTitleListener attaches click listeners to them, so
        // it depends on this having run first; otherwise it would call methods on null adapters.
        initAreaList();
        initTableList();
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();

        // 区域点击事件
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that ClickUtils reports as too fast for this position is dropped.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }

                // Tapping the area that is already selected does nothing, so the same tables are
                // not reloaded.
                if (areaList.get(position).isSelected()) {
                    return;
                }

                // Clearing every flag before setting the tapped one keeps exactly one area marked
                // selected.
                for (TableAreaData data : areaList) {
                    data.setSelected(false);
                }

                areaList.get(position).setSelected(true);
                areaAdapter.notifyDataSetChanged();

                // The new area id must be stored before loadTables, which reads it as the areaId
                // parameter.
                selectedAreaId = areaList.get(position).getId();
                loadTables();
            }
        });

        // 桌台点击事件
        tableAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(position)) {
                    return;
                }

                TableData tableData = tableList.get(position);
                String status = tableData.getTableStatus();

                // Status "0" only marks the table as chosen and shows "area-table" in mItemTable;
                // for example, area "A" and table "3" give "A-3", and no request is sent until the
                // open button is pressed. Status "1" or "2" instead opens OrderingFragment with
                // the table's existing order id, and any other status is ignored.
                if ("0".equals(status)) {
                    mItemTable.setRightText(tableData.getAreaName() + "-" + tableData.getTableName());
                    selectedTableId = tableData.getId();
                } else if ("1".equals(status) || "2".equals(status)) {
                    // 跳转点餐
                    FragmentHelper.showFragment(
                            getActivityFragmentManager(),
                            R.id.food_hall_container,
                            OrderingFragment.newInstance(tableData.getOrderId()), true);
                }
            }
        });

        tableAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(position)) {
                    return;
                }

                int viewId = view.getId();

                // Only the rlNoPay child view reacts here; it asks for confirmation before
                // resetting that table.
                if (viewId == R.id.rlNoPay) {
                    String tableId = tableList.get(position).getId();
                    showResetConfirm(tableId);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void onViewClicked(View view) {
        // The same fast-click guard applies, keyed by the view id.
        if (ClickUtils.isFastClick(view.getId())) return;

        switch (view.getId()) {
            case R.id.tv_one:
                // Each digit is appended to the party-size text; for example, "1" then "2" gives
                // "12".
                mTvNum.setText(getTrimmedText(mTvNum) + "1");
                break;

            case R.id.tv_two:
                mTvNum.setText(getTrimmedText(mTvNum) + "2");
                break;

            case R.id.tv_three:
                mTvNum.setText(getTrimmedText(mTvNum) + "3");
                break;

            case R.id.tv_four:
                mTvNum.setText(getTrimmedText(mTvNum) + "4");
                break;

            case R.id.tv_five:
                mTvNum.setText(getTrimmedText(mTvNum) + "5");
                break;

            case R.id.tv_six:
                mTvNum.setText(getTrimmedText(mTvNum) + "6");
                break;

            case R.id.tv_seven:
                mTvNum.setText(getTrimmedText(mTvNum) + "7");
                break;

            case R.id.tv_eight:
                mTvNum.setText(getTrimmedText(mTvNum) + "8");
                break;

            case R.id.tv_nine:
                mTvNum.setText(getTrimmedText(mTvNum) + "9");
                break;

            case R.id.tv_zero:
                // A zero on empty text is ignored so the count cannot start with 0, while "2" then
                // 0 gives "20".
                if (TextUtils.isEmpty(getTrimmedText(mTvNum))) {
                    return;
                }

                mTvNum.setText(getTrimmedText(mTvNum) + "0");
                break;

            case R.id.layout_delete:
                if (TextUtils.isEmpty(getTrimmedText(mTvNum))) {
                    return;
                }

                // Drops the last character, so "20" becomes "2"; the check above leaves empty text
                // alone.
                mTvNum.setText(getTrimmedText(mTvNum).substring(0, getTrimmedText(mTvNum).length() - 1));
                break;

            case R.id.tv_open:
                // Opening needs both a party size and a picked free table. The size is checked
                // first, and each missing value stops the action with its own toast.
                if (TextUtils.isEmpty(getTrimmedText(mTvNum))) {
                    ToastUtils.show(context, "请选择就餐人数");
                    return;
                }

                if (TextUtils.isEmpty(selectedTableId)) {
                    ToastUtils.show(context, "请选择餐桌");
                    return;
                }

                openTable();
                break;

            case R.id.layout_exit:
                ((MainActivity) context).confirmExitFoodMode();
                break;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The shop name is read from UserPrefs, and the whole area and table load restarts each
        // time the fragment becomes visible.
        mTvShopName.setText(UserPrefs.getShopName(context));
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        // 查询区域
        showMessage("请稍后...");
        // Both lists are emptied and both adapters notified before the request, so old areas and
        // tables disappear while loading.
        areaList.clear();
        tableList.clear();
        areaAdapter.notifyDataSetChanged();
        tableAdapter.notifyDataSetChanged();

        // tag(this) lets OkGo cancel pending requests by using this fragment as the tag.
        OkGo.<AppResponse<ArrayList<TableAreaData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/tableAreaList"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .execute(new TypedCallback<AppResponse<ArrayList<TableAreaData>>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<TableAreaData>>> response) {
                        areaList.clear();
                        ArrayList<TableAreaData> data = response.body().getData();

                        // The first area returned is marked selected, matching the selectedAreaId
                        // set below.
                        for (int i = 0; i < data.size(); i++) {
                            TableAreaData tableArea = data.get(i);
                            if (i == 0) {
                                tableArea.setSelected(true);
                            }
                            areaList.add(tableArea);
                        }

                        // With no areas, loadTables is never called and the table grid stays
                        // empty.
                        if (!areaList.isEmpty()) {
                            selectedAreaId = areaList.get(0).getId();
                            loadTables();
                        }
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<TableAreaData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissMessageDialog();

                        // The adapters are notified here rather than in onSuccess, so the views
                        // are redrawn after an error too.
                        areaAdapter.notifyDataSetChanged();
                        tableAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void loadTables() {
        // 获取区域下的桌台
        showMessage("请稍后...");
        // Clearing the table list and selectedTableId stops a table picked in another area from
        // being opened with this area's id.
        tableList.clear();
        tableAdapter.notifyDataSetChanged();
        selectedTableId = null;
        // The mItemTable text is cleared only while unbinder is non-null.
        if (unbinder != null) {
            mItemTable.setRightText("");
        }

        OkGo.<AppResponse<ArrayList<TableData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/tableNumberList"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("areaId", selectedAreaId)
                .execute(new TypedCallback<AppResponse<ArrayList<TableData>>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<TableData>>> response) {
                        tableList.clear();
                        // Each table is given item type TableData.TABLE before it is added for the
                        // adapter.
                        for (TableData datum : response.body().getData()) {
                            datum.setItemType(TableData.TABLE);
                            tableList.add(datum);
                        }
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<TableData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissMessageDialog();
                        // The grid is redrawn on finish, which covers both success and error.
                        tableAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Unlike the area and table loads, this request uses DialogCallback with its own progress text
     * instead of showMessage and dismissMessageDialog.
     */
    private void updateTableStatus(String id) {
        // 修改餐桌状态
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/updateTableStatus"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("tableId", id)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "请稍后...") {
                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        // On success the whole screen reloads through onDataReady, so the reset
                        // table appears with its new status.
                        onDataReady();
                    }

                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }
                });
    }

    private void showResetConfirm(String id) {
        // The confirm listener captures the table id, and only that listener sends the status
        // request.
        PromptDialog alertDialog = getLoadingDialog();
        alertDialog.setMessage("确认修改餐桌状态");
        alertDialog.setDetail("餐桌将被恢复为空闲状态");
        alertDialog.setCancelText("取消");
        alertDialog.setConfirmText("确定");
        alertDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                updateTableStatus(id);
            }
        });
    }

    /**
     * Sends the chosen table, its area and the typed party size as the digit string in mTvNum. The
     * reply carries the id that the ordering screen is opened with.
     */
    private void openTable() {
        // 开台
        OkGo.<AppResponse<TableData>>post(ApiUrl.withBaseUrl("/auth/biz/shop/openTable"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("tableId", selectedTableId)
                .params("areaId", selectedAreaId)
                .params("peopleNumber", getTrimmedText(mTvNum))
                .execute(new DialogCallback<AppResponse<TableData>>(context, "请稍后...") {
                    @Override
                    public void onSuccess(Response<AppResponse<TableData>> response) {
                        // This id is passed to OrderingFragment.newInstance, the same argument
                        // that a tap on a busy table passes as its order id.
                        String id = response.body().getData().getId();

                        // 跳转点餐
                        FragmentHelper.showFragment(
                                getActivityFragmentManager(),
                                R.id.food_hall_container,
                                OrderingFragment.newInstance(id), true);
                    }

                    @Override
                    public void onError(Response<AppResponse<TableData>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }
                });
    }

}
