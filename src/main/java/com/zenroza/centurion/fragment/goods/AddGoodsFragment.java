/*
 * Builds one new goods or service item from a form and posts it to the backend. newInstance stores
 * the type in the arguments, initData reads it back, and initViews hides the stock and packing-fee
 * fields for services. The category picker and the image picker both answer through
 * onActivityResult, which keeps the category id and starts a cloud upload whose success stores the
 * image address. Those two fields and the online-sale flag are the state the confirm path later
 * reads. Confirm checks the required fields, then addService posts everything and leaves the
 * screen once the backend accepts it.
 */
package com.zenroza.centurion.fragment.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.goods.FoodTypeActivity;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.FoodTypeData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.storage.CosClient;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.RandomUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

import java.util.List;

/**
 * 新增商品 / 服务。type 1 为商品（带库存数量与打包费），type 2 为服务；the same form as the goods and
 * service detail screens, without the log and delete parts.
 */
public class AddGoodsFragment extends BaseFragment {
    /**
     * Form views set by AddGoodsFragment_ViewBinding; they are package-private for that reason and
     * become null again when the binding is unbound.
     */
    ImageView mIvAddPicture;
    ClearEditText mEtGoodsName;
    ClearEditText mEtSn;
    ClearEditText mEtPrice;
    GlobalEditView mItemCount;
    GlobalClickView mItemFoodType;
    GlobalEditView mItemRemark;
    SwitchButton mSwitchButton;
    LinearLayout mLayoutPackingFee;
    ClearEditText mEtPackingFee;
    TextView mTvConfirm;

    /**
     * 1 商品, 2 服务; sent as the new item's type.
     */
    private int type;
    /**
     * 商品分类id, set from the food type picker; left out of the request while empty.
     */
    private String foodTypeId;
    /**
     * 图片地址, set by a successful upload; left out of the request while empty.
     */
    private String imageUrl;
    /**
     * Sent as isOnlineSales; it stays 0 until the switch reports a change, so an untouched switch
     * always posts 0.
     */
    private int onlineSaleFlag = 0;
    /**
     * Upload results arrive on a COS thread and are posted here to reach the views.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_goods;
    }

    /**
     * The type goes into the arguments under "type", which initData reads back.
     */
    public static AddGoodsFragment newInstance(int type) {
        AddGoodsFragment fragment = new AddGoodsFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments, type stays 0, which isService treats as goods, so the stock count
        // becomes required and the packing fee is shown.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 服务没有库存数量与打包费
        if (isService()) {
            mItemCount.setVisibility(View.GONE);
            mLayoutPackingFee.setVisibility(View.GONE);
        }
        // The title view may be absent, so the title is set only when it exists.
        if (mTitleView != null) {
            mTitleView.setTitle(isService() ? "新增服务" : "新增商品");
        }
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // Only changes are recorded; the flag is not read back from the switch when the request is
        // built.
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Sent as isOnlineSales: 1 on, 0 off.
                onlineSaleFlag = isChecked ? 1 : 0;
            }
        });
    }

    /**
     * Only type 2 is a service; 1, 0 or any other value takes the goods path everywhere in this
     * class.
     */
    private boolean isService() {
        return type == 2;
    }

    public void onViewClicked(View view) {
        // ClickUtils.isFastClick is keyed by the view id, so a quick second tap on the same view
        // is dropped before any picker or request starts.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.item_food_type:
                // Request code 1 on both paths; the result carries "foodTypeData".
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment typeFragment = FoodTypeFragment.newInstance();
                    typeFragment.setTarget(this, 1);
                    FragmentHelper.showFragment(getActivityFragmentManager(), typeFragment, getId(), false, true);
                } else {
                    FoodTypeActivity.startForResult(this, context, 1);
                }
                break;
            case R.id.iv_add_picture:
                openImagePicker();
                break;
            case R.id.tv_confirm:
                String name = isService() ? "服务" : "商品";
                // Checks run in the order name, price, then count (goods only); the first empty
                // one shows its warning and stops. Example: a service with a name but no price
                // shows 请输入服务价格 and nothing is sent.
                if (TextUtils.isEmpty(getTrimmedText(mEtGoodsName))) {
                    ToastUtils.showWarning(context, "请输入" + name + "名称");
                    return;
                }
                if (TextUtils.isEmpty(getTrimmedText(mEtPrice))) {
                    ToastUtils.showWarning(context, "请输入" + name + "价格");
                    return;
                }
                // The count is read untrimmed from the item view, and the same text is later
                // posted as prodNum.
                if (!isService() && TextUtils.isEmpty(mItemCount.getRightText())) {
                    ToastUtils.showWarning(context, "请输入商品数量");
                    return;
                }
                addService();
                break;
        }
    }

    /**
     * 新增商品/服务. Optional fields are sent only when filled in.
     */
    private void addService() {
        // Account id, token and shop id are read from UserPrefs on every call, so the request uses
        // the current login. The request is tagged with this fragment so it can be cancelled by
        // that tag, and NO_CACHE keeps it out of OkGo's cache.
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        PostRequest<AppResponse<SimpleResponse>> request = OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/addService"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("type", type)
                .params("priceName", getTrimmedText(mEtGoodsName))
                .params("price", getTrimmedText(mEtPrice))
                .params("isOnlineSales", onlineSaleFlag)
                .cacheMode(CacheMode.NO_CACHE);
        String barCode = getTrimmedText(mEtSn);
        if (!TextUtils.isEmpty(barCode)) {
            request.params("barCode", barCode);
        }
        if (isService()) {
            // Services carry no packing fee, as in the service edit form.
            request.params("packingPrice", "0");
        } else {
            // Goods always send prodNum, which was already checked to be non-empty; the packing
            // fee is sent only when typed, so an empty field is omitted rather than sent as 0.
            request.params("prodNum", mItemCount.getRightText());
            String packingFee = getTrimmedText(mEtPackingFee);
            if (!TextUtils.isEmpty(packingFee)) {
                request.params("packingPrice", packingFee);
            }
        }
        // The remark is taken as the view returns it, without trimming.
        String remark = mItemRemark.getRightText();
        if (!TextUtils.isEmpty(remark)) {
            request.params("remarks", remark);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            request.params("imgUrl", imageUrl);
        }
        if (!TextUtils.isEmpty(foodTypeId)) {
            request.params("bizTypeId", foodTypeId);
        }
        // DialogCallback shows 正在添加... while the request runs. On success a toast is shown and
        // goBack leaves the screen; on error the parent handling runs first, then
        // handleResponseError.
        request.execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在添加...") {
            @Override
            public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                ToastUtils.showSuccess(AddGoodsFragment.this.context, "添加成功");
                goBack();
            }

            @Override
            public void onError(Response<AppResponse<SimpleResponse>> response) {
                super.onError(response);
                handleResponseError(response, false);
            }
        });
    }

    /**
     * The chosen file comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void openImagePicker() {
        // One image from the gallery or camera, cropped 1:1 and compressed.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .withAspectRatio(1, 1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 往腾讯云传图片；成功后显示并记下地址
     */
    private void uploadImage(String cosPath, String localPath) {
        // A progress dialog is shown here and dismissed by both callbacks. Both outcomes go
        // through mainHandler, so the dialog, the toast, imageUrl and the image view are touched
        // only on the main thread.
        showMessage("上传中...");
        CosClient client = CosClient.getInstance(context);
        PutObjectRequest putObjectRequest = new PutObjectRequest("example-bucket", cosPath, localPath);
        putObjectRequest.setSign(CosClient.SIGN_DURATION, null, null);
        client.cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, final CosXmlResult result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissMessageDialog();
                        imageUrl = result.accessUrl;
                        if (!imageUrl.contains("http")) {
                            imageUrl = "http://" + imageUrl;
                        }
                        // A null unbinder is treated as the views having been released, so loading
                        // into mIvAddPicture is skipped.
                        if (unbinder == null) {
                            return;
                        }
                        ImageLoader.loadPlaceholderImage(context, imageUrl, R.drawable.ic_img_placeholder, mIvAddPicture);
                    }
                });
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel leaves the category and the image as they were, for both request codes.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Keeps the id for bizTypeId and shows the name on the food type row.
                FoodTypeData foodTypeData = (FoodTypeData) data.getSerializableExtra("foodTypeData");
                foodTypeId = foodTypeData.getId();
                mItemFoodType.setRightText(foodTypeData.getName());
                break;
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // One upload starts per returned item; the picker allows only one, so imageUrl
                // gets a single address.
                for (LocalMedia localMedia : selectList) {
                    // A compressed file wins over a cropped one; otherwise the original is used.
                    String path;
                    if (localMedia.isCompressed()) {
                        path = localMedia.getCompressPath();
                    } else if (localMedia.isCut()) {
                        path = localMedia.getCutPath();
                    } else {
                        path = localMedia.getPath();
                    }
                    // Key: timestamp, 4 random digits, lower-cased extension.
                    String fileId = DateUtils2.formatDate(DateUtils2.FILE_NAME_PATTERN, String.valueOf(System.currentTimeMillis()))
                            + RandomUtils.randomDigits(4) + path.substring(path.lastIndexOf(".")).toLowerCase();
                    uploadImage(fileId, path);
                }
                break;
        }
    }
}
