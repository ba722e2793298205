/*
 * Turns a sale into a BillingTemplateBean and prints that bean as a text receipt through the
 * IZKCService AIDL interface. buildBill copies the caller's values into a new bean, taking the
 * shop name from UserPrefs and defaulting the time to now. printBill then reads only the bean and
 * writes, in order, a styled shop title, a column header, one row per item plus fee rows, payment
 * totals, member and card lines, and a footer. Row layout relies on getDisplayWidth, which counts
 * Chinese ideographs as two columns so that the figures line up under the header. printBill is
 * synchronized on the shared instance, so two printBill calls on it cannot interleave their lines.
 */
package com.zenroza.centurion.device.zkc;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import scanner.service.aidl.IZKCService;

import com.zenroza.centurion.entity.local.BillingTemplateBean;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.tool.DecimalMath;

import java.util.ArrayList;

public class ReceiptPrinter {

    private static ReceiptPrinter instance;

    /**
     * Lazily creates the one shared instance. The Context from the first call is kept, and any
     * context passed on a later call is ignored.
     */
    public static synchronized ReceiptPrinter getInstance(Context context) {
        if (instance == null) {
            instance = new ReceiptPrinter(context);
        }
        return instance;
    }

    /**
     * Used only to read shop and user names from UserPrefs; it is whichever Context first reached
     * getInstance.
     */
    private Context context;

    private ReceiptPrinter(Context context) {
        this.context = context;
    }

    /**
     * Copies the sale into a new bean without checking amounts. Only actualHarvest is parsed here,
     * so non-numeric text in it throws NumberFormatException; the other money strings are stored
     * as given and parsed later by printBill.
     */
    public BillingTemplateBean buildBill(final MemberData memberData, ArrayList<GoodsData> goods,
                                         String supplementMoney, String balanceReduction, String receivable, String actualHarvest,
                                         String remark, CouponData couponData, String createTime, String billingPeople) {
        BillingTemplateBean billingTemplateBean = new BillingTemplateBean();
        billingTemplateBean.setShopName(UserPrefs.getShopName(context));
        // An empty or null createTime falls back to the current time, handed to formatDate as
        // epoch-millisecond text.
        if (!TextUtils.isEmpty(createTime)) {
            billingTemplateBean.setCreateTime(DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, createTime));
        } else {
            billingTemplateBean.setCreateTime(DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, String.valueOf(System.currentTimeMillis())));
        }
        billingTemplateBean.setMemberInfo(memberData);
        billingTemplateBean.setConsumeList(goods);
        billingTemplateBean.setBalanceReduction(balanceReduction);
        billingTemplateBean.setSupplementMoney(supplementMoney);
        billingTemplateBean.setCustomerRemark(remark);
        billingTemplateBean.setReceivable(receivable);
        // Normalised through formatNumber here and again in printBill; an empty value leaves the
        // field unset.
        if (!TextUtils.isEmpty(actualHarvest)) {
            billingTemplateBean.setActualHarvest(DecimalMath.formatNumber(Double.valueOf(Double.parseDouble(actualHarvest))));
        }

        // Without a coupon the three coupon fields stay unset. printBill prints a coupon line only
        // for type "1" or "2".
        if (couponData != null) {
            // 优惠券
            billingTemplateBean.setCouponMoney(couponData.getMoney());
            billingTemplateBean.setCouponType(couponData.getType());
            billingTemplateBean.setCouponDiscount(couponData.getDiscount());
        }
        billingTemplateBean.setBillingPeople(billingPeople);
        return billingTemplateBean;
    }

    /**
     * Same as the ten-argument overload, plus freight, packing fee and delivery address, which
     * printBill turns into up to two extra item rows and a delivery block.
     */
    public BillingTemplateBean buildBill(final MemberData memberData, ArrayList<GoodsData> goods,
                                         String supplementMoney, String balanceReduction, String receivable, String actualHarvest,
                                         String remark, CouponData couponData, String createTime, String billingPeople, String freight, String packingPrice, String address) {
        BillingTemplateBean billingTemplateBean = new BillingTemplateBean();
        billingTemplateBean.setShopName(UserPrefs.getShopName(context));
        if (!TextUtils.isEmpty(createTime)) {
            billingTemplateBean.setCreateTime(DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, createTime));
        } else {
            billingTemplateBean.setCreateTime(DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, String.valueOf(System.currentTimeMillis())));
        }
        billingTemplateBean.setMemberInfo(memberData);
        billingTemplateBean.setConsumeList(goods);
        billingTemplateBean.setBalanceReduction(balanceReduction);
        billingTemplateBean.setSupplementMoney(supplementMoney);
        billingTemplateBean.setCustomerRemark(remark);
        billingTemplateBean.setReceivable(receivable);
        if (!TextUtils.isEmpty(actualHarvest)) {
            billingTemplateBean.setActualHarvest(DecimalMath.formatNumber(Double.valueOf(Double.parseDouble(actualHarvest))));
        }

        if (couponData != null) {
            // 优惠券
            billingTemplateBean.setCouponMoney(couponData.getMoney());
            billingTemplateBean.setCouponType(couponData.getType());
            billingTemplateBean.setCouponDiscount(couponData.getDiscount());
        }
        billingTemplateBean.setBillingPeople(billingPeople);
        billingTemplateBean.setFreight(freight);
        billingTemplateBean.setPackingPrice(packingPrice);
        billingTemplateBean.setAddress(address);
        return billingTemplateBean;
    }

    /**
     * Prints only when isPrinterReady returns true; otherwise it just logs the printer status. A
     * RemoteException mid-receipt is caught and logged, and any lines already sent stay printed.
     * getMemberInfo must be non-null, because the member block reads it without a check.
     */
    public synchronized void printBill(IZKCService ZKCService, BillingTemplateBean billingTemplateBean) {
        try {
            LogUtils.debug("ZKC扫码枪", "打印前 printerStatus = " + ZKCService.getPrinterStatus());
            LogUtils.debug("ZKC扫码枪", "printerSoftVersion1 = " + ZKCService.getPrinterSoftVersion1());
            LogUtils.debug("ZKC扫码枪", "printerSoftVersion2 = " + ZKCService.getPrinterSoftVersion2());

            if (ZKCService.isPrinterReady()) {
                // Pauses 100 ms before and after the styled shop title, which is the only text not
                // sent through printText.
                SystemClock.sleep(100);
                ZKCService.printStyledText(billingTemplateBean.getShopName() + "\n", 0, 1, 1);
                SystemClock.sleep(100);

                //打印单据头
                ZKCService.printText("--------------------------------\n");
                ZKCService.printText("消费内容      单价  数量  小计\n");
                ZKCService.printText("--------------------------------\n");

                // 拼接商品，把包装费和配送费都算入商品里
                ArrayList<GoodsData> consumeList = billingTemplateBean.getConsumeList();
                if (consumeList == null || consumeList.isEmpty()) {
                    // do nothing
                } else {
                    // Fee rows are appended to the list the bean itself holds. Packing is added
                    // only when it parses above zero, and non-numeric text throws
                    // NumberFormatException, which is not caught here.
                    String packingPrice = billingTemplateBean.getPackingPrice();
                    if (!TextUtils.isEmpty(packingPrice) && Double.parseDouble(packingPrice) > 0) {
                        consumeList.add(new GoodsData("包装费", "-", "-", packingPrice));
                    }
                    // Freight is added whenever its text is non-empty, including "0", unlike
                    // packing.
                    String freight = billingTemplateBean.getFreight();
                    if (!TextUtils.isEmpty(freight)) {
                        consumeList.add(new GoodsData("配送费", "-", "-", freight));
                    }
                    //打印商品信息
                    for (GoodsData consumeData : consumeList) {
                        String priceName = consumeData.getPriceName();
                        String price = consumeData.getPrice();
                        // A price of "-" marks a row without unit figures: both price and quantity
                        // are printed as "-" unchanged, while every row's discounted total is
                        // parsed and formatted.
                        if (!"-".equals(price)) {
                            price = DecimalMath.formatNumber(Double.parseDouble(price));
                        }
                        String num = consumeData.getNum();
                        if (!"-".equals(price)) {
                            num = DecimalMath.formatNumber(Double.parseDouble(num));
                        }
                        String totalPrice = DecimalMath.formatNumber(Double.parseDouble(consumeData.getDiscountPrice()));
                        int priceNameWidth = getDisplayWidth(priceName);
                        int priceWidth = getDisplayWidth(price);
                        int numWidth = getDisplayWidth(num);
                        getDisplayWidth(totalPrice);


                        //商品名称每行最多12个字符
                        int priceNamePad = 12 - priceNameWidth;
                        int pricePad = 6 - priceWidth;
                        int numPad = 6 - numWidth;
                        String namePadding = "";
                        // Names wider than 12 columns are split by character count, not by width.
                        // A 14-letter Latin name prints its first 12 letters with the figures and
                        // its last 2 letters alone on the next line; the figures row gets no name
                        // padding.
                        if (priceNameWidth > 12) {
                            int splitIndex = Math.min(12, priceName.length());
                            String priceName1 = priceName.substring(0, splitIndex);
                            String priceName2 = priceName.substring(splitIndex);
                            String pricePadding = "";
                            for (int i = 0; i < pricePad; i++) {
                                pricePadding += " ";
                            }
                            String numPadding = "";
                            for (int i = 0; i < numPad - 1; i++) {
                                numPadding += " ";
                            }
                            ZKCService.printText(priceName1 + "  " + price + pricePadding + " " + num + numPadding + totalPrice + "\n");
                            ZKCService.printText(priceName2 + "\n");
                            continue;
                        }
                        for (int i = 0; i < priceNamePad; i++) {
                            namePadding += " ";
                        }
                        String pricePadding = "";
                        for (int i = 0; i < pricePad; i++) {
                            pricePadding += " ";
                        }
                        String numPadding = "";
                        for (int i = 0; i < numPad - 1; i++) {
                            numPadding += " ";
                        }
                        ZKCService.printText(priceName + namePadding + "  " + price + pricePadding + " " + num + numPadding + totalPrice + "\n");
                    }
                }

                //打印单据尾
                ZKCService.printText("--------------------------------\n");
                // Type "1" prints the coupon's money amount. Type "2" prints the discount scaled
                // by 100 through multiply3 as a percentage. Any other type prints no coupon line.
                String couponType = billingTemplateBean.getCouponType();
                if (!TextUtils.isEmpty(couponType)) {
                    if ("1".equals(couponType)) {
                        ZKCService.printText("使用了" + DecimalMath.formatNumber(Double.parseDouble(billingTemplateBean.getCouponMoney())) + "元优惠券\n");
                    } else if ("2".equals(couponType)) {
                        ZKCService.printText("使用了" + DecimalMath.formatNumber(DecimalMath.multiply3(Double.valueOf(Double.parseDouble(billingTemplateBean.getCouponDiscount())), Double.valueOf(100.0)).doubleValue()) + "%优惠券\n");
                    }
                }
                ZKCService.printText("合计：" + billingTemplateBean.getReceivable() + "元\n");

                String balanceReduction = billingTemplateBean.getBalanceReduction();
                // Only the exact text "0" is suppressed, so "0.00" still prints a line. The cash
                // top-up and card balance checks below follow the same rule.
                if (!TextUtils.isEmpty(balanceReduction) && !"0".equals(balanceReduction)) {
                    ZKCService.printText("卡内扣除：" + balanceReduction + "元\n");
                }

                String supplementMoney = billingTemplateBean.getSupplementMoney();
                if (!TextUtils.isEmpty(supplementMoney) && !"0".equals(supplementMoney)) {
                    ZKCService.printText("现金补充：" + supplementMoney + "元\n");
                }

                // 如果实收金额 和应收金额相等，不打印实收金额
                if (!TextUtils.isEmpty(billingTemplateBean.getActualHarvest())) {
                    // Both values are parsed, formatted and reparsed before comparing, so texts
                    // such as "100" and "100.0" count as equal and no line prints. Receivable must
                    // therefore be numeric whenever actualHarvest is set. The printed line shows
                    // the stored actualHarvest text.
                    String harvestText = DecimalMath.formatNumber(Double.parseDouble(billingTemplateBean.getActualHarvest()));

                    String receivableText = DecimalMath.formatNumber(Double.parseDouble(billingTemplateBean.getReceivable()));

                    // doubleToLongBits compares exact bit patterns, so unlike == it treats 0.0 and
                    // -0.0 as different and NaN as equal to itself.
                    if (Double.doubleToLongBits(Double.parseDouble(harvestText)) != Double.doubleToLongBits(Double.parseDouble(receivableText))) {
                        ZKCService.printText("实收金额：" + billingTemplateBean.getActualHarvest() + "元\n");
                    }
                }

                if (!TextUtils.isEmpty(billingTemplateBean.getCustomerRemark())) {
                    ZKCService.printText("备注：" + billingTemplateBean.getCustomerRemark() + "\n");
                }
                MemberData memberData = billingTemplateBean.getMemberInfo();
                String address = billingTemplateBean.getAddress();
                // The delivery block appears only when there is an address, and it repeats the
                // member phone as the contact number when one exists.
                if (!TextUtils.isEmpty(address)) {
                    ZKCService.printText("--------------------------------\n");
                    ZKCService.printText("配送地址：" + address + "\n");
                    String phone = memberData.getPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        ZKCService.printText("联系电话：" + phone + "\n");
                    }
                }

                ZKCService.printText("--------------------------------\n");
                // The member name line always prints; the phone is appended in parentheses when
                // present.
                String phone = memberData.getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    ZKCService.printText("会员名称：" + memberData.getName() + "(" + phone + ")\n");
                } else {
                    ZKCService.printText("会员名称：" + memberData.getName() + "\n");
                }

                // 类型：1 折扣卡；2 划次卡；3 未使用会员卡；4 一物一价卡
                String cardType = memberData.getCardType();
                // An empty card type, or any type outside "1" to "4", prints no card line.
                if (!TextUtils.isEmpty(cardType)) {
                    switch (cardType) {
                        // The discount is multiplied as a plain double and concatenated, so 0.5
                        // prints as 50.0%.
                        case "1":
                            // 折扣卡
                            ZKCService.printText(memberData.getCardName() + "  折扣卡 " + (Double.parseDouble(memberData.getDiscount()) * 100) + "%\n");

                            break;
                        case "2":
                            // 划次卡
                            ZKCService.printText(memberData.getCardName() + "  划次卡 " + memberData.getHasUsed() + "/" + memberData.getTotalCount() + "\n");

                            break;
                        case "3":
                            // 未使用会员卡
                            ZKCService.printText("未使用会员卡\n");
                            break;
                        case "4":
                            // 一物一价
                            ZKCService.printText("一物一价卡\n");
                            break;
                    }
                }

                String balance = memberData.getBalance();
                if (!TextUtils.isEmpty(balance) && !"0".equals(balance)) {
                    ZKCService.printText("卡内余额：" + balance + "元\n");
                }

                ZKCService.printText("--------------------------------\n");

                // 打印开单人、日期等信息
                String billingPeople = billingTemplateBean.getBillingPeople();
                // When the bean has no billing person, the user name from UserPrefs is printed
                // instead.
                if (!TextUtils.isEmpty(billingPeople)) {
                    ZKCService.printText("开单人：" + billingPeople + "\n");
                } else {
                    ZKCService.printText("开单人：" + UserPrefs.getUserName(context) + "\n");
                }
                ZKCService.printText("开单时间：" + billingTemplateBean.getCreateTime() + "\n");
                ZKCService.printText("欢迎光临，谢谢惠顾！\n");
                // Two empty lines follow the closing greeting to end the receipt.
                ZKCService.printText("\n");
                ZKCService.printText("\n");
            }
            LogUtils.debug("ZKC扫码枪", "打印后 printerStatus = " + ZKCService.getPrinterStatus());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the column width used for row layout: each char from U+4E00 to U+9FA5 counts 2 and
     * any other char counts 1, so 可乐x3 gives 6. Full-width punctuation such as "，" counts 1, and a
     * null argument throws. The sum is always whole and is turned into an int through formatNumber
     * and parseInt.
     */
    public static int getDisplayWidth(String strTitle) {
        double length = 0;
        for (int i = 0; i < strTitle.length(); i++) {
            //取出其中一个文字
            String everyWord = strTitle.substring(i, i + 1);

            strTitle.charAt(i);

            if (everyWord.matches("[\u4E00-\u9FA5]")) { //如果是中文
                length += 2;
            } else {
                length += 1;
            }

        }
        String s = DecimalMath.formatNumber(Math.ceil(length));

        return Integer.parseInt(s);
    }

}
