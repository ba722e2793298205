/*
 * Runs a three-step address picker in one container: a province list, then a city list, then an
 * area list, each a child fragment swapped into R.id.fragment_address. Each level's callback
 * copies its id and name into the shared address object. It then either passes the sub-list to the
 * next level or, when hasNext is false, returns that object under the "address" extra with
 * RESULT_OK. The province list's onBack returns RESULT_CANCELED with no data. initListeners
 * creates the fragments that initTitleListener attaches callbacks to, so those two hooks must run
 * in that order.
 */
package com.zenroza.centurion.fragment.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.net.CityData;
import com.zenroza.centurion.tool.FragmentHelper;

import java.util.ArrayList;

/**
 * 省市区选择
 */
public class AddressSelectFragment extends BaseFragment {
    
    private QueryProvinceFragment provinceFragment;
    private QueryCityFragment cityFragment;
    private QueryAreaFragment areaFragment;
    
    /**
     * One CityData is filled level by level and returned as the result. Picking a province starts
     * a fresh object; picking again at a lower level overwrites only that level's fields.
     */
    private CityData address;
    
    public static AddressSelectFragment newInstance(){
        AddressSelectFragment fragment = new AddressSelectFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // Dereferences the child fragments, so it needs initListeners to have assigned them first;
        // otherwise these setCallback calls hit null.
        provinceFragment.setCallback(new QueryProvinceFragment.ProvinceCallback() {
            @Override
            public void onResult(CityData data, ArrayList<CityData> sub, boolean hasNext) {
                address = new CityData();
                address.setProvinceId(data.getProvinceId());
                address.setProvinceName(data.getProvinceName());
                // With hasNext true, sub holds the cities of the chosen province and the city list
                // is shown next; otherwise the province alone is the result.
                if(hasNext){
                    cityFragment.setCities(sub);
                    FragmentHelper.showFragment(getChildFragmentManager(), R.id.fragment_address, cityFragment, true);
                } else {
                    // 已选到最后一级
                    Intent intent = new Intent();
                    // When the chain ends early, the lower-level fields are left unset on this
                    // object.
                    intent.putExtra("address", address);
                    returnResult(Activity.RESULT_OK, intent);
                }
            }
    
            @Override
            public void onBack() {
                returnResult(Activity.RESULT_CANCELED, null);
            }
        });
        
        cityFragment.setCallback(new QueryCityFragment.CityCallback() {
            @Override
            public void onResult(CityData data, ArrayList<CityData> sub, boolean hasNext) {
                // Writes into the object started by the province step, so this callback assumes a
                // province was picked first.
                address.setCityId(data.getCityId());
                address.setCityName(data.getCityName());
                if(hasNext){
                    areaFragment.setCities(sub);
                    FragmentHelper.showFragment(getChildFragmentManager(), R.id.fragment_address, areaFragment, true);
                } else {
                    // 已选到最后一级
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    returnResult(Activity.RESULT_OK, intent);
                }
            }
        });
        
        areaFragment.setAreaListener(new QueryAreaFragment.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(CityData data) {
                // The area level is always last: there is no hasNext here, so every area pick
                // returns the address with all three levels set.
                address.setRegionId(data.getRegionId());
                address.setRegionName(data.getRegionName());
                
                // 已选到最后一级
                Intent intent = new Intent();
                intent.putExtra("address", address);
                returnResult(Activity.RESULT_OK, intent);
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        provinceFragment = QueryProvinceFragment.newInstance();
        cityFragment = QueryCityFragment.newInstance();
        areaFragment = QueryAreaFragment.newInstance();
        
        // Only the province list is shown at start; the other two appear from the callbacks.
        FragmentHelper.showFragment(getChildFragmentManager(), R.id.fragment_address, provinceFragment, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Keeps address non-null before the first province pick, which replaces it.
        address = new CityData();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address_select;
    }
}
