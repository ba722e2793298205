/*
 * Runs the app's main screen, which holds a normal layout with a side drawer menu and, where the
 * device allows it, a food-ordering layout, and swaps between them with a 200 ms animation. Setup
 * in initListeners registers a local message receiver, styles the drawer, attaches the menu
 * fragments, turns four printer flags off, shows a one-time auto-start prompt and asks the server
 * for the latest version. A newer version code opens an update dialog; downloading needs storage
 * permission and enabled notifications before a download service gets the APK URL. Back presses
 * leave food mode, close the drawer, or exit on a second press within two seconds. Menu fragment
 * references survive recreation through the saved-instance bundle.
 */
package com.zenroza.centurion.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.clj.fastble.BleManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.zenroza.centurion.R;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.dialog.UpdateDialog;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.AppVersionData;
import com.zenroza.centurion.fragment.FoodMenuFragment;
import com.zenroza.centurion.fragment.NormalMenuFragment;
import com.zenroza.centurion.service.DownloadService;
import com.zenroza.centurion.tool.AnimUtil;
import com.zenroza.centurion.tool.AppInfo;
import com.zenroza.centurion.tool.AutoStartUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.DrawerUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity {
  /**
   * Time of the last back press that showed the exit hint; starting at 0 makes the first press
   * always show the hint.
   */
  private long mLastBackPressTime = 0;

  /**
   * Filled by MainActivity_ViewBinding, where only the two normal containers are required; the
   * drawer and food views may be null, so the drawer is checked before each use.
   */
  LinearLayout mLayoutNormal;
  FrameLayout mLayoutNormalMain;
  FrameLayout mLayoutNormalMenu;
  DrawerLayout mDrawerLayout;

  LinearLayout mLayoutFood;
  FrameLayout mLayoutFoodMenu;
  FrameLayout mLayoutFoodMain;
  private MessageReceiver mMessageReceiver;
  /**
   * Static, so it is shared by every instance: true between onResume and onPause, letting other
   * code ask whether this screen is in front.
   */
  public static boolean isResumed = false;
  /**
   * Storage permissions the update dialog needs before it may proceed, requested with code 1001.
   */
  private String[] mPermissions = new String[]{
      "android.permission.READ_EXTERNAL_STORAGE",
      "android.permission.WRITE_EXTERNAL_STORAGE"};
  /**
   * Set only by a successful version check; showUpdateDialog and startDownload read it, so they
   * must not run before that.
   */
  private AppVersionData mAppVersionData;
  /**
   * Created in initFragments or restored from saved state; the food fragment stays null when food
   * mode is unavailable.
   */
  private NormalMenuFragment mNormalMenuFragment;
  private FoodMenuFragment mFoodMenuFragment;
  // 1 = normal mode, 2 = food ordering mode
  private int mMode;

  /**
   * 首次启动时，显示自启动权限提示框
   */
  private void showAutoStartTip() {
    // Defaults to true so a fresh install sees the prompt; the flag is cleared before the dialog,
    // so it appears once even if the user declines.
    boolean isFirstStart = SpUtils.getBoolean(MainActivity.this, "isFirstStart", true);
    if (isFirstStart) {
      SpUtils.putBoolean(MainActivity.this, "isFirstStart", false);
      // Only the confirm button gets a listener, which opens the auto-start settings.
      PromptDialog promptDialog = getLoadingDialog();
      promptDialog.setMessage("开启自启动");
      promptDialog.setDetail("由于Android系统限制，请您手动开启本软件自启动权限，并将此软件设置为受保护应用以及允许后台运行，从而保障软件运行的最佳环境");
      promptDialog.setCancelText("暂不设置");
      promptDialog.setConfirmText("立即设置");
      promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
        @Override
        public void onConfirm() {
          AutoStartUtils.openAutoStartSettings((Activity) MainActivity.this);
        }
      });
    }
  }

  private void showUpdateDialog() {
    // The dialog is built from the server's version data, so this runs only from the version
    // check's success path.
    UpdateDialog updateDialog = new UpdateDialog(this, this.mAppVersionData);
    updateDialog.showUpdateDialog();
    updateDialog.setListener(new UpdateDialog.Listener() {
      @Override
      public boolean canProceed() {
        // While storage permissions are missing this starts the request and returns false, so the
        // dialog does not continue until they are granted.
        if (!EasyPermissions.hasPermissions(MainActivity.this, MainActivity.this.mPermissions)) {
          EasyPermissions.requestPermissions(MainActivity.this, MainActivity.this.getString(R.string.error_permission_file_denied), 1001, MainActivity.this.mPermissions);
          return false;
        } else {
          return true;
        }
      }

      @Override
      public void onSkip() {
        MainActivity.this.startDownload();
      }

      @Override
      public void onExit() {
        // Lets the analytics library record the session end before the process is killed; no
        // lifecycle callbacks run after killProcess.
        MobclickAgent.onKillProcess(MainActivity.this);
        Process.killProcess(Process.myPid());
      }
    });
  }

  /**
   * Shows the shop management page from the normal menu fragment in the main container, then
   * closes the drawer (action 2) so that page is visible; needs mNormalMenuFragment to be set.
   */
  public void showAddStoreTip() {
    ToastUtils.showWarning(this, "请先添加店铺");
    FragmentHelper.showFragment(this.getSupportFragmentManager(), R.id.layout_container, this.mNormalMenuFragment.getShopManageFragment(), false);
    this.toggleDrawer(2);
  }

  private void startDownload() {
    // With notifications off the user is sent to settings; the return lands in onActivityResult,
    // which calls this again, so the download starts only once notifications are on.
    if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
      this.openNotificationSettings();
    } else {
      Intent intent = new Intent(this.getApplicationContext(), DownloadService.class);
      intent.putExtra("downloadApkUrl", this.mAppVersionData.getDownloadUrl());
      this.startService(intent);
    }

  }

  private void openNotificationSettings() {
    PromptDialog promptDialog = this.getLoadingDialog();
    promptDialog.setMessage("");
    promptDialog.setDetail("检测到您没有打开通知权限，是否去打开？");
    promptDialog.setCancelText("取消");
    promptDialog.setConfirmText("确定");
    promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
      @Override
      public void onConfirm() {
        Intent intent = new Intent();
        // The settings intent depends on the API level: 26 and up names the package with the
        // platform extra, 21 to 25 with package and uid extras, 19 and 15 to 18 open the app
        // details page.
        if (Build.VERSION.SDK_INT >= 26) {
          intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
          intent.putExtra("android.provider.extra.APP_PACKAGE", MainActivity.this.getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21) {
          intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
          intent.putExtra("app_package", MainActivity.this.getPackageName());
          intent.putExtra("app_uid", MainActivity.this.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT == 19) {
          intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
          intent.addCategory("android.intent.category.DEFAULT");
          intent.setData(Uri.parse("package:" + MainActivity.this.getPackageName()));
        } else if (Build.VERSION.SDK_INT >= 15) {
          intent.addFlags(268435456);
          intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
          intent.setData(Uri.fromParts("package", MainActivity.this.getPackageName(), null));
        }

        // Request code 1 is the one onActivityResult checks to retry the download.
        MainActivity.this.startActivityForResult(intent, 1);
      }
    });
  }

  public static void start(Context context) {
    context.startActivity(new Intent(context, MainActivity.class));
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On recreation the references come back from the keys written in onSaveInstanceState, so they
    // point at the fragments the manager restores.
    if (savedInstanceState != null) {
      this.mNormalMenuFragment = (NormalMenuFragment) this.getSupportFragmentManager().getFragment(savedInstanceState, "normalMenuFragment");
      this.mFoodMenuFragment = (FoodMenuFragment) this.getSupportFragmentManager().getFragment(savedInstanceState, "foodMenuFragment");
    }
  }

  @Override
  protected void initListeners() {
    super.initListeners();
    this.setSwipeBackEnable(false);
    this.registerMessageReceiver();
    this.initDrawer();
    this.initFragments();
    this.resetPrinterSettings();
    this.showAutoStartTip();
    this.checkVersion();
  }

  public void checkVersion() {
    String accountId = UserPrefs.getAccountId(this);
    String token = UserPrefs.getToken(this);
    // Sends account id, token and os 2 with caching off; tagging with this activity ties the
    // request to it.
    OkGo.<AppResponse<AppVersionData>>post(ApiUrl.withBaseUrl("/auth/version/last"))
        .tag(this)
        .params("accountId",accountId,new boolean[0])
        .params("token",token,new boolean[0])
        .params("os", 2,new boolean[0])
        .cacheMode(CacheMode.NO_CACHE)
        .execute(new TypedCallback<AppResponse<AppVersionData>>() {
          @Override
          public void onSuccess(Response<AppResponse<AppVersionData>> response) {
            mAppVersionData = response.body().getData();
            // The server's version code is parsed as an integer and saved whether or not it is
            // newer; server 12 against installed 11 opens the dialog, 11 against 11 does not.
            Integer newVersionCode = Integer.valueOf(mAppVersionData.getVersionCode());
            int currentVersionCode = AppInfo.getVersionCode(MainActivity.this);
            SpUtils.putInt(MainActivity.this, "versionCode", newVersionCode.intValue());
            if (newVersionCode > currentVersionCode) {
              showUpdateDialog();
            }
          }

          @Override
          public void onError(Response<AppResponse<AppVersionData>> response) {
            super.onError(response);
            // Failures go to the shared response error handling.
            handleResponseError(response, true);
          }

        });
  }

  private void resetPrinterSettings() {
    SpUtils.putBoolean(this, "zzdz_enable_printer", false);
    SpUtils.putBoolean(this, "zzdz_enable_jiedan_printing", false);
    SpUtils.putBoolean(this, "zzdz_enable_billing_printing", false);
    SpUtils.putBoolean(this, "zzdz_enable_auto_jiedan_printing", false);
  }

  private void initFragments() {
    // A fragment is created only when its container is empty, so one restored by the fragment
    // manager is kept, not duplicated; the food fragment also needs food mode to be available.
    if (this.getSupportFragmentManager().findFragmentById(R.id.container_normal_menu) == null) {
      this.mNormalMenuFragment = NormalMenuFragment.newInstance();
      FragmentHelper.showFragment(this.getSupportFragmentManager(), this.mNormalMenuFragment, R.id.container_normal_menu);
    }

    if (this.getSupportFragmentManager().findFragmentById(R.id.container_food_menu) == null && DeviceUtils.isFoodModeAvailable((Context) this)) {
      this.mFoodMenuFragment = FoodMenuFragment.newInstance();
      FragmentHelper.showFragment(this.getSupportFragmentManager(), this.mFoodMenuFragment, R.id.container_food_menu);
    }

  }

  public void showNormalMenu() {
    // Needs mNormalMenuFragment to be set; replaces the main container's content with its home
    // fragment.
    FragmentHelper.showFragment(this.getSupportFragmentManager(), R.id.layout_container, this.mNormalMenuFragment.getHomeFragment(), false);
  }

  private void initDrawer() {
    if (this.mDrawerLayout != null) {
      int maskColor = this.getResources().getColor(R.color.drawer_mask);
      DrawerUtils.setColorForDrawerLayout(this, this.mDrawerLayout, maskColor, 0);
      this.mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
          super.onDrawerSlide(drawerView, slideOffset);
          View content = MainActivity.this.mDrawerLayout.getChildAt(0);
          // scale and rightScale reduce to slideOffset, so the content moves right by drawer width
          // times offset: a 300 px drawer half open shifts it 150 px, keeping it beside the
          // drawer.
          float scale = 1.0F - slideOffset;
          float rightScale = 1.0F - scale;
          content.setTranslationX((float) drawerView.getMeasuredWidth() * rightScale);
        }
      });
    }

  }

  public void registerMessageReceiver() {
    this.mMessageReceiver = new MessageReceiver();
    IntentFilter filter = new IntentFilter();
    filter.setPriority(1000);
    filter.addAction("com.zenroza.centurion.MESSAGE_RECEIVED_ACTION");
    // Local broadcasts stay inside this app; the receiver is removed in onDestroy.
    LocalBroadcastManager.getInstance(this).registerReceiver(this.mMessageReceiver, filter);
  }

  public void confirmExitFoodMode() {
    PromptDialog promptDialog = this.getLoadingDialog();
    promptDialog.setMessage("");
    promptDialog.setDetail("退出点餐模式");
    promptDialog.setCancelText("取消");
    promptDialog.setConfirmText("退出");
    promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
      @Override
      public void onConfirm() {
        // Confirming goes back to normal mode.
        MainActivity.this.switchMode(1);
      }
    });
  }

  public void switchMode(int mode) {
    // The mode is stored first so interceptBackPress sees it; values other than 1 and 2 are stored
    // but change no view.
    this.mMode = mode;
    switch (this.mMode) {
      case 2:
        AnimUtil.switchView(this.mLayoutNormal, this.mLayoutFood, 200L);
        if (this.mFoodMenuFragment != null) {
          // Food content is refreshed each time food mode is entered.
          this.mFoodMenuFragment.refresh();
        }
        break;
      case 1:
        AnimUtil.switchView(this.mLayoutFood, this.mLayoutNormal, 200L);
        break;
    }

  }

  @Override
  protected void onPause() {
    super.onPause();
    isResumed = false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    isResumed = true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration made during setup.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mMessageReceiver);
    this.releaseServices();
  }

  private void releaseServices() {
    // Connected Bluetooth devices are dropped before the manager is torn down.
    BleManager.getInstance().disconnectAllDevice();
    BleManager.getInstance().destroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the notification settings return (code 1) matters; the result code is ignored because
    // startDownload checks notifications again.
    if (requestCode == 1) {
      this.startDownload();
    }

  }

  // action: 0 toggles the menu drawer, 1 opens it, 2 closes it
  public void toggleDrawer(int action) {
    // Without a drawer every action does nothing; 1 and 2 act only when the drawer is not already
    // in the wanted state.
    if (this.mDrawerLayout != null) {
      if (action == 0) {
        if (this.mDrawerLayout.isDrawerOpen(this.mLayoutNormalMenu)) {
          this.mDrawerLayout.closeDrawer(this.mLayoutNormalMenu);
        } else {
          this.mDrawerLayout.openDrawer(this.mLayoutNormalMenu);
        }
      } else if (action == 1 && !this.mDrawerLayout.isDrawerOpen(this.mLayoutNormalMenu)) {
        this.mDrawerLayout.openDrawer(this.mLayoutNormalMenu);
      } else if (action == 2 && this.mDrawerLayout.isDrawerOpen(this.mLayoutNormalMenu)) {
        this.mDrawerLayout.closeDrawer(this.mLayoutNormalMenu);
      }
    }

  }

  @Override
  public boolean interceptBackPress() {
    super.interceptBackPress();
    if (this.mMode == 2) {
      this.confirmExitFoodMode();
      return true;
    } else {
      if (this.mDrawerLayout != null && this.mDrawerLayout.isDrawerOpen(this.mLayoutNormalMenu)) {
        this.mDrawerLayout.closeDrawer(this.mLayoutNormalMenu);
      } else {
        this.handleBackPress();
      }

      return true;
    }
  }

  private void handleBackPress() {
    // A press at 10,000 ms shows the hint; one at 11,500 (1,500 later) exits, while one at 12,500
    // (2,500 later) shows the hint again.
    if (System.currentTimeMillis() - this.mLastBackPressTime > 2000L) {
      ToastUtils.showInfo(this, "再按一次返回键退出程序");
      this.mLastBackPressTime = System.currentTimeMillis();
    } else {
      MobclickAgent.onKillProcess(this);
      Process.killProcess(Process.myPid());
    }

  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only references that are set get saved, so no food key is written when food mode is
    // unavailable.
    if (this.mNormalMenuFragment != null) {
      this.getSupportFragmentManager().putFragment(outState, "normalMenuFragment", this.mNormalMenuFragment);
    }

    if (this.mFoodMenuFragment != null) {
      this.getSupportFragmentManager().putFragment(outState, "foodMenuFragment", this.mFoodMenuFragment);
    }

  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Runs after onCreate and sets both references again from the same bundle keys.
    this.mNormalMenuFragment = (NormalMenuFragment) this.getSupportFragmentManager().getFragment(savedInstanceState, "normalMenuFragment");
    this.mFoodMenuFragment = (FoodMenuFragment) this.getSupportFragmentManager().getFragment(savedInstanceState, "foodMenuFragment");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_main;
  }

  /**
   * Handles the app's local message action: it reads the message and extras but only logs the
   * extras, and any exception is caught and printed so a malformed intent cannot crash the screen.
   */
  public class MessageReceiver extends BroadcastReceiver {
    public MessageReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      try {
        if ("com.zenroza.centurion.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
          String messge = intent.getStringExtra("message");
          String extras = intent.getStringExtra("extras");
          LogUtils.debug("JIGUANG-Example", "extras = " + extras);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }
}
