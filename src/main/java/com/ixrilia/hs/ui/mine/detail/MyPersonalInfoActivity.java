/*
 * Edits the signed-in user's profile: nickname, signature, sex, birthday, area, avatar and labels.
 * It starts from values cached in PreferenceHelper and saves through MineDetailContract.Presenter.
 * initView fills the fields and starts the presenter's label and area loads; the sex and area
 * pickers read labelOptions, areaOptions and cityOptions, which showPersonalLabels and showAreas
 * fill. Each onResume reloads audit status, which showStatus writes back to preferences and uses
 * to lock the nickname, sex and avatar controls. A picked avatar is uploaded at once through the
 * shared OssUploader, and submitInfo refuses to save until onSuccess has stored its key.
 */
package com.ixrilia.hs.ui.mine.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.common.ui.toast.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.ixrilia.hs.R;
import com.ixrilia.hs.alipay.OssUploader;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.AvatarAuditDialog;
import com.ixrilia.hs.dialog.ConfirmDialog2;
import com.ixrilia.hs.ui.event.FilterEvent;
import com.ixrilia.hs.ui.label.LabelCheckedListActivity;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.label.listener.LabelClickListener;
import com.ixrilia.hs.ui.login.info.AreaModel;
import com.ixrilia.hs.ui.mine.StatusModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.CharBlockFilter;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.flowLayout.TagFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 说明：个人资料
 */
public class MyPersonalInfoActivity extends BaseActivity implements MineDetailContract.MineDetailView, OssUploader.UploadListener, LabelClickListener, TextWatcher {
    private ImageView avatarView;
    private EditText signEdit;
    private EditText nickNameEdit;
    private TextView sexView;
    private TextView birthdayView;
    private TextView areaView;
    private TagFlowLayout tagFlowLayout;
    /**
     * Province list shown in the area picker's first column; stays null until showAreas runs, and
     * showAreaPicker does nothing while it is null or empty.
     */
    private List<AreaModel> areaOptions;
    /**
     * Second picker column: one city list per province, appended by showAreas in the same order as
     * areaOptions.
     */
    private List<List<AreaModel>> cityOptions = new ArrayList<>();
    /**
     * Options listed by the sex picker and matched against sex by id; null until
     * showPersonalLabels stores them.
     */
    private List<LabelCheckedListModel> labelOptions;
    /**
     * Adapter behind tagFlowLayout; replaced whenever showLabels gets a non-empty list, and its
     * data is what the label selector and buildFilterEvent receive.
     */
    private LabelTagAdapter labelAdapter;
    // 上传后的地址
    private String avatarKey;
    // 本地图片地址
    private String localAvatarPath;
    private MineDetailContract.Presenter presenter;
    /**
     * Birthday text as submitted, set from preferences in initView and from the date picker; it is
     * parsed with the pattern yyyy-MM-dd when reopening the picker.
     */
    private String birthday;
    /**
     * Selected sex id; 0 means none chosen, which submitInfo rejects.
     */
    private int sex;
    private String province;
    private String city;
    private TextView countView;
    /**
     * Set once the label selector returns a result; the back buttons pass it as the FilterEvent
     * flag, and isInfoChanged counts it as a change.
     */
    private boolean labelsChanged;

    private View avatarAuditIcon;
    private ImageView penIcon;
    private TextView avatarAuditMsg;
    private TextView nickNameAuditMsg;
    private View nickNameFrontView;
    private View nickNameAuditNotView;

    /**
     * Signature limit in characters, used for the initial truncation, the counter text and the
     * input limit.
     */
    private static final int MAX_LENGTH = 80;
    /**
     * Nickname limit, enforced when loading, while typing and again in submitInfo.
     */
    private static final int NICK_MAX_LENGTH = 10;
    /**
     * Request codes let onActivityResult tell the image picker result from the label selector
     * result.
     */
    private static final int REQUEST_CODE_CHOOSE = 188;
    private static final int REQUEST_LABEL_CODE = 300;
    /**
     * Prefix joined to the uploaded object key to form the avatar URL that is saved and stored.
     */
    private static final String IMAGE_HOST = "http://img8.images.example/";
    /**
     * Set when a Toggle event with enabled arrives; the next onResume then finishes the page
     * instead of reloading status.
     */
    private boolean pendingFinish;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_personal_info_new;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives events
        // while the page exists.
        EventBus.getDefault().register(this);
        setTitle(R.string.personal_info);
        setRightText(R.string.save);
        rightTextView.setTextColor(AppUtils.getTextColorSelector(this, R.color.color_AEAEAE, R.color.color_7264F9));
        bindInfoViews();
        initLabelViews();

        // 初始化值
        String nickName = PreferenceHelper.getUserName();
        // 最多10个字符
        if (nickName.length() > NICK_MAX_LENGTH) {
            nickName = nickName.substring(0, NICK_MAX_LENGTH);
        }
        nickNameEdit.setText(nickName);
        String sign = PreferenceHelper.getMotto();
        if (!TextUtils.isEmpty(sign)) {
            // Tabs and line breaks are stripped before the 80-character cut, so they don't count
            // toward the limit.
            sign = sign.replaceAll("[\t\n\r]", "");
            if (sign.length() > MAX_LENGTH) {
                sign = sign.substring(0, MAX_LENGTH);
            }
            signEdit.setText(sign);
        }
        sexView.setText(AppUtils.getSexName(this, PreferenceHelper.getUserSex()));
        birthday = PreferenceHelper.getUserBirthday();
        birthdayView.setText(birthday);
        province = PreferenceHelper.getProvince();
        city = PreferenceHelper.getCity();
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            areaView.setText(getString(R.string.double_str_format, province, city));
        }
        ImageLoader.getInstance().
                loadCircleImageOptional(Glide.with(this), avatarView, PreferenceHelper.getAvatar(), false);
        // sex is read straight from storage, while the text above is only its display name; the
        // picker and submitInfo use this id.
        sex = PreferenceHelper.getUserSex();

        // The filters are attached after the initial setText calls, so the stored values are put
        // in without passing through them.
        nickNameEdit.setFilters(new InputFilter[]{CharBlockFilter.newFilter()});
        signEdit.setFilters(new InputFilter[]{CharBlockFilter.newFilter()});

        // 监听
        signEdit.addTextChangedListener(this);
        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Passes the edit's start and count to the shared limiter together with the
                // 10-character cap and the message to show.
                AppUtils.limitTextLength(nickNameEdit, NICK_MAX_LENGTH, R.string.nick_name_length, start, count);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The presenter is created last, after every view exists, because its results update those
        // views.
        presenter = new MineDetailPresenter(this);
        presenter.loadPersonalLabels();
        presenter.loadAreas();
    }

    /**
     * Looks up the editable views and routes their clicks to onClick; it must run before any field
     * is filled.
     */
    private void bindInfoViews() {
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        penIcon = (ImageView) findViewById(R.id.iv_pen);
        signEdit = (EditText) findViewById(R.id.sign_edit);
        nickNameEdit = (EditText) findViewById(R.id.nick_name_edit);
        avatarAuditIcon = findViewById(R.id.iv_audit_status);
        avatarAuditMsg = (TextView) findViewById(R.id.tv_avatar_audit_msg);
        nickNameAuditMsg = (TextView) findViewById(R.id.tv_nick_name_audit_msg);
        nickNameAuditNotView = findViewById(R.id.iv_nickname_audit_not);
        sexView = (TextView) findViewById(R.id.sex_edit);
        birthdayView = (TextView) findViewById(R.id.birthday_edit);
        areaView = (TextView) findViewById(R.id.area_edit);
        countView = (TextView) findViewById(R.id.tv_count_number);
        nickNameFrontView = findViewById(R.id.nick_name_front_view);
        sexView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        areaView.setOnClickListener(this);
        nickNameEdit.setOnClickListener(this);
        avatarAuditIcon.setOnClickListener(this);
        penIcon.setOnClickListener(this);
        nickNameFrontView.setOnClickListener(this);
    }

    /**
     * Both the edit text and the add icon open the same label selector; tagFlowLayout stays empty
     * until showLabels gets data.
     */
    private void initLabelViews() {
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.iv_add_label).setOnClickListener(this);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.recycler_view);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.iv_back:
                // Only these back buttons post a FilterEvent, and its flag is labelsChanged; the
                // system back key goes through onBackPressed and just finishes.
                EventBus.getDefault().post(buildFilterEvent(labelsChanged));
                closePage();
                break;
            case R.id.tv_edit:
                Bundle labelBundle = new Bundle();
                labelBundle.putInt("from_page", LabelCheckedListActivity.FROM_RESULT);
                // The current labels are passed only when there is at least one, so the selector
                // starts empty otherwise.
                if (labelAdapter != null && labelAdapter.getData() != null && labelAdapter.getData().size() > 0) {
                    labelBundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) labelAdapter.getData());
                }
                IntentLauncher.openLabelSelectorForResult(this, null, REQUEST_LABEL_CODE, labelBundle);
                break;
            case R.id.iv_add_label:
                Bundle labelBundle2 = new Bundle();
                labelBundle2.putInt("from_page", LabelCheckedListActivity.FROM_RESULT);
                if (labelAdapter != null && labelAdapter.getData() != null && labelAdapter.getData().size() > 0) {
                    labelBundle2.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) labelAdapter.getData());
                }
                IntentLauncher.openLabelSelectorForResult(this, null, REQUEST_LABEL_CODE, labelBundle2);
                break;
            case R.id.iv_avatar:
            case R.id.iv_pen:
                // Avatar audit state from storage: 1 blocks with a fixed toast, 3 blocks with the
                // stored audit message, and any other value opens the picker.
                int status = PreferenceHelper.getAvatarSure();
                if (status == 1) {
                    ToastUtil.showToast(R.string.please_audit_pass_modify);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (status == 3) {
                    ToastUtil.showToast(PreferenceHelper.getAvatarStatusMsg());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                AppUtils.openImagePicker(MyPersonalInfoActivity.this, REQUEST_CODE_CHOOSE);
                break;
            case R.id.tv_right:
                // The fast-click guard keeps one double tap from sending two saves.
                if (!DoubleUtils.isFastDoubleClick()) {
                    submitInfo();
                }
                break;
            case R.id.sex_edit:
                // 隐藏键盘
                AppUtils.hideKeyboard(this);
                handleSexClick();
                break;
            case R.id.birthday_edit:
                AppUtils.hideKeyboard(this);
                showBirthdayPicker();
                break;
            case R.id.area_edit:
                AppUtils.hideKeyboard(this);
                showAreaPicker();
                break;
            case R.id.nick_name_front_view:
                // This overlay is shown only while the nickname is locked; a tap shows why it
                // can't be edited, and otherwise nothing happens.
                int nickNameStatus = PreferenceHelper.getNicknameStatus();
                if (nickNameStatus == 1) {
                    ToastUtil.showToast(R.string.please_audit_pass_modify);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (nickNameStatus == 3) {
                    ToastUtil.showToast(PreferenceHelper.getNicknameStatusMsg());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                break;
            case R.id.iv_audit_status:
                if (!DoubleUtils.isFastDoubleClick()) {
                    getSupportFragmentManager().beginTransaction().add(new AvatarAuditDialog(), "").commit();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Unregisters from EventBus and resets the shared uploader before the Activity goes away.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        OssUploader.getInstance().reset();
        super.onDestroy();
    }


    /**
     * EventBus calls this on the main thread by its method name. With enabled, finishing waits for
     * onResume; otherwise the page posts a successful FilterEvent and closes at once with
     * RESULT_OK.
     */
    public void onEventMainThread(Toggle event) {
        if (isFinishing()) {
            return;
        }
        if (event.enabled) {
            pendingFinish = true;
        } else {
            EventBus.getDefault().post(buildFilterEvent(true));
            setResult(RESULT_OK);
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (pendingFinish) {
            pendingFinish = false;
            finish();
        } else {
            presenter.loadStatus();
        }
    }


    @Override
    public void onSuccess(String key) {
        if (isFinishing()) {
            return;
        }
        dismissDialog();
        avatarKey = key;
    }

    @Override
    public void onImageUploaded(String imgUrl) {
        // Read before setUserName below overwrites it, so the comparison further down sees the old
        // and new nickname.
        String nickName = PreferenceHelper.getUserName();
        String nickNameFront = nickNameEdit.getText().toString().trim();
        // 本地更新
        PreferenceHelper.setUserBirthday(birthday);
        PreferenceHelper.setUserSex(sex);
        PreferenceHelper.setProvince(province);
        PreferenceHelper.setCity(city);
        PreferenceHelper.setMotto(signEdit.getText().toString().trim());
        PreferenceHelper.setUserName(nickNameFront);
        if (!TextUtils.isEmpty(avatarKey)) {
            PreferenceHelper.setAvatar(IMAGE_HOST + avatarKey);
            PreferenceHelper.setAvatarSure(1);
        }
        if (!nickName.equals(nickNameFront)) {
            PreferenceHelper.setNicknameStatus(1);
        }
        // buildFilterEvent reads preferences, so it must run after the writes above to carry the
        // new values.
        EventBus.getDefault().post(buildFilterEvent(true));
        ToastUtil.showTipToast(R.string.submit_suc);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onProgress2(double rate) {

    }

    /**
     * 提交个人信息
     */
    public void submitInfo() {
        // Checks run in order: nickname present and at most 10 characters, age, sex, area, then
        // avatar upload state; the first failure shows a toast and stops.
        String signature = signEdit.getText().toString().trim();
        String nickName = nickNameEdit.getText().toString().trim();
        // This local birthday is only used for the age check; the request sends the field
        // this.birthday, which the picker keeps equal to the displayed text.
        String birthday = birthdayView.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showTipToast(R.string.input_nick_name);
            return;
        }
        if (nickName.length() > NICK_MAX_LENGTH) {
            ToastUtil.showTipToast(R.string.nick_name_length);
            return;
        }

        if (!TextUtils.isEmpty(birthday)) {
            int age = TimeUtils.calculateAgeFromString(birthday);
            // For example an age of 17 or 51 is rejected, while 18 through 50 pass. An empty
            // birthday skips the check.
            if (age < 18 || age > 50) {
                ToastUtil.showTipToast(R.string.age_last);
                return;
            }
        }

        if (sex == 0) {
            ToastUtil.showTipToast(R.string.please_sex);
            return;
        }
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            ToastUtil.showTipToast(R.string.please_area);
            return;
        }

        // 昵称状态为1或3、或昵称未改时不传nickName
        int nameStatus = PreferenceHelper.getNicknameStatus();
        String nPickName = null;
        if (nameStatus == 1 || nameStatus == 3 || PreferenceHelper.getUserName().equals(nickName)) {
            nPickName = null;
        } else {
            nPickName = nickName;
        }

        // A local path without a key means the upload hasn't reported success yet; onError2 clears
        // the path on failure, so a failed upload doesn't block saving.
        if (!TextUtils.isEmpty(localAvatarPath) && TextUtils.isEmpty(avatarKey)) {
            ToastUtil.showToast(R.string.upload_avatar);
            return;
        }

        // The avatar URL is sent only when a new upload finished; otherwise null goes in its
        // place. The last argument is always null here.
        if (!TextUtils.isEmpty(avatarKey)) {
            presenter.saveInfo(nPickName, this.birthday, signature,
                    sex, IMAGE_HOST + avatarKey, this.province, this.city, null);
        } else {
            presenter.saveInfo(nPickName, this.birthday, signature,
                    sex, null, this.province, this.city, null);
        }
    }

    @Override
    public void showLabels(List<LabelCheckedListModel> labels) {
        setRightEnabled(true);
        if (labels != null && labels.size() > 0) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            boolean deletable = labelAdapter != null && labelAdapter.isDeletable();
            labelAdapter = new LabelTagAdapter(this, labels);
            labelAdapter.setListener(this);
            labelAdapter.setDeletable(deletable);
            tagFlowLayout.setAdapter(labelAdapter);
            String tagsJson = JSON.toJSONString(labels);
            PreferenceHelper.setTagLabelStatus(1);
            PreferenceHelper.setUserTag(tagsJson);
        } else {
            PreferenceHelper.setTagLabelStatus(0);
            PreferenceHelper.setUserTag("");
            tagFlowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPersonalLabels(List<LabelCheckedListModel> labels) {
        // Kept as the option list for the sex picker; nothing is displayed here.
        this.labelOptions = labels;
    }

    @Override
    public void showAreas(List<AreaModel> areas) {
        this.areaOptions = areas;
        // cityOptions gets one list per province, so its positions follow areaOptions. A province
        // without children gets a single empty city, so every index the picker returns exists.
        if (areas != null && areas.size() > 0) {
            for (AreaModel area : areas) {
                List<AreaModel> cityList = new ArrayList<>();
                if (area.getChildren() != null && area.getChildren().size() != 0) {
                    // 解析市的列表
                    for (String name : area.getChildren()) {
                        AreaModel cityModel = new AreaModel();
                        cityModel.setName(name);
                        cityList.add(cityModel);
                    }
                } else {
                    AreaModel emptyCity = new AreaModel();
                    emptyCity.setName("");
                    cityList.add(emptyCity);
                }
                cityOptions.add(cityList);
            }
        }
    }


    @Override
    public void showErrorMessage(int code, int errorType, String error) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> enableRightButton());
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void onError2(ClientException clientException, ServiceException serviceException) {
        runOnUiThread(() -> {
            dismissDialog();
            localAvatarPath = null;
            ToastUtil.showToast(R.string.upload_picture_field_reset);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    // Only the first picked item is used, and its crop output path is what gets
                    // previewed and uploaded.
                    List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
                    if (resultList != null && resultList.size() > 0) {
                        LocalMedia localMedia = resultList.get(0);
                        String path = localMedia.getCutPath();
                        previewAvatar(path);
                    }
                    break;
                case REQUEST_LABEL_CODE:
                    // The selector hands back the chosen labels. The flag is later sent on the
                    // event posted when the page is left with back.
                    showLabels(data.<LabelCheckedListModel>getParcelableArrayListExtra("data"));
                    labelsChanged = true;
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without posting a FilterEvent, unlike the on-screen back buttons.
        closePage();
    }

    private void closePage() {
        finish();
    }

    /**
     * Fills the event from stored preferences, not from the form, so unsaved edits aren't
     * included; labels come from the adapter when one exists.
     */
    private FilterEvent buildFilterEvent(boolean successSubmit) {
        FilterEvent event = new FilterEvent(successSubmit);
        event.avatar = PreferenceHelper.getAvatar();
        if (labelAdapter != null)
            event.labels = labelAdapter.getData();
        event.city = PreferenceHelper.getCity();
        event.province = PreferenceHelper.getProvince();
        event.birthday = PreferenceHelper.getUserBirthday();
        event.signature = PreferenceHelper.getMotto();
        event.nickName = PreferenceHelper.getUserName();
        event.sex = AppUtils.getSexName(this, PreferenceHelper.getUserSex());
        return event;
    }

    /**
     * Opens a year-month-day picker limited to people aged 18 to 50 today; the picked date
     * replaces both the birthday field and its label.
     */
    private void showBirthdayPicker() {
        // 选中日期
        Calendar selected = Calendar.getInstance();
        // A fixed default selection is used when no stored birthday parses.
        selected.set(1993, 1, 3);
        // 限定可选日期
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(System.currentTimeMillis());
        int year = startDate.get(Calendar.YEAR);
        int month = startDate.get(Calendar.MONTH);
        int day = startDate.get(Calendar.DAY_OF_MONTH);
        // The newest allowed date is 18 years ago and the oldest is 50 years ago; setRangDate
        // takes the older bound first, so endDate is passed before startDate.
        startDate.set(year - 18, month, day);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year - 50, month, day);

        // 初始化
        if (!TextUtils.isEmpty(birthday)) {
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Date date = df.parse(birthday);
                // A stored birthday that fails to parse is only logged, and the fixed default
                // stays selected.
                if (date != null) {
                    selected.setTime(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int color = getResources().getColor(R.color.color_151515);
        new TimePickerView.Builder(this, (date, v) -> {
            String day1 = TimeUtils.formatIsoDate(date.getTime());
            MyPersonalInfoActivity.this.birthday = day1;
            birthdayView.setText(day1);

        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(color)
                .setSubmitColor(color)
                .setTextColorCenter(color)
                .setBackgroundId(getResources().getColor(R.color.color_30_alpha))
                .setTextColorOut(getResources().getColor(R.color.color_151515))
                .setRangDate(endDate, startDate)
                .setDate(selected)
                .build()
                .show();
    }

    private void showAreaPicker() {
        // Does nothing until showAreas has filled both lists, so a tap before the areas load is
        // ignored.
        if (cityOptions == null || cityOptions.size() == 0 || areaOptions == null || areaOptions.size() == 0) {
            return;
        }
        // 初始化省份
        int index = 0;
        int secondIndex = 0;
        // Preselects the stored province and city; indexOfName falls back to 0 for an unknown
        // name, and if the lookup throws, both positions reset to the first entry.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(province)) {
            index = indexOfName(areaOptions, province);
            try {
                List<AreaModel> cityList = cityOptions.get(index);
                secondIndex = indexOfName(cityList, city);
            } catch (Exception e) {
                e.printStackTrace();
                index = 0;
                secondIndex = 0;
            }
            LogUtil.debug("PersonalInfo", "provincePosition=" + index + " cityPosition=" + secondIndex);
        }
        int color = getResources().getColor(R.color.color_151515);
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(MyPersonalInfoActivity.this, (options1, option2, options3, v) -> onCitySelected(options1, option2, options3, v))
                .setSubmitColor(color)
                .setCancelColor(color)
                .setBackgroundId(getResources().getColor(R.color.color_30_alpha))
                .setTextColorCenter(getResources().getColor(R.color.color_151515))
                .setSelectOptions(index, secondIndex)
                .setDividerColor(0)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(areaOptions, cityOptions);
        pvOptions.show();
    }

    private void onCitySelected(int options1, int option2, int options3, View v) {
        // options1 indexes both lists and option2 the city inside that province; a province
        // without cities yields the single empty name added by showAreas.
        province = areaOptions.get(options1).getName();
        city = cityOptions.get(options1).get(option2).getName();
        areaView.setText(getString(R.string.double_str_format, province, city));
    }

    /**
     * 处理性别点击事件
     */
    private void handleSexClick() {
        // 未设置性别，可以修改
        if (TextUtils.isEmpty(sexView.getText().toString())) {
            showSexPicker();
        } else {
            // 设置性别，0可以修改，1不可以修改
            if (sexStatus == 0) {
                ConfirmDialog2 dialog = new ConfirmDialog2();
                dialog.setMessage(getString(R.string.sex_message_tip));
                dialog.setRightButtonText(getString(R.string.adhere_modify));
                dialog.setLeftButtonText(getString(R.string.mind_again));
                dialog.setOkListener(() -> openSexPicker());
                dialog.show(getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Sex edit permission from the last status load; stays 0 until showStatus runs, so before that
     * an existing sex can be changed after confirming.
     */
    private int sexStatus = 0;

    private void openSexPicker() {
        showSexPicker();
    }


    /**
     * Returns the position of the first entry whose name equals name, or 0 when none matches. For
     * example, in [A, B, C], "C" gives 2 and "D" gives 0. name must not be null.
     */
    private int indexOfName(List<AreaModel> list, String name) {
        int index = 0;
        boolean find = false;
        for (AreaModel model : list) {
            if (name.equals(model.getName())) {
                find = true;
                break;
            }
            index++;
        }
        if (!find) {
            index = 0;
        }
        return index;
    }

    /**
     * Collects the ids in adapter order; labelAdapter must already exist.
     */
    private List<Integer> getLabelIds() {
        List<Integer> labels = new ArrayList<>();
        for (LabelCheckedListModel model : labelAdapter.getData()) {
            labels.add(model.getId());
        }
        return labels;
    }

    /**
     * Same ids, but returns an empty list when there is no adapter or data instead of failing.
     */
    private List<Integer> getSelectedLabelIds() {
        List<Integer> labels = new ArrayList<>(10);
        if (labelAdapter == null || labelAdapter.getData() == null || labelAdapter.getData().size() == 0) {
            return labels;
        }
        for (LabelCheckedListModel model : labelAdapter.getData()) {
            labels.add(model.getId());
        }
        return labels;
    }

    private void showSexPicker() {
        // The options come from labelOptions; with none loaded, the tap does nothing.
        if (labelOptions == null || labelOptions.size() == 0) {
            return;
        }
        // 当前值
        int index = 0;
        // Preselects the option whose id equals the current sex, or the first option when none
        // matches or sex is 0.
        if (sex > 0) {
            int count = labelOptions.size();
            for (int i = 0; i < count; i++) {
                if (labelOptions.get(i).getId() == sex) {
                    index = i;
                    break;
                }
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(MyPersonalInfoActivity.this, (options1, option2, options3, v)
                -> MyPersonalInfoActivity.this.onSexSelected(options1, option2, options3, v))
                .setBackgroundId(getResources().getColor(R.color.color_30_alpha))
                .setTextColorCenter(getResources().getColor(R.color.color_151515))
                .setSelectOptions(index)
                .setDividerColor(0)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(labelOptions);
        pvOptions.show();
    }

    private void onSexSelected(int options1, int option2, int options3, View v) {
        LabelCheckedListModel sexOption = labelOptions.get(options1);
        // The option's title is shown and its id becomes sex, the value submitInfo sends.
        sexView.setText(sexOption.getTitle());
        sex = sexOption.getId();
    }

    /**
     * Compares the raw field text and the birthday, sex, avatar key and label flag with the stored
     * values and returns true at the first difference; province and city are not compared.
     */
    private boolean isInfoChanged() {
        String signature = signEdit.getText().toString();
        String nickName = nickNameEdit.getText().toString();
        if (!PreferenceHelper.getUserName().equals(nickName)) {
            return true;
        }
        if (!PreferenceHelper.getMotto().equals(signature)) {
            return true;
        }

        if (!PreferenceHelper.getUserBirthday().equals(birthday)) {
            return true;
        }
        if (sex != PreferenceHelper.getUserSex()) {
            return true;
        }
        if (!TextUtils.isEmpty(avatarKey)) {
            return true;
        }
        if (labelsChanged) {
            return true;
        }

        return false;
    }


    public void previewAvatar(String path) {
        // Shows the picked image right away at 300 by 300 with a cross-fade, while the upload runs
        // in the background.
        avatarAuditIcon.setVisibility(View.GONE);
        Glide.with(this)
                .load(path)
                .transition(DrawableTransitionOptions.withCrossFade())
                .override(300, 300)
                .into(avatarView);
        localAvatarPath = path;
        showDefaultLoadingDialog();
        // The loading dialog stays up until onSuccess or onError2 dismisses it. localAvatarPath is set first
        // so that submitInfo can tell an upload is still in flight.
        OssUploader.getInstance().upload(path, this);
    }

    @Override
    public void onCodeSubmitted(String code) {
        avatarAuditIcon.setVisibility(View.GONE);
        PreferenceHelper.setAvatarSure(1);
        PreferenceHelper.setAvatar(IMAGE_HOST + avatarKey);
        ImageLoader.getInstance().loadCircleImageOptional(Glide.with(this), avatarView,
                IMAGE_HOST + avatarKey, false);
        ToastUtil.showTipToast(R.string.modify_avatar_success);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }


    private void enableRightButton() {
        setRightEnabled(true);
    }


    @Override
    public void showStatus(StatusModel model) {

        if (model != null) {
            PreferenceHelper.setAvatarSure(model.getAvatarStatus());
            PreferenceHelper.setTagLabelStatus(model.getTagStatus());
            PreferenceHelper.setUserSex(model.getSexStatus());
            PreferenceHelper.setNicknameStatus(model.getNameStatus());
            PreferenceHelper.setAvatarStatusMsg(model.getAvatarMessage());
            PreferenceHelper.setNicknameStatusMsg(model.getNameMessage());
            applySexStatus(model.getSexModifyStatus());
            showAvatarStatus(model.getAvatarStatus(), model.getAvatarMessage());
            showNickNameStatus(model.getNameStatus(), model.getNameMessage());
        }
    }

    public void applySexStatus(int s) {
        // Value 1 greys out and disables the sex view; any other value leaves its state as it was.
        sexStatus = s;
        if (sexStatus == 1) {
            // 性别不可修改
            sexView.setEnabled(false);
            sexView.setTextColor(getResources().getColor(R.color.color_AEAEAE));
        }
    }


    private void showAvatarStatus(int status, String msg) {
        // A negative status shows the audit icon in place of the message. Statuses 1 and 3 switch
        // the pen icon, and 2 or 3 for a non-member replace the message with the link text built
        // by showBuffCardLink.
        avatarAuditMsg.setText(msg);
        if (status < 0) {
            avatarAuditIcon.setVisibility(View.VISIBLE);
            avatarAuditMsg.setVisibility(View.GONE);
        } else {
            if (status == 1 || status == 3) {
                penIcon.setImageResource(R.drawable.ic_edit_personal_info_prssed);
            }
            if ((status == 2 || status == 3) && PreferenceHelper.getIsMemberVip() == 0) {
                showBuffCardLink(msg);
            }

            avatarAuditMsg.setVisibility(View.VISIBLE);
            avatarAuditIcon.setVisibility(View.GONE);

        }
    }


    private void showNickNameStatus(int status, String msg) {
        // The message is shown by default and hidden only for a negative status. Statuses 1 and 3
        // lock and grey the field and show the overlay that catches taps; other statuses leave the
        // field's enabled state unchanged.
        nickNameFrontView.setVisibility(View.GONE);
        nickNameAuditMsg.setVisibility(View.VISIBLE);
        nickNameAuditMsg.setText(msg);
        if (status < 0) {
            nickNameAuditNotView.setVisibility(View.VISIBLE);
            nickNameFrontView.setVisibility(View.GONE);
            nickNameAuditMsg.setVisibility(View.GONE);
            nickNameEdit.setEnabled(true);
        } else if (status == 1 || status == 3) {
            nickNameEdit.setEnabled(false);
            nickNameEdit.setTextColor(getResources().getColor(R.color.color_AEAEAE));
            nickNameFrontView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Appends a second line to the audit message and makes the buff-card words inside it bold,
     * tinted and tappable; start is where that text first occurs in the combined string.
     */
    private void showBuffCardLink(String statusMsg) {
        String buff = getString(R.string.buff_card);
        String address = getString(R.string.modify_avatar_count);
        StringBuilder builder = new StringBuilder();
        builder.append(statusMsg);
        builder.append("\n");
        builder.append(address);
        Spannable spannable = new SpannableString(builder);
        int start = builder.indexOf(buff);
        spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, start + buff.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                if (DoubleUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The fast-click guard stops one double tap from opening the page twice.
                IntentLauncher.openExpandAvatar(MyPersonalInfoActivity.this, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_7264F9));
            }
        }, start, start + buff.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        avatarAuditMsg.setText(spannable);
        avatarAuditMsg.setAutoLinkMask(Linkify.WEB_URLS);
        avatarAuditMsg.setHighlightColor(getResources().getColor(R.color.color_7264F9));
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
        avatarAuditMsg.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 字符数量
        this.countView.setText(getString(R.string.number_count_format, s.length(), MAX_LENGTH));
        AppUtils.limitTextLength(signEdit, MAX_LENGTH, R.string.max_text_length, start, count);
    }

    @Override
    public void onLabelViewClick(View v, int position, int id) {
        // The id argument is used as the index into the adapter's data, and that entry's title and
        // id open the topic page.
        LabelCheckedListModel model = labelAdapter.getData().get(id);
        IntentLauncher.openTopicMain(this, model.getTitle(), model.getId(), 2);
    }

    @Override
    public void onLabelTextClick(String tag, int id) {

    }

    @Override
    public void onItemChecked(int id, int pos) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {

    }
}
