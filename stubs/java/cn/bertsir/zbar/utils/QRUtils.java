/* Stand-in for zBarLibary's QRUtils (cn.bertsir.zbar.utils, not served). It makes no real QR code: the
 * "code" image is a white bitmap of the asked size with a black border and the content written on it
 * as text (wrapped to fit), so a reader of the screen can still see what would be encoded. */
package cn.bertsir.zbar.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes code images.
 */
public class QRUtils {

    private static final QRUtils INSTANCE = new QRUtils();

    private QRUtils() {
    }

    public static QRUtils getInstance() {
        return INSTANCE;
    }

    /**
     * An image of the given size standing for the code of this content (see the file header).
     */
    public Bitmap createQRCode(String content, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        float border = Math.max(1, Math.min(width, height) / 40f);
        paint.setStrokeWidth(border);
        canvas.drawRect(border / 2, border / 2, width - border / 2, height - border / 2, paint);

        String text = content == null ? "" : content;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(Math.max(8, Math.min(width, height) / 10f));
        float textWidth = width - 4 * border;
        List<String> lines = new ArrayList<>();
        int start = 0;
        while (start < text.length()) {
            int count = Math.max(1, paint.breakText(text, start, text.length(), true, textWidth, null));
            lines.add(text.substring(start, start + count));
            start += count;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float y = (height - lineHeight * lines.size()) / 2 - metrics.ascent;
        for (String line : lines) {
            canvas.drawText(line, (width - paint.measureText(line)) / 2, y, paint);
            y += lineHeight;
        }
        return bitmap;
    }

    /**
     * As {@link #createQRCode}, with the logo drawn in the middle at a fifth of the width.
     */
    public Bitmap createQRCodeAddLogo(String content, int width, int height, Bitmap logo) {
        Bitmap bitmap = createQRCode(content, width, height);
        if (logo == null) {
            return bitmap;
        }
        int logoWidth = width / 5;
        int logoHeight = logo.getWidth() == 0 ? logoWidth : logoWidth * logo.getHeight() / logo.getWidth();
        int left = (width - logoWidth) / 2;
        int top = (height - logoHeight) / 2;
        new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        return bitmap;
    }
}
