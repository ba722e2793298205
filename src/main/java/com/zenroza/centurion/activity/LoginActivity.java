/*
 * Phone-and-captcha login screen. The captcha button sends the DES-encrypted phone number to the
 * captcha endpoint and starts a resend countdown on success. The login button sends phone and
 * captcha; on success it stores account, token and shop details in UserPrefs, registers the push
 * alias, opens MainActivity when launched from splash, asks the server to switch to one chosen
 * shop, and closes. The jumpKey extra set by start() is read in initViews. Empty-field checks
 * happen in onViewClicked before either request is made.
 */
package com.zenroza.centurion.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.set.ConfigIpActivity;
import com.zenroza.centurion.dialog.PrivacyDialog;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.LoginData;
import com.zenroza.centurion.entity.net.ShopData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.jpush.PushManager;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.tool.AnimUtil;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DesEncryption;
import com.zenroza.centurion.tool.DrawerUtils;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.ResendCodeTimer;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ClearEditText;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity {

    ClearEditText mEtPhone;
    ClearEditText mEtCaptcha;
    TextView mTvGetCaptcha;
    TextView mTvLogin;
    ScrollView mScrollView;
    LinearLayout mLayoutIp;
    TextView mTvProtocol;
    /**
     * Value of the "jumpKey" extra. Only "splash" changes behaviour: it makes a successful login
     * open MainActivity.
     */
    private String jumpKey;

    /**
     * 获取验证码
     */
    private void requestCaptcha() {

        // Created before the request so the success callback can start the countdown on the same
        // button. It is never started when the request fails.
        final ResendCodeTimer timer = new ResendCodeTimer(mTvGetCaptcha);
        String phone = getTrimmedText(mEtPhone);

        // 手机号加密后再提交
        String phoneStr = null;
        // If encryption throws, the stack trace is printed and phoneStr stays null, and the
        // request below is still sent with that value.
        try {
            phoneStr = DesEncryption.encrypt(phone, "CHANGEME");
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/getCaptcha"))
                .tag(this)
                .params("phone", phoneStr)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(this, "正在获取...") {

                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        timer.start();
                    }
                });
    }

    /**
     * 登录
     */
    private void login() {

        // Declared final so the success callback saves exactly the trimmed value that was
        // submitted.
        final String phone = getTrimmedText(mEtPhone);
        final String captcha = getTrimmedText(mEtCaptcha);

        OkGo.<AppResponse<LoginData>>post(ApiUrl.withBaseUrl("/loginByCaptcha"))
                .tag(this)
                .params("phone", phone)
                .params("captcha", captcha)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<LoginData>>(this, "正在登陆...") {

                    @Override
                    public void onError(Response<AppResponse<LoginData>> response) {
                        super.onError(response);
                        // Login errors pass false to handleResponseError, while the captcha and
                        // shop-switch calls pass true.
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<LoginData>> response) {
                        // data is used without a null check, so a successful reply must carry
                        // data.
                        LoginData data = response.body().getData();

                        ArrayList<ShopData> shopData_self = data.getSelfShops();//自己是老板
                        ArrayList<ShopData> shopData_other = data.getOtherShops();//在别人店做长工
                        ArrayList<ShopData> shopData_admin = data.getAdminShops();//店铺管理员

                        // Account id and token are stored before any shop switch, because
                        // exchangeShop reads both back from UserPrefs.
                        UserPrefs.setAccountId(LoginActivity.this, data.getId());
                        UserPrefs.setPhone(LoginActivity.this, phone);
                        UserPrefs.setToken(LoginActivity.this, data.getToken());

                        //账号登录成功后友盟个人统计
                        MobclickAgent.onProfileSignIn(data.getId());

                        // 推送内部用户
                        UserPrefs.setAlias(LoginActivity.this, data.getAlias());
                        // The shared PushManager.sequence counter is incremented, and its new
                        // value is passed with the message, so each alias request carries its own
                        // number.
                        PushManager.PushMessage message = new PushManager.PushMessage();
                        message.action = PushManager.ACTION_SET;
                        PushManager.sequence++;
                        message.alias = data.getAlias();
                        message.isAliasAction = true;
                        PushManager.getInstance().handleAction(getApplicationContext(), PushManager.sequence, message);

                        //在别人门店做长工的
                        if (shopData_other != null && !shopData_other.isEmpty()) {
                            // The three role lists are applied in the order other, self, admin,
                            // and each uses only its first shop. A later one therefore overwrites
                            // the shop fields stored by an earlier one. For example, a user with
                            // both a self shop and an admin shop ends up with the admin shop's
                            // details.
                            ShopData shopData = shopData_other.get(0);
                            saveShopInfo(shopData);
                            // Clears the biz id that saveShopInfo just stored for a shop owned by
                            // someone else. A later self or admin save sets it again.
                            UserPrefs.setBizId(LoginActivity.this, "");
                        }

                        //是自己门店店老板
                        if (shopData_self != null && !shopData_self.isEmpty()) {
                            ShopData shopData = shopData_self.get(0);
                            saveShopInfo(shopData);
                            // Overrides the isManager value copied from the shop data, so an owner
                            // is stored as "1" whatever the shop data says.
                            UserPrefs.setIsManager(LoginActivity.this, "1");
                        }

                        //店铺管理员
                        if (shopData_admin != null && !shopData_admin.isEmpty()) {
                            ShopData shopData = shopData_admin.get(0);
                            saveShopInfo(shopData);
                            UserPrefs.setIsManager(LoginActivity.this, "1");
                        }

                        // MainActivity opens only when login was reached from the splash screen.
                        // Otherwise the login screen just closes.
                        if (TextUtils.equals(jumpKey, "splash")) {
                            MainActivity.start(LoginActivity.this);
                        }
                        //店铺管理员名下老板
                        if (shopData_admin != null && !shopData_admin.isEmpty()) {
                            // Uses the same priority as the saves above (admin, then self, then
                            // other), so the server is told to switch to the shop whose details
                            // were stored last.
                            exchangeShop(shopData_admin.get(0).getId());
                        }
                        //自己门店名下老板
                        else if (shopData_self != null && !shopData_self.isEmpty()) {
                            exchangeShop(shopData_self.get(0).getId());
                        }
                        //在别人店干活的
                        else if (shopData_other != null && !shopData_other.isEmpty()) {
                            exchangeShop(shopData_other.get(0).getId());
                        }

                        // Closes right after firing the shop switch, without waiting for its
                        // reply.
                        finish();
                    }
                });
    }

    /**
     * 设置输入框字体库
     */
    private void initNumberTypeface() {
        //设置手机电话输入框的字体库
        NumTypefaceHelp.setNumTypeface(this, mEtPhone);
        NumTypefaceHelp.setNumTypeface(this, mEtCaptcha);
    }

    @Override
    protected void onKeyboardHidden() {
        super.onKeyboardHidden();
        // Scrolls back to the top once the keyboard hides.
        mScrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected void onKeyboardShown() {
        super.onKeyboardShown();
        // Asks to scroll by the view's own height. ScrollView clamps the target to its scroll
        // range, so this lands at the bottom of the content while the keyboard is up.
        mScrollView.smoothScrollTo(0, mScrollView.getHeight());
    }

    @Override
    protected void setStatusBarColor() {
        super.setStatusBarColor();

        DrawerUtils.setTranslucentForView(this, mScrollView);
        DrawerUtils.initStatusBar(this);
    }


    /**
     * 显示服务协议和隐私政策弹框
     */
    private void showProtocolDialog() {
        // The form shrinks to 90% over 300 ms and the window background turns black behind the
        // dialog. On dismiss the scale runs in reverse, and bg_common is restored only when that
        // animation ends.
        AnimUtil.scaleView(mScrollView, 1f, 0.9f, 300, null);
        getWindow().setBackgroundDrawableResource(android.R.color.black);
        PrivacyDialog privacyDialog = new PrivacyDialog(this);
        privacyDialog.showBottom();
        // The dialog is stretched to fill the screen only when it has a window.
        if (privacyDialog.getWindow() != null) {
            WindowManager.LayoutParams mParams = privacyDialog.getWindow().getAttributes();
            mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            privacyDialog.getWindow().setAttributes(mParams);
        }

        privacyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AnimUtil.scaleView(mScrollView, 0.9f, 1f, 300, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        getWindow().setBackgroundDrawableResource(R.color.bg_common);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Read here so it is set before any login reply can arrive.
        jumpKey = getIntent().getStringExtra("jumpKey");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Sets whether the IP settings row is clickable from the "devMode" flag, which defaults to
        // false.
        boolean isDevelopMode = SpUtils.getBoolean(this, "devMode", false);

        if (isDevelopMode) {
            mLayoutIp.setClickable(true);
        } else {
            mLayoutIp.setClickable(false);
        }

        // Prefills the phone number that the last successful login saved.
        String phone = UserPrefs.getPhone(this);
        if (!TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
        }

        initNumberTypeface();
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.layout_ip:
                ConfigIpActivity.start(this);
                break;
            case R.id.tv_get_captcha:
                // Both request paths check their fields here, so requestCaptcha and login can
                // assume non-empty trimmed input.
                if (TextUtils.isEmpty(getTrimmedText(mEtPhone))) {
                    ToastUtils.showWarning(this, "请先输入手机号");
                    return;
                }
                requestCaptcha();
                break;
            case R.id.tv_login:
                if (TextUtils.isEmpty(getTrimmedText(mEtPhone))) {
                    ToastUtils.showWarning(this, "请先输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(getTrimmedText(mEtCaptcha))) {
                    ToastUtils.showWarning(this, "请先输入验证码");
                    return;
                }
                login();
                break;
            case R.id.tv_protocol:
                showProtocolDialog();
                break;
        }

    }

    /**
     * 切换店铺
     *
     * @param nowShopId 切换后的店铺id
     */
    private void exchangeShop(String nowShopId) {
        // Reads the account id and token that the login success callback has just saved.
        String accountId = UserPrefs.getAccountId(this);
        String token = UserPrefs.getToken(this);
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/exchangeShop"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("nowShopId", nowShopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(this, "正在获取...") {

                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {

                    }
                });
    }

    /**
     * Pass "splash" as jumpKey to have a successful login open MainActivity. Any other value,
     * including null, only closes the screen afterwards.
     */
    public static void start(Context context, String jumpKey) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("jumpKey", jumpKey);
        context.startActivity(intent);
    }

    /**
     * Copies each shop field into UserPrefs. Callers may overwrite bizId and isManager right after
     * this call.
     */
    private void saveShopInfo(ShopData shopData) {
        UserPrefs.setBizId(this, shopData.getBizId());
        UserPrefs.setShopId(this, shopData.getId());
        UserPrefs.setShopLogo(this, shopData.getShopLogo());
        UserPrefs.setShopName(this, shopData.getShopName());
        UserPrefs.setLicenseName(this, shopData.getLicenseName());
        UserPrefs.setIsManager(this, shopData.getIsManager());
        UserPrefs.setBizEmpName(this, shopData.getBizEmpName());
        UserPrefs.setShareUrl(this, shopData.getShareUrl());
        UserPrefs.setIsWork(this, shopData.getIsWork());
        UserPrefs.setIsOpenNetworkShop(this, shopData.getIsOpenNetworkShop());
        UserPrefs.setIsBoss(this, shopData.getIsBoss());
    }
}
