/* Stand-in for PictureSelector 2.x (com.luck.picture.lib, served only for androidx): starts a media
 * selection from an Activity or an android.support Fragment, turns the picker's result into
 * LocalMedia copies in the app cache, and previews media. */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.PreviewViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point: {@code PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage())...
 * .forResult(code)}, then {@code obtainMultipleResult(data)} in onActivityResult. The settings of
 * the last started selection (count, crop, compression) apply to the result.
 */
public final class PictureSelector {

    private static Context sAppContext;
    private static PictureSelectionModel sLastRequest;

    private final WeakReference<Activity> mActivity;
    private final WeakReference<Fragment> mFragment;
    private int mThemeStyle;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
        if (activity != null) {
            sAppContext = activity.getApplicationContext();
        }
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    /**
     * A selection whose result goes to the fragment's onActivityResult.
     */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /**
     * Picks from the system picker; mimeType is a PictureMimeType kind.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    /**
     * Takes a photo with the camera app (its returned thumbnail becomes the picked image).
     */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /**
     * Theme of the preview shown by {@link #openExternalPreview}.
     */
    public PictureSelector themeStyle(int themeStyleId) {
        mThemeStyle = themeStyleId;
        return this;
    }

    void startForResult(PictureSelectionModel model, Intent intent, int requestCode) {
        sLastRequest = model;
        Fragment fragment = mFragment.get();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (mActivity.get() != null) {
            mActivity.get().startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Shows the images full screen, starting at position; swipe between them, tap to close.
     */
    public void openExternalPreview(int position, final List<LocalMedia> medias) {
        Activity activity = mActivity.get();
        if (activity == null || medias == null || medias.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, mThemeStyle != 0 ? mThemeStyle
                : android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PreviewViewPager pager = new PreviewViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                PhotoView photoView = new PhotoView(container.getContext());
                LocalMedia media = medias.get(index);
                String path = media.isCompressed() ? media.getCompressPath()
                        : media.isCut() ? media.getCutPath() : media.getPath();
                Glide.with(container.getContext()).load(path).into(photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(position, medias.size() - 1)));
        dialog.setContentView(pager);
        dialog.show();
    }

    /**
     * Plays the video full screen; back closes it.
     */
    public void externalPictureVideo(String path) {
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        final VideoView videoView = new VideoView(activity);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(root);
        videoView.setVideoPath(path);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                videoView.stopPlayback();
            }
        });
        dialog.show();
    }

    /**
     * Plays the audio file while a small dialog naming it is shown; closing the dialog stops it.
     */
    public void externalPictureAudio(String path) {
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        Dialog dialog = new Dialog(activity);
        TextView name = new TextView(activity);
        name.setText(new File(path).getName());
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        name.setPadding(padding, padding, padding, padding);
        dialog.setContentView(name);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                player.release();
            }
        });
        try {
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            name.setText(e.getMessage());
        }
        dialog.show();
    }

    /**
     * The items picked in the last selection, from the result Intent: each picked Uri (or the
     * camera's thumbnail) is copied into the app cache as a file, then cropped and compressed as
     * the selection asked. Empty when data is null or nothing could be read.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Context context = sAppContext;
        if (data == null || context == null) {
            return result;
        }
        PictureSelectionModel request = sLastRequest;
        int max = request != null ? request.maxSelectNum : Integer.MAX_VALUE;
        File dir = new File(context.getCacheDir(), "picture_selector");
        if (!dir.exists() && !dir.mkdirs()) {
            return result;
        }
        ContentResolver resolver = context.getContentResolver();

        // The list is built from the Uris the system picker returns: one for each ClipData item,
        // or else the single getData Uri. The library instead reads back a LocalMedia list that
        // its own gallery screen puts in the result Intent.
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }

        long stamp = System.currentTimeMillis();
        for (int i = 0; i < uris.size() && result.size() < max; i++) {
            Uri uri = uris.get(i);
            String type = resolver.getType(uri);
            if (type == null) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
            if (type == null) {
                type = "image/jpeg";
            }
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            File file = new File(dir, "IMG_" + stamp + "_" + i + "." + (extension == null ? "jpg" : extension));
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    continue;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | SecurityException e) {
                continue;
            }
            result.add(new LocalMedia(file.getAbsolutePath(), 0, PictureMimeType.isPictureType(type), type));
        }

        Bundle extras = data.getExtras();
        // ACTION_IMAGE_CAPTURE sent without EXTRA_OUTPUT returns only a small thumbnail Bitmap
        // under the "data" extra, so the JPEG saved here is low resolution. The library instead
        // has the camera write the full photo to a file.
        if (uris.isEmpty() && extras != null && extras.get("data") instanceof Bitmap) {
            File file = new File(dir, "IMG_" + stamp + ".jpg");
            if (writeJpeg((Bitmap) extras.get("data"), file, 90)) {
                result.add(new LocalMedia(file.getAbsolutePath(), 0, PictureMimeType.ofImage(), "image/jpeg"));
            }
        }

        if (request != null) {
            for (LocalMedia media : result) {
                if (PictureMimeType.isPictureType(media.getPictureType()) != PictureMimeType.ofImage()) {
                    continue;
                }
                if (request.enableCrop) {
                    crop(media, request.aspectRatioX, request.aspectRatioY);
                }
                if (request.compress) {
                    compress(media, request.minimumCompressSize);
                }
            }
        }
        return result;
    }

    /**
     * Centre-crops the image to x:y (the whole image when either is 0) into a "_crop.jpg" file.
     */
    private static void crop(LocalMedia media, int ratioX, int ratioY) {
        Bitmap source = BitmapFactory.decodeFile(media.getPath());
        if (source == null) {
            return;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = height * ratioX / ratioY;
            } else {
                height = width * ratioY / ratioX;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        File file = new File(withoutExtension(media.getPath()) + "_crop.jpg");
        if (writeJpeg(cropped, file, 90)) {
            media.setCutPath(file.getAbsolutePath());
            media.setCut(true);
        }
    }

    /**
     * Re-encodes the (cropped, if it was) image as a quality-80 JPEG "_compress.jpg" file when it
     * is larger than minimumSizeKb.
     */
    private static void compress(LocalMedia media, int minimumSizeKb) {
        String source = media.isCut() ? media.getCutPath() : media.getPath();
        if (new File(source).length() <= minimumSizeKb * 1024L) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        if (bitmap == null) {
            return;
        }
        File file = new File(withoutExtension(media.getPath()) + "_compress.jpg");
        if (writeJpeg(bitmap, file, 80)) {
            media.setCompressPath(file.getAbsolutePath());
            media.setCompressed(true);
        }
    }

    private static String withoutExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
