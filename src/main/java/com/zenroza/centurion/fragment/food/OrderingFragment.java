/*
 * Builds a table-ordering screen with three parts: a horizontal bar of service types, a
 * four-column grid of service items, and a non-scrolling list of the items chosen for the table
 * with a running total. Loading runs as a chain: onDataReady fetches the types, its onFinish calls
 * loadServices, and a successful loadServices calls loadTableOrder, whose success fills the header
 * and the chosen list and marks matching grid items. Selecting in the grid adds to or removes from
 * selectedFoods, and each change is followed by a notify and updateTotalPrice. Submitting posts
 * the displayed total and a JSON of ids and quantities, then goes back.
 */
package com.zenroza.centurion.fragment.food;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.FoodAdapter;
import com.zenroza.centurion.adapter.FoodTypeAdapter;
import com.zenroza.centurion.adapter.SelectedFoodAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.FoodTypeData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.entity.net.TableOrderData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class OrderingFragment extends BaseFragment {

    /**
     * These views are assigned by OrderingFragment_ViewBinding and nulled by its unbind, which is
     * why fillTableOrder checks unbinder before touching them.
     */
    TextView mTvShopName;
    RecyclerView mFoodTypeRecycler;
    RecyclerView mServiceRecycler;
    TextView mTvTable;
    TextView mTvNum;
    TextView mTvTime;
    RecyclerView mFoodRecycler;
    ClearEditText mEtRemark;
    TextView mTvPrice;
    TextView mTvSubmit;

    /**
     * Backing list of foodTypeAdapter; clicks index into it by position, so it must stay in step
     * with what the adapter shows.
     */
    private ArrayList<FoodTypeData> foodTypes;
    private FoodTypeAdapter foodTypeAdapter;

    /**
     * Items chosen for the table and backing list of foodAdapter, filled from the server order in
     * fillTableOrder and changed by grid selection; each entry's num and price must parse as
     * numbers for updateTotalPrice.
     */
    private ArrayList<GoodsData> selectedFoods;
    private FoodAdapter foodAdapter;

    /**
     * Every service item from the server, shown in the grid by selectedFoodAdapter; an item's
     * selected flag marks that it is in selectedFoods.
     */
    private ArrayList<GoodsData> serviceGoods;
    private SelectedFoodAdapter selectedFoodAdapter;

    /**
     * tableOpenId comes from the fragment arguments; tableId stays null until fillTableOrder runs
     * and is sent as it stands on submit.
     */
    private String tableOpenId;
    private String tableId;

    /**
     * Stores tableOpenId under the key "tableOpenId", which initData reads back.
     */
    public static OrderingFragment newInstance(String tableOpenId) {
        OrderingFragment fragment = new OrderingFragment();
        Bundle args = new Bundle();
        args.putString("tableOpenId", tableOpenId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ordering;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mTvShopName.setText(UserPrefs.getShopName(context));

        initFoodTypeRecycler();

        initServiceRecycler();

        initFoodRecycler();

        onDataReady();
    }

    public void onViewClicked(View view) {
        // The fast-click guard is keyed by view id, so repeated taps on the same view are dropped.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_shop_name:
                goBack();
                break;
            case R.id.tv_submit:
                //提交订单
                if (selectedFoods.isEmpty()) {
                    ToastUtils.show(context, "请选择餐品");
                    return;
                }
                submitOrder();
                break;
        }
    }

    /**
     * Quantity edits in foodAdapter are reported through the listener set in initTitleListener.
     */
    private void initFoodRecycler() {
        selectedFoods = new ArrayList<>();
        foodAdapter = new FoodAdapter(selectedFoods);
        // Vertical scrolling is turned off, so this list does not scroll by itself.
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mFoodRecycler.setLayoutManager(manager);
        mFoodRecycler.setAdapter(foodAdapter);
        // Adds a 1dp divider between rows, drawn in the background colour.
        RecycleViewDivider foodDivider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL
                , SmartUtil.dp2px(1.0F), getResources().getColor(R.color.background));
        mFoodRecycler.addItemDecoration(foodDivider);
    }

    private void initServiceRecycler() {
        serviceGoods = new ArrayList<>();
        selectedFoodAdapter = new SelectedFoodAdapter(serviceGoods);
        selectedFoodAdapter.setMultiSelect(false);
        // 添加动画
        selectedFoodAdapter.openLoadAnimation(2);
        // With isFirstOnly(true) the load animation plays only the first time each item appears.
        selectedFoodAdapter.isFirstOnly(true);

        GridLayoutManager manager = new GridLayoutManager(context, 4);
        mServiceRecycler.setLayoutManager(manager);
        mServiceRecycler.setAdapter(selectedFoodAdapter);
    }

    private void initFoodTypeRecycler() {
        foodTypes = new ArrayList<>();
        // Seeds the bar with the "全部" entry (id "-1", already selected) so it has content before
        // the type list arrives; onDataReady clears it and adds it again.
        FoodTypeData all = new FoodTypeData("-1", "全部", true);
        foodTypes.add(all);
        foodTypeAdapter = new FoodTypeAdapter(foodTypes);
        // 添加动画
        foodTypeAdapter.openLoadAnimation(2);
        foodTypeAdapter.isFirstOnly(true);

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL
                , false);
        mFoodTypeRecycler.setLayoutManager(manager);
        mFoodTypeRecycler.setAdapter(foodTypeAdapter);
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        // This wait message stays up across the whole chain; it is dismissed by either error
        // callback or by loadTableOrder's onFinish.
        showMessage("请稍后...");

        // Cleared so a reload does not duplicate entries; the callbacks add the "全部" entry back.
        foodTypes.clear();
        OkGo.<AppResponse<ArrayList<FoodTypeData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/serviceTypeList"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .execute(new TypedCallback<AppResponse<ArrayList<FoodTypeData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<FoodTypeData>>> response) {
                        super.onError(response);
                        dismissMessageDialog();

                        // Only error code "1001" restores the "全部" entry; after any other error
                        // the bar stays empty.
                        String code = handleResponseError(response, true);
                        if ("1001".equals(code)) {
                            foodTypes.add(new FoodTypeData("-1", "全部", true));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        foodTypeAdapter.notifyDataSetChanged();
                        loadServices();
                    }

                    @Override
                    public void onSuccess(
                            Response<AppResponse<ArrayList<FoodTypeData>>> response) {
                        // The "全部" entry goes first, ahead of the server's types; getData() must
                        // not be null here, or addAll throws.
                        foodTypes.add(new FoodTypeData("-1", "全部", true));
                        foodTypes.addAll(response.body().getData());
                    }
                });
    }

    private void loadServices() {
        // Cleared before each load; NO_CACHE forces a network fetch for this list.
        serviceGoods.clear();
        OkGo.<AppResponse<ArrayList<GoodsData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/serviceList"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<GoodsData>>>() {

                    @Override
                    public void onError(
                            Response<AppResponse<ArrayList<GoodsData>>> response) {
                        super.onError(response);
                        dismissMessageDialog();
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        selectedFoodAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(
                            Response<AppResponse<ArrayList<GoodsData>>> response) {
                        // The table order is requested only after the service list arrives,
                        // because fillTableOrder marks items in serviceGoods.
                        serviceGoods.addAll(response.body().getData());
                        loadTableOrder();
                    }
                });
    }

    private void loadTableOrder() {
        OkGo.<AppResponse<TableOrderData>>post(ApiUrl.withBaseUrl("/auth/biz/shop/getTableOrderInfo"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("tableOpenId", tableOpenId)
                .execute(new TypedCallback<AppResponse<TableOrderData>>() {
                    @Override
                    public void onError(Response<AppResponse<TableOrderData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Ends the wait message shown in onDataReady, on success or error.
                        dismissMessageDialog();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<TableOrderData>> response) {
                        fillTableOrder(response.body().getData());
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void fillTableOrder(TableOrderData data) {
        // The response can arrive after the views are unbound; returning here avoids writing to
        // nulled view fields.
        if (unbinder == null) {
            return;
        }
        String tableName = data.getAreaName();
        String name = data.getTableName();
        tableId = data.getTableId();
        // Shows area and table joined by a dash, e.g. area "A" and table "3" give "A-3".
        mTvTable.setText(tableName + "-" + name);
        String num = data.getPeopleNumber();
        mTvNum.setText(num);
        NumTypefaceHelp.setNumTypeface(context, mTvNum);

        String time = data.getOpenTime();
        mTvTime.setText(DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, time));
        NumTypefaceHelp.setNumTypeface(context, mTvTime);

        ArrayList<GoodsData> existFoods = data.getPricesList();
        // The server's list replaces any local selection; a null or empty list leaves
        // selectedFoods empty.
        selectedFoods.clear();
        if (existFoods != null && !existFoods.isEmpty()) {
            selectedFoods.addAll(existFoods);
        }
        foodAdapter.notifyDataSetChanged();
        updateTotalPrice();

        // Marks each grid item whose bizPriceId matches a chosen item; this loop only sets flags,
        // and each chosen item's bizPriceId must be non-null.
        for (GoodsData food : selectedFoods) {
            String existId = food.getBizPriceId();
            for (GoodsData serviceGood : serviceGoods) {
                if (existId.equals(serviceGood.getBizPriceId())) {
                    serviceGood.setSelected(true);
                }
            }
        }
        selectedFoodAdapter.notifyDataSetChanged();
    }

    /**
     * Sums num × price over selectedFoods with DecimalMath; e.g. num "2" at "12.5" and num "1" at
     * "8" give 25 + 8 = 33 before formatNumber. An empty list shows formatted 0, and a num or
     * price that does not parse throws.
     */
    private void updateTotalPrice() {
        double res = 0;
        for (GoodsData food : selectedFoods) {
            String num = food.getNum();
            String price = food.getPrice();
            Double subtotal = DecimalMath.multiply3(Double.parseDouble(num), Double.parseDouble(price));
            res = DecimalMath.add3(res, subtotal);
        }
        mTvPrice.setText(DecimalMath.formatNumber(res));
    }

    /**
     * orderPrice is read from mTvPrice, so the total sent is whatever updateTotalPrice last
     * displayed.
     */
    private void submitOrder() {
        PostRequest<AppResponse<SimpleResponse>> request = OkGo
                .<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/addTableOrder"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("tableId", tableId)
                .params("tableOpenId", tableOpenId)
                .params("orderPrice", getTrimmedText(mTvPrice))
                .params("tableOrder", buildTableOrderJson())
                ;
        // remarks is added only when the trimmed text is non-empty.
        String remark = getTrimmedText(mEtRemark);
        if (!TextUtils.isEmpty(remark)) {
            request.params("remarks", remark);
        }
        request.execute(new TypedCallback<AppResponse<SimpleResponse>>() {
            @Override
            public void onError(Response<AppResponse<SimpleResponse>> response) {
                super.onError(response);
                handleResponseError(response, false);
            }

            @Override
            public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                // On success the screen is closed with goBack.
                ToastUtils.show(context, "提交订单成功");
                goBack();
            }
        });
    }

    /**
     * Builds {"bizPrices":[...]} from a fresh GoodsData per chosen item holding only bizPriceId
     * and num, so the chosen objects themselves are not serialised with all their fields.
     */
    private String buildTableOrderJson() {
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<GoodsData> goods = new ArrayList<>();
        for (GoodsData food : selectedFoods) {
            GoodsData temp = new GoodsData();
            temp.setBizPriceId(food.getBizPriceId());
            temp.setNum(food.getNum());
            goods.add(temp);
        }
        map.put("bizPrices", goods);

        return new Gson().toJson(map);
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // 美食Item点击事件
        foodTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This guard is keyed by position rather than view id.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                if (foodTypes.get(position).isSelected()) {
                    //如果已经是选中状态 就不过滤了
                    return;
                }
                // Keeps a single selection: every type is cleared before the clicked one is set.
                for (FoodTypeData type : foodTypes) {
                    if (type.isSelected()) {
                        type.setSelected(false);
                    }
                }
                foodTypes.get(position).setSelected(true);
                foodTypeAdapter.notifyDataSetChanged();
                String typeId = foodTypes.get(position).getId();
                String typeName = foodTypes.get(position).getName();
                // The "-1" entry passes an empty constraint to the grid's filter; other types pass
                // their name rather than their id.
                if ("-1".equals(typeId)) {
                    selectedFoodAdapter.getFilter().filter("");
                } else {
                    selectedFoodAdapter.getFilter().filter(typeName);
                }
            }
        });
        selectedFoodAdapter.setOnSelectListener(new SelectedFoodAdapter.SelectListener() {
            @Override
            public void onSelected(GoodsData brand) {
                // isSelected is read as the new state: true adds the item, false removes it. When
                // an item of type "1" with prodNum at or below 0 is selected, that state is flipped
                // back and it is not added. For such items prodNum must parse as a number.
                if (brand.isSelected() && "1".equals(brand.getType()) && Double.parseDouble(brand.getProdNum()) <= 0) {
                    ToastUtils.showWarning(context, brand.getPriceName() + "库存不足");
                    brand.setSelected(!brand.isSelected());
                    return;
                }
                // A newly selected item starts at quantity 1, and the grid's own object is added,
                // so selectedFoods and serviceGoods share it.
                if (brand.isSelected()) {
                    brand.setNum("1");
                    selectedFoods.add(brand);
                } else {
                    // Removing through the iterator avoids ConcurrentModificationException, and it
                    // drops every entry with the same bizPriceId, including one loaded from the
                    // server order.
                    Iterator<GoodsData> iter = selectedFoods.iterator();
                    while (iter.hasNext()) {
                        GoodsData selected = iter.next();
                        if (selected.getBizPriceId().equals(brand.getBizPriceId())) {
                            iter.remove();
                        }
                    }
                }
                foodAdapter.notifyDataSetChanged();
                updateTotalPrice();
            }
        });
        // A quantity change in the chosen list only needs the total recomputed.
        foodAdapter.setListener(new FoodAdapter.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged() {
                updateTotalPrice();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads tableOpenId from the arguments set by newInstance; without arguments it stays
        // null.
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            tableOpenId = getArguments().getString("tableOpenId");
        }
    }
}
