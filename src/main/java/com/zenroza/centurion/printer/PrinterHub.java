/*
 * Connects to a Bluetooth receipt printer and prints receipts on it. connect hands FastBle a
 * callback that saves the connected device, picks a writable characteristic and then tells every
 * registered Handler the result. printBill needs that saved device and characteristic: it turns a
 * bill into one ESC/POS byte array (render and receiptBody build the text, appendGoodsRow and
 * appendMember add rows) and writes it in one call. The singleton and the static handler list and
 * context are shared by all callers, so a screen should unregister its Handler when it goes away.
 */
package com.zenroza.centurion.printer;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.zenroza.centurion.device.zkc.ReceiptPrinter;
import com.zenroza.centurion.entity.local.BillingTemplateBean;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.UserPrefs;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The Bluetooth receipt printer (ZZDZ, settings under the "zzdz_" keys), reached through FastBle.
 * Screens register a Handler to hear connection results: what {@link #MSG_CONNECT_STATE}, arg1 1
 * for connected and 0 for failed, and the device as "bleDevice" in the data bundle. printBill
 * prints a BillingTemplateBean (made with ReceiptPrinter.buildBill) as a 32-column receipt in
 * ESC/POS bytes. The ZKC built-in printer is driven by ReceiptPrinter itself.
 */
public class PrinterHub {

    /** Message.what of a connection result. */
    public static final int MSG_CONNECT_STATE = 100005;

    private static final String TAG = "志众电子打印机";
    private static final String LINE = "--------------------------------\n";
    /**
     * GBK bytes are what the printer is sent for the Chinese receipt text; every string goes
     * through text() before it is written.
     */
    private static final Charset PRINTER_CHARSET = Charset.forName("GBK");

    private static PrinterHub instance;
    /**
     * Static, so handlers registered before getPrintManager is first called still hear results;
     * register keeps out duplicates, so each handler gets one message per result.
     */
    private static final List<Handler> handlers = new ArrayList<>();
    private static Context appContext;

    /**
     * Set only by a successful connect and cleared by disconnect or by a disconnect callback for
     * the same MAC; isConnected and printBill rely on it alone.
     */
    private BleDevice connectedDevice;
    /** Service and characteristic written to, found on the printer when it connects. */
    private String serviceUuid;
    private String writeUuid;

    private PrinterHub() {
    }

    /**
     * Keeps the application context (for the logged-in user's name on receipts). Called from the
     * Application and when printing is switched on.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized PrinterHub getPrintManager() {
        if (instance == null) {
            instance = new PrinterHub();
        }
        return instance;
    }

    /**
     * The handler receives connection results until it is unregistered.
     */
    public static void register(Handler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void unregister(Handler handler) {
        handlers.remove(handler);
    }

    public boolean isConnected() {
        return connectedDevice != null;
    }

    /**
     * Connects to the printer; the result reaches the registered handlers.
     */
    public void connect(final BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice.getMac(), new BleGattCallback() {
            @Override
            public void onStartConnect() {
                LogUtils.info(TAG, "开始连接 " + bleDevice.getMac());
            }

            @Override
            public void onConnectFail(BleDevice device, BleException exception) {
                LogUtils.error(TAG, "连接失败 " + exception);
                // Falls back to the device that was asked for, so handlers always get a device in
                // the bundle even when FastBle passes none.
                notifyState(0, device != null ? device : bleDevice);
            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                // The device and write UUIDs are stored before handlers are told, so a handler
                // that prints as soon as it hears success finds them ready.
                connectedDevice = device;
                findWriteCharacteristic(BleManager.getInstance().getBluetoothGattServices(device));
                notifyState(1, device);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                LogUtils.info(TAG, "连接断开 " + (device != null ? device.getMac() : ""));
                // Compared by MAC so that a late disconnect for an earlier printer does not clear
                // the current connection.
                if (connectedDevice != null && device != null && connectedDevice.getMac().equals(device.getMac())) {
                    connectedDevice = null;
                }
            }
        });
    }

    /**
     * Drops the current printer connection, if any.
     */
    public void disconnect() {
        if (connectedDevice != null) {
            BleDevice device = connectedDevice;
            // Cleared before the FastBle call, so the onDisConnected callback that follows finds
            // nothing to clear.
            connectedDevice = null;
            BleManager.getInstance().disconnect(device);
        }
    }

    /**
     * Prints one copy of the receipt. Does nothing but log when no printer is connected.
     */
    public void printBill(BillingTemplateBean bill) {
        if (connectedDevice == null) {
            LogUtils.warn(TAG, "打印机未连接");
            return;
        }
        // render runs first, on the calling thread; a bill amount that is not a number makes
        // Double.parseDouble throw out of printBill before anything is sent.
        BleManager.getInstance().write(connectedDevice, serviceUuid, writeUuid, render(bill), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                // FastBle reports each packet it has sent; only the last one, where current equals
                // total, means the whole receipt went out.
                if (current == total) {
                    LogUtils.info(TAG, "打印完成");
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                LogUtils.error(TAG, "打印失败 " + exception);
            }
        });
    }

    private void notifyState(int state, BleDevice device) {
        // Walks a copy of the list, so a handler registered or removed during the loop does not
        // disturb it. arg1 carries the state and arg2 is always 0.
        for (Handler handler : new ArrayList<>(handlers)) {
            Message message = handler.obtainMessage(MSG_CONNECT_STATE, state, 0);
            Bundle data = new Bundle();
            data.putParcelable("bleDevice", device);
            message.setData(data);
            handler.sendMessage(message);
        }
    }

    /**
     * Takes the first characteristic that accepts writes; the UUIDs stay null when the printer
     * offers none (the write then fails and is logged).
     */
    private void findWriteCharacteristic(List<BluetoothGattService> services) {
        serviceUuid = null;
        writeUuid = null;
        if (services == null) {
            return;
        }
        // A characteristic qualifies if it allows writes with or without response.
        int writable = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        for (BluetoothGattService service : services) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if ((characteristic.getProperties() & writable) != 0) {
                    serviceUuid = service.getUuid().toString();
                    writeUuid = characteristic.getUuid().toString();
                    return;
                }
            }
        }
    }

    /**
     * The receipt as ESC/POS bytes: shop name centred in double size, then the goods table,
     * totals, delivery, member and footer lines.
     */
    private byte[] render(BillingTemplateBean bill) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ESC @ resets the printer, so formatting left from an earlier job does not carry over.
        write(out, new byte[]{0x1B, 0x40});
        // ESC a 1 centres the text and GS ! 0x11 doubles its width and height. Only the shop name
        // is printed this way.
        write(out, new byte[]{0x1B, 0x61, 1, 0x1D, 0x21, 0x11});
        write(out, text(bill.getShopName() + "\n"));
        // GS ! 0 returns to normal size and ESC a 0 to left alignment before the body.
        write(out, new byte[]{0x1D, 0x21, 0, 0x1B, 0x61, 0});
        write(out, text(receiptBody(bill)));
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    private static byte[] text(String text) {
        return text.getBytes(PRINTER_CHARSET);
    }

    private String receiptBody(BillingTemplateBean bill) {
        StringBuilder sb = new StringBuilder();
        sb.append(LINE).append("消费内容      单价  数量  小计\n").append(LINE);

        // Packing fee (above 0) and freight are printed as extra rows after the goods.
        ArrayList<GoodsData> rows = new ArrayList<>();
        if (bill.getConsumeList() != null && !bill.getConsumeList().isEmpty()) {
            rows.addAll(bill.getConsumeList());
            String packingPrice = bill.getPackingPrice();
            if (!TextUtils.isEmpty(packingPrice) && Double.parseDouble(packingPrice) > 0) {
                rows.add(new GoodsData("包装费", "-", "-", packingPrice));
            }
            if (!TextUtils.isEmpty(bill.getFreight())) {
                rows.add(new GoodsData("配送费", "-", "-", bill.getFreight()));
            }
        }
        for (GoodsData goods : rows) {
            appendGoodsRow(sb, goods);
        }

        sb.append(LINE);
        String couponType = bill.getCouponType();
        // Type 1 prints the coupon's money amount. Type 2 prints its discount times 100, so 0.85
        // shows as an 85 percent coupon. Any other type prints no coupon line.
        if ("1".equals(couponType)) {
            sb.append("使用了").append(DecimalMath.formatNumber(Double.parseDouble(bill.getCouponMoney()))).append("元优惠券\n");
        } else if ("2".equals(couponType)) {
            double percent = DecimalMath.multiply3(Double.parseDouble(bill.getCouponDiscount()), 100d);
            sb.append("使用了").append(DecimalMath.formatNumber(percent)).append("%优惠券\n");
        }
        sb.append("合计：").append(bill.getReceivable()).append("元\n");
        if (!TextUtils.isEmpty(bill.getBalanceReduction()) && !"0".equals(bill.getBalanceReduction())) {
            sb.append("卡内扣除：").append(bill.getBalanceReduction()).append("元\n");
        }
        if (!TextUtils.isEmpty(bill.getSupplementMoney()) && !"0".equals(bill.getSupplementMoney())) {
            sb.append("现金补充：").append(bill.getSupplementMoney()).append("元\n");
        }
        // 实收金额与应收金额相等时不打印
        if (!TextUtils.isEmpty(bill.getActualHarvest())) {
            // Both amounts are passed through formatNumber before they are compared, so the check
            // does not depend on how each raw string is written; the printed value is still the
            // raw one.
            String harvest = DecimalMath.formatNumber(Double.parseDouble(bill.getActualHarvest()));
            String receivable = DecimalMath.formatNumber(Double.parseDouble(bill.getReceivable()));
            if (!harvest.equals(receivable)) {
                sb.append("实收金额：").append(bill.getActualHarvest()).append("元\n");
            }
        }
        if (!TextUtils.isEmpty(bill.getCustomerRemark())) {
            sb.append("备注：").append(bill.getCustomerRemark()).append("\n");
        }

        MemberData member = bill.getMemberInfo();
        // The phone shows under the address only for delivery bills; the member block below prints
        // it again next to the name.
        if (!TextUtils.isEmpty(bill.getAddress())) {
            sb.append(LINE).append("配送地址：").append(bill.getAddress()).append("\n");
            if (member != null && !TextUtils.isEmpty(member.getPhone())) {
                sb.append("联系电话：").append(member.getPhone()).append("\n");
            }
        }
        if (member != null) {
            appendMember(sb, member);
        }

        sb.append(LINE);
        String billingPeople = bill.getBillingPeople();
        // When the bill names no issuer, the logged-in user's name is used, but only if initialize
        // has stored a context; otherwise the field prints blank.
        if (TextUtils.isEmpty(billingPeople) && appContext != null) {
            billingPeople = UserPrefs.getUserName(appContext);
        }
        sb.append("开单人：").append(billingPeople == null ? "" : billingPeople).append("\n");
        sb.append("开单时间：").append(bill.getCreateTime()).append("\n");
        // The blank lines at the end feed the paper out past the last line.
        sb.append("欢迎光临，谢谢惠顾！\n\n\n\n");
        return sb.toString();
    }

    /**
     * Name in 12 columns (a longer name continues on the next line), two spaces, price in 6,
     * quantity in 6, then the subtotal. Fee rows carry "-" as price and quantity.
     */
    private static void appendGoodsRow(StringBuilder sb, GoodsData goods) {
        String price = goods.getPrice();
        String num = goods.getNum();
        // Fee rows skip number formatting because "-" cannot be parsed; every other row needs
        // numeric price and quantity strings. The subtotal is always parsed.
        if (!"-".equals(price)) {
            price = DecimalMath.formatNumber(Double.parseDouble(price));
            num = DecimalMath.formatNumber(Double.parseDouble(num));
        }
        String total = DecimalMath.formatNumber(Double.parseDouble(goods.getDiscountPrice()));
        String name = goods.getPriceName();
        int split = 0;
        int width = 0;
        // Counts characters until one more would go past 12 columns. Example: if each character
        // counts as 2, a 7-character name stops at split 6, width 12, and its 7th character goes
        // on the next line.
        while (split < name.length()) {
            int charWidth = ReceiptPrinter.getDisplayWidth(name.substring(split, split + 1));
            if (width + charWidth > 12) {
                break;
            }
            width += charWidth;
            split++;
        }
        // Column layout is 12 for the name, 2 spaces, 6 for the price, 1 space, then 5 for the
        // quantity, so the subtotal starts at column 26 and has 6 columns left. A value wider than
        // its column gets no padding and pushes the rest of the row right.
        sb.append(name, 0, split).append(spaces(12 - width)).append("  ")
                .append(price).append(spaces(6 - ReceiptPrinter.getDisplayWidth(price))).append(" ")
                .append(num).append(spaces(5 - ReceiptPrinter.getDisplayWidth(num)))
                .append(total).append("\n");
        if (split < name.length()) {
            // The overflow is printed whole at the left margin with no wrapping of its own, so a
            // very long name can take more than one printed line.
            sb.append(name.substring(split)).append("\n");
        }
    }

    /**
     * Member name and phone, card (type 1 折扣卡, 2 划次卡, 3 未使用会员卡, 4 一物一价卡) and balance.
     */
    private static void appendMember(StringBuilder sb, MemberData member) {
        sb.append(LINE).append("会员名称：").append(member.getName());
        if (!TextUtils.isEmpty(member.getPhone())) {
            sb.append("(").append(member.getPhone()).append(")");
        }
        sb.append("\n");
        String cardType = member.getCardType();
        // Type 1 shows the discount times 100 as a percentage and type 2 shows used count over
        // total count. Types 3 and 4 print a fixed line, and any other type prints no card line.
        if ("1".equals(cardType)) {
            double percent = DecimalMath.multiply3(Double.parseDouble(member.getDiscount()), 100d);
            sb.append(member.getCardName()).append("  折扣卡 ").append(DecimalMath.formatNumber(percent)).append("%\n");
        } else if ("2".equals(cardType)) {
            sb.append(member.getCardName()).append("  划次卡 ").append(member.getHasUsed()).append("/").append(member.getTotalCount()).append("\n");
        } else if ("3".equals(cardType)) {
            sb.append("未使用会员卡\n");
        } else if ("4".equals(cardType)) {
            sb.append("一物一价卡\n");
        }
        String balance = member.getBalance();
        // A balance of exactly "0" is left out, as are an empty balance and the deduction and cash
        // lines in receiptBody.
        if (!TextUtils.isEmpty(balance) && !"0".equals(balance)) {
            sb.append("卡内余额：").append(balance).append("元\n");
        }
    }

    private static String spaces(int count) {
        StringBuilder sb = new StringBuilder();
        // A zero or negative count gives an empty string, which is how an over-wide column ends up
        // with no padding.
        for (int i = 0; i < count; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
