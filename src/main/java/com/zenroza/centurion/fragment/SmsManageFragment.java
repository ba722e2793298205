/*
 * Hosts two notification tabs, SMS and official account push, in a pager and shows the remaining
 * SMS quota in the title. Each time the fragment becomes visible it posts a settings request and
 * rebuilds the title text from the returned counts. The add button, the left title action (buy
 * SMS) and the right title action (a billing tip popup) each pick a tablet pane fragment or a
 * phone activity. initListeners must run before the title clicks, because it creates the popup and
 * its text view.
 */
package com.zenroza.centurion.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.kayroc.bubblepopup.BubblePopupWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.activity.set.BuySmsActivity;
import com.zenroza.centurion.activity.sms.AddPublicNumberPushActivity;
import com.zenroza.centurion.activity.sms.AddSmsPushActivity;
import com.zenroza.centurion.adapter.FragmentTitlePagerAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.SettingData;
import com.zenroza.centurion.fragment.set.BuySmsVersionFragment;
import com.zenroza.centurion.fragment.sms.AddPublicNumberPushFragment;
import com.zenroza.centurion.fragment.sms.AddSmsPushFragment;
import com.zenroza.centurion.fragment.sms.PublicNumberPushFragment;
import com.zenroza.centurion.fragment.sms.SmsPushFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.UserPrefs;

import java.util.ArrayList;

public class SmsManageFragment extends BaseFragment {

    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;

    LinearLayout mLayoutBottom;

    private BubblePopupWindow popup;
    private TextView tipText;

    /**
     * Not assigned in this class; onViewClicked decides what the add action opens from the
     * selected tab.
     */
    TextView mTvAdd;

    @Override
    protected boolean isBackHandled() {
        ((MainActivity) context).toggleDrawer(0);
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (mTitleView != null) {
            if (DeviceUtils.isTablet(context)) {
                mTitleView.setShowReturnImg(View.GONE);
            } else {
                mTitleView.setShowReturnImg(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initTabs();
        initPopup();
    }

    /**
     * tipText is the popup content's text view; onTitleRightClick sets its text just before
     * showing.
     */
    private void initPopup() {
        popup = new BubblePopupWindow(context);
        View contentView = View.inflate(context, R.layout.popup_tip, null);
        tipText = contentView.findViewById(R.id.tvTest);
        popup.setBubbleView(contentView);
    }

    /**
     * Reloads the quota on each visibility change, so it refreshes after buying SMS or sending
     * pushes.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        loadSmsSetting();
    }

    /**
     * Reads account id, token and shop id from UserPrefs and sends them as POST parameters. The
     * request is tagged with this fragment and skips the cache.
     */
    private void loadSmsSetting() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // With no shop id stored, no request is sent and the title keeps its previous text.
        if (TextUtils.isEmpty(UserPrefs.getShopId(context))) return;

        OkGo.<AppResponse<SettingData>>post(ApiUrl.withBaseUrl("/auth/biz/license/setting"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SettingData>>(context, "加载中...") {
                    @Override
                    public void onError(Response<AppResponse<SettingData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SettingData>> response) {
                        // A null unbinder means the views are already released, so the result is
                        // discarded instead of writing into unbound views.
                        if (unbinder == null) return;
                        SettingData settingData = response.body().getData();

                        // Both counts arrive as strings. A null or non-numeric value makes
                        // Double.parseDouble throw in the next step.
                        String allSms = settingData.getSmsCount();
                        String useSms = settingData.getUseSms();
                        // This local String shadows the popup's tipText field, so the popup text
                        // is not touched here. Remaining is total minus used. For example, 100 and
                        // 30, if the remaining count renders as 70, give "消息推送 (剩余：70/100条)".
                        String tipText = "消息推送 (剩余："
                                + DecimalMath.formatNumber(DecimalMath.subtract3(
                                Double.valueOf(Double.parseDouble(allSms)),
                                Double.valueOf(Double.parseDouble(useSms)))) + "/"
                                + allSms + "条)";

                        // For the sample text of length 17, "：" is at 8 and "/" at 11. selectPos1
                        // becomes {9, 12} and selectPos2 becomes {11, 15}, and both ranges are
                        // passed to NumTypefaceHelp for the title view.
                        int[] selectPos1 = new int[]{
                                tipText.indexOf("：") + 1, tipText.indexOf("/") + 1};
                        int[] selectPos2 = new int[]{
                                tipText.indexOf("/"), tipText.length() - 2};

                        // The title bar may be absent, and then the quota is fetched but not
                        // shown.
                        if (mTitleView != null) {
                            NumTypefaceHelp.setNumTypefaceSpan(context, mTitleView.getTitleView(), tipText, 0,
                                    selectPos1, selectPos2);
                        }
                    }
                });
    }

    /**
     * Tab titles follow the same order as the fragments, so index 0 is SMS and index 1 is official
     * account push. onViewClicked relies on that order.
     */
    private void initTabs() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        fragments.add(SmsPushFragment.newInstance());
        fragments.add(PublicNumberPushFragment.newInstance());

        ArrayList<String> tabs = new ArrayList<>();

        tabs.add("短信通知");
        tabs.add("公众号通知");

        // The child fragment manager keeps the tab fragments owned by this fragment rather than by
        // the activity.
        FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getChildFragmentManager(),
                fragments, tabs);
        mViewPager.setAdapter(adapter);

        mTabLayout.setViewPager(mViewPager);
    }

    public static SmsManageFragment newInstance() {
        SmsManageFragment fragment = new SmsManageFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sms_manage;
    }

    /**
     * Opens the add screen for whichever tab is selected: page 0 adds an SMS push (with false and
     * null arguments), and any other page adds an official account push.
     */
    public void onViewClicked() {
        if (mViewPager.getCurrentItem() == 0) {
            if (DeviceUtils.isTablet(context)) {
                FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fl_home_right,
                        AddSmsPushFragment.newInstance(false, null), true);
            } else {
                AddSmsPushActivity.start(context, false, null);
            }
        } else {
            if (DeviceUtils.isTablet(context)) {
                FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fl_home_right,
                        AddPublicNumberPushFragment.newInstance(), true);
            } else {
                AddPublicNumberPushActivity.start(context);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onTitleRightClick(View v) {
        super.onTitleRightClick(v);
        tipText.setText("短信字数超过70字以第二条计费，以此类推");
        // The offset is the button width minus the popup width. For example, a 300-wide popup over
        // a 100-wide button gives -200, and show receives 300 - 50 = 250. Before the first show,
        // getMeasuredWidth may still be 0.
        popup.setXOffset(-popup.getMeasuredWidth() + v.getWidth());
        popup.show(v, Gravity.BOTTOM, popup.getMeasuredWidth() - v.getWidth() / 2);
    }

    /**
     * Opens the SMS purchase screen, as a pane fragment on tablets or as an activity on phones.
     */
    @Override
    protected void onTitleLeftClick(View v) {
        super.onTitleLeftClick(v);
        if (DeviceUtils.isTablet(context)) {
            FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fl_home_right,
                    BuySmsVersionFragment.newInstance(), true);
        } else {
            BuySmsActivity.start(context);
        }
    }

}
