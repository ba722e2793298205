/*
 * Shows a QR code for a content string in a dialog, and lets a long press save the framed version
 * of the image. onCreate inflates the layout, and initViews then picks one of two image views by
 * useFrame and fills both with the same code. When content is non-empty, Glide is also asked to
 * load that string as an image; if a bitmap arrives, the framed view is redrawn as a smaller code
 * carrying that bitmap, cropped and padded by cropWithPadding, as a centre logo. bindLongClick
 * saves whatever bitmap the framed view holds at that moment, or asks for storage permissions
 * first.
 */
package com.zenroza.centurion.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.tool.BitmapSaver;
import com.zenroza.centurion.view.RatioImageView;

import cn.bertsir.zbar.utils.QRUtils;
import pub.devrel.easypermissions.EasyPermissions;

public class QrCodeDialog extends Dialog {


    private Activity activity;
    private View contentView;
    private RatioImageView ratioImageView;
    private ImageView imageView;
    private String content;
    private FrameLayout frameLayout;
    /**
     * Both storage permissions must be granted before a long press saves anything; otherwise both
     * are requested with request code 1001.
     */
    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Chosen at construction; initViews shows the frame layout when true and the plain image view
     * when false.
     */
    private boolean useFrame;

    /**
     * The context must be an Activity, because it is cast here and later used for Glide,
     * permission checks and saving; any other context throws ClassCastException.
     */
    public QrCodeDialog(Context context, String content, boolean useFrame) {
        this(context, R.style.dialog);
        activity = (Activity) context;
        this.content = content;
        this.useFrame = useFrame;
    }

    /**
     * Used alone, this leaves content null and useFrame false, so the plain image view is shown
     * and the empty-content branch of initViews runs.
     */
    public QrCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view is kept in contentView because initViews looks up all of its views
        // from it, so inflation must come first.
        contentView = getLayoutInflater().inflate(R.layout.dialog_qr_code, null);
        setContentView(contentView);
        initViews();
        bindLongClick();
    }

    private void bindLongClick() {
        frameLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (EasyPermissions.hasPermissions(activity, permissions)){
                    //保存图片到本地
                    BitmapSaver.save(activity, ((BitmapDrawable) ratioImageView.getDrawable()).getBitmap());
                } else {
                    EasyPermissions.requestPermissions(activity, activity.getString(R.string.string_permission_write_content), 1001,
                            permissions);
                }
                // Returning true consumes the long press whether the image was saved or permission
                // was only requested; the user has to long-press again after granting.
                return true;
            }
        });
    }

    private void initViews() {
        frameLayout = contentView.findViewById(R.id.frameLayout);
        ratioImageView = contentView.findViewById(R.id.ratioImageView);
        imageView = contentView.findViewById(R.id.imageView);

        if (useFrame){
            frameLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        } else {
            frameLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }

        // Both views first get a plain 280 dp code right away, so something is shown even if the
        // Glide load never completes.
        if (!TextUtils.isEmpty(content)) {

            Bitmap bitmap =  QRUtils.getInstance().createQRCode(content, SmartUtil.dp2px(280), SmartUtil.dp2px(280));
            imageView.setImageBitmap(bitmap);
            ratioImageView.setImageBitmap(bitmap);

            RequestBuilder<Bitmap> requestBuilder = Glide.with(activity).asBitmap();
            requestBuilder.load( content);
            requestBuilder.into((new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Only the framed view is upgraded; the plain image view keeps the 280 dp code
                    // without a logo.
                    ratioImageView.setImageBitmap(QRUtils.getInstance().createQRCodeAddLogo(content, SmartUtil.dp2px(200), SmartUtil.dp2px(200), cropWithPadding(resource)));
                }


            }));

        } else {
            ratioImageView.setImageBitmap(QRUtils.getInstance().createQRCode(content, SmartUtil.dp2px(280), SmartUtil.dp2px(280)));
            imageView.setImageBitmap(QRUtils.getInstance().createQRCode(content, SmartUtil.dp2px(280), SmartUtil.dp2px(280)));
        }

    }

    /**
     * Crops the top-left square whose side is the bitmap's shorter side, and surrounds it with a
     * white border. For a 100×150 bitmap and a 24 px padding: side 100, canvas 124×124, and the
     * image is drawn at (12,12), leaving 12 px on every edge.
     */
    public Bitmap cropWithPadding(Bitmap originBitmap) {


        // 源bitmap的短边
        int bmpWidth;

        if (originBitmap.getWidth() < originBitmap.getHeight()) {
           bmpWidth = originBitmap.getWidth();
        } else {
            bmpWidth = originBitmap.getHeight();
        }

        // Each edge gets padding / 2 by integer division, so an odd padding leaves the right and
        // bottom edges one pixel wider.
        int padding = SmartUtil.dp2px(8);

        // Offset (0,0) means the left or top part is kept, and the rest of the longer side is
        // dropped.
        Bitmap squareBitmap = Bitmap.createBitmap(originBitmap,0,0, bmpWidth, bmpWidth);

        Bitmap finalBitmap = Bitmap.createBitmap(bmpWidth + padding, bmpWidth + padding, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint();
        //设置paint的取色方式是抗锯齿的
        paint.setAntiAlias(true);
        //把画布背景变为透明
        canvas.drawARGB(0, 0, 0, 0);
        // White is applied by the final rectangle. Under DST_ATOP the already drawn pixels stay
        // where they are opaque, and white fills only the still-transparent parts: the border and
        // any transparent pixels inside the image.
        paint.setColor(Color.WHITE);

        canvas.drawBitmap(squareBitmap, padding / 2, padding / 2, paint);

        //以原来的paint为基准选定遮罩模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        //透明区域填充为白色，形成白边
        canvas.drawRect(0, 0, finalBitmap.getWidth(), finalBitmap.getWidth(), paint);

        return finalBitmap;
    }

    /**
     * Touching outside the dialog dismisses it; the window is centred before show().
     */
    public void showCentered() {
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        show();
    }
}
