/*
 * Runs a continuous barcode scanning screen that builds a cart from the shop's goods list. On
 * start it reads any goods passed in the intent, starts the scan view and requests the shop's
 * goods; the response fills shopGoods and seeds cartGoods with the items that match the passed
 * goods. Each scan result is matched by bar code against shopGoods, which raises the matched
 * item's count, lowers its stock and adds it to cartGoods. The icon then flies to the cart image,
 * or a dialog is shown. Each outcome restarts the camera preview on its own path, and leaving
 * through return or finish hands cartGoods to the ScanManager callback.
 */
package com.zenroza.centurion.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.Qr.Symbol;
import cn.bertsir.zbar.ScanCallback;
import cn.bertsir.zbar.view.ScanView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.dialog.MessageDialog;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.tool.ScanManager;

import java.util.ArrayList;

/**
 * 连续扫码下单
 */
public class QRContinueScanActivity extends BaseActivity {
    /**
     * These view fields are filled and later nulled by QRContinueScanActivity_ViewBinding, so they
     * can be null after unbind.
     */
    RelativeLayout mLayoutRoot;
    FrameLayout mLayoutReturn;
    TextView mTvFinish;
    CameraPreview mCameraPreview;
    ScanView mScanView;
    ImageView mIvShop;
    ImageView mIvShopCar;

    /**
     * Holds the one sound loaded in initListeners and is released in onDestroy.
     */
    private SoundPool soundPool;
    private ArrayList<GoodsData> shopGoods;//全部商品
    /**
     * Entries here are the same objects that shopGoods holds, so a count or stock change made
     * through either list shows in both.
     */
    private ArrayList<GoodsData> cartGoods;//已添加的商品
    private ArrayList<GoodsData> goodsList;//传进来的商品数据
    /**
     * Set in the request's onFinish after either success or error; until then scan results are
     * dropped and the camera is restarted.
     */
    private boolean dataLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_continue_scan;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This optional extra is written by start. When it is absent the field stays null, which
        // onGoodsLoaded treats as having no preselected goods.
        if (getIntent().getSerializableExtra("goodsList") != null) {
            //带有勾选的商品数据
            goodsList = (ArrayList<GoodsData>) getIntent().getSerializableExtra("goodsList");
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Allows up to 10 streams on the system stream; the raw warn sound is loaded once here and
        // played on each scan that arrives after loading.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(this, R.raw.warn, 1);
        //扫码相关
        mScanView.setType(1);
        mScanView.startScan();
        mScanView.setCornerColor(colorPrimary);
        mScanView.setLineSpeed(3000);
        mScanView.setLineColor(colorPrimary);

        // Both lists are created before onReady sends the request, because its success handler
        // writes into both.
        shopGoods = new ArrayList<>();
        cartGoods = new ArrayList<>();
        onReady();
    }

    @Override
    protected void onReady() {
        // Posts accountId, token and shopId from UserPrefs to the shop service list endpoint with
        // no caching; the request is tagged with this activity.
        super.onReady();
        String accountId = UserPrefs.getAccountId(this);
        String token = UserPrefs.getToken(this);
        String shopId = UserPrefs.getShopId(this);
        OkGo.<AppResponse<ArrayList<GoodsData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/serviceList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<GoodsData>>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<GoodsData>>> response) {
                        // Hands the response's data list to onGoodsLoaded, which fills shopGoods
                        // and seeds the cart.
                        onGoodsLoaded(response.body().getData());
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<GoodsData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This runs after success or error, so a failed load still unlocks
                        // scanning; shopGoods then stays empty and every scan shows the not-added
                        // message.
                        dataLoaded = true;
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The translucent status bar is applied only on Lollipop and later. The scanner's static
        // Symbol settings are global and are set before super.onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Symbol.scanType = 2;
        Symbol.scanFormat = -1;
        Symbol.is_only_scan_center = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Primary theme color, assigned by the view binding from R.color.colorPrimary.
     */
    int colorPrimary;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns the flash off and stops the preview before the sound pool is released.
        if (mCameraPreview != null) {
            mCameraPreview.setFlash(false);
            mCameraPreview.stop();
        }
        soundPool.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is stopped on pause and restarted with the scan callback on resume, so
        // results only arrive while this screen is in front.
        if (mCameraPreview != null) {
            //释放摄像头
            mCameraPreview.stop();
        }
        mScanView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraPreview != null) {
            //开启摄像头
            mCameraPreview.setScanCallback(scanCallback);
            mCameraPreview.start();
        }
        mScanView.onResume();
    }

    public void onViewClicked(View view) {
        // Repeated fast clicks on the same view id are ignored.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.layoutReturn:
            case R.id.tvFinish:
                // Return and finish both deliver the current cart, including goods seeded from the
                // intent, to the callback registered with ScanManager before closing.
                ScanManager.getInstance().getCallback().onResult(cartGoods);
                finish();
                break;
        }
    }

    private void showMessage2(String msg) {
        // The title is left blank. The preview and scan view restart only when the user confirms,
        // so scanning stays paused while the message is on screen.
        MessageDialog messageDialog = getAlertDialog();
        messageDialog.setDialogTitle("");
        messageDialog.setDialogMessage(msg);
        messageDialog.setListener(new MessageDialog.MessageListener() {
            @Override
            public void onConfirm() {
                //开启摄像头
                if (mCameraPreview != null) {
                    mCameraPreview.start();
                    mScanView.onResume();
                }
            }
        });
    }

    /**
     * The goods list travels as a serializable extra and is read back in initViews.
     */
    public static void start(Activity activity, ArrayList<GoodsData> goodsList) {
        Intent starter = new Intent(activity, QRContinueScanActivity.class);
        starter.putExtra("goodsList", goodsList);
        activity.startActivity(starter);
    }

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(String result) {
            LogUtils.debug("开单扫码回调 result = " + result);
            // Before the goods list has loaded, the scan is dropped and the preview is restarted
            // at once.
            if (!dataLoaded) {
                if (mCameraPreview != null) {
                    //开启摄像头
                    mCameraPreview.start();
                    mScanView.onResume();
                }
                return;
            }
            //播放声音
            soundPool.play(1, 1, 1, 0, 0, 1);
            boolean goodsIsExit = false;
            boolean isStockEnough = true;
            // Every shop item with the same bar code is processed, not only the first. If any
            // match is out of stock, isStockEnough becomes false and the stock dialog shows even
            // when another match was added.
            for (GoodsData goodsData : shopGoods) {
                String barCode = goodsData.getBarCode();
                if (result.equals(barCode)) {
                    goodsIsExit = true;//是本店商品
                    String prodNum = goodsData.getProdNum();//商品库存
                    // Only items of type "1" are checked for stock, and their prodNum must parse
                    // as a number or parseDouble throws. Items of other types are added whatever
                    // their stock.
                    if ("1".equals(goodsData.getType()) && Double.parseDouble(prodNum) <= 0) {
                        //库存不足
                        isStockEnough = false;
                        continue;
                    }
                    //查找是否已经加入了购物车
                    //计数+1  库存-1
                    boolean isExit = false;//是否已存在购物车
                    // Cart entries are shared with shopGoods, so an item already in the cart is
                    // usually this same object; its count and stock are rewritten from the shop
                    // item.
                    for (GoodsData goodsData1 : cartGoods) {
                        if (goodsData.getId().equals(goodsData1.getId())) {
                            isExit = true;
                            goodsData1.setNum(String.valueOf(Double.parseDouble(goodsData.getNum()) + 1));
                            goodsData1.setProdNum(String.valueOf(Double.parseDouble(goodsData.getProdNum()) - 1));
                        }
                    }
                    if (!isExit) {
                        //添加到购物车
                        //计数+1  库存-1
                        goodsData.setNum(String.valueOf(Double.parseDouble(goodsData.getNum()) + 1));
                        goodsData.setProdNum(String.valueOf(Double.parseDouble(goodsData.getProdNum()) - 1));
                        cartGoods.add(goodsData);
                    }
                }
            }
            // An unknown bar code shows the not-added dialog and a known code without stock shows
            // the stock dialog; otherwise the icon flies to the cart.
            if (!goodsIsExit) {
                showMessage2("该商品暂未被添加");
            } else {
                if (isStockEnough) {//库存充足
                    //动画
                    animateToCart();
                } else {
                    showMessage2("库存不足");
                }
            }
        }
    };

    /**
     * 动画到购物车
     */
    private void animateToCart() {
        // Positions are measured relative to mLayoutRoot so they match the coordinate space of the
        // view added to it below.
        int[] rootCoord = new int[2];
        mLayoutRoot.getLocationInWindow(rootCoord);
        //起点
        int[] startCoord = new int[2];
        mIvShop.getLocationInWindow(startCoord);
        // The halves use integer division. Example: root at (0,100) and a shop icon at (40,500)
        // sized 80x80 give a start point of (80, 440).
        float startX = startCoord[0] - rootCoord[0] + mIvShop.getWidth() / 2;
        float startY = startCoord[1] - rootCoord[1] + mIvShop.getHeight() / 2;

        //结束点
        int[] endCoord = new int[2];
        mIvShopCar.getLocationInWindow(endCoord);
        // The path ends a quarter of the cart image's width in from its left edge, at its top
        // edge; a cart image at (600,120) that is 100 wide gives (625, 20).
        float endX = endCoord[0] - rootCoord[0] + mIvShopCar.getWidth() / 4;
        float endY = endCoord[1] - rootCoord[1];

        // 抛物线
        Path path = new Path();
        path.moveTo(startX, startY);
        // A control point at the horizontal midpoint and at the start height bends the curve into
        // an arc; with the numbers above it is (352.5, 440).
        path.quadTo((startX + endX) / 2, startY, endX, endY);

        //动画
        final float[] mCurrentPosition = new float[2];
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        // Animates the distance along the path from 0 to its full length, which getPosTan turns
        // back into a point.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());

        //飞行的商品
        final ImageView flyingView = new ImageView(this);
        flyingView.setImageDrawable(mIvShop.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The view is added with no layout rules, so it sits at the root's top-left and the
        // translations below put its top-left corner on the path.
        mLayoutRoot.addView(flyingView, params);

        // The icon moves at constant speed along the curve for one second.
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                pathMeasure.getPosTan(value,
                        mCurrentPosition, null);
                flyingView.setTranslationX(mCurrentPosition[0]);
                flyingView.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                //动画开始
                mIvShopCar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //动画结束
                mIvShopCar.setVisibility(View.INVISIBLE);
                // This null check covers the case where the binding was cleared before the
                // animation ended.
                if (mLayoutRoot != null) {
                    mLayoutRoot.removeView(flyingView);
                }
                //开启摄像头
                if (mCameraPreview != null) {
                    mCameraPreview.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.start();
    }

    private void onGoodsLoaded(ArrayList<GoodsData> data) {
        // shopGoods is replaced, but cartGoods is not cleared, so seeded entries are added to
        // whatever the cart already holds.
        shopGoods.clear();
        for (GoodsData goodsData : data) {
            String goodsId = goodsData.getId();
            //开单传入的商品数据中找出同样id的商品的数量和状态
            goodsData.setNum("0");
            if (goodsList == null || goodsList.isEmpty()) {
                continue;
            }
            for (GoodsData goodsData1 : goodsList) {
                // The shop item's id is compared with the bizPriceId of each passed item. Each
                // match marks the shop item selected, copies the passed count and adds the same
                // object to the cart.
                if (goodsId.equals(goodsData1.getBizPriceId())) {
                    //出现在了传入的数据中
                    goodsData.setSelected(true);//选中
                    goodsData.setNum(goodsData1.getNum());//数量
                    cartGoods.add(goodsData);
                }
            }
        }
        // Added after the loop, so shopGoods holds the same objects that went into cartGoods.
        shopGoods.addAll(data);
    }
}
