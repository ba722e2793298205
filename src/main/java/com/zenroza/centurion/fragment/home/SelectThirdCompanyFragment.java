/*
 * Lists a fixed set of courier companies and returns the one the user taps to the caller. initData
 * builds eleven single-entry maps from display name to code, and setupRecyclerView hands them to
 * the adapter. The item listener puts the tapped entry's name and code into the result Intent
 * under "name" and "code", then goes back.
 */
package com.zenroza.centurion.fragment.home;

import com.zenroza.centurion.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.adapter.SelectThirdCompanyAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.tool.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择第三方物流公司
 */
public class SelectThirdCompanyFragment extends BaseFragment {
    RecyclerView mRecyclerView;

    /**
     * Each element holds exactly one entry, with the shown name as key and the code as value. It
     * must be filled before setupRecyclerView builds the adapter from it.
     */
    private ArrayList<HashMap<String, String>> companies;
    private SelectThirdCompanyAdapter adapter;

    private void setupRecyclerView() {
        adapter = new SelectThirdCompanyAdapter(companies);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
                SmartUtil.dp2px(1.0F), context.getResources().getColor(R.color.colorDivider));
        mRecyclerView.addItemDecoration(divider);
    }

    public static SelectThirdCompanyFragment newInstance() {
        SelectThirdCompanyFragment fragment = new SelectThirdCompanyFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // The adapter used here is created in setupRecyclerView, so that must have run first.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(position)) return;
                Intent data = new Intent();
                // Each map has one entry, so the loop writes name and code once. Tapping the third
                // row returns that row's display name as name and its code as code.
                for (Map.Entry<String, String> entry : companies.get(position).entrySet()) {
                    data.putExtra("name", entry.getKey());
                    data.putExtra("code", entry.getValue());
                }
                // The result is set before goBack so it is in place when the screen closes.
                returnResult(Activity.RESULT_OK,data);
                goBack();
            }
        });
    }

    @Override
    protected void initListeners() {
        setupRecyclerView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The order of the adds below is the display order, and a row's position is its index into
        // companies in the item listener.
        companies = new ArrayList<>();
        HashMap<String, String> map0 = new HashMap<>();
        map0.put("邮政快递包裹", "youzhengguonei");
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("韵达快递", "yunda");
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("中通快递", "zhongtong");
        HashMap<String, String> map3 = new HashMap<>();
        map3.put("圆通速递", "yuantong");
        HashMap<String, String> map4 = new HashMap<>();
        map4.put("百世快递", "huitongkuaidi");
        HashMap<String, String> map5 = new HashMap<>();
        map5.put("申通快递", "shentong");
        HashMap<String, String> map6 = new HashMap<>();
        map6.put("顺丰速运", "shunfeng");
        HashMap<String, String> map7 = new HashMap<>();
        map7.put("EMS", "ems");
        HashMap<String, String> map8 = new HashMap<>();
        map8.put("天天快递", "tiantian");
        HashMap<String, String> map9 = new HashMap<>();
        map9.put("邮政标准快递", "youzhengbk");
        HashMap<String, String> map10 = new HashMap<>();
        map10.put("德邦", "debangwuliu");
        companies.add(map0);
        companies.add(map1);
        companies.add(map2);
        companies.add(map3);
        companies.add(map4);
        companies.add(map5);
        companies.add(map6);
        companies.add(map7);
        companies.add(map8);
        companies.add(map9);
        companies.add(map10);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_third_company;
    }
}
