/* Stand-in for zBarLibary's QrConfig (cn.bertsir.zbar, not served): the options of a camera scan, set
 * through QrConfig.Builder. The scanner stand-in (QrManager) has no screen, so the options are held,
 * not shown. */
package cn.bertsir.zbar;

import android.graphics.Color;

import java.io.Serializable;

/**
 * Scan screen options.
 */
public class QrConfig implements Serializable {

    public static final int TYPE_QRCODE = 1;
    public static final int TYPE_BARCODE = 2;
    public static final int TYPE_ALL = 3;

    public static final int SCANVIEW_TYPE_QRCODE = 1;
    public static final int SCANVIEW_TYPE_BARCODE = 2;

    public static final int SCREEN_PORTRAIT = 1;
    public static final int SCREEN_LANDSCAPE = 2;
    public static final int SCREEN_SENSOR = 3;

    public int CORNER_COLOR = Color.parseColor("#ff5f00");
    public int LINE_COLOR = Color.parseColor("#ff5f00");
    public int TITLE_BACKGROUND_COLOR = Color.parseColor("#ff5f00");
    public int TITLE_TEXT_COLOR = Color.WHITE;
    public int SCREEN_ORIENTATION = SCREEN_PORTRAIT;
    public boolean show_title = true;
    public boolean show_light = true;
    public boolean show_album = true;
    public boolean show_des = true;
    public boolean show_zoom = false;
    public boolean auto_zoom = false;
    public boolean only_center = false;
    public boolean play_sound = true;
    public String title_text = "";
    public String des_text = "";
    public int line_speed = 3000;
    public int scan_type = TYPE_QRCODE;
    public int scan_view_type = SCANVIEW_TYPE_QRCODE;
    public int back_img_res;

    /**
     * Builds a {@link QrConfig}; each setter returns the builder.
     */
    public static class Builder {

        private final QrConfig watcher = new QrConfig();

        /** Hint under the viewfinder. */
        public Builder setDesText(String text) {
            watcher.des_text = text;
            return this;
        }

        public Builder setShowDes(boolean show) {
            watcher.show_des = show;
            return this;
        }

        /** Whether the torch button shows. */
        public Builder setShowLight(boolean show) {
            watcher.show_light = show;
            return this;
        }

        public Builder setShowTitle(boolean show) {
            watcher.show_title = show;
            return this;
        }

        /** Whether the pick-from-album button shows. */
        public Builder setShowAlbum(boolean show) {
            watcher.show_album = show;
            return this;
        }

        public Builder setCornerColor(int color) {
            watcher.CORNER_COLOR = color;
            return this;
        }

        public Builder setLineColor(int color) {
            watcher.LINE_COLOR = color;
            return this;
        }

        /** Duration in ms of one sweep of the scan line. */
        public Builder setLineSpeed(int speed) {
            watcher.line_speed = speed;
            return this;
        }

        /** Which codes are read: {@link #TYPE_QRCODE}, {@link #TYPE_BARCODE} or {@link #TYPE_ALL}. */
        public Builder setScanType(int type) {
            watcher.scan_type = type;
            return this;
        }

        /** Viewfinder shape: {@link #SCANVIEW_TYPE_QRCODE} or {@link #SCANVIEW_TYPE_BARCODE}. */
        public Builder setScanViewType(int type) {
            watcher.scan_view_type = type;
            return this;
        }

        public Builder setPlaySound(boolean play) {
            watcher.play_sound = play;
            return this;
        }

        /** Icon of the title bar's back button. */
        public Builder setBackImageRes(int res) {
            watcher.back_img_res = res;
            return this;
        }

        /** Whether only codes in the middle of the frame are read. */
        public Builder setIsOnlyCenter(boolean isOnlyCenter) {
            watcher.only_center = isOnlyCenter;
            return this;
        }

        public Builder setTitleText(String text) {
            watcher.title_text = text;
            return this;
        }

        public Builder setTitleBackgroudColor(int color) {
            watcher.TITLE_BACKGROUND_COLOR = color;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            watcher.TITLE_TEXT_COLOR = color;
            return this;
        }

        public Builder setShowZoom(boolean zoom) {
            watcher.show_zoom = zoom;
            return this;
        }

        public Builder setAutoZoom(boolean auto) {
            watcher.auto_zoom = auto;
            return this;
        }

        /** {@link #SCREEN_PORTRAIT}, {@link #SCREEN_LANDSCAPE} or {@link #SCREEN_SENSOR}. */
        public Builder setScreenOrientation(int orientation) {
            watcher.SCREEN_ORIENTATION = orientation;
            return this;
        }

        public QrConfig create() {
            return watcher;
        }
    }
}
