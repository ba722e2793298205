/*
 * Shows one place name per row in a region list, taken from the first non-empty of the province,
 * city and region names.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.CityData;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<CityData, BaseViewHolder> {
    public CityAdapter(@Nullable List<CityData> data) {
        super(R.layout.item_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityData item) {
        String provinceName = item.getProvinceName();
        String cityName = item.getCityName();
        String regionName = item.getRegionName();
        // Province wins over city, and city over region; if all three are empty, tv_content is not
        // set at all during this bind.
        if (!TextUtils.isEmpty(provinceName)){
            helper.setText(R.id.tv_content, provinceName);
        }else if (!TextUtils.isEmpty(cityName)){
            helper.setText(R.id.tv_content, cityName);
        }else if (!TextUtils.isEmpty(regionName)){
            helper.setText(R.id.tv_content, regionName);
        }
    }
}
