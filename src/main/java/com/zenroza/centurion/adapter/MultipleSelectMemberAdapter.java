/*
 * Shows a list of members with a check mark each, lets the user tick entries, and narrows the list
 * by a search key through an Android Filter. The filter is created once over the list held at that
 * moment and keeps it as its source. Each filter run replaces mData with the matching entries, and
 * when a sort type other than 0 is set it sorts them with createComparator. A tap on the check
 * mark either toggles one entry and notifies OnCheckListener, or, with multiSelect true, leaves
 * only the tapped entry checked. getCheckedMembers reads the check flags from the list currently
 * shown.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 会员选择列表适配器
 */
public class MultipleSelectMemberAdapter extends BaseQuickAdapter<MemberData, BaseViewHolder> implements Filterable {
    /**
     * Built lazily by getFilter and null until then; the click handler tests it for null before
     * clearing checks in its source list.
     */
    private MemberFilter filter;
    /**
     * 0、默认排序,1、消费次数由高到低,2、消费次数由低到高,3、余额由高到低,4、余额由低到高,5、消费金额由高到低,6、消费金额由低到高,7、消费时间由远到近,8、消费时间由近到远
     */
    private int sortType;
    private OnCheckListener checkListener;

    //为true时只能选中一个条目
    private boolean multiSelect = false;

    public MultipleSelectMemberAdapter(@Nullable List<MemberData> data) {
        super(R.layout.item_multiple_select_member, data);
    }


    @Override
    public Filter getFilter() {
        // The source list is captured on the first call only; later calls return the same filter
        // over that list.
        if (filter == null) {
            filter = new MemberFilter(mData);
        }

        return filter;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * A new comparator is built for each sort in publishResults. Example with sort type 1: cost
     * counts "5" and "3" give 3 - 5 = -2, so the member with 5 comes first. Types 3 to 6 return
     * only -1, 0 or 1.
     */
    private Comparator<MemberData> createComparator() {
        return new Comparator<MemberData>() {
            @Override
            public int compare(MemberData o0, MemberData o1) {
                int result = -1;

                // Count differences are exact integers, and the balance and amount types below
                // take the sign of a double difference, so any nonzero gap orders the pair.
                if (sortType == 1 && !TextUtils.isEmpty(o0.getCostCount()) && !TextUtils.isEmpty(o1.getCostCount())) {
                    //消费次数由高到低
                    result = Integer.parseInt(o1.getCostCount()) - Integer.parseInt(o0.getCostCount());
                } else if (sortType == 2 && !TextUtils.isEmpty(o0.getCostCount()) && !TextUtils.isEmpty(o1.getCostCount())) {
                    //消费次数由低到高
                    result = Integer.parseInt(o0.getCostCount()) - Integer.parseInt(o1.getCostCount());
                } else if (sortType == 3 && !TextUtils.isEmpty(o0.getBalance()) && !TextUtils.isEmpty(o1.getBalance())) {
                    //余额由高到低
                    result = (int) Math.signum(DecimalMath.subtract3(Double.valueOf(Double.parseDouble(o1.getBalance())), Double.valueOf(Double.parseDouble(o0.getBalance()))));
                } else if (sortType == 4 && !TextUtils.isEmpty(o0.getBalance()) && !TextUtils.isEmpty(o1.getBalance())) {
                    //余额由低到高
                    result = (int) Math.signum(DecimalMath.subtract3(Double.valueOf(Double.parseDouble(o0.getBalance())), Double.valueOf(Double.parseDouble(o1.getBalance()))));
                } else if (sortType == 5 && !TextUtils.isEmpty(o0.getTotalPrice()) && !TextUtils.isEmpty(o1.getTotalPrice())) {
                    //消费金额由高到低
                    result = (int) Math.signum(DecimalMath.subtract3(Double.valueOf(Double.parseDouble(o1.getTotalPrice())), Double.valueOf(Double.parseDouble(o0.getTotalPrice()))));
                } else if (sortType == 6 && !TextUtils.isEmpty(o0.getTotalPrice()) && !TextUtils.isEmpty(o1.getTotalPrice())) {
                    //消费金额由低到高
                    result = (int) Math.signum(DecimalMath.subtract3(Double.valueOf(Double.parseDouble(o0.getTotalPrice())), Double.valueOf(Double.parseDouble(o1.getTotalPrice()))));
                } else if (sortType == 7 && !TextUtils.isEmpty(o0.getOrderTime()) && !TextUtils.isEmpty(o1.getOrderTime())) {
                    // Type 7 takes the sign of o0 minus o1, so the earlier order time sorts first.
                    double value = DecimalMath.subtract3(Double.valueOf(Double.parseDouble(o0.getOrderTime())), Double.valueOf(Double.parseDouble(o1.getOrderTime())));
                    if (value < 0) {
                        result = -1;
                    } else if (value > 0) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                } else if (sortType == 8 && !TextUtils.isEmpty(o0.getOrderTime()) && !TextUtils.isEmpty(o1.getOrderTime())) {
                    // Type 8 swaps the operands, so the later order time sorts first; the
                    // difference is cast to int before its sign is read.
                    int value = (int) DecimalMath.subtract3(Double.valueOf(Double.parseDouble(o1.getOrderTime())), Double.valueOf(Double.parseDouble(o0.getOrderTime())));
                    if (value < 0) {
                        result = -1;
                    } else if (value > 0) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                } else {
                    // Sort type 0, any unlisted type, or an empty field on either side counts as a
                    // tie.
                    result = 0;
                }

                // Ties fall back to create time with the newer one first (o1 minus o0), then
                // member name, then card name in String order. Each step applies only when both
                // values are non-empty and differ; otherwise the result stays 0.
                if (result == 0) {
                    //如果创建时间不相等 则按创建时间排序
                    if (!TextUtils.isEmpty(o0.getCreateTime()) && !TextUtils.isEmpty(o1.getCreateTime()) && !o0.getCreateTime().equals(o1.getCreateTime())) {
                        result = (int) DecimalMath.subtract3(Double.valueOf(Double.parseDouble(o1.getCreateTime())), Double.valueOf(Double.parseDouble(o0.getCreateTime())));
                        //如果创建时间相等 则按会员名称排序
                    } else if (!TextUtils.isEmpty(o0.getName()) && !TextUtils.isEmpty(o1.getName()) && !o0.getName().equals(o1.getName())) {
                        result = o0.getName().compareTo(o1.getName());

                        //如果会员名称相同 则按卡名称排序
                    } else if (!TextUtils.isEmpty(o0.getCardName()) && !TextUtils.isEmpty(o1.getCardName()) && !o0.getCardName().equals(o1.getCardName())) {
                        result = o0.getCardName().compareTo(o1.getCardName());
                    }
                }

                return result;
            }
        };
    }

    /**
     * Collects checked entries from mData, which after a filter run holds only the matching
     * entries, so checked members outside the current result are left out. Returns an empty list
     * when none are checked.
     */
    public ArrayList<MemberData> getCheckedMembers() {
        ArrayList<MemberData> selectedMembers = new ArrayList<>();
        //不改变adapter的mData 获取选中的值
        for (MemberData data : mData) {
            if (data.isCheck()) {
                selectedMembers.add(data);
            }
        }

        return selectedMembers;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MemberData item) {
        ImageView img = helper.getView(R.id.imgApplets);
        ImageLoader.loadImage(mContext, item.getAvatar(), R.drawable.icon_default_no_account, img);
        helper.setText(R.id.tvName1, item.getName());

        //是否是生日
        String birth = item.getBirth();
        // The birthday tag shows when the birth value and the current time give the same text
        // under BIRTHDAY_PATTERN. setGone shows the view for true and hides it for false, and a
        // missing birth hides it so a reused row drops a stale tag.
        if (!TextUtils.isEmpty(birth)) {
            birth = DateUtils2.formatDate(DateUtils2.BIRTHDAY_PATTERN, birth);
            String nowDate = DateUtils2.formatDate(DateUtils2.BIRTHDAY_PATTERN, String.valueOf(System.currentTimeMillis()));
            helper.setGone(R.id.tvBrithday, nowDate.equals(birth));
        } else {
            helper.setGone(R.id.tvBrithday, false);
        }

        //卡名称
        helper.setText(R.id.tvCardName, item.getCardName());
        //会员手机号
        helper.setText(R.id.tvPhone, item.getPhone());

        String endTime = item.getEndTime();
        if (!TextUtils.isEmpty(endTime)) {
            // End time is read as epoch milliseconds; the overdue tag shows once it is at or
            // before now, and is hidden otherwise or when no end time is set.
            if (Long.parseLong(endTime) <= System.currentTimeMillis()) {
                helper.setGone(R.id.tvOverdue, true);
            } else {
                helper.setGone(R.id.tvOverdue, false);
            }
        } else {
            helper.setGone(R.id.tvOverdue, false);
        }

        //是否选中
        final boolean checked = item.isCheck();
        if (checked) {
            helper.setImageResource(R.id.imgChecked, R.drawable.icon_selected);
        } else {
            helper.setImageResource(R.id.imgChecked, R.drawable.icon_unselected);
        }

        helper.getView(R.id.imgChecked).setEnabled(true);
        helper.getView(R.id.imgChecked).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps that ClickUtils judges too fast for this view id are ignored.
                if (ClickUtils.isFastClick(v.getId())) {
                    return;
                }

                // With multiSelect false, only this entry is toggled and then reported to the
                // listener.
                if (!multiSelect) {
                    if (!checked) {
                        item.setCheck(true);
                    } else {
                        item.setCheck(false);
                    }

                    if (checkListener != null) {
                        checkListener.onCheck(item);
                    }

                } else {
                    // Checks are cleared in mData and also in the filter's source list, since
                    // mData may be a filtered subset whose hidden entries would otherwise stay
                    // checked. The loop variable shadows item only inside the loop, so the
                    // setCheck(true) after it marks the tapped entry.
                    for (MemberData item : mData) {
                        item.setCheck(false);
                    }
                    if (filter != null) {
                        for (MemberData member : filter.members) {
                            member.setCheck(false);
                        }
                    }

                    item.setCheck(true);
                }

                notifyDataSetChanged();
            }
        });
    }

    /**
     * 为true时点击条目会取消其他条目的选中，只选中当前条目
     */
    public void setMultiSelect(boolean multi) {
        this.multiSelect = multi;
    }

    public void setOnCheckListener(OnCheckListener listener) {
        checkListener = listener;
    }

    /**
     * 勾选回调
     */
    public interface OnCheckListener {
        /**
         * 某个条目的勾选状态改变
         */
        void onCheck(MemberData data);
    }

    /**
     * Matches against the list given at construction. Under the Android Filter contract,
     * performFiltering runs on a worker thread and publishResults on the main thread.
     */
    private class MemberFilter extends Filter {
        private List<MemberData> members;

        public MemberFilter(List<MemberData> members) {
            this.members = members;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty key yields the source list itself, not a copy, so publishResults
            // then makes mData that same list.
            if (constraint == null || constraint.length() == 0) {
                filterResults.values = members;
                filterResults.count = members.size();

            } else {
                List<MemberData> resultsList = new ArrayList<>();
                for (MemberData item : members) {
                    // The key is upper-cased and each text field is upper-cased before contains,
                    // so matching ignores letter case; for example, key "ab" matches the name
                    // "Abby".
                    String filterKey = constraint.toString().toUpperCase();

                    boolean hasName = false;
                    String tmpName = item.getName();
                    if (!TextUtils.isEmpty(tmpName)) {
                        // An entry whose hasAccount is "0" matches on name for any key, as long as
                        // its name is not empty.
                        hasName = "0".equals(item.getHasAccount()) || tmpName.toUpperCase().contains(filterKey);
                    }

                    boolean hasPhone = false;
                    String phone = item.getPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        hasPhone = phone.toUpperCase().contains(filterKey);
                    }

                    boolean hasTmplData = false;
                    String tmplDataJson = item.getTmplData();
                    if (!TextUtils.isEmpty(tmplDataJson)) {
                        // tmplData is a JSON object read as a map of strings. Its non-empty values
                        // are joined with no separator, so a key can match across the join of two
                        // values.
                        HashMap<String, String> tmplData = (HashMap<String, String>) JsonUtils.fromJson(tmplDataJson, new TypeToken<HashMap<String, String>>() {
                        }.getType());
                        if (tmplData != null && !tmplData.isEmpty()) {
                            StringBuilder temp = new StringBuilder();
                            Set<Map.Entry<String, String>> entrys = tmplData.entrySet();
                            for (Map.Entry<String, String> entry : entrys) {
                                String value = entry.getValue();
                                if (!TextUtils.isEmpty(value)) {
                                    temp.append(value);
                                }
                            }

                            hasTmplData = temp.toString().trim().toUpperCase().contains(filterKey);
                        }
                    }

                    boolean hasCardName = false;
                    String cardName = item.getCardName();
                    if (!TextUtils.isEmpty(cardName)) {
                        hasCardName = cardName.toUpperCase().contains(filterKey);
                    }

                    boolean isBirthDay = false;
                    String birthday = item.getBirth();
                    if (!TextUtils.isEmpty(birthday)) {
                        // The birthday is matched as text formatted with BIRTHDAY_PATTERN, and
                        // that text is not upper-cased.
                        birthday = DateUtils2.formatDate(DateUtils2.BIRTHDAY_PATTERN, birthday);
                        isBirthDay = birthday.contains(filterKey);
                    }

                    if (hasName || hasPhone || hasCardName || hasTmplData || isBirthDay) {
                        resultsList.add(item);
                    }
                }

                filterResults.values = resultsList;
                filterResults.count = resultsList.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The filter result becomes the adapter's list; for an empty key this is the filter's
            // source list itself.
            mData = (List<MemberData>) results.values;

            if (!mData.isEmpty()) {
                if (sortType != 0) {
                    // A copy is taken because mData is cleared and refilled from temp; a view over
                    // mData itself would be emptied by clear. Sort type 0 keeps the filter's
                    // order.
                    List temp = Arrays.asList(mData.toArray());
                    Collections.sort(temp, createComparator());
                    mData.clear();
                    mData.addAll(temp);
                }
            }

            notifyDataSetChanged();
        }
    }
}
