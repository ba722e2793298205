/*
 * Binds member records to list rows and narrows and orders them through an Android Filter. convert
 * fills each row from one MemberData: avatar, name, birthday icon, card-type details, the tv_mv_gq
 * view, phone, balance and last order time. The MemberFilter is created on the first getFilter
 * call and keeps the list held at that moment as its source. It matches a search text against
 * several fields, and publishResults then replaces the adapter's list and, when sortMode is
 * non-zero, sorts it with the comparator from createSortComparator. sortMode must be set before
 * filtering for its order to apply.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberManageAdapter extends BaseQuickAdapter<MemberData, BaseViewHolder> implements Filterable {

    /**
     * Created lazily by getFilter and holds the source list captured on that first call, so later
     * filtering searches that list.
     */
    private MemberFilter filter;

    /**
     * Selects the comparator branch: 0 means no sorting, and 1 to 8 pick a field and direction in
     * createSortComparator. It is read only when filter results are published.
     */
    private int sortMode;

    public MemberManageAdapter(@Nullable List<MemberData> data) {
        super(R.layout.layout_vipmanage_item, data);
    }

    @Override
    public Filter getFilter() {
        // The first call fixes the filter's source to the current mData. publishResults later
        // swaps mData for filtered lists, so a filter created after that would search only a
        // filtered subset.
        if (filter == null) {
            filter = new MemberFilter(mData);
        }
        return filter;
    }

    /**
     * Only stores the mode; the list is reordered the next time filter results are published, not
     * here.
     */
    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberData item) {
        ImageLoader.loadImage(mContext, item.getAvatar(), R.drawable.member_logo,
                helper.getView(R.id.iv_headportrait));
        helper.setText(R.id.tv_custom_title, item.getName());

        // Birth and the current time, passed as a millisecond string, go through the same birthday
        // pattern. The icon shows only when the two formatted strings are equal.
        String birth = item.getBirth();
        if (!TextUtils.isEmpty(birth)) {
            String a = DateUtils2.formatDate(DateUtils2.BIRTHDAY_PATTERN, birth);
            String b = DateUtils2.formatDate(DateUtils2.BIRTHDAY_PATTERN, String.valueOf(System.currentTimeMillis()));
            // In this view holder, setGone(id, true) makes the view visible and false hides it, as
            // used throughout convert.
            helper.setGone(R.id.iv_birthday, b.equals(a));
        } else {
            helper.setGone(R.id.iv_birthday, false);
        }
        // Members with hasAccount "0" hide both the card type and the preferential view. The
        // card-type switch below runs afterwards and can make the preferential view visible again
        // for types 1 to 3.
        if ("0".equals(item.getHasAccount())) {
            helper.setGone(R.id.tv_custom_membertype, false);
            helper.setGone(R.id.tv_custom_preferential, false);
        } else {
            helper.setGone(R.id.tv_custom_membertype, true);
            helper.setGone(R.id.tv_custom_preferential, true);
        }

        helper.setText(R.id.tv_custom_membertype, item.getCardName());
        helper.setText(R.id.tv_custom_jf, "积分:" + item.getScore());
        // Card type selects what the preferential view shows: 1 a discount, 2 remaining uses, 3
        // visible but empty, and 4 or any other value hidden.
        if (item.getCardType() != null && !TextUtils.isEmpty(item.getCardType())) {
            switch (item.getCardType()) {
                case "1":
                    helper.setGone(R.id.tv_custom_preferential, true);
                    // The discount is a fraction scaled to a percent; for example "0.85" times 100
                    // gives 85 before formatting. A non-numeric or null discount throws from
                    // Double.parseDouble.
                    String discountText = "折扣：" + DecimalMath.formatNumber(DecimalMath.multiply3(
                            Double.parseDouble(item.getDiscount()), 100d)) + "%";
                    int p1 = discountText.indexOf("：");
                    // The span arguments are 0, the offset just past the full-width colon, and the
                    // length minus one, which leaves the trailing "%" outside the last range.
                    NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_custom_preferential),
                            discountText, 0, p1 + 1, discountText.length() - 1);
                    break;
                case "2":
                    helper.setGone(R.id.tv_custom_preferential, true);
                    String totalCount = item.getTotalCount();
                    String hasUsed = item.getHasUsed();
                    // Remaining uses are total minus used; for example total "10" and used "3"
                    // give 7. Both values must parse as numbers.
                    String timesBalance = "剩余：" + DecimalMath.formatNumber(DecimalMath.subtract3(
                            Double.parseDouble(totalCount), Double.parseDouble(hasUsed))) + "次";
                    int pos = timesBalance.indexOf("：");
                    NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_custom_preferential),
                            timesBalance, 0, pos + 1, timesBalance.length() - 1);
                    break;
                case "3":
                    helper.setGone(R.id.tv_custom_preferential, true);
                    helper.setText(R.id.tv_custom_preferential, "");
                    break;
                case "4":
                    helper.setGone(R.id.tv_custom_preferential, false);
                    helper.setText(R.id.tv_custom_preferential, "");
                    break;
                default:
                    helper.setGone(R.id.tv_custom_preferential, false);
                    break;
            }
        } else {
            helper.setGone(R.id.tv_custom_preferential, false);
        }

        String endTime = item.getEndTime();
        if (!TextUtils.isEmpty(endTime)) {
            // endTime is compared as epoch milliseconds. An end time equal to or before now shows
            // the tv_mv_gq view, and a later or empty one hides it.
            if (Long.parseLong(endTime) <= System.currentTimeMillis()) {
                helper.setGone(R.id.tv_mv_gq, true);
            } else {
                helper.setGone(R.id.tv_mv_gq, false);
            }
        } else {
            helper.setGone(R.id.tv_mv_gq, false);
        }

        helper.setText(R.id.tv_custommem_mobile, item.getPhone());
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_custommem_mobile));

        // The balance must be numeric. The currency sign sits at index 0, so the range starts at 1
        // and runs to the end of the string, covering every digit.
        String s1 = "¥" + DecimalMath.formatNumber(Double.parseDouble(item.getBalance()));
        int p11 = s1.indexOf("¥");
        NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_custom_money),
                s1, 0, p11 + 1, s1.length());
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_custom_time));
        // An order time of "0" is treated the same as none, so the cell stays blank instead of
        // formatting the epoch start.
        if (!TextUtils.isEmpty(item.getOrderTime()) && !"0".equals(item.getOrderTime())) {
            helper.setText(R.id.tv_custom_time, DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, item.getOrderTime()));
        } else {
            helper.setText(R.id.tv_custom_time, "");
        }
    }

    /**
     * Matches the search text against a fixed source list and hands the result to publishResults.
     * A blank search returns the source list itself, not a copy.
     */
    private class MemberFilter extends Filter {

        private List<MemberData> items;

        public MemberFilter(List<MemberData> items) {
            this.items = items;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            FilterResults filterResults = new FilterResults();
            // Null or empty input skips matching, so the published list is the same list object
            // the filter was built with.
            if (charSequence == null || charSequence.length() == 0) {
                List<MemberData> list = items;
                filterResults.values = list;
                filterResults.count = list.size();
            } else {
                List<MemberData> filtered = new ArrayList<>();
                for (MemberData member : items) {

                    // Name, phone, template values and card name are matched case-insensitively by
                    // upper-casing both sides. The birthday text is not upper-cased before its
                    // check.
                    String constraint = charSequence.toString().toUpperCase();
                    //姓名（hasAccount为"0"时不按姓名匹配）
                    boolean nameMatches = false;
                    String name = member.getName();
                    if (!TextUtils.isEmpty(name) && !"0".equals(member.getHasAccount())) {
                        if (name.toUpperCase().contains(constraint)) {
                            nameMatches = true;
                        }
                    }

                    //手机号
                    boolean phoneMatches = false;
                    String phone = member.getPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        if (phone.toUpperCase().contains(constraint)) {
                            phoneMatches = true;
                        }
                    }

                    //模板数据（json转Map后拼接所有value）
                    boolean templateMatches = false;
                    String tmplData = member.getTmplData();
                    if (!TextUtils.isEmpty(tmplData)) {
                        // tmplData is a JSON object whose values are joined with no separator, so
                        // a search can match across two values. For example, values "ab" and "cd"
                        // give "abcd", which contains "BC" after upper-casing.
                        HashMap<String, String> map = (HashMap<String, String>) JsonUtils.fromJson(tmplData,
                                new TypeToken<HashMap<String, String>>() {}.getType());
                        if (map != null && !map.isEmpty()) {
                            StringBuilder sb = new StringBuilder();
                            for (Map.Entry<String, String> value : map.entrySet()) {
                                String v = value.getValue();
                                if (!TextUtils.isEmpty(v)) {
                                    sb.append(v);
                                }
                            }

                            templateMatches = sb.toString().trim().toUpperCase().contains(constraint);
                        }
                    }

                    //会员卡名称
                    boolean cardNameMatches = false;
                    String cardName = member.getCardName();
                    if (!TextUtils.isEmpty(cardName)) {
                        if (cardName.toUpperCase().contains(constraint)) {
                            cardNameMatches = true;
                        }
                    }

                    //生日
                    boolean birthdayMatches = false;
                    String birth = member.getBirth();
                    if (!TextUtils.isEmpty(birth)) {
                        String birthday = DateUtils2.formatDate(DateUtils2.BIRTHDAY_PATTERN, birth);
                        birthdayMatches = birthday.contains(constraint);
                    }

                    // A member is kept if any one field matches, and each member is added at most
                    // once.
                    if (nameMatches || phoneMatches || templateMatches || cardNameMatches || birthdayMatches) {
                        filtered.add(member);
                    }
                }
                filterResults.values = filtered;
                filterResults.count = filtered.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            // mData is replaced by the result list. For a blank search this is the filter's source
            // list, so the sort below reorders that source in place.
            mData = (List<MemberData>) filterResults.values;
            if (mData.isEmpty() || sortMode == 0) {
                notifyDataSetChanged();
                return;
            }
            // The copy is taken before mData.clear(), so the sorted elements survive the clearing
            // and are added back in their new order.
            List sorted = Arrays.asList(mData.toArray());
            Collections.sort(sorted, createSortComparator());
            mData.clear();
            mData.addAll(sorted);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds the comparator for the current sortMode. Modes 1, 3 and 5 sort descending and 2, 4
     * and 6 ascending; mode 7 sorts order time ascending and mode 8 descending.
     */
    private Comparator<MemberData> createSortComparator() {
        return new Comparator<MemberData>() {
            @Override
            public int compare(MemberData lhs, MemberData rhs) {
                //非0,表示按某项排序，先判断是否为其他字段等,若不等，取消按createTime排序
                //sortMode: 1/2 消费次数, 3/4 余额, 5/6 累计消费, 7/8 最近消费时间
                int r = 0;
                // Each branch needs both values to be non-empty; if either is empty, r stays 0 and
                // the tie-breaks decide. Mode 1 subtracts lhs from rhs: lhs 5 and rhs 8 give 3,
                // which places lhs after rhs, so larger counts come first.
                if (sortMode == 1 &&
                        !TextUtils.isEmpty(lhs.getCostCount()) && !TextUtils.isEmpty(rhs.getCostCount())) {
                    int ll = Integer.parseInt(rhs.getCostCount());
                    int rr = Integer.parseInt(lhs.getCostCount());
                    r = ll - rr;
                } else if (sortMode == 2
                        && !TextUtils.isEmpty(lhs.getCostCount()) && !TextUtils.isEmpty(rhs.getCostCount())) {
                    int ll = Integer.parseInt(lhs.getCostCount());
                    int rr = Integer.parseInt(rhs.getCostCount());
                    r = ll - rr;
                } else if (sortMode == 3 && !TextUtils.isEmpty(lhs.getBalance())
                        && !TextUtils.isEmpty(rhs.getBalance())) {
                    double ff = DecimalMath.subtract3(Double.parseDouble(rhs.getBalance()),
                            Double.parseDouble(lhs.getBalance()));
                    // Math.signum reduces the difference to -1, 0 or 1, so a small fractional gap
                    // is not lost in the int cast. For example, 0.4 becomes 1 instead of 0.
                    r = (int) Math.signum(ff);
                } else if (sortMode == 4 && !TextUtils.isEmpty(lhs.getBalance())
                        && !TextUtils.isEmpty(rhs.getBalance())) {
                    double ff = DecimalMath.subtract3(Double.parseDouble(lhs.getBalance()),
                            Double.parseDouble(rhs.getBalance()));
                    r = (int) Math.signum(ff);
                } else if (sortMode == 5
                        && !TextUtils.isEmpty(lhs.getTotalPrice()) && !TextUtils.isEmpty(rhs.getTotalPrice())) {
                    double ff = DecimalMath.subtract3(Double.parseDouble(rhs.getTotalPrice()),
                            Double.parseDouble(lhs.getTotalPrice()));
                    r = (int) Math.signum(ff);
                } else if (sortMode == 6
                        && !TextUtils.isEmpty(lhs.getTotalPrice()) && !TextUtils.isEmpty(rhs.getTotalPrice())) {
                    double ff = DecimalMath.subtract3(Double.parseDouble(lhs.getTotalPrice()),
                            Double.parseDouble(rhs.getTotalPrice()));
                    r = (int) Math.signum(ff);
                } else if (sortMode == 7
                        && !TextUtils.isEmpty(lhs.getOrderTime()) && !TextUtils.isEmpty(rhs.getOrderTime())) {
                    double ff = DecimalMath.subtract3(Double.parseDouble(lhs.getOrderTime()),
                            Double.parseDouble(rhs.getOrderTime()));
                    if (ff < 0) {
                        r = -1;
                    } else if (ff > 0) {
                        r = 1;
                    } else {
                        r = 0;
                    }
                } else if (sortMode == 8
                        && !TextUtils.isEmpty(lhs.getOrderTime()) && !TextUtils.isEmpty(rhs.getOrderTime())) {
                    // The difference is cast to int before the sign test. Mode 8 subtracts lhs
                    // from rhs, so later order times come first.
                    double ff = (int) DecimalMath.subtract3(Double.parseDouble(rhs.getOrderTime()),
                            Double.parseDouble(lhs.getOrderTime()));
                    if (ff < 0) {
                        r = -1;
                    } else if (ff > 0) {
                        r = 1;
                    } else {
                        r = 0;
                    }
                }
                if (r == 0) {
                    // 排序值相同时，依次按录入时间、姓名、会员卡名排序
                    if (!TextUtils.isEmpty(lhs.getCreateTime()) && !TextUtils.isEmpty(rhs.getCreateTime())
                            && !lhs.getCreateTime().equals(rhs.getCreateTime())) {
                        // Subtracting lhs from rhs puts the larger createTime first. For example,
                        // lhs 1000 and rhs 2500 give 1500, so lhs sorts after rhs. The raw
                        // difference cast to int is returned, not its sign.
                        double ll = Double.parseDouble(rhs.getCreateTime());
                        double rr = Double.parseDouble(lhs.getCreateTime());
                        double subtract = DecimalMath.subtract3(ll, rr);
                        return (int)subtract;
                    }
                    if (!TextUtils.isEmpty(lhs.getName()) && !TextUtils.isEmpty(rhs.getName())
                            && !lhs.getName().equals(rhs.getName())) {
                        String ll = lhs.getName();
                        String rr = rhs.getName();
                        // Uses plain String.compareTo, so the order follows UTF-16 code units and
                        // is case-sensitive. Card names below are compared the same way.
                        return ll.compareTo(rr);
                    }
                    if (!TextUtils.isEmpty(lhs.getCardName()) && !TextUtils.isEmpty(rhs.getCardName())
                            && !lhs.getCardName().equals(rhs.getCardName())) {
                        String ll = lhs.getCardName();
                        String rr = rhs.getCardName();
                        return ll.compareTo(rr);
                    }
                }
                // Reached when the primary key already differs, or with 0 when no tie-break field
                // can separate the two members.
                return r;
            }
        };
    }
}
