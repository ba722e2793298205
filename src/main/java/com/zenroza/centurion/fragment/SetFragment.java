/*
 * Runs the settings screen: on every appearance it loads the shop's license settings from the
 * server, fills the rows, then fetches the newest app version number and shows whether an update
 * exists. A tap on a row opens its target as a fragment inside layout_container on tablets, or as
 * an activity on phones. Rows that need a shop show showAddStoreTip when no shop id is stored. A
 * logo change runs in order: image picker, then onActivityResult, then an upload to the "starvip"
 * object storage bucket, then the changeLogo request, then an EventBus post. The upload shows a
 * message dialog that only the changeLogo request's onFinish dismisses.
 */
package com.zenroza.centurion.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.LoginActivity;
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.activity.set.BuyChannelVersionActivity;
import com.zenroza.centurion.activity.set.BuyLicenseActivity;
import com.zenroza.centurion.activity.set.BuySmsActivity;
import com.zenroza.centurion.activity.set.ConfigIpActivity;
import com.zenroza.centurion.activity.set.ContactUsActivity;
import com.zenroza.centurion.activity.set.EditShopNameActivity;
import com.zenroza.centurion.activity.set.FontSizeActivity;
import com.zenroza.centurion.activity.set.LicenseRechargeRecordActivity;
import com.zenroza.centurion.activity.set.OnlineOperatingFeeActivity;
import com.zenroza.centurion.activity.set.OnlineShopSetActivity;
import com.zenroza.centurion.activity.set.PushSetActivity;
import com.zenroza.centurion.activity.set.SystemMessageActivity;
import com.zenroza.centurion.activity.set.TutorialActivity;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.local.MessageEvent;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.AppVersionData;
import com.zenroza.centurion.entity.net.SettingData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.set.BuyChannelVersionFragment;
import com.zenroza.centurion.fragment.set.BuyLicenseFragment;
import com.zenroza.centurion.fragment.set.BuySmsVersionFragment;
import com.zenroza.centurion.fragment.set.ConfigIpFragment;
import com.zenroza.centurion.fragment.set.ContactUsFragment;
import com.zenroza.centurion.fragment.set.EditShopNameFragment;
import com.zenroza.centurion.fragment.set.FontSizeFragment;
import com.zenroza.centurion.fragment.set.LicenseRechargeRecordFragment;
import com.zenroza.centurion.fragment.set.OnlineOperatingFeeFragment;
import com.zenroza.centurion.fragment.set.OnlineShopSetFragment;
import com.zenroza.centurion.fragment.set.PushSetFragment;
import com.zenroza.centurion.fragment.set.SystemMessageFragment;
import com.zenroza.centurion.fragment.set.TutorialFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.storage.CosClient;
import com.zenroza.centurion.tool.AppInfo;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.RandomUtils;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.GlobalClickView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Settings fragment; it casts context to MainActivity in several places, so it must be hosted by
 * MainActivity or those casts throw ClassCastException.
 */
public class SetFragment extends BaseFragment {

    /**
     * View references for the settings rows; onViewClicked switches on their ids, and the async
     * callbacks below write to them only after an unbinder check.
     */
    GlobalClickView mItemShopName;
    ImageView mIvShopLogo;
    LinearLayout mLayoutShopLogo;
    GlobalClickView mItemLicenseName;
    GlobalClickView mItemSmsCount;
    GlobalClickView mItemQrCount;
    GlobalClickView mItemOnlineShopSet;
    GlobalClickView mItemOnlineOperatingFee;
    GlobalClickView mItemPushSet;
    GlobalClickView mItemFont;
    GlobalClickView mItemTutorial;
    GlobalClickView mItemContactUs;
    GlobalClickView mItemIp;
    TextView mTvVersionName;
    ImageView mIvArrow;
    TextView mTvPrompt;
    RelativeLayout mLayoutVersion;
    TextView mTvNoRead;
    RelativeLayout mLayoutInfoTip;
    TextView mTvExit;

    /**
     * Handler on the main looper; the object storage callbacks post through it so that dialogs,
     * toasts and the next HTTP request run on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Last settings payload bound by bindSettingData. It stays null until a load succeeds, and
     * while it is null the online shop and push rows pass null to their screens.
     */
    private SettingData settingData;

    /**
     * Creates the fragment with no arguments; all of its state comes from stored prefs and server
     * calls.
     */
    public static SetFragment newInstance() {
        SetFragment fragment = new SetFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set;
    }

    /**
     * Tablets keep the title bar but hide its return image; phones only force the title bar
     * visible.
     */
    @Override
    protected void initViews() {
        super.initViews();
        if (mTitleView != null) {
            if (DeviceUtils.isTablet(context)) {
                mTitleView.setShowReturnImg(View.GONE);
            } else {
                mTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Shows the installed version name; the server-side version is compared later in
        // updateVersionPrompt.
        mTvVersionName.setText(AppInfo.getVersionName(context));
    }

    /**
     * Runs each time the fragment becomes visible. The IP row follows the "devMode" pref, and the
     * data is reloaded, so every appearance sends a new settings request.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (SpUtils.getBoolean(context, "devMode", false)) {
            mItemIp.setVisibility(View.VISIBLE);
        } else {
            mItemIp.setVisibility(View.GONE);
        }
        onDataReady();
    }

    /**
     * Reads credentials and the shop id from prefs. With no shop id it resets the rows to
     * placeholders and skips the network entirely. Otherwise it posts the three values, tagged
     * with this fragment and with caching off, and DialogCallback shows a "加载中..." dialog while
     * the request runs.
     */
    @Override
    protected void onDataReady() {
        super.onDataReady();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        // An empty or null shop id leaves no license to show: the license row says no version was
        // bought, and the unread counter shows 0.
        if (TextUtils.isEmpty(shopId)) {
            mItemShopName.setRightText("");
            mIvShopLogo.setImageResource(R.mipmap.ic_logo_def);
            mItemLicenseName.setLeftText("未购买版本");
            mItemLicenseName.setRightText("");
            mItemSmsCount.setRightText("");
            mItemQrCount.setRightText("");
            mTvNoRead.setText("0个未读");
            return;
        }

        OkGo.<AppResponse<SettingData>>post(ApiUrl.withBaseUrl("/auth/biz/license/setting"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SettingData>>(context, "加载中...") {
                    @Override
                    public void onSuccess(Response<AppResponse<SettingData>> response) {
                        // On success the payload goes to bindSettingData, which also starts the
                        // version check.
                        bindSettingData(response.body().getData());
                    }

                    @Override
                    public void onError(Response<AppResponse<SettingData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }
                });
    }

    /**
     * Back presses never leave this screen directly: it calls toggleDrawer(0) on MainActivity and
     * reports the press as handled.
     */
    @Override
    protected boolean isBackHandled() {
        ((MainActivity) context).toggleDrawer(0);
        return true;
    }

    /** 查询最新版本号 **/
    public void requestLatestVersion() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);

        OkGo.<AppResponse<AppVersionData>>post(ApiUrl.withBaseUrl("/auth/version/last"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("os", 2)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<AppVersionData>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<AppVersionData>> response) {
                        // getVersionCode returns a numeric String. Integer.valueOf throws on a null
                        // or non-numeric value.
                        Integer versionCode = Integer.valueOf(response.body().getData().getVersionCode());
                        // Persisted under "versionCode", the same key that updateVersionPrompt
                        // reads with a default of -1.
                        SpUtils.putInt(context, "versionCode", versionCode);
                        updateVersionPrompt();
                    }

                    @Override
                    public void onError(Response<AppResponse<AppVersionData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }
                });
    }

    /**
     * Compares the stored server version code with the installed one. For example, stored 12 and
     * installed 10 gives "发现新版本", while stored 10 gives "已是最新版". Before any successful fetch the
     * stored value is -1, which is never above a non-negative installed code. The layout_version
     * click compares against this exact text, so the text also acts as the update flag.
     */
    private void updateVersionPrompt() {
        // Returns before touching mTvPrompt when unbinder is null, because the response may arrive
        // after the views are torn down.
        if (unbinder == null) {
            return;
        }
        int versionCode = SpUtils.getInt(context, "versionCode", -1);
        if (versionCode > AppInfo.getVersionCode(context)) {
            mTvPrompt.setText("发现新版本");
        } else {
            mTvPrompt.setText("已是最新版");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED is 0, so any result except a cancel is handled. CHOOSE_REQUEST is the request code
        // passed to forResult in openImagePicker.
        if (resultCode != 0) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // maxSelectNum(1) in openImagePicker means a single item normally arrives, but
                // each item in the list would be uploaded separately.
                for (LocalMedia media : selectList) {
                    String mediaPath;
                    // Picks the final file. A crop without compression uses the cut path, any
                    // compressed result uses the compress path, and anything else uses the
                    // original path.
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        mediaPath = media.getCutPath();
                    } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        mediaPath = media.getCompressPath();
                    } else {
                        // 原图
                        mediaPath = media.getPath();
                    }

                    // The object key is built from the current time formatted with
                    // FILE_NAME_PATTERN, then four random digits, then the local file's extension
                    // in lower case. A local "IMG_1.JPG" therefore ends in ".jpg", and the random
                    // digits keep two uploads in the same formatted time from sharing a key.
                    String date = String.valueOf(System.currentTimeMillis());
                    String cosPath = DateUtils2.formatDate(DateUtils2.FILE_NAME_PATTERN, date) + RandomUtils.randomDigits(4) + mediaPath.substring(mediaPath.lastIndexOf(".")).toLowerCase();
                    uploadImage(cosPath, mediaPath);
                }
            }
        }
    }

    /**
     * Releases the shared CosClient when the view goes away; uploadImage fetches it again through
     * getInstance on the next upload.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CosClient.getInstance(context).release();
    }

    /**
     * ClickUtils.isFastClick filters repeated taps per view id. The online flag is read once for
     * all cases. Inside the switch, return and break have the same effect because nothing follows
     * the switch. Every target has a tablet fragment form, added to layout_container with the
     * fourth argument true, and a phone activity form.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        // Only the two online rows use this flag, and they go ahead only when it equals "1". A
        // null flag also gives the warning, since "1".equals(null) is false.
        String onlineFlag = UserPrefs.getOnlineShopOpened(context);

        switch (view.getId()) {
            // The logo needs an existing shop, because changeShopLogo sends the stored shop id.
            case R.id.layout_shop_logo:
                if (TextUtils.isEmpty(UserPrefs.getShopId(context))) {
                    ((MainActivity) context).showAddStoreTip();
                    return;
                }
                openImagePicker();
                break;
            case R.id.item_shop_name:
                if (TextUtils.isEmpty(UserPrefs.getShopId(context))) {
                    ((MainActivity) context).showAddStoreTip();
                    return;
                }
                // The edit screen starts from the name currently shown in the row, which is empty
                // if no settings load has succeeded yet.
                String bizName = mItemShopName.getRightText();
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, EditShopNameFragment.newInstanceWithName(bizName), true);
                } else {
                    EditShopNameActivity.start(context, bizName);
                }
                break;
            case R.id.item_sms_count:
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, BuySmsVersionFragment.newInstance(), true);
                } else {
                    BuySmsActivity.start(context);
                }
                break;
            case R.id.item_qr_count:
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, BuyChannelVersionFragment.newInstance(), true);
                } else {
                    BuyChannelVersionActivity.start(context);
                }
                break;
            case R.id.item_online_shop_set:
                if (TextUtils.isEmpty(UserPrefs.getShopId(context))) {
                    ((MainActivity) context).showAddStoreTip();
                    return;
                }
                // When online is not opened it shows a warning toast and opens nothing; the same
                // rule holds for the operating fee row below.
                if (!"1".equals(onlineFlag)) {
                    ToastUtils.showWarning(context, "暂未开通线上版本");
                    break;
                }
                if (DeviceUtils.isTablet(context)) {
                    // Passes the cached settingData so the online shop screen can start without a
                    // new request.
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, OnlineShopSetFragment.newInstance(settingData), true);
                } else {
                    OnlineShopSetActivity.start(context, settingData);
                }
                break;
            case R.id.item_online_operating_fee:
                if (TextUtils.isEmpty(UserPrefs.getShopId(context))) {
                    ((MainActivity) context).showAddStoreTip();
                    return;
                }
                if (!"1".equals(onlineFlag)) {
                    ToastUtils.showWarning(context, "暂未开通线上版本");
                    break;
                }
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, OnlineOperatingFeeFragment.newInstance(), true);
                } else {
                    OnlineOperatingFeeActivity.start(context);
                }
                break;
            case R.id.item_push_set:
                if (TextUtils.isEmpty(UserPrefs.getShopId(context))) {
                    ((MainActivity) context).showAddStoreTip();
                    return;
                }
                if (DeviceUtils.isTablet(context)) {
                    // The push settings screen also receives the cached settingData, with the same
                    // null case as above.
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, PushSetFragment.newInstance(settingData), true);
                } else {
                    PushSetActivity.start(context, settingData);
                }
                break;
            case R.id.item_font:
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, FontSizeFragment.newInstance(), true);
                } else {
                    FontSizeActivity.start(context);
                }
                break;
            case R.id.item_tutorial:
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, TutorialFragment.newInstance(), true);
                } else {
                    TutorialActivity.start(context);
                }
                break;
            case R.id.item_contact_us:
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, ContactUsFragment.newInstance(), true);
                } else {
                    ContactUsActivity.start(context);
                }
                break;
            case R.id.item_ip:
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, ConfigIpFragment.newInstance(), true);
                } else {
                    ConfigIpActivity.start(context);
                }
                break;
            case R.id.tv_exit:
                showExitDialog();
                break;
            case R.id.layout_version:
                // Only acts when updateVersionPrompt has found a newer server version; in the
                // up-to-date state a tap does nothing.
                if ("发现新版本".equals(getTrimmedText(mTvPrompt))) {
                    ((MainActivity) context).checkVersion();
                }
                break;
            case R.id.layout_info_tip:
                // The system message row shows the unread count from the settings payload, and it
                // needs a shop like the other shop-bound rows.
                if (TextUtils.isEmpty(UserPrefs.getShopId(context))) {
                    ((MainActivity) context).showAddStoreTip();
                    return;
                }
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, SystemMessageFragment.newInstance(), true);
                } else {
                    SystemMessageActivity.start(context);
                }
                break;
            case R.id.item_license_name:
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, BuyLicenseFragment.newInstance(), true);
                } else {
                    BuyLicenseActivity.start(context);
                }
                break;
        }
    }

    /**
     * The title's right button opens the license recharge record, and it needs a stored shop id
     * first.
     */
    @Override
    protected void onTitleRightClick(View v) {
        super.onTitleRightClick(v);
        if (TextUtils.isEmpty(UserPrefs.getShopId(context))) {
            ((MainActivity) context).showAddStoreTip();
            return;
        }
        if (DeviceUtils.isTablet(context)) {
            FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, LicenseRechargeRecordFragment.newInstance(), true);
        } else {
            LicenseRechargeRecordActivity.start(context);
        }
    }

    private void openImagePicker() {
        // This opens a single image picker with camera, square crop and compression. Its result
        // arrives in onActivityResult under request code CHOOSE_REQUEST.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).theme(R.style.albumTheme).maxSelectNum(1)
                .minSelectNum(1).imageSpanCount(4).selectionMode(PictureConfig.SINGLE).previewImage(true).previewVideo(false)
                .enablePreviewAudio(false).isCamera(true).isZoomAnim(true).enableCrop(true).compress(true).synOrAsy(true)
                .glideOverride(160, 160).withAspectRatio(1, 1).hideBottomControls(true).isGif(false).freeStyleCropEnabled(false)
                .circleDimmedLayer(false).showCropFrame(true).showCropGrid(false).openClickSound(false).minimumCompressSize(100)
                .rotateEnabled(false).scaleEnabled(true).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Shows the "上传中..." dialog and starts an asynchronous put of the local file into bucket
     * "starvip" under the given key. It signs the request for CosClient.SIGN_DURATION, and the
     * progress listener does nothing. Success hands the access URL to changeShopLogo, which
     * dismisses the dialog when its request finishes. Failure dismisses the dialog itself and
     * shows an error toast.
     */
    private void uploadImage(final String path, final String localFilePath) {
        showMessage("上传中...");

        CosClient cosClient = CosClient.getInstance(context);
        PutObjectRequest putObjectRequest = new PutObjectRequest("starvip", path, localFilePath);
        // 设置签名有效期
        putObjectRequest.setSign(CosClient.SIGN_DURATION, null, null);
        // 设置进度回调
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // 上传进度
            }
        });
        // 设置结果回调
        cosClient.cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, final CosXmlResult result) {
                // The storage result is handled on the main thread, so the URL fix-up and the
                // follow-up request run there.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String accessUrl = result.accessUrl;
                        if (!accessUrl.contains("http")) {
                            accessUrl = "http://" + accessUrl;
                        }
                        changeShopLogo(accessUrl);
                    }
                });
            }

            @Override
            public void onFail(CosXmlRequest request, final CosXmlClientException clientException, final CosXmlServiceException serviceException) {
                if (clientException != null) {
                    clientException.toString();
                } else {
                    serviceException.toString();
                }

                // Both failure kinds end the same way for the user: the dialog is dismissed and
                // "上传失败" is shown.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissMessageDialog();
                        ToastUtils.showError(context, "上传失败");
                    }
                });
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void bindSettingData(SettingData data) {
        if (unbinder == null) {
            return;
        }
        settingData = data;
        mItemShopName.setRightText(data.getBizName());
        ImageLoader.loadImage(context, data.getLogo(), R.mipmap.ic_logo_def, mIvShopLogo);
        mItemLicenseName.setLeftText(data.getLicenseName());
        // The expiry shown is endTime formatted with DATE_PATTERN and followed by "过期".
        mItemLicenseName.setRightText(DateUtils2.formatDate(DateUtils2.DATE_PATTERN, data.getEndTime())+ "过期");
        double leftCount = DecimalMath.subtract3(Double.parseDouble(data.getSmsCount()), Double.parseDouble(data.getUseSms()));
        mItemSmsCount.setRightText("剩余" + DecimalMath.formatNumber(leftCount) + "条");
        mItemQrCount.setRightText("剩余" + data.getQrCount() + "个");
        mTvNoRead.setText(data.getNoReadMsg() + "个未读");

        requestLatestVersion();
    }

    /**
     * Sends the uploaded logo URL to the server for the stored shop. Success stores the logo in
     * prefs, refreshes the image if the views still exist, and posts MessageEvent 10001 on
     * EventBus.
     */
    private void changeShopLogo(final String logo) {
        final String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/license/changeLogo"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("logo", logo)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<SimpleResponse>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(context, "修改成功");
                        // The pref is written before the unbinder check, so the stored logo is
                        // updated even when the view is already gone.
                        UserPrefs.setShopLogo(context, logo);

                        // After teardown the view refresh and the EventBus post are both skipped.
                        if (unbinder == null) {
                            return;
                        }
                        ImageLoader.loadImage(context, logo, R.mipmap.ic_logo_def, mIvShopLogo);
                        // 通知logo已更新
                        EventBus.getDefault().post(new MessageEvent(10001, null));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissMessageDialog();
                    }

                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }
                });
    }

    /**
     * Reuses the PromptDialog from getLoadingDialog and sets its text and buttons. Confirming
     * clears the stored user info and starts LoginActivity with "exit".
     */
    private void showExitDialog() {
        PromptDialog dialog = getLoadingDialog();
        dialog.setDetail("是否确定退出登录？");
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                UserPrefs.clearUserInfo(context);
                LoginActivity.start(context, "exit");
            }
        });
    }
}
