/*
 * Previews a text scale chosen with a slider and saves it only together with an app restart. A
 * slider grade maps to a scale of 0.9 + 0.1 × grade. applyFontSize multiplies that scale into the
 * title (base 18) and three sample labels (base 16). On open, loadFontScale turns the saved
 * "fontScale" string back into a slider position. On back, if the chosen scale differs from the
 * saved one, a dialog offers to store it and relaunch the app by killing the process. The
 * fontScale field is shared by these three paths.
 */
package com.zenroza.centurion.fragment.set;

import android.content.Intent;
import android.os.Process;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BackFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.FontResizeView;

public class FontSizeFragment extends BackFragment {
    ImageView mIvAvatar;
    FontResizeView mFontResizeView;
    TextView mTv1;
    TextView mTv2;
    TextView mTv3;

    /**
     * Boxed scale that both loadFontScale and each slider change set. isBackHandled and the
     * restart dialog read it.
     */
    private Double fontScale;

    public static FontSizeFragment newInstance() {
        FontSizeFragment fragment = new FontSizeFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        mFontResizeView.setOnFontChangeListener(new FontResizeView.OnFontChangeListener() {
            @Override
            public void onChange(float factor, int grade) {
                // Example: grade 3 gives 0.9 + 0.1 × 3 = 1.2. The int grade is turned into a
                // double through its string form.
                fontScale = DecimalMath.add3(0.9, DecimalMath.multiply3(0.1,
                        Double.parseDouble(String.valueOf(grade))));
                applyFontSize(fontScale);
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        String avatar = UserPrefs.getShopLogo(context);
        ImageLoader.loadImage(context, avatar, R.drawable.icon_default_avatar, mIvAvatar);
        loadFontScale();
    }

    private void loadFontScale() {
        // Falls back to "1" when no scale has been saved yet.
        String scale = SpUtils.getString(context, "fontScale", "1");
        // 还原字体缩放倍数：
        fontScale = Double.parseDouble(scale);
        // 计算等级：
        double grade = DecimalMath.divide3(DecimalMath.subtract3(Double.parseDouble(scale),
                0.9), 0.1);
        // Example: a saved "1.2" gives (1.2 − 0.9) / 0.1 = 3. parseInt needs formatNumber to yield
        // integer text such as "3", because text with a fractional part makes it throw
        // NumberFormatException.
        int intGrade = Integer.parseInt(DecimalMath.formatNumber(grade));
        // 还原滑块位置:
        mFontResizeView.setSliderGrade(intGrade + 1);
        // Applies the restored scale right away, so the preview matches the saved setting before
        // the slider moves.
        applyFontSize(fontScale);
    }

    @Override
    protected boolean isBackHandled() {
        String scale = SpUtils.getString(context, "fontScale", "1");
        // Compares the formatted current scale with the saved string. Returning true keeps the
        // screen open while the dialog handles the change. An unchanged scale falls through to the
        // base back handling.
        if (!DecimalMath.formatNumber(fontScale).equals(scale)) {
            showRestartDialog();
            return true;
        }
        return super.isBackHandled();
    }

    private void showRestartDialog() {
        // Reuses the base class's loading dialog as a prompt by replacing its texts and confirm
        // listener.
        PromptDialog dialog = getLoadingDialog();
        dialog.setMessage("");
        dialog.setDetail("新的字体大小需要重启星会员才能生效");
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                // The scale is saved before anything else, so the relaunched process reads it.
                // Then the launch activity is started with CLEAR_TOP, the analytics SDK is told
                // about the kill, and only then does the current process end.
                SpUtils.putString(context, "fontScale", DecimalMath.formatNumber(fontScale));
                Intent intent = context.getPackageManager().
                        getLaunchIntentForPackage(context.getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivity(intent);
                MobclickAgent.onKillProcess(context);
                Process.killProcess(Process.myPid());
            }
        });
    }

    /**
     * 变更所有字号：
     */
    private void applyFontSize(double factor) {
        // Only the title view is null-checked. The three labels are assumed bound. Example: factor
        // 1.2 gives a title size of 21.6 and a label size of 19.2.
        if (mTitleView != null) {
            float titleSize = Float.parseFloat(DecimalMath.formatNumber(
                    DecimalMath.multiply3(18.0, factor)));
            mTitleView.setTitleSize(titleSize);
        }
        float normalSize = Float.parseFloat(DecimalMath.formatNumber(
                DecimalMath.multiply3(16.0, factor)));
        mTv1.setTextSize(normalSize);
        mTv2.setTextSize(normalSize);
        mTv3.setTextSize(normalSize);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_font_size;
    }
}
