/*
 * Lists the selected local images, videos and audio in a RecyclerView, followed by an add cell
 * while fewer than maxSelectNum items are chosen. The add cell sits at position mediaList.size()
 * and is view type 1; media items are type 2, and both inflate the same layout. Deleting removes
 * the entry from the shared list in place, then notifies the RecyclerView and the action listener.
 * setMediaList and setMaxSelectNum only store values, so the caller must trigger a refresh.
 */
package com.zenroza.centurion.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.tool.ClickUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalMediaAdapter extends RecyclerView.Adapter<LocalMediaAdapter.MediaViewHolder> {

    private List<LocalMedia> mediaList = new ArrayList<>();
    private OnAddClickListener addClickListener;
    /**
     * With the default of 1, an empty list shows just the add cell, and one selected item hides
     * it.
     */
    private int maxSelectNum = 1;
    private LayoutInflater inflater;
    private Context context;
    private OnMediaActionListener actionListener;

    public LocalMediaAdapter(Context context, OnAddClickListener addClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return isAddPosition(position) ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // With a maximum of 3, two items give 3 cells (two media plus add), and three items give 3
        // cells with no add cell.
        int position = mediaList.size() < maxSelectNum ? mediaList.size() + 1 : mediaList.size();
        return position;
    }

    private boolean isAddPosition(int position) {
        // At the maximum, no position equals the size, so the add cell is never bound.
        return position == mediaList.size();
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        // Stores the reference, so deletions made here change the caller's list too.
        this.mediaList = mediaList;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_media_selected, parent, false);
        return new MediaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MediaViewHolder holder, final int position) {
        if(getItemViewType(position) == 1) {
            holder.imageView.setImageResource(R.drawable.icon_add_image);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickUtils.isFastClick(view.getId())) return;
                    // addClickListener is used without a null check, so the constructor argument
                    // must be non-null.
                    addClickListener.onAddClick();
                }
            });
            // INVISIBLE hides the delete badge but keeps its space in the layout.
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Every media item except the last gets a 10dp right margin. The range notification
            // after a delete rebinds later items, so the new last item loses its margin.
            if(holder.getAdapterPosition() != mediaList.size() - 1) {
                layoutParams.setMargins(0, 0, SmartUtil.dp2px(10.0F), 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            holder.itemView.setLayoutParams(layoutParams);

            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickUtils.isFastClick(view.getId())) return;
                    // The position is re-read at click time because the bound position goes stale
                    // after earlier deletions; NO_POSITION means the holder is no longer tied to
                    // an item.
                    int position = holder.getAdapterPosition();
                    if(position != RecyclerView.NO_POSITION) {
                        mediaList.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, mediaList.size());
                        // actionListener is called without a null check, so
                        // setOnItemActionListener must be called before any delete happens.
                        actionListener.onItemRemoved(position);
                    }
                }
            });

            LocalMedia media = mediaList.get(position);
            int mimeType = media.getMimeType();
            String path = "";
            // A cut but uncompressed item uses its cut path. Any compressed item uses its compress
            // path, whether or not it was cut. All others use the original path.
            if(media.isCut() && !media.isCompressed()) {
                //裁剪过
                path = media.getCutPath();
            } else if(media.isCompressed() || (media.isCut() && media.isCompressed())) {
                //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                //原图
                path = media.getPath();
            }

            if (media.isCompressed()) {
                // Logs the compressed file size in kilobytes by integer division: 204800 bytes
                // logs as 200k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::",media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());

            int pictureType = PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            holder.durationView.setVisibility(pictureType == 2
                    ? View.VISIBLE : View.GONE);
            // Audio always shows the duration label with the audio icon. Other types get the video
            // icon even when the label stays hidden.
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.durationView.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.audio_icon);
                StringUtils.modifyTextViewDrawable(holder.durationView, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(holder.durationView, drawable, 0);
            }
            holder.durationView.setText(DateUtils.timeParse(duration));
            // Audio gets a fixed placeholder image. Other types are loaded by Glide from the
            // chosen path, centre-cropped, with a colour placeholder and all disk caching enabled.
            if (mimeType == PictureMimeType.ofAudio()) {
                    holder.imageView.setImageResource(R.drawable.audio_placeholder);
                }
            else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                RequestBuilder<Drawable> builder = Glide.with(holder.itemView.getContext())
                        .load(path);
                builder.apply(options);
                builder.into(holder.imageView);
            }
            // The item click listener is attached only if actionListener was already set when this
            // holder was bound.
            if (actionListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(ClickUtils.isFastClick(view.getId())) return;
                        // Read at click time so the reported index matches the current list.
                        int position = holder.getAdapterPosition();
                        actionListener.onItemClick(position, view);
                    }
                });
            }
        }
    }

    /**
     * Looks up the image, delete badge and duration label once per holder so binds do not search
     * the view tree again.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        FrameLayout deleteView;
        TextView durationView;
        public MediaViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_media);
            deleteView = view.findViewById(R.id.layout_delete);
            durationView = view.findViewById(R.id.tv_duration);
        }
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnMediaActionListener {
        /**
         * Called after the entry has been removed and the adapter notified, with the index it used
         * to occupy.
         */
        void onItemRemoved(int position);
        void onItemClick(int position, View v);
    }

    public void setOnItemActionListener(OnMediaActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
