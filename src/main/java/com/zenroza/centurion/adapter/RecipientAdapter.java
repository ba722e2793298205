/*
 * Shows message recipients as avatar-and-name tiles that can switch into a delete mode. Each bind
 * reads the editable flag, which decides whether the delete icon and its overlay word appear and
 * whether the icon gets a click handler. A click removes the item from the adapter's own list,
 * updates the RecyclerView and then tells the optional DeleteListener.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.ImageLoader;

import java.util.List;

/**
 * 收件人列表
 */

public class RecipientAdapter extends BaseQuickAdapter<MemberData, BaseViewHolder> {

    /**
     * This flag is read only inside convert, so rows already on screen keep their old mode until
     * they are rebound.
     */
    private boolean editable;

    public RecipientAdapter(@Nullable List<MemberData> datas) {
        super(R.layout.item_recipient, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MemberData recipient) {
        ImageView headView = helper.getView(R.id.iv_user_head);
        ImageLoader.loadImage(mContext, recipient.getAvatar(), R.drawable.head_icon_default, headView);
        helper.setText(R.id.tv_name, recipient.getUserName());
        // setGone(id, false) collapses the delete icon. true shows it and attaches the delete
        // handler. The word laid over the icon goes with it.
        helper.setGone(R.id.tv_delete_word, editable);
        if (!editable) {
            helper.setGone(R.id.iv_delete, false);
        } else {
            helper.setGone(R.id.iv_delete, true);
            ImageView delete = helper.getView(R.id.iv_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickUtils drops quick repeat taps on the same view id.
                    if (ClickUtils.isFastClick(v.getId())) {
                        return;
                    }
                    // The position is taken at click time rather than captured at bind, so it
                    // reflects any removals made since the row was bound.
                    int position = helper.getAdapterPosition();
                    mData.remove(position);
                    notifyItemRemoved(position);
                    // Rows after the removed one shift up and are rebound so that they pick up
                    // their new positions. When the last row is removed, nothing follows it. For
                    // example, with 5 items, deleting position 1 leaves 4 and rebinds positions 1
                    // to 3.
                    if (position != mData.size()) {
                        notifyItemRangeChanged(position, mData.size() - position);
                    }
                    // The listener runs after the list has changed, so it sees the new size.
                    if (deleteListener != null) {
                        deleteListener.onDelete();
                    }
                }
            });
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * This listener is optional, and when it is null, deletions are not reported.
     */
    private DeleteListener deleteListener;

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface DeleteListener {
        void onDelete();
    }
}
