/*
 * Entry point a host app calls to set up and launch the SDK. initSDK stores the credentials in the
 * shared MokuPlanetHelper singleton and starts the Tencent X5 web engine. startSDK then logs the
 * user in, pushes device info and opens MokuPlanetWebActivity. The remaining methods read or write
 * state on that same singleton. Initialization errors are caught and printed rather than rethrown,
 * so the caller gets no failure signal.
 */
package com.zalsafen.moku.planet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.zalsafen.moku.planet.config.PhoneInfoConfig;
import com.zalsafen.moku.planet.config.ThemeColorConfig;
import com.zalsafen.moku.planet.mokuexception.MokuException;
import com.zalsafen.moku.planet.ui.MokuPlanetWebActivity;
import com.zalsafen.moku.planet.util.PhoneModelUtils;
import com.zalsafen.moku.planet.util.SharedPreferencesUtils;
import com.zalsafen.moku.planet.util.Utils;
import com.zalsafen.moku.planet.util.runtimepermissions.PermissionUtils;
import com.zalsafen.moku.planet.util.runtimepermissions.PermissionsManager;
import com.zalsafen.moku.planet.util.runtimepermissions.PermissionsResultAction;
import com.tencent.smtt.sdk.QbSdk;

/* 对接文档 */
public class MokuConfigured {
    /**
     * 初始化SDK
     */
    public static void initSDK(Context context) {
        // Both values come from the app's manifest meta-data and go to the three-argument overload
        // unchanged.
        String mokuAppId = Utils.getMetaDataFromApp(context, "MOKU_APP_ID");
        String mokuAppSecret = Utils.getMetaDataFromApp(context, "MOKU_APP_SECRET");
        Log.e("MokuDebug", "清单文件中 >>> " + mokuAppId);
        // If either value is absent or empty, the overload below rejects it, so nothing is
        // initialized and only a stack trace is printed.
        MokuConfigured.initSDK(context, mokuAppId, mokuAppSecret);
    }

    /**
     * 初始化SDK
     */
    public static void initSDK(final Context context, String appId, String appSecret) {

        try {
            // These checks run before the helper is touched, so a bad call leaves the singleton
            // uninitialized rather than half-configured.
            if (context == null)
                throw new MokuException("EXCEPTION_APPLICATION:Application初始化失败");
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
                throw new MokuException("EXCEPTION_APPINIT:媒体信息初始化失败");
            }
            // The helper is set up before the X5 engine starts, so helper state is ready whatever
            // the engine outcome turns out to be.
            MokuPlanetHelper.getInstance().init(context, appId, appSecret);

            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

                @Override
                public void onViewInitFinished(boolean arg0) {
                    // x5內核初始化完成的回调，结果保存到本地
                    Log.d("MKConfigure", "onViewInitFinished is " + arg0);
                    // Saves whether the X5 engine loaded under the key "QbSdkInit", written
                    // whenever this callback fires; code reading that flag before then sees no
                    // stored value.
                    SharedPreferencesUtils.getInstance(context).putBoolean("QbSdkInit", arg0);
                }

                @Override
                public void onCoreInitFinished() {
                }
            };
            // x5内核初始化接口
            QbSdk.initX5Environment(context, cb);
        } catch (MokuException e) {
            // Validation failures and any other exception both end here, so initSDK never throws
            // to the caller.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录接口
     */
    public static void login(Context context, String userId) {
        // Delegates directly to the helper with no check on userId; startSDK adds the empty-id
        // check before calling this.
        MokuPlanetHelper.getInstance().login(context, userId);
    }

    /**
     * 开始赚钱
     */
    public static void startSDK(Context context, String userId) {

        try {
            PermissionsManager permissionsManager = PermissionsManager.getInstance();
            // Asks for every permission declared in the manifest; both result callbacks are empty,
            // so the only effect on the flow is the READ_PHONE_STATE check that follows.
            permissionsManager.requestAllManifestPermissionsIfNecessary((Activity) context, new PermissionsResultAction() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied(String permission) {

                }
            });
            // Without READ_PHONE_STATE, or with an empty userId, the method throws before login,
            // so the web activity is not opened.
            if (!PermissionUtils.checkPhoneStatePermission(context)) {
                throw new MokuException("EXCEPTION_PERMISSION:没有权限Manifest.permission.READ_PHONE_STATE");
            }
            if (TextUtils.isEmpty(userId)) {
                throw new MokuException("EXCEPTION_USERID:UserId不正确");
            }
            // Login happens before the device info is pushed and the page opens, so the page
            // starts with the user already set.
            login(context, userId);

            // Both setters receive the same PhoneInfoConfig object held by the helper, so an OAID
            // given to initOAID earlier is part of what is pushed here.
            PhoneModelUtils.getInstance(context).setPhoneInfoConfig(MokuConfigured.getPhoneInfoConfig());
            PhoneModelUtils.getInstance(context).setLocationInfo(MokuConfigured.getPhoneInfoConfig());
            Log.e("MokuDebug", "PhoneInfoConfig >>> " + JSONObject.toJSONString(MokuConfigured.getPhoneInfoConfig()));
            context.startActivity(new Intent(context, MokuPlanetWebActivity.class));
        } catch (MokuException e) {
            // Only MokuException is caught here; any other exception from the steps above reaches
            // the caller.
            e.printStackTrace();
        }
    }

    /**
     * 接收OAID
     */
    public static void initOAID(String oaid) {
        // Writes into the shared config object, so an OAID set before startSDK reaches both
        // PhoneModelUtils and the JavaScript bridge.
        MokuPlanetHelper.getInstance().getPhoneInfoConfig().setOaid(oaid);
    }

    /**
     * 获取手机信息
     */
    public static PhoneInfoConfig getPhoneInfoConfig() {
        return MokuPlanetHelper.getInstance().getPhoneInfoConfig();
    }

    /**
     * 获取主题
     */
    public static ThemeColorConfig getTheme() {
        return MokuPlanetHelper.getInstance().getTheme();
    }

    /**
     * 初始化自定义主题
     */
    public static void initCustomStyle(String color, String logoUrl, boolean isDark) {
        // Passes the colour, logo URL and dark flag to the helper, which getTheme later returns to
        // the web page as JSON.
        MokuPlanetHelper.getInstance().initTheme(color, logoUrl, isDark);
    }
}
