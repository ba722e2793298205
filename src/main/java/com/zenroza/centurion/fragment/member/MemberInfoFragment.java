/*
 * Shows an existing member in an editable form, then validates the edits and posts them to the
 * server. The member arrives in the arguments and is read by initData. initListeners then builds
 * the birthday picker and the template list before fillData copies the member into the views,
 * because fillData appends to the list that initRecyclerView creates. A new avatar comes either
 * from the picture selector or from a WeChat lookup by phone, and both paths end in uploadAvatar,
 * which stores the returned URL in avatarUrl. Custom template rows are edited on another screen
 * under request code 1. buildMemberJson gathers the form, sex, avatarUrl and templates into the
 * JSON that saveMember posts.
 */
package com.zenroza.centurion.fragment.member;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.member.MemberInfoTemplateActivity;
import com.zenroza.centurion.adapter.MemberTemplateInfoAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.dialog.OptionDialog;
import com.zenroza.centurion.entity.local.MemberBean;
import com.zenroza.centurion.entity.local.UserTemplateBean;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.storage.CosClient;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FileDownloader;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.JsonUtils;
import com.zenroza.centurion.tool.KeyboardUtils;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.RandomUtils;
import com.zenroza.centurion.tool.StoragePaths;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class MemberInfoFragment extends BaseFragment {
    @BindView(R.id.layout_avatar)
    LinearLayout mLayoutAvatar;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.rb_man)
    RadioButton mRbMan;
    @BindView(R.id.rb_girl)
    RadioButton mRbGirl;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.item_name)
    GlobalEditView mItemName;
    @BindView(R.id.item_phone)
    GlobalEditView mItemPhone;
    @BindView(R.id.item_birthday)
    GlobalClickView mItemBirthday;
    @BindView(R.id.item_referrer)
    GlobalEditView mItemReferrer;
    @BindView(R.id.item_employee)
    GlobalEditView mItemEmployee;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    /**
     * The member being edited, read from the arguments. buildMemberJson takes its id, and also its
     * avatar when no new one was uploaded.
     */
    private MemberData memberData;

    /**
     * The custom template rows. This same list object is handed to templateAdapter, so it is
     * changed in place and never replaced.
     */
    private ArrayList<UserTemplateBean> userTemplates;
    private MemberTemplateInfoAdapter templateAdapter;
    private TimePickerView timePicker;
    /**
     * Holds "1" for male, "2" for female, or whatever non-empty value the member already had. It
     * stays null when neither the member nor the radio group sets it.
     */
    private String sex;
    /**
     * Millisecond time of the last picked birthday. The text shown from it is what buildMemberJson
     * parses when saving.
     */
    private long birthMillis;
    /**
     * URL of the last successful avatar upload. While it is null or empty, the member's existing
     * avatar is saved instead.
     */
    private String avatarUrl;
    /**
     * Bound to the main looper, so download and upload callbacks that may arrive on other threads
     * touch dialogs and views on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The member is stored in the arguments under the key that initData reads back, so it survives
     * fragment recreation. putSerializable requires MemberData to be Serializable.
     */
    public static MemberInfoFragment newInstance(MemberData memberData) {
        MemberInfoFragment fragment = new MemberInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("memberData", memberData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments, memberData stays null and fillData leaves the form empty.
        if (getArguments() != null) {
            this.memberData = (MemberData) getArguments().getSerializable("memberData");
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The order matters. initRecyclerView creates userTemplates, and fillData appends the
        // member's template entries to it, so reversing these calls would hit a null list whenever
        // the member has template data.
        initTimePicker();
        initRecyclerView();
        fillData(memberData);
    }

    @OnClick({R.id.item_birthday, R.id.layout_avatar, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // The check receives the view id. A tap it flags as too fast is dropped before any picker,
        // dialog or request starts.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.item_birthday:
                // 隐藏键盘
                KeyboardUtils.hideSoftInput(context, mItemBirthday);
                // The picker opens only after the keyboard of a focused text field is hidden, so
                // it is not left covered.
                timePicker.show();
                break;

            case R.id.layout_avatar:
                showAvatarOptions();
                break;

            case R.id.tv_confirm:
                // Name and phone are the only required fields. Each failed check shows a warning
                // and returns before any request is sent.
                if (TextUtils.isEmpty(mItemName.getRightText())) {
                    ToastUtils.showWarning(context, "姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mItemPhone.getRightText())) {
                    ToastUtils.showWarning(context, "手机号不能为空");
                    return;
                }
                saveMember();
                break;
        }
    }

    @Override
    protected void onTitleRightClick(View view) {
        super.onTitleRightClick(view);
        // On tablets, the template editor opens as a fragment in layout_content with this fragment
        // as its target; on phones, an activity is started. Both pass the current userTemplates
        // and use request code 1, the code handled by the template branch of onActivityResult.
        if (DeviceUtils.isTablet(context)) {
            TargetFragment fragment = MemberInfoTemplateFragment.newInstance(userTemplates);
            fragment.setTarget(this, 1);
            FragmentHelper.showFragment(getActivityFragmentManager(), fragment, R.id.layout_content, false, true);
        } else {
            MemberInfoTemplateActivity.start(this, context, 1, userTemplates);
        }
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // Keeps sex in step with the radio buttons. Any other checked id leaves sex unchanged.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_man:
                        sex = "1";
                        break;

                    case R.id.rb_girl:
                        sex = "2";
                        break;
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (mTitleView != null) {
            // A user type of "0" hides the title menu image. Any other value, including a missing
            // one, shows it.
            if ("0".equals(UserPrefs.getUserType(context))) {
                mTitleView.setShowMenuImg(View.GONE);
            } else {
                mTitleView.setShowMenuImg(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored, leaving the template list and the avatar as they were.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    // 模板列表
                    userTemplates.clear();
                    // The list is emptied and refilled in place because templateAdapter holds this
                    // same object. An empty or missing extra leaves the list empty after the
                    // clear.
                    ArrayList<UserTemplateBean> userTemplateBeans = (ArrayList<UserTemplateBean>) data.getSerializableExtra("UserTemplateList");
                    if (userTemplateBeans != null && !userTemplateBeans.isEmpty()) {
                        userTemplates.addAll(userTemplateBeans);
                    }
                    templateAdapter.notifyDataSetChanged();
                    break;

                case PictureConfig.CHOOSE_REQUEST:
                    // Each selected photo is uploaded separately. Since openPicker limits the
                    // gallery to one image, this normally means a single upload.
                    List<LocalMedia> photos = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia photo : photos) {
                        String picUrl = null;
                        // Path choice: a cropped but uncompressed photo uses the crop path, any
                        // compressed photo uses the compressed file, and an untouched photo uses
                        // its original path.
                        if (photo.isCut() && !photo.isCompressed()) {
                            // 裁剪过
                            picUrl = photo.getCutPath();
                        } else if (photo.isCompressed() || (photo.isCut() && photo.isCompressed())) {
                            // 压缩过 或者裁剪同时压缩过,以最终压缩过图片为准
                            picUrl = photo.getCompressPath();
                        } else {
                            // 原图
                            picUrl = photo.getPath();
                        }
                        LogUtils.debug("图片地址：" + picUrl);
                        // 上传的文件名称
                        String time = DateUtils2.formatDate(DateUtils2.FILE_NAME_PATTERN, String.valueOf(System.currentTimeMillis()));
                        // The object name is the formatted current time, then four random digits,
                        // then the extension with its dot in lower case. For example, a picked
                        // file ending in ".JPG" yields the time text plus four digits plus ".jpg".
                        String d4 = RandomUtils.randomDigits(4);
                        String suffix = picUrl.substring(picUrl.lastIndexOf("."));
                        String objectName = time + d4 + suffix.toLowerCase();
                        uploadAvatar(objectName, picUrl);
                    }
                    break;
            }
        }
    }

    /**
     * 填充数据
     */
    private void fillData(MemberData member) {
        // Does nothing when the layout is gone or there is no member.
        if (rootView == null || member == null) {
            return;
        }
        mItemName.setRightText(member.getName());
        mItemPhone.setRightText(member.getPhone());

        String avatar = member.getAvatar();
        ImageLoader.loadImage(context, avatar, R.drawable.icon_default, mIvAvatar);

        // An empty sex leaves the radio group and the sex field untouched. A non-empty value other
        // than "1" or "2" is kept for saving but checks no button.
        if (!TextUtils.isEmpty(member.getSex())) {
            sex = member.getSex();
            switch (member.getSex()) {
                // 男
                case "1":
                    mRbMan.setChecked(true);
                    break;

                // 女
                case "2":
                    mRbGirl.setChecked(true);
                    break;
            }
        }

        // birth is a string that formatDate turns into DATE_PATTERN text. buildMemberJson converts
        // that text back with dateToTimestamp when saving.
        String birth = member.getBirth();
        if (!TextUtils.isEmpty(birth)) {
            mItemBirthday.setRightText(DateUtils2.formatDate(DateUtils2.DATE_PATTERN, birth));
        }

        String referrer = member.getReferrer();
        if (!TextUtils.isEmpty(referrer)) {
            mItemReferrer.setRightText(referrer);
        }

        String bizEmp = member.getBizEmp();
        if (!TextUtils.isEmpty(bizEmp)) {
            mItemEmployee.setRightText(bizEmp);
        }

        // 自定义模板数据
        String tmplData = member.getTmplData();
        if (!TextUtils.isEmpty(tmplData)) {
            // tmplData is a JSON object of string keys and string values. Each entry becomes one
            // template row appended after any rows already present, in the HashMap's iteration
            // order rather than the order in the JSON.
            HashMap<String, String> hashMap = (HashMap<String, String>) JsonUtils.fromJson(tmplData, new TypeToken<HashMap<String, String>>() {
            }.getType());
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                userTemplates.add(new UserTemplateBean(key, value));
            }
        }
    }

    private String buildMemberJson() {
        MemberBean bean = new MemberBean();
        MemberData member = new MemberData();
        // The id is taken from the loaded member. Every other value is read from the form or from
        // this fragment's fields at the moment of the call.
        member.setId(memberData.getId());
        member.setName(mItemName.getRightText());
        member.setPhone(mItemPhone.getRightText());
        // A freshly uploaded avatar takes priority; otherwise the member's current avatar is sent
        // back as it was.
        if (!TextUtils.isEmpty(avatarUrl)) {
            member.setAvatar(avatarUrl);
        } else {
            member.setAvatar(memberData.getAvatar());
        }
        // sex may still be null here, and Gson's default settings leave null fields out of the
        // output.
        member.setSex(sex);
        // A non-empty birthday label is converted back to a timestamp with the same DATE_PATTERN
        // used to display it. An empty label sends an empty string.
        if (!TextUtils.isEmpty(mItemBirthday.getRightText())) {
            member.setBirth(DateUtils2.dateToTimestamp(DateUtils2.DATE_PATTERN, getTrimmedText(mItemBirthday.getmTvRight())));
        } else {
            member.setBirth("");
        }
        member.setReferrer(mItemReferrer.getRightText());
        member.setBizEmp(mItemEmployee.getRightText());

        // 自定义模板数据
        Map<String, String> map = new HashMap<>();
        // Rows are flattened into tmpl-to-text pairs. If a tmpl key repeats, the last row's text
        // is kept, and no rows at all gives "{}".
        for (UserTemplateBean userTemplate : userTemplates) {
            map.put(userTemplate.getTmpl(), userTemplate.getText());
        }
        // The template map is embedded as a JSON string inside the member. The member is then set
        // as the user of a MemberBean before the whole object is serialized.
        member.setTmplData(new Gson().toJson(map));
        bean.setUser(member);
        return new Gson().toJson(bean);
    }

    /**
     * 获取微信头像
     */
    private void requestWeChatAvatar() {
        showMessage("正在获取");
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        String phone = mItemPhone.getRightText();
        // Posts the stored account id, token and shop id together with the phone typed in the
        // form, which showAvatarOptions has already checked is non-empty.
        OkGo.<AppResponse<MemberData>>post(ApiUrl.withBaseUrl("/auth/biz/user/getWeiXinAvatar"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("phone", phone)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<MemberData>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<MemberData>> response) {
                        // The avatar is downloaded only while the view still exists. On this path,
                        // the "正在获取" message stays open through the download and is closed by
                        // downloadAvatar's callbacks.
                        if (rootView == null) {
                            return;
                        }
                        String avatar = response.body().getData().getAvatar();
                        downloadAvatar(avatar);
                    }

                    @Override
                    public void onError(Response<AppResponse<MemberData>> response) {
                        // Any error, whatever its cause, is reported as the member not having
                        // authorised the mini program.
                        super.onError(response);
                        dismissMessageDialog();
                        ToastUtils.show(context, "该用户暂未授权小程序，不能获取头像");
                    }
                });
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        //当前日期
        Calendar selectedDate = Calendar.getInstance();

        //开始日期
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -1);
        startDate.set(startDate.get(Calendar.YEAR), Calendar.JANUARY, 1);

        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 10);
        endDate.set(endDate.get(Calendar.YEAR), Calendar.DECEMBER, 31);

        // Picking a date stores its millisecond time and shows it as DATE_PATTERN text in the
        // birthday row.
        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                birthMillis = date.getTime();
                mItemBirthday.setRightText(DateUtils2.formatDate(DateUtils2.DATE_PATTERN, String.valueOf(birthMillis)));
            }
        });
        // Only the year, month and day wheels are shown. The hour, minute and second entries are
        // off, so their labels below never appear.
        boolean[] show = {true, true, true, false, false, false};
        builder.setType(show);
        builder.setTitleText("生日");
        builder.setTitleSize(18);
        builder.setSubCalSize(16);
        builder.setContentTextSize(14);
        // Tapping outside does not close the picker, and the wheels stop at their ends instead of
        // wrapping around.
        builder.setOutSideCancelable(false);
        builder.isCyclic(false);

        builder.setSubmitColor(ContextCompat.getColor(context, R.color.main_color));
        builder.setCancelColor(ContextCompat.getColor(context, R.color.main_color));
        builder.setTitleColor(ContextCompat.getColor(context, R.color.main_color));
        builder.setDividerColor(ContextCompat.getColor(context, R.color.picker_outside_color));
        builder.setTextColorOut(ContextCompat.getColor(context, R.color.picker_view_text_color));
        builder.setTitleBgColor(0xFFF5F5F5);
        builder.setBgColor(Color.WHITE);
        // The wheels open on the current date.
        builder.setDate(selectedDate);
        builder.setLabel("年", "月", "日", "时", "分", "秒");
        builder.isCenterLabel(false);
        builder.isDialog(false);
        // Built once here and reused by each later tap on the birthday row.
        timePicker = builder.build();
    }

    /**
     * 初始化模板列表
     */
    private void initRecyclerView() {
        // Creates the list that userTemplates holds from now on. fillData and onActivityResult
        // only change its contents, which keeps the adapter's reference valid.
        userTemplates = new ArrayList<>();
        templateAdapter = new MemberTemplateInfoAdapter(userTemplates);
        // Vertical scrolling is turned off so the template rows scroll with the surrounding
        // ScrollView instead of inside the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(templateAdapter);
        // A 1 dp divider in the default background colour separates the rows.
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.bg_default));
        mRecyclerView.addItemDecoration(divider);
    }

    /**
     * 保存会员
     */
    private void saveMember() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // bizUserData carries the whole member JSON from buildMemberJson, alongside the stored
        // session fields.
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/user/editUser"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizUserData", buildMemberJson())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在保存...") {
                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        // On success, a toast is shown and goBack leaves this screen.
                        ToastUtils.showSuccess(context, "保存成功");
                        goBack();
                    }

                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        // On failure, the dialog callback's own error handling runs first, then
                        // the base fragment's handleResponseError.
                        super.onError(response);
                        handleResponseError(response, false);
                    }
                });
    }

    /**
     * 打开图片选择器
     *
     * @param type 0 - 从相册中选  1 - 照相
     */
    private void openPicker(int type) {
        PictureSelector selector = PictureSelector.create(this);
        PictureSelectionModel model = null;
        // Gallery mode allows exactly one image, shows four thumbnails per row, offers a preview
        // and has no camera tile.
        if (type == 0) {
            // 相册
            model = selector.openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .isCamera(false)
                    .isZoomAnim(true);
        } else {
            // Any type other than 0 opens the camera.
            model = selector.openCamera(PictureMimeType.ofImage());
        }
        // Both sources share these settings: a fixed square crop with rotation off and scaling on,
        // compression, and the result delivered to onActivityResult under CHOOSE_REQUEST.
        model.enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(false)
                .minimumCompressSize(100)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 显示头像选项
     */
    private void showAvatarOptions() {
        OptionDialog optionDialog = new OptionDialog(context);
        optionDialog.showBottom();
        optionDialog.setListener(new OptionDialog.OptionListener() {
            @Override
            public void onFirstOption() {
                openPicker(0);
            }

            // The rows are gallery, camera and WeChat avatar, as on the add-member screen.
            @Override
            public void onSecondOption() {
                openPicker(1);
            }

            @Override
            public void onThirdOption() {
                // The WeChat lookup uses the phone in the form, so it is refused until a phone has
                // been entered.
                if (TextUtils.isEmpty(mItemPhone.getRightText())) {
                    ToastUtils.showWarning(context, "请先输入手机号");
                    return;
                }
                requestWeChatAvatar();
            }
        });
    }

    /**
     * 下载微信头像
     */
    private void downloadAvatar(String url) {
        // The image is saved as wechatAvatar.png in DOWNLOAD_DIR, so every lookup uses that same
        // file name.
        FileDownloader.getInstance().download(url, StoragePaths.DOWNLOAD_DIR, "wechatAvatar.png", new FileDownloader.DownloadListener() {
            @Override
            public void onSuccess(File file) {
                // Completion is moved onto the main looper before the message is dismissed and the
                // upload starts.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissMessageDialog();
                        // The path is rebuilt from the same directory and file name passed to
                        // download. The suffix is therefore always ".png", and the object name
                        // follows the same time-plus-four-digits pattern as picked photos.
                        String picUrl = StoragePaths.DOWNLOAD_DIR + "/wechatAvatar.png";
                        String time = DateUtils2.formatDate(DateUtils2.FILE_NAME_PATTERN, String.valueOf(System.currentTimeMillis()));
                        String d4 = RandomUtils.randomDigits(4);
                        String suffix = picUrl.substring(picUrl.lastIndexOf("."));
                        String objectName = time + d4 + suffix.toLowerCase();
                        uploadAvatar(objectName, picUrl);
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
                LogUtils.debug("微信头像下载进度：" + progress);
            }

            @Override
            public void onError(Exception e) {
                // A failed download also goes through the main looper: it closes the message and
                // shows a toast, and no upload is attempted.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissMessageDialog();
                        LogUtils.debug("保存微信头像时出错" + e.getMessage());
                        ToastUtils.show(context, "保存微信头像时出错");
                    }
                });
            }
        });
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(String objectName, String picUrl) {
        // Opens the progress message that the success and failure callbacks below close.
        showMessage("上传中...");
        CosClient cosClient = CosClient.getInstance(context);
        String bucketName = "YOUR_BUCKET_NAME";
        String signSrcPath = picUrl;
        // The local file at picUrl is uploaded under objectName, with the request signed for
        // CosClient.SIGN_DURATION.
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, objectName, signSrcPath);
        putObjectRequest.setSign(CosClient.SIGN_DURATION, null, null); //设置请求签名

        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {

            }
        });

        // putObjectAsync returns immediately. Its outcome arrives on this listener, whose
        // callbacks post their work to the main looper.
        cosClient.cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissMessageDialog();
                        String url = result.accessUrl;
                        String prefix = "http://";
                        if (!url.contains("http")) {
                            url = prefix + url;
                        }
                        // avatarUrl is recorded even when the view is gone; only the preview
                        // refresh is skipped.
                        avatarUrl = url;
                        if (rootView == null) {
                            return;
                        }
                        ImageLoader.loadImage(context, avatarUrl, R.drawable.icon_default, mIvAvatar);
                    }
                });
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                if (clientException != null) {
                    clientException.toString();
                } else {
                    serviceException.toString();
                }

                // Whatever the failure, the message is closed and a generic upload-failed toast is
                // shown on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissMessageDialog();
                        ToastUtils.show(context, "上传失败");
                    }
                });
            }
        });
    }
}
