/*
 * Shows one channel in two tabs, channel info and detail records, swapped inside a child
 * container, and shares the channel as a WeChat mini-program card when the title's right button is
 * pressed. initData reads channelData from the arguments, and setupTabs, run from initListeners,
 * passes that value to both child fragments as it stands at that moment. The share message puts
 * the channel number into the mini-program page path so the opened page receives it.
 */
package com.zenroza.centurion.fragment.channel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.net.ChannelData;
import com.zenroza.centurion.tool.BitmapUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ToastUtils;

public class ChannelCodeDetailsFragment extends BaseFragment {

    SegmentTabLayout mTabLayout;
    FrameLayout mLayoutChannel;

    private ChannelData channelData;

    /**
     * The channel is stored as a Serializable argument, so it is kept with the fragment's
     * arguments.
     */
    public static ChannelCodeDetailsFragment newInstance(ChannelData channelData) {
        ChannelCodeDetailsFragment fragment = new ChannelCodeDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("channelData", channelData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_code_details;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        setupTabs();
    }

    private void setupTabs() {
        String[] mTitles = {"渠道信息", "详情记录"};
        mTabLayout.setTabData(mTitles);
        // The info tab is shown at once. The record fragment is created up front but shown only
        // when its tab is picked, and both instances are reused on every switch.
        final ChannelCodeInfoFragment channelCodeInfoFragment = ChannelCodeInfoFragment.newInstance(channelData);
        FragmentHelper.showFragment(getChildFragmentManager(), R.id.layout_channel, channelCodeInfoFragment, false);

        final ChannelCodeRecordFragment recordFragment = ChannelCodeRecordFragment.newInstance(channelData);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                // Reselecting a tab shows its fragment again, exactly as a normal selection does.
                onTabSelect(position);
            }
            @Override
            public void onTabSelect(int position) {
                // Positions follow the order of mTitles: 0 is info and 1 is records; any other
                // position does nothing.
                switch (position){
                    case 0:
                        FragmentHelper.showFragment(getChildFragmentManager(), R.id.layout_channel, channelCodeInfoFragment, false);
                        break;
                    case 1:
                        FragmentHelper.showFragment(getChildFragmentManager(), R.id.layout_channel, recordFragment, false);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments channelData stays null.
        if(getArguments() != null) {
            channelData = (ChannelData) getArguments().getSerializable("channelData");
        }
    }

    @Override
    protected void onTitleRightClick(View v) {
        super.onTitleRightClick(v);
        shareToWeChat();
    }

    private void shareToWeChat() {
        // The API is created without an app id and then registered with one before use.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Sharing stops with a warning if WeChat is not installed.
        if(!wxapi.isWXAppInstalled()) {
            ToastUtils.showWarning(context, "您还没有安装微信");
            return;
        }

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "https://app.example/";
        miniProgramObj.miniprogramType = 0;
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        // The channel number travels as a query parameter: channelNum "A12" gives
        // "pages/login/auth/auth?channelNum=A12".
        String path = String.format("pages/login/auth/auth?channelNum=%s", channelData.getChannelNum());
        miniProgramObj.path = path;            //小程序页面路径；

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "星会员";                    // 小程序消息title
        msg.description = "强大的会员管理系统";               // 小程序消息desc

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_channel);
        // The thumbnail height is four fifths of the width with integer division: width 500 gives
        // 500x400, and width 501 gives 2004/5 = 400.
        Bitmap thumbBmp = BitmapUtils.scaleBitmap(bmp, bmp.getWidth(), bmp.getWidth() * 4 / 5);
        // The decoded resource is recycled right after scaling; only thumbBmp is used after this
        // point.
        bmp.recycle();
        msg.thumbData = BitmapUtils.toByteArray(thumbBmp, true);                      // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each share request its own transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = 0;
        wxapi.sendReq(req);
    }
}
