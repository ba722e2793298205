/*
 * Collects a new member's name, phone, sex, optional membership card, coupon and avatar, then
 * posts them as one JSON field to the add-user endpoint. Card and coupon pickers open as a
 * fragment inside layout_container on tablets or as an activity on phones, and both report back
 * through onActivityResult under request codes 1 and 2. Finishing with a card priced above zero
 * first routes through the card-fee payment under code 3, and the member is submitted only when
 * that result returns. An avatar comes either from the image picker or from a server lookup by
 * phone followed by a download, and both paths end in uploadAvatar. That upload stores avatarUrl
 * for buildMemberJson. The download and upload listeners post their UI work through a main-looper
 * handler.
 */
package com.zenroza.centurion.fragment.member;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.card.SelectedCardActivity;
import com.zenroza.centurion.activity.coupon.SelectedCouponActivity;
import com.zenroza.centurion.activity.shop.PayCardFeeActivity;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.dialog.OptionDialog;
import com.zenroza.centurion.entity.local.MemberBean;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.card.SelectedCardFragment;
import com.zenroza.centurion.fragment.coupon.SelectedCouponFragment;
import com.zenroza.centurion.fragment.shop.PayCardFeeFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.storage.CosClient;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FileDownloader;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.RandomUtils;
import com.zenroza.centurion.tool.StoragePaths;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AddMemberFragment extends BaseFragment {

    GlobalEditView mItemName;
    GlobalEditView mItemPhone;
    TextView mTvSex;
    RadioGroup mRadioGroup;
    RadioButton mRbGirl;
    RadioButton mRbMan;
    GlobalClickView mItemCoupon;
    ImageView mIvArrow;
    GlobalClickView mItemMemberCard;
    RelativeLayout mLayoutAvatar;
    TextView mTvAvatar;
    TextView mTvFinish;
    ImageView mIvAvatar;

    /**
     * Set only by a card-picker result. When it is non-null, its id is sent and its sell price
     * decides whether a fee must be paid first.
     */
    private CardData cardData;
    private String couponId;

    /**
     * "1" matches the rb_man mapping below, so this value is sent when the radio group never
     * changes.
     */
    private String sex = "1";
    /**
     * Stays null until an upload succeeds. Gson leaves null fields out by default, so no avatar
     * key is sent in that case.
     */
    private String avatarUrl;

    /**
     * Bound to the main looper, so runnables posted from the download and upload listeners can
     * touch views and dialogs.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Checked only before the avatar download, which writes a file under StoragePaths.rootDir.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Account, token and shop id are read from preferences on each call, and the member JSON is
     * built at send time from the current form state. Tagging the request with this fragment ties
     * it to the fragment's tag in OkGo's request registry. On success the fragment shows a toast
     * and leaves through goBack. On error it defers to handleResponseError with false.
     */
    private void submitMember() {
        final String accountId = UserPrefs.getAccountId(context);
        final String token = UserPrefs.getToken(context);
        final String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/user/addUser"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizUserData", buildMemberJson())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在添加...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(context, "添加成功");
                        goBack();
                    }
                });
    }

    /**
     * The card id and coupon id are added only when chosen. Name and phone are read from the edit
     * views at call time, so edits made after picking a card or coupon are included.
     */
    private String buildMemberJson() {
        MemberBean bean = new MemberBean();
        if (cardData != null) {
            bean.setBizCardId(cardData.getId());
        }
        if (couponId != null) {
            bean.setBizCouponId(couponId);
        }
        MemberData user = new MemberData();
        user.setName(mItemName.getRightText());
        user.setPhone(mItemPhone.getRightText());
        user.setSex(sex);
        user.setAvatar(avatarUrl);
        bean.setUser(user);
        return new Gson().toJson(bean);
    }

    /**
     * The progress message stays up across the lookup and the download. It is dismissed on lookup
     * error, on download success or failure, and when the upload finishes. A failed lookup is
     * reported to the user as the customer not having authorised the mini program, whatever the
     * actual error was.
     */
    private void fetchAvatar() {
        showMessage("正在获取");
        final String accountId = UserPrefs.getAccountId(context);
        final String token = UserPrefs.getToken(context);
        final String shopId = UserPrefs.getShopId(context);
        final String custPhone = mItemPhone.getRightText();
        OkGo.<AppResponse<MemberData>>post(ApiUrl.withBaseUrl("/auth/biz/user/getWeiXinAvatar"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("phone", custPhone)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<MemberData>>() {
                    @Override
                    public void onError(Response<AppResponse<MemberData>> response) {
                        super.onError(response);
                        dismissMessageDialog();
                        ToastUtils.showError(context, "该用户暂未授权小程序，不能获取头像");
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<MemberData>> response) {
                        // A null unbinder means the views are gone, so no download starts.
                        if (unbinder == null) return;
                        MemberData data = response.body().getData();
                        String wechatUrl = data.getAvatar();
                        downloadAvatar(wechatUrl);
                    }
                });
    }

    public static AddMemberFragment newInstance() {
        AddMemberFragment f = new AddMemberFragment();
        f.setArguments(null);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_member;
    }

    /**
     * The first and second options call openPicker with 0 (gallery) and 1 (camera). The third
     * fetches the server-side avatar for the entered phone.
     */
    private void showAvatarDialog() {
        OptionDialog dialog = new OptionDialog(context);
        dialog.showBottom();
        dialog.setListener(new OptionDialog.OptionListener() {
            @Override
            public void onFirstOption() {
                openPicker(0);
            }

            @Override
            public void onThirdOption() {
                // The phone is required because fetchAvatar sends it as the lookup key.
                if (TextUtils.isEmpty(mItemPhone.getRightText())) {
                    ToastUtils.showWarning(context, "请先输入手机号");
                } else {
                    // Without the storage permissions, the fragment asks for them under request
                    // code 1001 and starts no fetch.
                    if (EasyPermissions.hasPermissions(context, permissions)) {
                        fetchAvatar();
                    } else {
                        EasyPermissions.requestPermissions(AddMemberFragment.this,
                                getString(R.string.permission_rationale_camera_storage), 1001, permissions);
                    }
                }
            }

            @Override
            public void onSecondOption() {
                openPicker(1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result from any of the flows below leaves the form unchanged.
        if (resultCode == Activity.RESULT_CANCELED) return;
        switch (requestCode) {
            case 1:
                cardData = (CardData) data.getSerializableExtra("cardData");
                mItemMemberCard.setRightText(cardData.getCardName());
                break;
            case 2:
                CouponData couponData = (CouponData) data.getSerializableExtra("couponData");
                // A coupon with money exactly 0.0 is treated as a discount rate. For example,
                // money "20" shows as 20 yuan, while money "0" with discount "0.85" gives 0.85 ×
                // 100 = 85 and shows as 85%. The bit comparison counts -0.0 as non-zero money.
                double result = Double.parseDouble(couponData.getMoney());
                if (Double.doubleToLongBits(0.0) != Double.doubleToLongBits(result)) {
                    mItemCoupon.setRightText(DecimalMath.formatNumber(
                            Double.parseDouble(couponData.getMoney())) + "元优惠券");
                } else {
                    String discountMoney = DecimalMath.formatNumber(
                            DecimalMath.multiply3(
                                    Double.valueOf(Double.parseDouble(couponData.getDiscount())),
                                    Double.valueOf(100.0)).doubleValue());
                    mItemCoupon.setRightText(discountMoney + "%优惠券");
                }
                couponId = couponData.getId();
                break;
            // Code 3 comes back after the card fee has been paid, so only now is the member sent.
            case 3:
                submitMember();
                break;
            // Each selected image is uploaded. With single selection that is one upload.
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    String path;
                    // Cropped and uncompressed gives the crop path. Neither cropped nor compressed
                    // gives the original path, because the second test reduces to not compressed
                    // once the first branch is ruled out. Any compressed image gives the compress
                    // path.
                    if (media.isCut() && !media.isCompressed()) {
                        path = media.getCutPath();// 裁剪过
                    } else if (!media.isCompressed() && !(media.isCut() && media.isCompressed())) {
                        path = media.getPath();
                    } else {
                        path = media.getCompressPath();// 压缩过
                    }
                    LogUtils.debug("图片地址：" + path);
                    // The object key is the formatted current time, then four random digits, then
                    // the file's extension in lower case. For example, "photo.JPG" ends in ".jpg".
                    String cosPath = DateUtils2.formatDate(DateUtils2.DATE_PATTERN,
                            String.valueOf(System.currentTimeMillis())) +
                            RandomUtils.randomDigits(4) +
                            path.substring(path.lastIndexOf(".")).toLowerCase();
                    uploadAvatar(cosPath, path);
                }
                break;
        }
    }

    public void onViewClicked(View view) {
        // Repeated taps on the same view within the fast-click window are dropped.
        if (ClickUtils.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.item_member_card:
                // Tablets show the picker as a fragment targeting this fragment with the same
                // request code the phone activity uses, so both paths end in onActivityResult case
                // 1.
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment f = SelectedCardFragment.newInstance(false);
                    f.setTarget(this, 1);
                    FragmentHelper.showFragment(getActivityFragmentManager(), f, R.id.layout_container, false, true);
                } else {
                    SelectedCardActivity.start(this, context, 1, false);
                }
                break;
            case R.id.item_coupon:
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment f = SelectedCouponFragment.newInstance();
                    f.setTarget(this, 2);
                    FragmentHelper.showFragment(getActivityFragmentManager(), f, R.id.layout_container, false, true);
                } else {
                    SelectedCouponActivity.startForResult(this, context, 2);
                }
                break;
            case R.id.layout_avatar:
                showAvatarDialog();
                break;
            case R.id.tv_finish:
                // Name and phone are the only required fields. Card, coupon and avatar may be left
                // empty.
                if (TextUtils.isEmpty(mItemName.getRightText())) {
                    ToastUtils.showWarning(context, "请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(mItemPhone.getRightText())) {
                    ToastUtils.showWarning(context, "请输入手机号码");
                    return;
                }
                String result = "";
                if (cardData != null) {
                    result = cardData.getSellPrice();
                    // Comparing raw bits works like price > 0. Positive doubles have positive bit
                    // patterns that grow with the value, while negatives have the sign bit set and
                    // become negative longs. For example, "0.00" submits at once and "99" opens
                    // the fee payment. The unbraced else below belongs to this price check, not to
                    // the tablet check.
                    if (Double.doubleToLongBits(Double.parseDouble(result)) > Double.doubleToLongBits(0))
                        if (DeviceUtils.isTablet(context)) {
                            TargetFragment f = PayCardFeeFragment.newInstance(result);
                            f.setTarget(this, 3);
                            FragmentHelper.showFragment(getActivityFragmentManager(), f, R.id.layout_container, false, true);
                        } else {
                            PayCardFeeActivity.startForResult(this, context, 3, result);
                        }
                    else {
                        submitMember();
                    }
                } else {
                    submitMember();
                }
                break;
        }
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // rb_girl maps to "2" and rb_man to "1". Any other id leaves sex unchanged.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_girl:
                        sex = "2";
                        break;
                    case R.id.rb_man:
                        sex = "1";
                        break;
                }
            }
        });
    }

    /**
     * Always saves to the same file name in the storage root, so each fetch overwrites the last
     * download. The upload path is rebuilt from that root and name instead of using the File
     * passed in, so its key always ends in ".png".
     */
    private void downloadAvatar(String url) {
        FileDownloader.getInstance().download(url, StoragePaths.rootDir,
                "wechatAvatar.png", new FileDownloader.DownloadListener() {
                    @Override
                    public void onSuccess(File file) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The fetch message is dismissed here and uploadAvatar shows its
                                // own message.
                                dismissMessageDialog();
                                String localPath = StoragePaths.rootDir + "/" + "wechatAvatar.png";
                                String cosPath = DateUtils2.formatDate(DateUtils2.DATE_PATTERN,
                                        String.valueOf(System.currentTimeMillis())) +
                                        RandomUtils.randomDigits(4) +
                                        localPath.substring(localPath.lastIndexOf(".")).toLowerCase();
                                uploadAvatar(cosPath, localPath);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress) {
                        LogUtils.debug("微信头像下载进度：" + progress);
                    }

                    @Override
                    public void onError(final Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissMessageDialog();
                                LogUtils.debug("保存微信头像时出错" + e.getMessage());
                                ToastUtils.showError(context, "保存微信头像时出错");
                            }
                        });
                    }
                });
    }

    /**
     * Style 0 opens the gallery for a single image and any other value opens the camera. Both then
     * use the same square crop and compression settings, and both return under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void openPicker(int style) {
        PictureSelector selector = PictureSelector.create(this);
        PictureSelectionModel psm;
        if (style == 0) {
            psm = selector.openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(false)// 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .isCamera(false)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true);// 图片列表点击 缩放效果 默认true
        } else {
            psm = selector.openCamera(PictureMimeType.ofImage());
        }
        psm.enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Uploads localPath under the key cosPath into the fixed bucket, signed for
     * CosClient.SIGN_DURATION. The success and failure callbacks both post to the main handler,
     * where the progress message is dismissed.
     */
    private void uploadAvatar(final String cosPath, final String localPath) {
        showMessage("上传中...");
        CosClient client = CosClient.getInstance(context);
        PutObjectRequest request = new PutObjectRequest("starvip",
                cosPath, localPath);
        request.setSign(CosClient.SIGN_DURATION, null, null);
        //设置进度回调
        request.setProgressListener(new com.tencent.cos.xml.listener.CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
            }
        });
        client.cosXmlService.putObjectAsync(request, new com.tencent.cos.xml.listener.CosXmlResultListener() {
            @Override
            public void onSuccess(com.tencent.cos.xml.model.CosXmlRequest cosXmlRequest, final com.tencent.cos.xml.model.CosXmlResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissMessageDialog();
                        // Only the downloaded server avatar is deleted after upload. Picked or
                        // captured images keep their files.
                        if ((StoragePaths.rootDir + "/" + "wechatAvatar.png").equals(localPath)) {
                            File file = new File(StoragePaths.rootDir, "wechatAvatar.png");
                            if (file.exists() && file.isFile()) {
                                boolean delete = file.delete();
                                if (delete) {
                                    LogUtils.debug("本地微信头像删除成功");
                                } else {
                                    LogUtils.debug("本地微信头像删除失败");
                                }
                            }
                        }
                        String avatar = result.accessUrl;
                        if (!avatar.contains("http")) {
                            avatar = "http://" + avatar;
                        }
                        // avatarUrl is stored before the view check, so a later submit still sends
                        // it even when the preview cannot be shown.
                        avatarUrl = avatar;
                        if (unbinder == null) return;
                        ImageLoader.loadImage(context, avatarUrl, R.drawable.icon_avatar, mIvAvatar);
                    }
                });
            }

            @Override
            public void onFail(com.tencent.cos.xml.model.CosXmlRequest request, com.tencent.cos.xml.exception.CosXmlClientException exception, com.tencent.cos.xml.exception.CosXmlServiceException exception2) {
                String errorMessage;
                if (exception != null) {
                    // 请求失败，客户端异常
                    errorMessage = exception.toString();
                } else {
                    // 请求失败，服务端异常
                    errorMessage = exception2.toString();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissMessageDialog();
                        ToastUtils.showError(context, "上传失败");
                    }
                });
            }
        });
    }
}
