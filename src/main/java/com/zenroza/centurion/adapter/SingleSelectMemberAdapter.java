/*
 * Lists members for picking one, draws each row with avatar, name, phone, card name and two status
 * icons, and filters and sorts that list on demand. A query from getFilter goes through
 * MemberFilter: performFiltering matches the upper-cased text against name, phone, template
 * values, card name and formatted birth date, and publishResults swaps the adapter's mData for the
 * result. When sortType is nonzero, publishResults then reorders mData with the comparator from
 * createComparator, which reads sortType each time it compares. setSortType only stores the value,
 * so a new order shows up after the next filter run.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.JsonUtils;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleSelectMemberAdapter extends BaseQuickAdapter<MemberData, BaseViewHolder> implements Filterable {

    /**
     * 0 leaves the filter output in match order; 1 to 8 pick a branch in createComparator.
     */
    private int sortType;
    /**
     * Created on the first getFilter call and bound to the mData list of that moment; it filters
     * that list from then on, even after publishResults points mData at other lists.
     */
    private MemberFilter filter;

    public SingleSelectMemberAdapter(@Nullable List<MemberData> data) {
        super(R.layout.item_single_select_member, data);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new MemberFilter(mData);
        }
        return filter;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberData item) {
        ImageLoader.loadImage(mContext, item.getAvatar(), R.mipmap.img_default_user, helper.getView(R.id.imgHead));
        helper.setText(R.id.tvName, item.getName());
        String birth = item.getBirth();
        if (!TextUtils.isEmpty(birth)) {
            // birth is passed to formatDate as text, the same way as the millis string below, so
            // both sides come out in BIRTHDAY_PATTERN and compare as plain strings.
            String s = DateUtils2.formatDate(DateUtils2.BIRTHDAY_PATTERN, birth);
            String format = DateUtils2.BIRTHDAY_PATTERN;
            // formatDate takes the time as a string, so the current millis are turned into a
            // string before formatting with the same pattern as birth.
            String dateTime = String.valueOf(System.currentTimeMillis());
            String currentDate = DateUtils2.formatDate(format, dateTime);

            // birthday mark is shown when the birth date matches today
            if (currentDate.equals(s)) {
                // setGone takes a visible flag: true shows the view, false removes it from the
                // layout.
                helper.setGone(R.id.imgBirth, true);
            } else {
                helper.setGone(R.id.imgBirth, false);
            }
        } else {
            helper.setGone(R.id.imgBirth, false);
        }
        helper.setText(R.id.tvPhone, item.getPhone());
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tvPhone));
        helper.setText(R.id.tvCardName, item.getCardName());
        String endTime = item.getEndTime();
        // endTime is epoch milliseconds as text, and Long.parseLong throws NumberFormatException
        // on anything else. An end time equal to now already counts as expired, e.g. endTime 1000
        // with current time 1000 shows the icon.
        if (!TextUtils.isEmpty(endTime)) {
            if (Long.parseLong(endTime) <= System.currentTimeMillis()) {
                helper.setGone(R.id.imgExpire, true);
            } else {
                helper.setGone(R.id.imgExpire, false);
            }
        } else {
            helper.setGone(R.id.imgExpire, false);
        }
    }

    /**
     * As with any android.widget.Filter, performFiltering runs off the UI thread and
     * publishResults on it, and mData is only replaced in publishResults.
     */
    private class MemberFilter extends Filter {

        private List<MemberData> members;

        public MemberFilter(List<MemberData> members) {
            this.members = members;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty or null query hands back the source list object itself, not a copy, so a
            // later sort in publishResults reorders that list in place.
            if (constraint == null || constraint.length() == 0) {
                List<MemberData> list = members;
                results.values = list;
                results.count = list.size();
            } else {
                List<MemberData> filterList = new ArrayList<>();

                for (MemberData info : members) {
                    // Upper-casing both sides makes name, phone, template and card-name matching
                    // case-insensitive, e.g. query "ab" matches name "Abby".
                    String filterStr = constraint.toString().toUpperCase();
                    boolean flagName = false, flagPhone = false, flagTmplData = false, flagCardName = false;
                    boolean flagBirth = false;

                    String name = info.getName();
                    // Names of members whose hasAccount is "0" are not searched; such members can
                    // still match on the other fields.
                    if (!TextUtils.isEmpty(name) && !"0".equals(info.getHasAccount())) {
                        if (name.toUpperCase().contains(filterStr)) {
                            flagName = true;
                        }
                    }

                    String phone = info.getPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        if (phone.toUpperCase().contains(filterStr)) {
                            flagPhone = true;
                        }
                    }

                    String tmplData = info.getTmplData();
                    if (!TextUtils.isEmpty(tmplData)) {
                        // tmplData is read as a JSON object of string values; a null or empty map
                        // adds no match.
                        Type type = new TypeToken<HashMap<String, String>>() {
                        }.getType();
                        Map<String, String> map = JsonUtils.fromJson(tmplData, type);
                        if (map != null && !map.isEmpty()) {
                            StringBuilder stringBuilder = new StringBuilder();
                            // Values are joined with no separator, so values "ab" and "cd" give
                            // "ABCD" and query "bc" matches across the two; the map's iteration
                            // order sets the joining order.
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                String value = entry.getValue();
                                if (!TextUtils.isEmpty(value)) {
                                    stringBuilder.append(value);
                                }
                            }
                            String s = stringBuilder.toString().trim().toUpperCase();
                            if (s.contains(filterStr)) {
                                flagTmplData = true;
                            }
                        }
                    }

                    String cardName = info.getCardName();
                    if (!TextUtils.isEmpty(cardName)) {
                        if (cardName.toUpperCase().contains(filterStr)) {
                            flagCardName = true;
                        }
                    }

                    String birth = info.getBirth();
                    if (!TextUtils.isEmpty(birth)) {
                        // The birth date is compared as formatted by BIRTHDAY_PATTERN and is not
                        // uppercased.
                        String date = DateUtils2.formatDate(DateUtils2.BIRTHDAY_PATTERN, birth);
                        if (date.contains(filterStr)) {
                            flagBirth = true;
                        }
                    }

                    // A member is kept if any one field matches, and filterList keeps the source
                    // list's order.
                    if (flagName || flagPhone || flagCardName || flagTmplData || flagBirth) {
                        filterList.add(info);
                    }
                }

                results.values = filterList;
                results.count = filterList.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // From here mData is the filtered list; with an empty query it is the filter's own
            // source list.
            mData = (List<MemberData>) results.values;

            // Sorting runs only for a nonempty result and a nonzero sortType; otherwise rows keep
            // source order.
            if (!mData.isEmpty() && sortType != 0) {
                // The array copy lets mData be cleared and refilled, because the sorted list is
                // backed by its own array and not by mData.
                Object[] objects = mData.toArray();
                List list = Arrays.asList(objects);
                Collections.sort(list, createComparator());
                mData.clear();
                mData.addAll(list);
            }
            // Redraws every row, since both the contents and the order may have changed.
            notifyDataSetChanged();
        }
    }

    // sort types: 1/2 cost count, 3/4 balance, 5/6 total price, 7/8 order time;
    // ties fall back to create time, then name, then card name
    private Comparator<MemberData> createComparator() {
        // Each branch applies only when both members have the field; if either is empty the result
        // becomes 0 and the tie-break chain below decides.
        return new Comparator<MemberData>() {
            @Override
            public int compare(MemberData m1, MemberData m2) {
                int result = -1;
                if (sortType == 1 && !TextUtils.isEmpty(m1.getCostCount()) && !TextUtils.isEmpty(m2.getCostCount())) {
                        // Descending: cost counts "5" and "3" give 3 - 5 = -2, so the member with
                        // 5 comes first. Both values must be integer text for parseInt.
                        result = Integer.parseInt(m2.getCostCount()) - Integer.parseInt(m1.getCostCount());
                } else if (sortType == 2 && !TextUtils.isEmpty(m1.getCostCount()) && !TextUtils.isEmpty(m2.getCostCount())) {
                    result = Integer.parseInt(m1.getCostCount()) - Integer.parseInt(m2.getCostCount());
                } else if (sortType == 3 && !TextUtils.isEmpty(m1.getBalance()) && !TextUtils.isEmpty(m2.getBalance())) {
                    double value = DecimalMath.subtract3(Double.parseDouble(m2.getBalance()), Double.parseDouble(m1.getBalance()));
                    // Only the sign of the difference is used, so balances 10.5 and 10.2 still
                    // order by value.
                    result = (int) Math.signum(value);
                } else if (sortType == 4 && !TextUtils.isEmpty(m1.getBalance()) && !TextUtils.isEmpty(m2.getBalance())) {
                    double value = DecimalMath.subtract3(Double.parseDouble(m1.getBalance()), Double.parseDouble(m2.getBalance()));
                    result = (int) Math.signum(value);
                } else if (sortType == 5 && !TextUtils.isEmpty(m1.getTotalPrice()) && !TextUtils.isEmpty(m2.getTotalPrice())) {
                    double value = DecimalMath.subtract3(Double.parseDouble(m2.getTotalPrice()), Double.parseDouble(m1.getTotalPrice()));
                    result = (int) Math.signum(value);
                } else if (sortType == 6 && !TextUtils.isEmpty(m1.getTotalPrice()) && !TextUtils.isEmpty(m2.getTotalPrice())) {
                    double value = DecimalMath.subtract3(Double.parseDouble(m1.getTotalPrice()), Double.parseDouble(m2.getTotalPrice()));
                    result = (int) Math.signum(value);
                } else if (sortType == 7 && !TextUtils.isEmpty(m1.getOrderTime()) && !TextUtils.isEmpty(m2.getOrderTime())) {
                    // Type 7 puts earlier order times first (m1 minus m2), type 8 later ones first
                    // (m2 minus m1).
                    double orderTime1 = Double.parseDouble(m1.getOrderTime());
                    double orderTime2 = Double.parseDouble(m2.getOrderTime());
                    double value = DecimalMath.subtract3(orderTime1, orderTime2);
                    if (value < 0) {
                        result = -1;
                    } else if (value > 0) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                } else if (sortType == 8 && !TextUtils.isEmpty(m1.getOrderTime()) && !TextUtils.isEmpty(m2.getOrderTime())) {
                    double orderTime1 = Double.parseDouble(m1.getOrderTime());
                    double orderTime2 = Double.parseDouble(m2.getOrderTime());
                    double value = (int) DecimalMath.subtract3(orderTime2, orderTime1);
                    if (value < 0) {
                        result = -1;
                    } else if (value > 0) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                } else {
                    result = 0;
                }

                // Tie-break: newer create time first (m2 minus m1), then name, then card name,
                // each in natural String order; the first field that is present in both and
                // differs decides, otherwise 0 is returned.
                if (result == 0) {
                    if (!TextUtils.isEmpty(m1.getCreateTime()) && !TextUtils.isEmpty(m2.getCreateTime())
                            && !m1.getCreateTime().equals(m2.getCreateTime())) {
                        double time = DecimalMath.subtract3(Double.parseDouble(m2.getCreateTime()), Double.parseDouble(m1.getCreateTime()));
                        result = (int) time;
                    } else if (!TextUtils.isEmpty(m1.getName()) && !TextUtils.isEmpty(m2.getName())
                            && !m1.getName().equals(m2.getName())) {
                        result = m1.getName().compareTo(m2.getName());
                    } else if (!TextUtils.isEmpty(m1.getCardName()) && !TextUtils.isEmpty(m2.getCardName())
                            && !m1.getCardName().equals(m2.getCardName())) {
                        result = m1.getCardName().compareTo(m2.getCardName());
                    }
                }
                return result;
            }
        };
    }
}
