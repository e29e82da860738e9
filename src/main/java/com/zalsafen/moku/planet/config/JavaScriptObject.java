/*
 * Bridge object whose @JavascriptInterface methods the web page calls from script. It lets the
 * page read and write shared preferences, list installed apps and read device info. It also
 * launches, opens or uninstalls other apps and drives the task flow. Task calls are not handled
 * here: each looks up a named declared method on clazz by reflection, creates a fresh instance
 * with the no-argument constructor and passes mContext plus the page's arguments. Any failure in
 * that chain shows the same short toast. finish casts mContext to Activity, and several methods
 * start activities from it.
 */
package com.zalsafen.moku.planet.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zalsafen.moku.planet.MokuConfigured;
import com.zalsafen.moku.planet.ui.UsageTipsActivity;
import com.zalsafen.moku.planet.ui.loading.AnyscHttpLoading;
import com.zalsafen.moku.planet.util.SharedPreferencesUtils;
import com.zalsafen.moku.planet.util.Utils;
import com.zalsafen.moku.planet.util.runtimepermissions.PermissionUtils;

import java.lang.reflect.Method;

public class JavaScriptObject {
    /**
     * Used for preferences, toasts, dialogs and starting activities; finish requires it to be an
     * Activity.
     */
    public Context mContext;
    /**
     * Receives every reflected task call; it needs a no-argument constructor, and because each
     * call makes a new instance, no instance fields carry over between calls.
     */
    public Class<?> clazz;

    public JavaScriptObject(Context mContext, Class<?> clazz) {
        this.mContext = mContext;
        this.clazz = clazz;
    }

    @JavascriptInterface
    public void NSLog(String str) {
        Log.e("MokuDebug", "JavaScriptObject >>> " + str);
    }

    @JavascriptInterface
    public void setStringSPByKey(String key, String value) {
        // Key and value come straight from the page; getStringSPByKey returns "" for a key never
        // written.
        SharedPreferencesUtils.getInstance(mContext).putString(key, value);
    }

    @JavascriptInterface
    public String getStringSPByKey(String key) {
        return SharedPreferencesUtils.getInstance(mContext).getString(key, "");
    }

    @JavascriptInterface
    public void setBooleanSPByKey(String key, boolean value) {
        SharedPreferencesUtils.getInstance(mContext).putBoolean(key, value);
    }

    @JavascriptInterface
    public boolean getBooleanSPByKey(String key) {
        // Returns false when the key was never stored, which is indistinguishable from a stored
        // false.
        return SharedPreferencesUtils.getInstance(mContext).getBoolean(key, false);
    }

    @JavascriptInterface
    public void goOnInstallTask(String packageName, long time, double progress) {
        try {
            Log.e("MokuDebug", "goOnInstallTask >>> " + time + " " + progress);
            // On API 21 and above the total duration and elapsed part go along in milliseconds;
            // older releases call a two-argument overload, so clazz must declare whichever
            // signature the device level selects.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Method m = clazz.getDeclaredMethod("goOnInstallAppTask", Context.class, String.class, long.class, long.class);
                m.setAccessible(true); //允许修改反射属性
                // time is in seconds and progress is a percentage; for time 60 and progress 25.0
                // this passes 60000 and 15000. The elapsed part is truncated to whole seconds
                // first, so time 10 and progress 33 gives 3000, not 3300.
                m.invoke(clazz.newInstance(), mContext, packageName, time * 1000, (long) (time * (progress / 100)) * 1000);
            } else {
                Method m = clazz.getDeclaredMethod("goOnInstallAppTask", Context.class, String.class);
                m.setAccessible(true); //允许修改反射属性
                m.invoke(clazz.newInstance(), mContext, packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "初始化任务异常", Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void startInstallTask(final String packageName, long time, double progress) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.e("MokuDebug", "startInstallTask >>> " + time + " " + progress);
                Method m = clazz.getDeclaredMethod("startInstallAppTask", Context.class, String.class, long.class, long.class);
                m.setAccessible(true); //允许修改反射属性
                // Same seconds-to-milliseconds conversion as goOnInstallTask, with progress
                // truncated to whole seconds before scaling.
                m.invoke(clazz.newInstance(), mContext, packageName, time * 1000, (long) (time * (progress / 100)) * 1000);
            } else {
                Method m = clazz.getDeclaredMethod("startInstallAppTask", Context.class, String.class);
                m.setAccessible(true); //允许修改反射属性
                m.invoke(clazz.newInstance(), mContext, packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "初始化任务异常", Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void initTaskDetail(String examine_time, String logo, String apkUrl) {
        try {
            // examine_time, logo and apkUrl are passed as strings without parsing; a missing
            // method or a throw inside it ends in the toast.
            Method m = clazz.getDeclaredMethod("initTaskDetail", Context.class, String.class, String.class, String.class);
            m.setAccessible(true); //允许修改反射属性
            m.invoke(clazz.newInstance(), mContext, examine_time, logo, apkUrl);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "初始化任务异常", Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public String getAppName() {
        return Utils.getAppName(mContext);
    }

    @JavascriptInterface
    public void cancelTask() {
        try {
            Log.e("MokuDebug", "cancelTask >>> 000");
            // Takes only the context, so whatever task state exists must live outside the new
            // instance created for this call.
            Method m = clazz.getDeclaredMethod("cancelTask", Context.class);
            m.setAccessible(true); //允许修改反射属性
            m.invoke(clazz.newInstance(), mContext);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "初始化任务异常", Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public String getPhoneInstallAllApkPkgName() {
        // The installed-app list is serialized to a JSON string because the bridge hands text back
        // to the page.
        return JSONObject.toJSONString(Utils.getAllInstallApp(mContext));
    }

    @JavascriptInterface
    public void downloadByUrl(boolean autoDownload) {
        try {
            Log.e("MokuDebug", "autoDownload" + autoDownload);
            // The page's flag is passed as a primitive boolean, so clazz must declare the
            // parameter as boolean, not Boolean, for the lookup to match.
            Method m = clazz.getDeclaredMethod("initDownloadListener", Context.class, boolean.class);
            m.setAccessible(true); //允许修改反射属性
            m.invoke(clazz.newInstance(), mContext, autoDownload);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "初始化任务异常", Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void openBrowserDownloadUrl(String url) {
        Log.e("MokuDebug", "openBrowserDownloadUrl" + url);
        Intent intent = new Intent();
        // An ACTION_VIEW intent with only a URI lets the system choose the handling app, typically
        // a browser for an http URL.
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);
        mContext.startActivity(intent);
    }


    @JavascriptInterface
    public void uninstallApp(String packageName) {
        Utils.uninstallApp(mContext, packageName);
    }


    @JavascriptInterface
    public void openApp(String packageName) {
        Utils.openPackage(mContext, packageName);
    }

    @JavascriptInterface
    public void openIntentSettings() {
        Utils.openSettings(mContext);
    }

    @JavascriptInterface
    public boolean checkApp(String packageName) {

        // The result is logged and returned unchanged, so the page sees true only when the package
        // is found.
        boolean isExist = Utils.isExistsAppByPkgName(mContext, packageName);
        Log.e("MokuDebug", packageName + " app存在:" + isExist);
        return isExist;
    }

    @JavascriptInterface
    public String getPhoneInfoConfig() {
        // On a device flagged as an emulator the page gets null after a toast; otherwise it gets
        // the shared config as JSON.
        if (!Utils.isSimulator(mContext)) {
            PhoneInfoConfig phoneInfoConfig = MokuConfigured.getPhoneInfoConfig();
            Log.e("MokuDebug", "initPhoneInfoConfig >>> 2 页面加载完成" + JSONObject.toJSONString(phoneInfoConfig));
            return JSONObject.toJSONString(phoneInfoConfig);
        } else {
            Toast.makeText(mContext, "禁止使用模拟器", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    @JavascriptInterface
    public boolean getJSTimeTaskOver(int examine_time) {
        // The key is the number as text, so 30 reads the key "30", the same key
        // clearLocalTaskValue resets.
        return SharedPreferencesUtils.getInstance(mContext).getBoolean(examine_time + "", false);
    }

    @JavascriptInterface
    public void setTaskDataApplyRecordId(int recordId) {
        try {
            Log.e("MokuDebug", "setTaskDataApplyRecordId >>> " + recordId);
            // The record id travels as a primitive int, matching the int.class lookup.
            Method m = clazz.getDeclaredMethod("setTaskDataApplyRecordId", Context.class, int.class);
            m.setAccessible(true); //允许修改反射属性
            m.invoke(clazz.newInstance(), mContext, recordId);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "初始化任务异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ends the hosting activity; the cast throws ClassCastException if mContext is not an
     * Activity.
     */
    @JavascriptInterface
    public void finish() {
        ((Activity) mContext).finish();
    }

    @JavascriptInterface
    public void showLoadingDialog(String message) {
        // Shows and hides are separate calls, so the page must call dismissLoadingDialog itself to
        // close the dialog.
        AnyscHttpLoading.showLoadingDialog(mContext, message);
    }

    @JavascriptInterface
    public void dismissLoadingDialog() {
        AnyscHttpLoading.dismissLoadingDialog();
    }

    @JavascriptInterface
    public void clearLocalTaskValue(String examine_time, String packageName) {

        // For examine_time "30" and package "com.a" this resets the flag under "30" and the
        // counter under "30com.a".
        SharedPreferencesUtils.getInstance(mContext).putBoolean(examine_time, false);
        SharedPreferencesUtils.getInstance(mContext).putLong(examine_time + packageName, 0L);
    }

    @JavascriptInterface
    public String getPinCode(String message) {

        return "";
    }

    @JavascriptInterface
    public String getTheme() {

        // The theme built from initCustomStyle is returned as JSON text for the page to apply.
        return JSONObject.toJSONString(MokuConfigured.getTheme());
    }

    @JavascriptInterface
    public void nativeToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void initCommentTaskDetail(String taskdata) {
        try {
            // The task data string is forwarded unparsed, so its format is a contract between the
            // page and clazz.
            Method m = clazz.getDeclaredMethod("initCommentTaskDetail", Context.class, String.class);
            m.setAccessible(true); //允许修改反射属性
            m.invoke(clazz.newInstance(), mContext, taskdata);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "初始化任务异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开始查看使用权限
     */
    @JavascriptInterface
    public void applyUsageStatsPermission() {
        // Only starts the permission flow; the page learns the result by calling
        // checkUsageStatsPermission afterwards.
        PermissionUtils.applyUsageStatsPermissions(mContext);
    }

    /**
     * 检查使用权限
     */
    @JavascriptInterface
    public boolean checkUsageStatsPermission() {

        // When access is missing, every call shows a toast and opens UsageTipsActivity before
        // returning false, so repeated checks open repeated tip screens.
        if (PermissionUtils.checkUsageStatsPermissions(mContext)) {
            Log.e("MokuDebug", "checkUsageStatsPermission >>> 有权限");
            return true;
        } else {
            Log.e("MokuDebug", "checkUsageStatsPermission >>> 无权限");
            Toast.makeText(mContext, "请按照示意图开启相关权限", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, UsageTipsActivity.class);
            mContext.startActivity(intent);
            return false;
        }
    }
}
