/*
 * Shows one membership card's details and a paged list of the people who hold it. bindCardData
 * turns the CardData argument into header texts and keeps its id, use range and special-price
 * goods. The list and adapter created in initListeners are shared by the refresh, load-more and
 * visibility handlers. onDataReady posts the stored account, token and shop ids with the card id
 * and page to the card-users endpoint, and appends each page to cardHolderList. The title's right
 * button opens the scope screen with request code 1, and onActivityResult writes the returned
 * goods back into bizPrices and useRange.
 */
package com.zenroza.centurion.fragment.card;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.card.CardScopeActivity;
import com.zenroza.centurion.activity.member.MemberDetailsActivity;
import com.zenroza.centurion.adapter.CardHolderAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.entity.net.CardHolderData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.fragment.member.MemberDetailsFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.DensityUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class CardHolderFragment extends BaseFragment {


    /**
     * These header views and the list widgets below are filled in by
     * CardHolderFragment_ViewBinding, which nulls them again when it unbinds.
     */
    TextView mTvCardFee;
    TextView mTvCardType;
    TextView mTvUseInstructions;
    TextView mTvCardName;
    TextView mTvValidPeriod;

    RelativeLayout mLayoutMember;
    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;

    /**
     * The page number sent to the server starts at 1. Refresh and onVisible reset it to 1,
     * load-more raises it, and a failed request lowers it again.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter. It is cleared on refresh and appended to on each
     * successful page, so its size is the number of rows loaded so far.
     */
    private ArrayList<CardHolderData> cardHolderList;
    private CardHolderAdapter adapter;
    /**
     * Taken from the card in bindCardData and sent as bizCardId. It stays null when no card
     * argument was given.
     */
    private String cardId;
    /**
     * Passed to the scope screen and rebuilt from its result as a comma-separated list of goods
     * ids, or "0" when the result is empty.
     */
    private String useRange;
    /**
     * Once bindCardData has run this is an empty list rather than null when the card has no
     * special prices.
     */
    private ArrayList<GoodsData> bizPrices;
    
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card_holder;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments the header keeps its layout text and cardId stays null.
        if(getArguments() != null){
            CardData cardData = (CardData) getArguments().getSerializable("cardData");
            bindCardData(cardData);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initRefreshLayout();
        // The list and adapter are created here, so this must run before initTitleListener,
        // onDataReady or onVisible, which all use them.
        initRecyclerView();
        // The empty view stays up until the first load's onFinish switches it.
        showEmptyState();
    }

    /**
     * 外部接口调用
     */
    public static CardHolderFragment newInstance(CardData cardData){
        CardHolderFragment fragment = new CardHolderFragment();

        Bundle bundle = new Bundle();
        // This key must match the one initData reads back.
        bundle.putSerializable("cardData",cardData);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void showEmptyState() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.img_empty);
        mLoadingLayout.setEmptyText("暂无持有者");
    }

    /**
     * 设置 RecyclerView 的各项参数
     */
    private void initRecyclerView() {
        cardHolderList = new ArrayList<>();
        adapter = new CardHolderAdapter(cardHolderList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Draws a 1dp divider in the line_detail_item colour between rows.
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.line_detail_item));
        mRecyclerView.addItemDecoration(divider);
    }

    /**
     * 设置下拉刷新布局的属性
     */
    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                cardHolderList.clear();
                // The list is emptied before the request, but the adapter only hears of it in
                // onFinish, which also runs when the request fails.
                page = 1;
                onDataReady();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                page++;
                // onError undoes this increment when the page fails, so the next pull asks for the
                // same page again.
                onDataReady();
            }
        });

        //RecyclerView点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap is ignored when isFastClick reports it as too quick.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                //点击进入 成员详情
                String memberId = cardHolderList.get(position).getId();
                String bizUserCardId = cardHolderList.get(position).getBizUserCardId();

                // Tablets put the member details into the host activity's R.id.container, and
                // phones open a separate activity. Both receive the holder's id and bizUserCardId.
                if(DeviceUtils.isTablet(context)){
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.container, MemberDetailsFragment.newInstanceWithCard(memberId,bizUserCardId),true);
                }else {
                    MemberDetailsActivity.startWithCard(context,memberId,bizUserCardId);
                }
            }
        });

    }

    @Override
    protected void onTitleRightClick(View v) {
        super.onTitleRightClick(v);
        //跳转到 适用范围
        if (DeviceUtils.isTablet(context)) {
            // Both branches use request code 1, which is the code onActivityResult checks for.
            TargetFragment fragment = CardScopeFragment.newInstance(cardId,useRange,bizPrices);
            fragment.setTarget(this,1);
            FragmentHelper.showFragment(getActivityFragmentManager(), fragment, R.id.container, false,true);
        } else {
            CardScopeActivity.start(this,context,1,cardId,useRange,bizPrices);
        }
    }

    /**
     * 获取 持有者 信息
     */
    @Override
    protected void onDataReady() {
        super.onDataReady();

        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        // The request is tagged with this fragment, and NO_CACHE makes every page come from the
        // network. Each page holds up to 100 holders.
        OkGo.<AppResponse<ArrayList<CardHolderData>>>post(ApiUrl.withBaseUrl("/auth/biz/card/cardUsers"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizCardId", cardId)
                .params("page", page)
                .params("size", 100)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<CardHolderData>>>() {

                    @Override
                    public void onError(Response<AppResponse<ArrayList<CardHolderData>>> response) {
                        super.onError(response);
                        // Stepping page back makes the failed page the next one requested. Page 1
                        // is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        // Code "1001" also turns load-more off. Other codes only get the shared
                        // error handling.
                        String code = handleResponseError(response, true);
                        if("1001".equals(code)) {
                            // Returns early when unbinder is null, leaving the views untouched.
                            if (unbinder == null) {
                                return;
                            }
                            //禁用上拉加载
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This runs after both success and error, so the adapter is always
                        // notified. The loading state and the refresh spinners are updated only
                        // while unbinder is set.
                        adapter.notifyDataSetChanged();
                        if (unbinder == null) {
                            return;
                        }
                        if (!cardHolderList.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<CardHolderData>>> response) {

                        // Rows are appended before the unbinder check, so the list keeps them even
                        // when the views are skipped.
                        cardHolderList.addAll(response.body().getData());

                        if (unbinder == null) {
                            return;
                        }
                        // count is the server's total. For 250 holders, pages 1 and 2 leave 100
                        // and 200 rows and keep load-more on; page 3 reaches 250 and turns it off.
                        int count = response.body().getCount();
                        if(cardHolderList.size() < count){
                            mRefreshLayout.setEnableLoadMore(true);
                        }else {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                });
    }

    /**
     * 绑定数据
     * @param cardData  数据源
     */
    @SuppressLint("SetTextI18n")
    private void bindCardData(@Nullable CardData cardData) {
        // A null card leaves every header view as it was laid out.
        if (cardData == null) {
            return;
        }

        //数据绑定
        ImageLoader.loadBackground(context, cardData.getStyleUrl(), mLayoutMember);

        mTvCardName.setText(cardData.getCardName());
        cardId = cardData.getId();

        NumTypefaceHelp.setNumTypeface(context, mTvCardType);
        
        String cardType = cardData.getCardType();
        // cardType picks the header text: "1" is a discount, "2" is a worth per count, "4" is the
        // one-price label, and anything else shows 散客卡.
        switch (cardType) {
            case "1":   //折扣卡
                // The stored discount is scaled by 10 for display, so 0.85 becomes 8.5 and shows
                // as 8.5折. getDiscount must parse as a number.
                Double discount = DecimalMath.multiply3(Double.parseDouble(cardData.getDiscount()),10.0);
                String discountStr = DecimalMath.formatNumber(discount) + "折";
                mTvCardType.setText(discountStr);
                break;
            case "2":
                String cardWorth = DecimalMath.formatNumber(Double.parseDouble(cardData.getWorth()));       //单位 元
                String cardCount = cardData.getTotalCount();
                // For a worth of 100 and a count of 10 the text is ¥100/10次.
                String cardRecharge = "¥" + cardWorth + "/" + cardCount + "次";
                SpannableString sBalance = new SpannableString(cardRecharge);
                int textSize = DensityUtils.sp2px(context, 16f);
                int numSize = DensityUtils.sp2px(context, 18f);
                // Three spans are set: the ¥ at 16sp, the one character after the worth (the
                // slash) at 18sp, and everything after the count at 16sp. For ¥100/10次 they cover
                // 0–1, 4–5 and 7–8.
                sBalance.setSpan(new AbsoluteSizeSpan(textSize), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sBalance.setSpan(new AbsoluteSizeSpan(numSize), 1 + cardWorth.length(), 2 + cardWorth.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sBalance.setSpan(new AbsoluteSizeSpan(textSize), 2 + cardWorth.length() + cardCount.length(), cardRecharge.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                mTvCardType.setText(sBalance);
                break;
            case "4":   //一物一价卡
                mTvCardType.setText("一物一价卡");
                break;
            default:    //散客卡
                mTvCardType.setText("散客卡");
                break;
        }
        
        String remark = cardData.getRemarks();
        // With no remarks the instructions view keeps its layout text.
        if(!TextUtils.isEmpty(remark)){
            mTvUseInstructions.setText("使用说明：" + remark);
        }

        //注意开卡费会有情况：为0 or "" or 有值
        String fee = cardData.getSellPrice();
        // An empty string, or any string that parses to exactly 0.0 such as "0" or "0.00", shows
        // 开卡费：无.
        if (TextUtils.isEmpty(fee)
                || Double.doubleToLongBits(0) == Double.doubleToLongBits(Double.parseDouble(fee))) {
            mTvCardFee.setText("开卡费：无");
        } else {
            //开卡费
            double sellPrice = Double.parseDouble(fee);
            String sellPriceStr = DecimalMath.formatNumber(sellPrice);
            String feeStr = "开卡费：" + sellPriceStr + "元";
            // start and end bracket the number. For 开卡费：12.5元, start is 4 and end is 8, which
            // leaves out the trailing 元.
            int start = feeStr.indexOf("：") + 1;
            int end = feeStr.length() - 1;
            NumTypefaceHelp.setNumTypefaceSpan(context, mTvCardFee, feeStr, 0, start, end);
        }

        //有效期  string 天
        String validDay = cardData.getValidDay();
        // validDay must be a whole number of days.
        String validPeriod = formatValidPeriod(validDay);
        mTvValidPeriod.setText("有效期：" + validPeriod);


        //适用范围与特价商品
        useRange = cardData.getUseRange();
        // Starts as an empty list so the scope screen and onActivityResult never receive null.
        bizPrices = new ArrayList<>();
        if(cardData.getBizPrices() != null){
            bizPrices = cardData.getBizPrices();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED, and in that case nothing is changed.
        if(resultCode == 0){
            return;
        }
        if(requestCode == 1){
            //修改 特价商品
            ArrayList<GoodsData> result = (ArrayList<GoodsData>) data.getSerializableExtra("cardScopeList");
            bizPrices.clear();
            bizPrices.addAll(result);
            // The range handed to the scope screen next time follows the saved scope.
            StringBuilder ids = new StringBuilder();
            for (GoodsData goods : result) {
                // Ids are joined with commas, so goods 3 and 7 give "3,7". An empty result sets
                // useRange to "0".
                ids.append(ids.length() == 0 ? "" : ",").append(goods.getId());
            }
            useRange = ids.length() == 0 ? "0" : ids.toString();
        }
    }


    //再 VISIBLE 时刷新页面
    @Override
    protected void onVisible() {
        super.onVisible();
        //刷新列表
        cardHolderList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        onDataReady();
    }

    /**
     * Picks the largest unit that fits and truncates, so 400 gives 1年, 45 gives 1个月, 20 gives 2周
     * and 5 gives 5天. Integer.parseInt throws on a string that is not an integer.
     */
    private String formatValidPeriod(String validDay) {
        String text;
        int numDay = Integer.parseInt(validDay);
        if(numDay >= 365){
            text = numDay/365 + "年";
        }else if(numDay >= 30){
            text = numDay/30 + "个月";
        }else if(numDay >= 7){
            text = numDay/7 + "周";
        }else {
            text = numDay + "天";
        }
        return text;
    }
}
