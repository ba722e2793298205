/*
 * Lets the user edit a shop's name, phone, address and two payment QR images, then saves the
 * changes to the server. newInstance stores a ShopData in the arguments, and initData fills the
 * form from it. Tapping the Alipay or WeChat area opens a single-image picker whose request code
 * (1 or 2) marks the payment type. onActivityResult passes the picked image to
 * handleSelectedMedia, which uploads it to object storage; UploadSuccessTask later writes the
 * returned URL into aliPayCode or weChatPayCode on the main thread. On confirm the three text
 * fields are checked, the user is asked to confirm, and submitShop posts the edit along with any
 * QR URLs that were uploaded.
 */
package com.zenroza.centurion.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.local.MessageEvent;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.ShopData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.storage.CosClient;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.RandomUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.GlobalEditView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ShopInfoFragment extends BaseFragment {
    /**
     * These view fields are filled by ShopInfoFragment_ViewBinding and set back to null when that
     * binding is unbound.
     */
    GlobalEditView mItemName;
    GlobalEditView mItemPhone;
    GlobalEditView mItemAddress;
    ImageView mIvAlipay;
    LinearLayout mLayoutAlipay;
    ImageView mIvWechat;
    LinearLayout mLayoutWechat;
    TextView mTvConfirm;

    /**
     * Taken from the ShopData argument; it stays null if no ShopData argument was given.
     */
    private String shopId;

    /**
     * The upload callbacks post their UI work to this main-looper handler, so dialogs and views
     * are only touched on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * URLs of QR images uploaded on this screen, set by UploadSuccessTask. submitShop sends each
     * one only when it is not empty.
     */
    String aliPayCode;
    String weChatPayCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_setting_edit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments or a ShopData, the form stays blank and shopId stays null.
        if (getArguments() == null) {
            return;
        }
        ShopData shopData = (ShopData) getArguments().getSerializable("shopData");
        if (shopData == null) {
            return;
        }
        shopId = shopData.getId();
        mItemName.setRightText(shopData.getShopName());
        mItemPhone.setRightText(shopData.getShopPhone());
        mItemAddress.setRightText(shopData.getAddress());
        // These locals shadow the fields of the same name. They only load the preview image, and
        // the fields keep their value until an upload sets them.
        String aliPayCode = shopData.getAliPayQr();
        if (!TextUtils.isEmpty(aliPayCode)) {
            ImageLoader.loadPlaceholderImage(context, aliPayCode, R.drawable.icon_image_placeholder, mIvAlipay);
        }
        String weChatPayCode = shopData.getWeChatPayQr();
        if (!TextUtils.isEmpty(weChatPayCode)) {
            ImageLoader.loadPlaceholderImage(context, weChatPayCode, R.drawable.icon_image_placeholder, mIvWechat);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the payType given to openPicker, 1 for Alipay and 2 for WeChat; any
        // other code is ignored.
        switch (requestCode) {
            case 1:// 选择图片
                handleSelectedMedia(data, 1);
                break;
            case 2:// 选择图片
                handleSelectedMedia(data, 2);
                break;
        }
    }

    public void onViewClicked(View view) {
        // Taps on the same id that come in quick succession are dropped before the switch runs.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_alipay:
                openPicker(1);
                break;
            case R.id.layout_wechat:
                openPicker(2);
                break;
            case R.id.tv_confirm:
                // The fields are checked in order and only the first empty one is reported; for
                // example, an empty name and an empty phone show only the name warning.
                if (TextUtils.isEmpty(mItemName.getRightText())) {
                    ToastUtils.showWarning(context, "请输入店铺名称");
                    return;
                }
                if (TextUtils.isEmpty(mItemPhone.getRightText())) {
                    ToastUtils.showWarning(context, "请输入店铺电话");
                    return;
                }
                if (TextUtils.isEmpty(mItemAddress.getRightText())) {
                    ToastUtils.showWarning(context, "请输入店铺地址");
                    return;
                }
                showSaveConfirmDialog();
                break;
        }
    }

    /**
     * payType is passed as the request code, so the result comes back to onActivityResult tagged
     * with the QR image it belongs to. The picker allows exactly one image, cropped to a 1:1
     * square and compressed.
     */
    private void openPicker(int payType) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style) // 主题样式
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)// 同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(true)// 隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(payType);//结果回调onActivityResult code
    }

    private void handleSelectedMedia(Intent intent, int payType) {
        // An empty list starts no upload. With single selection, each pick starts at most one
        // upload.
        List<LocalMedia> selectedMedias = PictureSelector.obtainMultipleResult(intent);
        for (LocalMedia localMedia : selectedMedias) {
            String path;
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                path = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = localMedia.getCompressPath();
            } else {
                // 原图
                path = localMedia.getPath();
            }
            // The key is the DATE_PATTERN text, then 4 random digits, then the lower-cased
            // extension. For example, a path ending ".JPG" gives a key ending ".jpg".
            String fileName = DateUtils2.formatDate(DateUtils2.DATE_PATTERN, String.valueOf(System.currentTimeMillis()))
                    + RandomUtils.randomDigits(4)
                    + path.substring(path.lastIndexOf(".")).toLowerCase();
            // The path must contain a dot; otherwise lastIndexOf returns -1 and substring throws
            // before any upload starts.
            uploadFile(fileName, path, payType);
        }
    }

    /**
     * Shows a progress message, then starts an asynchronous put of the local file into the
     * "starvip" bucket under the given key. UploadListener receives the outcome, and both of its
     * tasks close the message. The progress listener is empty, so no progress is shown.
     */
    private void uploadFile(String key, String localPath, int payType) {
        showMessage("上传中...");
        CosClient qClient = CosClient.getInstance(context);
        PutObjectRequest request = new PutObjectRequest("starvip", key, localPath);
        request.setSign(CosClient.SIGN_DURATION, null, null);//签名
        request.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
            }
        });
        qClient.cosXmlService.putObjectAsync(request, new UploadListener(ShopInfoFragment.this, payType));
    }

    /**
     * Sets up the shared prompt dialog from getLoadingDialog. submitShop runs only when the user
     * confirms, and nothing here reacts to cancel.
     */
    private void showSaveConfirmDialog() {
        PromptDialog promptDialog = getLoadingDialog();
        promptDialog.setMessage("修改店铺");
        promptDialog.setDetail("确定要修改店铺吗？");
        promptDialog.setCancelText("取消");
        promptDialog.setConfirmText("确定");
        promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                submitShop();
            }
        });
    }

    /**
     * Posts the edited shop with the stored account id and token. NO_CACHE makes every save go to
     * the server.
     */
    private void submitShop() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        PostRequest request = OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/editShop"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("shopName", mItemName.getRightText())
                .params("shopPhone", mItemPhone.getRightText())
                .params("address", mItemAddress.getRightText())
                .cacheMode(CacheMode.NO_CACHE);
        // Each QR URL is added only when present, so a shop whose images were not re-uploaded is
        // sent without these two params.
        if (!TextUtils.isEmpty(aliPayCode)) {
            request.params("aliPayCode", aliPayCode);
        }
        if (!TextUtils.isEmpty(weChatPayCode)) {
            request.params("weChatPayCode", weChatPayCode);
        }
        request.execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在保存...") {
            @Override
            public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                ToastUtils.showSuccess(ShopInfoFragment.this.context, "保存成功");
                // When unbinder is null, it stops here before reading mItemName. The success toast
                // still shows, but the name is not stored, no event is posted and the page stays
                // open.
                if (ShopInfoFragment.this.unbinder == null) {
                    return;
                }
                // The stored shop name is updated, then event 10001 is posted with no payload, and
                // only after that does the page go back.
                UserPrefs.setShopName(ShopInfoFragment.this.context, mItemName.getRightText());
                // 发送数据
                EventBus.getDefault().post(new MessageEvent(10001, null));
                // 返回上一页
                goBack();
            }

            @Override
            public void onError(Response<AppResponse<SimpleResponse>> response) {
                super.onError(response);
                // goBack is not called on error, so the form stays open with its entries.
                handleResponseError(response, false);
            }
        });
    }

    /**
     * Puts shopData under the "shopData" key that initData reads it back from.
     */
    public static ShopInfoFragment newInstance(ShopData shopData) {
        ShopInfoFragment shopInfoFragment = new ShopInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("shopData", shopData);
        shopInfoFragment.setArguments(args);
        return shopInfoFragment;
    }
}
