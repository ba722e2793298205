/*
 * Shows a shop's service types from the server and lets the user refresh, delete, add and reorder
 * them. typeList is the single list the adapter shows: loading replaces its contents in place,
 * deleting removes a row by position, and sorting sends its current order. The adapter's mode (0,
 * 1 or 2, chosen from the title-bar menu) controls whether the bottom bar shows and whether rows
 * can be dragged. initListeners must run before initTitleListener and before any load, because it
 * creates typeList and the adapter that those methods use.
 */
package com.zenroza.centurion.fragment.goods;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.TypeManageAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.InputDialog;
import com.zenroza.centurion.dialog.MenuDialog;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.FoodTypeData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class TypeManageFragment extends BaseFragment {

  /**
   * This is the same list the adapter was built with and it is never reassigned, so in-place
   * changes stay in step with what is shown.
   */
  private ArrayList<FoodTypeData> typeList;

  private TypeManageAdapter adapter;
  private ItemDragAndSwipeCallback dragCallback;
  private ItemTouchHelper itemTouchHelper;

  /**
   * These views are assigned by TypeManageFragment_ViewBinding.
   */
  RecyclerView mRecyclerView;
  LoadingLayout mLoadingLayout;
  SmartRefreshLayout mRefreshLayout;
  TextView mTvFinish;
  LinearLayout mLayoutBottom;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_type_manage;
  }

  @Override
  protected void initListeners() {
    super.initListeners();

    // initRecyclerView creates typeList and adapter; the listeners and the network callbacks below
    // dereference both.
    initRefreshLayout();
    initRecyclerView();
    showEmptyView();
  }

  @Override
  protected void initTitleListener() {
    super.initTitleListener();

    // Pull-to-refresh reloads the whole list instead of adding to it.
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onDataReady();
      }
    });
    // The position passed in is used by deleteType as an index into typeList.
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The throttle is keyed by row position, and only the imgDelete child starts a delete.
        if (!ClickUtils.isFastClick(position)) {
          if (view.getId() == R.id.imgDelete) {
            deleteType(position);
          }
        }
      }
    });
  }

  @Override
  protected void onVisible() {
    super.onVisible();

    // The list is reloaded each time the fragment becomes visible, not only on first creation.
    onDataReady();
  }

  @Override
  protected void onDataReady() {
    super.onDataReady();

    // tag(this) files the request under this fragment in OkGo, so it can be cancelled by that tag.
    OkGo.<AppResponse<ArrayList<FoodTypeData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/serviceTypeList"))
        .tag(this)
        .params("accountId", UserPrefs.getAccountId(context))
        .params("token", UserPrefs.getToken(context))
        .params("shopId", UserPrefs.getShopId(context))
        .execute(new TypedCallback<AppResponse<ArrayList<FoodTypeData>>>() {
          @Override
          public void onError(Response<AppResponse<ArrayList<FoodTypeData>>> response) {
            super.onError(response);

            handleResponseError(response, true);
          }

          @Override
          public void onFinish() {
            super.onFinish();

            // onFinish runs after onSuccess or onError, so the adapter is notified even when the
            // load failed; this notify happens before the unbinder check.
            adapter.notifyDataSetChanged();

            // When unbinder is null the loading and refresh views are not touched.
            if (unbinder == null) {
              return;
            }
            if (!typeList.isEmpty()) {
              mLoadingLayout.showContent();
            } else {
              mLoadingLayout.showEmpty();
            }
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
          }

          @Override
          public void onSuccess(Response<AppResponse<ArrayList<FoodTypeData>>> response) {
            // Clearing and refilling the list, rather than assigning a new one, keeps the
            // adapter's reference valid.
            typeList.clear();
            typeList.addAll(response.body().getData());
          }
        });
  }

  private void addType(String name) {
    OkGo.<AppResponse<FoodTypeData>>post(ApiUrl.withBaseUrl("/auth/biz/shop/addServiceType"))
        .tag(this)
        .params("accountId", UserPrefs.getAccountId(context))
        .params("token", UserPrefs.getToken(context))
        .params("shopId", UserPrefs.getShopId(context))
        .params("name", name)
        .execute(new DialogCallback<AppResponse<FoodTypeData>>(context, "请稍后...") {
          @Override
          public void onError(Response<AppResponse<FoodTypeData>> response) {
            super.onError(response);

            handleResponseError(response, false);
          }

          @Override
          public void onSuccess(Response<AppResponse<FoodTypeData>> response) {
            // On success the whole list is fetched again instead of inserting the returned item,
            // so the order follows the server.
            onDataReady();
          }
        });
  }

  /**
   * The same position is used both to read the id when the request is built and to remove the row
   * when the response arrives.
   */
  private void deleteType(final int position) {
    OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/delServiceType"))
        .tag(this)
        .params("accountId", UserPrefs.getAccountId(context))
        .params("token", UserPrefs.getToken(context))
        .params("shopId", UserPrefs.getShopId(context))
        .params("typeId", typeList.get(position).getId())
        .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "请稍后...") {
          @Override
          public void onError(Response<AppResponse<SimpleResponse>> response) {
            super.onError(response);

            handleResponseError(response, true);
          }

          @Override
          public void onFinish() {
            super.onFinish();

            if (unbinder == null) {
              return;
            }
            // Switches to the empty view when the last row was deleted; unlike a load, nothing
            // here ends a refresh.
            if (!typeList.isEmpty()) {
              mLoadingLayout.showContent();
            } else {
              mLoadingLayout.showEmpty();
            }
          }

          @Override
          public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
            // Rows after the removed one are rebound so their stored positions move down. With 5
            // rows, deleting position 1 leaves 4 rows and calls notifyItemRangeChanged(1, 3);
            // deleting position 4 leaves size 4, equal to position, so nothing follows and the
            // call is skipped.
            typeList.remove(position);
            adapter.notifyItemRemoved(position);
            if (position != typeList.size()) {
              adapter.notifyItemRangeChanged(position, typeList.size() - position);
            }
          }
        });
  }

  private void showEmptyView() {
    // The empty state shows until the first load finishes, and this sets its image and text.
    mLoadingLayout.showEmpty();
    mLoadingLayout.setEmptyImage(R.drawable.ic_exception_default);
    mLoadingLayout.setEmptyText("暂无自定义类别");
  }

  private void initRefreshLayout() {
    // Only refresh is enabled because the whole list arrives in one request.
    mRefreshLayout.setEnableRefresh(true);
    mRefreshLayout.setEnableLoadMore(false);
    mRefreshLayout.setEnableOverScrollDrag(false);
    mRefreshLayout.setEnableOverScrollBounce(false);
  }

  private void initRecyclerView() {
    typeList = new ArrayList<>();

    adapter = new TypeManageAdapter(typeList);
    // The touch helper is attached here once, but rows can only be dragged after enableDragItem is
    // called for mode 2.
    dragCallback = new ItemDragAndSwipeCallback(adapter);
    itemTouchHelper = new ItemTouchHelper(dragCallback);
    itemTouchHelper.attachToRecyclerView(mRecyclerView);
    adapter.setOnItemDragListener(new OnItemDragListener() {
      @Override
      public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        BaseViewHolder holder = ((BaseViewHolder) viewHolder);
      }

      @Override
      public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        // Drag moves are only logged; the order is sent to the server only when sorting is
        // confirmed.
        LogUtils.debug("move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
      }

      @Override
      public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        BaseViewHolder holder = ((BaseViewHolder) viewHolder);
      }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(context);

    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(adapter);

    // A 1dp divider in colorDivider is drawn between rows.
    RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
        SmartUtil.dp2px(1), getResources().getColor(R.color.colorDivider));
    mRecyclerView.addItemDecoration(divider);
  }

  private void submitTypeSort() {
    // The new order is sent as typeIds, built from typeList in its current order.
    OkGo.<AppResponse<FoodTypeData>>post(ApiUrl.withBaseUrl("/auth/biz/shop/sortServiceType"))
        .tag(this)
        .params("accountId", UserPrefs.getAccountId(context))
        .params("token", UserPrefs.getToken(context))
        .params("shopId", UserPrefs.getShopId(context))
        .params("typeIds", joinTypeIds())
        .execute(new DialogCallback<AppResponse<FoodTypeData>>(context, "请稍后...") {
          @Override
          public void onError(Response<AppResponse<FoodTypeData>> response) {
            super.onError(response);

            handleResponseError(response, true);
          }

          @Override
          public void onFinish() {
            super.onFinish();

            // The fragment returns to mode 0 with dragging off and the bottom bar hidden, whether
            // or not the sort was saved.
            mLayoutBottom.setVisibility(View.GONE);
            adapter.setMode(0);
            adapter.disableDragItem();
          }

          @Override
          public void onSuccess(Response<AppResponse<FoodTypeData>> response) {
            ToastUtils.showSuccess(context, "设置成功");
          }
        });
  }

  /**
   * Builds a comma-separated id list: ids 7, 3, 9 give "7,3,9"; an empty typeList gives an empty
   * string.
   */
  private String joinTypeIds() {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < typeList.size(); i++) {
      if (i == 0) {
        sb.append(typeList.get(i).getId());
      } else {
        sb.append(",");
        sb.append(typeList.get(i).getId());
      }
    }
    return sb.toString();
  }

  public void onViewClicked(View view) {
    // The throttle here is keyed by view id, unlike the per-row throttle used for delete.
    if (ClickUtils.isFastClick(view.getId())) {
      return;
    }
    switch (view.getId()) {
      // In mode 2 the finish button saves the order; in any other mode it just hides the bottom
      // bar and goes back to mode 0.
      case R.id.tv_finish :
        // mode 2 is the drag-sort mode
        if (adapter.getMode() == 2) {
          submitTypeSort();
        } else {
          mLayoutBottom.setVisibility(View.GONE);
          adapter.setMode(0);
        }
        break;
    }
  }

  public static TypeManageFragment newInstance() {
    TypeManageFragment fragment = new TypeManageFragment();
    // The fragment takes no arguments.
    fragment.setArguments(null);
    return fragment;
  }

  @Override
  protected void onTitleRightClick(View v) {
    super.onTitleRightClick(v);

    showOperationDialog();
  }

  /**
   * Each menu option sets the adapter mode and the bottom bar together: the first goes to mode 0
   * and opens the add dialog, the second goes to mode 1 with the bar shown, and the third goes to
   * mode 2 with the bar shown and dragging on.
   */
  private void showOperationDialog() {
    MenuDialog menuDialog = new MenuDialog(context);
    menuDialog.showBottom();
    menuDialog.setListener(new MenuDialog.MenuListener() {
      @Override
      public void onFirstOption() {
        adapter.setMode(0);
        mLayoutBottom.setVisibility(View.GONE);
        showAddTypeDialog();
        adapter.disableDragItem();
      }

      @Override
      public void onSecondOption() {
        adapter.setMode(1);
        mLayoutBottom.setVisibility(View.VISIBLE);
        adapter.disableDragItem();
      }

      @Override
      public void onThirdOption() {
        adapter.setMode(2);
        mLayoutBottom.setVisibility(View.VISIBLE);
        adapter.enableDragItem(itemTouchHelper);
      }
    });
  }

  private void showAddTypeDialog() {
    // The dialog comes from getProgressDialog, so its input text is cleared first; the submitted
    // text is passed to addType unchanged.
    InputDialog inputDialog = getProgressDialog();
    inputDialog.setMessage("新增商品类别");
    inputDialog.setHint("输入商品类别名称");
    inputDialog.setInputText("");
    inputDialog.setListener(new InputDialog.InputListener() {
      @Override
      public void onSubmit(String content) {
        addType(content);
      }
    });
  }
}
