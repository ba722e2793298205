/*
 * Shows one editable row per template entry: the entry's title and an EditText whose trimmed text
 * is written back into the bean on every change, so the beans hold the user's input.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.local.UserTemplateBean;

import java.util.List;

public class MemberTemplateInfoAdapter extends BaseQuickAdapter<UserTemplateBean, BaseViewHolder> {

    public MemberTemplateInfoAdapter(@Nullable List<UserTemplateBean> data) {
        super(R.layout.layout_custominfo_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserTemplateBean item) {
        helper.setText(R.id.tv_custom_title, item.getTmpl());
        EditText edit = helper.getView(R.id.et_addmember_userinfo);
        // The watcher is kept in the view's tag so a recycled row can drop the previous item's
        // watcher before setText. Otherwise setText would write this item's text into the old
        // bean, and watchers would pile up.
        TextWatcher oldWatcher = (TextWatcher) edit.getTag(R.id.et_addmember_userinfo);
        if (oldWatcher != null) {
            edit.removeTextChangedListener(oldWatcher);
        }
        edit.setText(item.getText());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString().trim();
                item.setText(content);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        edit.addTextChangedListener(watcher);
        edit.setTag(R.id.et_addmember_userinfo, watcher);
    }
}
