/*
 * Lists third-party companies. Each item is a map, and one of its keys is shown as the company
 * name.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择三方公司
 */

public class SelectThirdCompanyAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {
    public SelectThirdCompanyAdapter(@Nullable List<HashMap<String, String>> data) {
        super(R.layout.item_third_party_company, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, String> element) {
        // 公司名称
        String name = "";
        // The loop keeps the key it sees last. A one-entry map shows its key, and an empty map
        // shows "". With several entries, the pick follows HashMap's unspecified iteration order.
        for (Map.Entry<String, String> entry : element.entrySet()) {
            name = entry.getKey();
        }
        helper.setText(R.id.tv_third_party_company_name, name);
    }
}
