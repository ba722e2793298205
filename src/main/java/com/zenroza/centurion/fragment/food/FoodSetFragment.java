/*
 * Runs the dining-area and table setup screen: a horizontal strip of areas above a six-column grid
 * of the selected area's tables, where each list ends in a placeholder item that acts as its add
 * button. Each time the fragment becomes visible it reloads the areas from the server, selects the
 * first one and fetches that area's tables; tapping another area changes currentAreaId and fetches
 * again. Add, rename and delete actions go through dialogs and post to the shop endpoints with the
 * stored account id, token and shop id. The local lists change only after a successful response,
 * and each change is followed by an adapter notify call.
 */
package com.zenroza.centurion.fragment.food;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.adapter.EditAreaAdapter;
import com.zenroza.centurion.adapter.EditTableAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.ListDivider;
import com.zenroza.centurion.dialog.InputDialog;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.entity.net.TableAreaData;
import com.zenroza.centurion.entity.net.TableData;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.tool.ClickUtils;

import java.util.ArrayList;

public class FoodSetFragment extends BaseFragment {
    FrameLayout mLayoutExit;
    RecyclerView mAreaRecycler;
    RecyclerView mTableRecycler;

    /**
     * Areas shown in the strip. Every path that fills it ends it with one ADD_AREA placeholder, so
     * real areas sit at indices 0 to size-2.
     */
    private ArrayList<TableAreaData> areaList;
    private EditAreaAdapter areaAdapter;
    /**
     * Tables of the current area. loadTables ends this list with an ADD_TABLE placeholder, but
     * onDataReady leaves it empty, so it has no placeholder when the server returns no areas.
     */
    private ArrayList<TableData> tableList;
    private EditTableAdapter tableAdapter;
    /**
     * Id of the selected area, sent as areaId by loadTables and addTable. It is set on selection
     * and after a load, and cleared when a deletion leaves no area selected.
     */
    private String currentAreaId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_food_set;
    }

    public FoodSetFragment() {
    }

    public static FoodSetFragment newInstance() {
        FoodSetFragment fragment = new FoodSetFragment();
        fragment.setArguments(null);
        return fragment;
    }

    /**
     * Builds both lists and their adapters. initTitleListener attaches click handlers to these
     * adapters, so they must exist by the time it runs.
     */
    @Override
    protected void initListeners() {
        super.initListeners();

        initAreaList();
        initTableList();
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();

        // Area strip clicks: tv_name selects an area, ll_add on the placeholder opens the add
        // dialog, and iv_edit and iv_delete act on the area at the clicked index.
        areaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Returns early when ClickUtils.isFastClick reports a repeated tap for this
                // position.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_name:
                        // Tapping the area that is already selected does nothing, which avoids a
                        // redundant table reload.
                        if (areaList.get(position).isSelected()) {
                            return;
                        }
                        // Clears every selection flag first so only one area stays highlighted,
                        // then repaints the whole strip.
                        for (TableAreaData area : areaList) {
                            area.setSelected(false);
                        }
                        areaList.get(position).setSelected(true);
                        areaAdapter.notifyDataSetChanged();
                        // currentAreaId must be updated before loadTables, because loadTables
                        // sends it as the request's areaId.
                        currentAreaId = areaList.get(position).getId();
                        loadTables();
                        break;

                    case R.id.ll_add:
                        showAddAreaDialog();
                        break;

                    case R.id.iv_edit:
                        showRenameAreaDialog(position);
                        break;

                    case R.id.iv_delete:
                        confirmDeleteArea(position);
                        break;
                }
            }
        });

        // Table grid clicks: ll_add on the placeholder creates a table at once without a dialog,
        // and the edit and delete icons act on the table at the clicked index.
        tableAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.ll_add:
                        addTable();
                        break;

                    case R.id.iv_table_edit:
                        showRenameTableDialog(position);
                        break;

                    case R.id.iv_table_delete:
                        confirmDeleteTable(position);
                        break;
                }
            }
        });
    }

    /**
     * Sets up the confirmation prompt for deleting an area, which warns that the area's tables are
     * deleted too. The server call is made only from onConfirm.
     */
    private void confirmDeleteArea(final int position) {
        PromptDialog promptDialog = getLoadingDialog();
        promptDialog.setConfirmText("确定");
        promptDialog.setDetail("删除该区域，该区域下属所有桌子将一同被删除，操作不可撤回，确认继续？");
        promptDialog.setCancelText("取消");
        promptDialog.setMessage("删除");
        promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                deleteArea(position);
            }
        });
    }

    /**
     * Deletes the area at position on the server. position is the index captured at click time,
     * and the callback reuses it to update the local list.
     */
    private void deleteArea(final int position) {
        OkGo.<AppResponse<SimpleResponse>>post(
                ApiUrl.withBaseUrl("/auth/biz/shop/delTableArea"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("areaId", areaList.get(position).getId())
                .execute(new TypedCallback<AppResponse<SimpleResponse>>() {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        // The selection flag is read before removal, because after remove the same
                        // index points at the next item.
                        boolean isSelected = areaList.get(position).isSelected();
                        areaList.remove(position);
                        areaAdapter.notifyItemRemoved(position);
                        if (position != areaList.size()) {
                            // notifyItemRemoved closes the gap, and the range change rebinds the
                            // items that shifted down by one. For example, removing index 1 from
                            // [A, B, C, add] leaves size 3 and rebinds indices 1 and 2.
                            areaAdapter.notifyItemRangeChanged(position, areaList.size() - position);
                            // If the deleted area was the selected one, selection moves to the
                            // area at size-2, the last real area before the placeholder. For
                            // example, deleting the selected B from [A, B, add] leaves [A, add]
                            // and selects A at index 0.
                            if (isSelected) {
                                // only the trailing item is left once the last area is gone
                                if (areaList.size() > 1) {
                                    areaList.get(areaList.size() - 2).setSelected(true);
                                    areaAdapter.notifyDataSetChanged();
                                    currentAreaId = areaList.get(areaList.size() - 2).getId();
                                    loadTables();
                                } else {
                                    // With only the placeholder left there is no area to load, so
                                    // the grid is emptied and currentAreaId is cleared.
                                    currentAreaId = null;
                                    tableList.clear();
                                    tableAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            currentAreaId = null;
                        }
                    }
                });
    }

    /**
     * Uses the same prompt pattern as area deletion, and the server call waits for onConfirm.
     */
    private void confirmDeleteTable(final int position) {
        PromptDialog promptDialog = getLoadingDialog();
        promptDialog.setConfirmText("确定");
        promptDialog.setDetail("删除桌子？");
        promptDialog.setCancelText("取消");
        promptDialog.setMessage("删除");
        promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                deleteTable(position);
            }
        });
    }

    /**
     * The input starts empty rather than filled with the current name, and the submitted text goes
     * straight to renameArea.
     */
    private void showRenameAreaDialog(final int position) {
        InputDialog inputDialog = getProgressDialog();
        inputDialog.setMessage("修改区域");
        inputDialog.setHint("输入区域名称");
        inputDialog.setInputText("");
        inputDialog.setListener(new InputDialog.InputListener() {
            @Override
            public void onSubmit(String inputText) {
                renameArea(position, inputText);
            }
        });
    }

    /**
     * Table counterpart of showRenameAreaDialog: the submitted text goes straight to renameTable.
     */
    private void showRenameTableDialog(final int position) {
        InputDialog inputDialog = getProgressDialog();
        inputDialog.setMessage("修改桌子名称");
        inputDialog.setHint("输入桌子名称");
        inputDialog.setInputText("");
        inputDialog.setListener(new InputDialog.InputListener() {
            @Override
            public void onSubmit(String inputText) {
                renameTable(position, inputText);
            }
        });
    }

    /**
     * Renames the table on the server. On success it writes newName into the local TableData and
     * rebinds only that cell; on error nothing local changes.
     */
    private void renameTable(final int position, final String newName) {
        OkGo.<AppResponse<SimpleResponse>>post(
                ApiUrl.withBaseUrl("/auth/biz/shop/editTable"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("tableId", tableList.get(position).getId())
                .params("tableName", newName)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "请稍后...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        tableList.get(position).setTableName(newName);
                        tableAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Deletes the table on the server. On success the local entry is dropped and the later cells
     * are rebound, as in area deletion.
     */
    private void deleteTable(final int position) {
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/delTable"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("tableId", tableList.get(position).getId())
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "请稍后...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        tableList.remove(position);
                        tableAdapter.notifyItemRemoved(position);
                        // When the removed item was the last one, no items shifted, so no range
                        // update is needed.
                        if (position != tableList.size()) {
                            tableAdapter.notifyItemRangeChanged(position, tableList.size() - position);
                        }
                    }
                });
    }

    /**
     * Area counterpart of renameTable: setAreaName runs only after the server accepts the new
     * name.
     */
    private void renameArea(final int position, final String newName) {
        OkGo.<AppResponse<SimpleResponse>>post(
                ApiUrl.withBaseUrl("/auth/biz/shop/editTableArea"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("areaId", areaList.get(position).getId())
                .params("areaName", newName)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "请稍后...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        areaList.get(position).setAreaName(newName);
                        areaAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Opens an input dialog whose submitted text becomes the new area's name through addArea.
     */
    private void showAddAreaDialog() {
        InputDialog inputDialog = getProgressDialog();
        inputDialog.setMessage("添加区域");
        inputDialog.setHint("输入区域名称");
        inputDialog.setInputText("");
        inputDialog.setListener(new InputDialog.InputListener() {
            @Override
            public void onSubmit(String inputText) {
                addArea(inputText);
            }
        });
    }

    /**
     * Tables appear in a six-column grid. The list starts empty and loadTables fills it.
     */
    private void initTableList() {
        tableList = new ArrayList<>();
        tableAdapter = new EditTableAdapter(context, tableList);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 6);
        mTableRecycler.setLayoutManager(layoutManager);
        mTableRecycler.setAdapter(tableAdapter);
    }

    /**
     * Seeds the strip with the ADD_AREA placeholder so the add button shows before any server data
     * arrives.
     */
    private void initAreaList() {
        areaList = new ArrayList<>();
        areaList.add(new TableAreaData(TableAreaData.ADD_AREA));
        areaAdapter = new EditAreaAdapter(context, areaList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mAreaRecycler.setLayoutManager(layoutManager);
        mAreaRecycler.setAdapter(areaAdapter);

        ListDivider divider = new ListDivider();
        divider.setColor(ContextCompat.getColor(context, R.color.colorCyan));
        mAreaRecycler.addItemDecoration(divider);
    }

    /**
     * Bound to the exit layout. The cast requires the hosting context to be a MainActivity and
     * throws ClassCastException otherwise.
     */
    public void onViewClicked() {
        ((MainActivity) context).confirmExitFoodMode();
    }

    /**
     * Reloads everything each time the fragment becomes visible, which discards any local state.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();

        // Resets the strip to the placeholder alone and empties the grid before the request, so
        // rows from an earlier visit do not show while loading.
        showMessage("请稍后...");
        areaList.clear();
        areaList.add(new TableAreaData(TableAreaData.ADD_AREA));
        tableList.clear();
        areaAdapter.notifyDataSetChanged();
        tableAdapter.notifyDataSetChanged();
        OkGo.<AppResponse<ArrayList<TableAreaData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/tableAreaList"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .execute(new TypedCallback<AppResponse<ArrayList<TableAreaData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<TableAreaData>>> response) {
                        super.onError(response);
                        // Load requests pass true to handleResponseError, while the add, rename
                        // and delete requests all pass false.
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissMessageDialog();
                        areaAdapter.notifyDataSetChanged();
                        if (!areaList.isEmpty())
                            tableAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<TableAreaData>>> response) {
                        // Replaces the placeholder-only list. Server areas are tagged TABLE_AREA,
                        // the first is marked selected, and a new placeholder is appended last.
                        areaList.clear();
                        ArrayList<TableAreaData> dataList = response.body().getData();
                        for (int i = 0; i < dataList.size(); i++) {
                            TableAreaData areaData = dataList.get(i);
                            areaData.setItemType(TableAreaData.TABLE_AREA);
                            if (i == 0) {
                                areaData.setSelected(true);
                            }
                            areaList.add(areaData);
                        }
                        areaList.add(new TableAreaData(TableAreaData.ADD_AREA));

                        // With an empty server list there is no area whose tables could be loaded.
                        if (!dataList.isEmpty()) {
                            // Index 0 is the first server area, the same one marked selected
                            // above.
                            currentAreaId = areaList.get(0).getId();
                            loadTables();
                        }
                    }
                });
    }

    /**
     * Fetches the tables for currentAreaId. The grid first drops to the ADD_TABLE placeholder
     * alone, which is all that remains if the request fails.
     */
    private void loadTables() {
        showMessage("请稍后...");
        tableList.clear();
        tableList.add(new TableData(TableData.ADD_TABLE));
        tableAdapter.notifyDataSetChanged();
        OkGo.<AppResponse<ArrayList<TableData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/tableNumberList"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("areaId", currentAreaId)
                .execute(new TypedCallback<AppResponse<ArrayList<TableData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<TableData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissMessageDialog();
                        tableAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<TableData>>> response) {
                        // Clears the loading placeholder before rebuilding, so the list ends with
                        // exactly one ADD_TABLE item.
                        tableList.clear();

                        ArrayList<TableData> dataList = response.body().getData();
                        for (TableData tableData : dataList) {
                            tableData.setItemType(TableData.TABLE);
                            tableList.add(tableData);
                        }
                        tableList.add(new TableData(TableData.ADD_TABLE));
                    }
                });
    }

    /**
     * Creates an area and inserts the returned entry just before the trailing placeholder, so [A,
     * B, add] becomes [A, B, new, add] with the new area at index 2. The new area is not marked
     * selected here and its tables are not loaded.
     */
    private void addArea(String areaName) {
        OkGo.<AppResponse<TableAreaData>>post(
                ApiUrl.withBaseUrl("/auth/biz/shop/addTableArea"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("areaName", areaName)
                .execute(new DialogCallback<AppResponse<TableAreaData>>(context, "请稍后...") {
                    @Override
                    public void onError(Response<AppResponse<TableAreaData>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<TableAreaData>> response) {
                        TableAreaData data = response.body().getData();
                        data.setItemType(TableAreaData.TABLE_AREA);
                        areaList.add(areaList.size() - 1, data);
                        areaAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Creates a table in the current area and inserts the returned entry before the placeholder.
     * Its name is tableList.size() plus a fixed suffix; because the list ends in the placeholder,
     * three real tables give size 4 and a name that starts with 4.
     */
    private void addTable() {
        OkGo.<AppResponse<TableData>>post(ApiUrl.withBaseUrl("/auth/biz/shop/addTable"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("areaId", currentAreaId)
                .params("tableName", tableList.size() + "号桌")
                .execute(new DialogCallback<AppResponse<TableData>>(context, "请稍后...") {
                    @Override
                    public void onError(Response<AppResponse<TableData>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<TableData>> response) {
                        TableData data = response.body().getData();
                        data.setItemType(TableData.TABLE);
                        tableList.add(tableList.size() - 1, data);
                        tableAdapter.notifyDataSetChanged();
                    }
                });
    }
}
