package com.meltara.speech.request;

import android.bluetooth.BluetoothManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.meltara.speech.net.ApiClient;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiException;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.util.DeviceIdUtils;
import com.meltara.speech.util.EnvironmentChecker;
import com.meltara.speech.util.HashUtils;
import com.meltara.speech.util.PackageCheckCallback;
import com.meltara.speech.util.PackageChecker;
import com.meltara.speech.util.PermissionUtils;
import com.meltara.speech.util.SpUtils;
import com.meltara.speech.util.StoredIdUtils;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.req.LoginParams;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoginManager {
    public Handler mainHandler;

    public LoginManager() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void doLogin(Context context, AdSlot adSlot, ApiCallback<LoginResult> apiCallback) {
        VoiceConfig voiceConfig = SpeechVoiceSdk.getAdManger().getVoiceConfig();
        int recordAudio = PermissionUtils.hasPermission("android.permission.RECORD_AUDIO") ? 1 : 0;
        int readPhoneState = PermissionUtils.hasPermission("android.permission.READ_PHONE_STATE") ? 1 : 0;
        int writeStorage = PermissionUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") ? 1 : 0;

        // SHA1 of the signing certificate as colon separated hex
        String signature;
        try {
            byte[] certificate = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0].toByteArray();
            byte[] digest = MessageDigest.getInstance("SHA1").digest(certificate);
            StringBuffer buffer = new StringBuffer();
            for (int n = 0; n < digest.length; n++) {
                String hex = Integer.toHexString(digest[n] & 0xff).toUpperCase(Locale.US);
                if (hex.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(hex);
                buffer.append(":");
            }
            String joined = buffer.toString();
            signature = joined.substring(0, joined.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            signature = "";
        } catch (Throwable e) {
            e.printStackTrace();
            signature = "";
        }

        String packageName = context.getPackageName();
        String phoneId;
        if (readPhoneState == 1) {
            try {
                phoneId = DeviceIdUtils.getPhoneId(context);
            } catch (Throwable e) {
                phoneId = "";
            }
        } else {
            phoneId = "";
        }
        String androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        String deviceId = DeviceIdUtils.getDeviceId(context, null);
        String localId = DeviceIdUtils.getLocalId(context);

        // Environment check: code 1 marks a suspicious device, 0 a normal one
        List<String> checkEntries = EnvironmentChecker.entries;
        EnvironmentChecker.CheckResult checkResult;
        try {
            boolean flagged = true;
            if (!EnvironmentChecker.isFlaggedEarly()) {
                EnvironmentChecker.verifyRuntime();
                if (!EnvironmentChecker.isFlaggedBySystem() && (!EnvironmentChecker.isFlaggedByHardware() && Build.SERIAL != null)) {
                    EnvironmentChecker.verifyContext(context);
                    EnvironmentChecker.verifyEnvironment();
                    EnvironmentChecker.verifyInstalled(context);
                    if (!EnvironmentChecker.isFlaggedLate()) {
                        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService("bluetooth");
                        if (bluetoothManager == null || bluetoothManager.getAdapter() == null) {
                            throw new EnvironmentChecker.CheckException("not support bluetooth");
                        }
                        if (((SensorManager) context.getSystemService("sensor")).getDefaultSensor(5) == null) {
                            throw new EnvironmentChecker.CheckException("light sensor is null");
                        }
                        flagged = false;
                    }
                }
            }
            checkResult = flagged ? new EnvironmentChecker.CheckResult(1) : new EnvironmentChecker.CheckResult(0);
        } catch (Exception e) {
            if (e instanceof EnvironmentChecker.CheckException) {
                String message = e.getMessage();
                checkResult = new EnvironmentChecker.CheckResult(1, message);
            } else {
                checkResult = new EnvironmentChecker.CheckResult(0);
            }
        }

        // Number of images and a hash of the oldest one
        int imageCount = 0;
        String imageHash = null;
        try {
            Cursor cursor;
            if (PermissionUtils.hasPermission("android.permission.READ_EXTERNAL_STORAGE") && (cursor = context.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added ASC")) != null) {
                imageCount = cursor.getCount();
                if (cursor.moveToFirst()) {
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    byte[] bytes;
                    try {
                        InputStream stream = context.getContentResolver().openInputStream(uri);
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        byte[] buffer = new byte[524288];
                        while (true) {
                            int read = stream.read(buffer, 0, 524288);
                            if (read == -1) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                        bytes = output.toByteArray();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        bytes = new byte[0];
                    } catch (IOException e) {
                        e.printStackTrace();
                        bytes = new byte[0];
                    }
                    imageHash = HashUtils.hash(bytes);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String appId = voiceConfig.getAppId();
        String appSecret = voiceConfig.getAppSecret();
        String userId = adSlot.getUserId();
        String resourceId = adSlot.getResourceId();
        String model = Build.MODEL;
        String brand = Build.BRAND;
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        int screenWidth;
        if (windowManager == null) {
            screenWidth = -1;
        } else {
            Point point = new Point();
            int sdkInt = Build.VERSION.SDK_INT;
            Display display = windowManager.getDefaultDisplay();
            if (sdkInt >= 17) {
                display.getRealSize(point);
            } else {
                display.getSize(point);
            }
            screenWidth = point.x;
        }
        WindowManager windowManager1 = (WindowManager) context.getSystemService("window");
        int screenHeight;
        if (windowManager1 == null) {
            screenHeight = -1;
        } else {
            Point point = new Point();
            int sdkInt = Build.VERSION.SDK_INT;
            Display display = windowManager1.getDefaultDisplay();
            if (sdkInt >= 17) {
                display.getRealSize(point);
            } else {
                display.getSize(point);
            }
            screenHeight = point.y;
        }
        String release = Build.VERSION.RELEASE;
        boolean deviceFlagged = DeviceIdUtils.isDeviceFlagged(context);
        boolean adbEnabled;
        try {
            if (Settings.Secure.getInt(context.getContentResolver(), "adb_enabled", 0) > 0) {
                adbEnabled = true;
            } else {
                adbEnabled = false;
            }
        } catch (Exception e) {
            adbEnabled = false;
        }
        int checkCode = checkResult.code;
        String checkMessage = checkResult.message;
        String umId;
        try {
            Class<?> umUtils = Class.forName("com.umeng.commonsdk.utils.UMUtils");
            Class[] parameterTypes = new Class[1];
            parameterTypes[0] = Context.class;
            umId = (String) umUtils.getMethod("getUMId", parameterTypes).invoke(null, context);
        } catch (Exception e) {
            umId = "";
        }
        String storedId;
        try {
            if (!PermissionUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") || TextUtils.isEmpty(storedId = StoredIdUtils.readExternal())) {
                storedId = StoredIdUtils.getId(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            storedId = "";
        }
        String nickname = adSlot.getNickname();

        String totalStorage;
        try {
            totalStorage = "";
            if (PermissionUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                boolean mounted = false;
                try {
                    mounted = Environment.getExternalStorageState().equals("mounted");
                } catch (Throwable e) {
                    // treated as not mounted
                }
                if (mounted) {
                    String path = Environment.getExternalStorageDirectory().getPath();
                    StatFs fs = new StatFs(path);
                    int sdkInt = Build.VERSION.SDK_INT;
                    long blockSize;
                    if (sdkInt >= 18) {
                        blockSize = fs.getBlockSizeLong();
                    } else {
                        blockSize = fs.getBlockSize();
                    }
                    totalStorage = String.valueOf((sdkInt >= 18 ? fs.getBlockCountLong() : fs.getBlockCount())
                            * blockSize);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            totalStorage = "";
        }

        String availableStorage;
        try {
            availableStorage = "";
            if (PermissionUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                boolean mounted = false;
                try {
                    mounted = Environment.getExternalStorageState().equals("mounted");
                } catch (Throwable e) {
                    // treated as not mounted
                }
                if (mounted) {
                    String path = Environment.getExternalStorageDirectory().getPath();
                    StatFs fs = new StatFs(path);
                    int sdkInt = Build.VERSION.SDK_INT;
                    long blockSize;
                    if (sdkInt >= 18) {
                        blockSize = fs.getBlockSizeLong();
                    } else {
                        blockSize = fs.getBlockSize();
                    }
                    availableStorage = String.valueOf((sdkInt >= 18 ? fs.getAvailableBlocksLong() : fs.getAvailableBlocks())
                            * blockSize);
                }
            }
        } catch (Throwable e) {
            availableStorage = "";
        }

        String macAddress;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
            if (wifiManager != null) {
                macAddress = wifiManager.getConnectionInfo().getMacAddress();
            } else {
                macAddress = "";
            }
        } catch (Throwable e) {
            macAddress = "";
        }
        LoginParams params = new LoginParams(phoneId, deviceId, appId, appSecret, userId, writeStorage, readPhoneState, recordAudio,
                localId, androidId, resourceId, model, brand, screenWidth, screenHeight, release, packageName, signature,
                deviceFlagged, adbEnabled, checkCode, checkMessage, umId, storedId, nickname, imageCount, imageHash,
                totalStorage, availableStorage, macAddress);
        String loginLog = "login:" + params.toString();
        if (!TextUtils.isEmpty(appSecret)) {
            loginLog = loginLog.replace(appSecret, "***");
        }
        VoiceConfig debugConfig = SpeechVoiceSdk.getAdManger().getVoiceConfig();
        if (debugConfig != null && debugConfig.isDebug()) {
            Log.i("-VOICE-", loginLog);
        }
        ApiClient.Holder.INSTANCE.apiService.login(RequestParams.buildParams(params)).enqueue(new ApiCallback<LoginResult>() {

            @Override
            public void onError(ApiException apiException) {
                apiCallback.onError(apiException);
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                SharedPreferences.Editor editor = SpUtils.getPreferences().edit();
                editor.putString("speech_token", loginResult.getToken());
                editor.putBoolean("speech_is_new_user", loginResult.isNewUser());
                editor.putString("speech_track_id", loginResult.getTrackId());
                editor.putString("channel_app_name", loginResult.getResourceName());
                editor.putString("channel_app_logo", loginResult.getResourceLogo());
                editor.apply();
                apiCallback.onSuccess(loginResult);
                if (loginResult.getCheckPackage() == 1) {
                    PackageChecker packageChecker = PackageChecker.Holder.INSTANCE;
                    Context checkContext = context;
                    ApiClient.Holder.INSTANCE.apiService.getCheckPackageName(RequestParams.buildParams(null))
                            .enqueue(new PackageCheckCallback(packageChecker, checkContext));
                }
            }
        });
    }

    public void login(Context context, AdSlot adSlot, ApiCallback<LoginResult> apiCallback) {
        if (DeviceIdUtils.cachedId == null) {
            AtomicBoolean ended = new AtomicBoolean(false);
            LoginTimeoutTask loginTimeoutTask = new LoginTimeoutTask(this, ended, context, adSlot, apiCallback);
            DeviceIdUtils.loadCachedId(context, new LoginValueCallback(this, loginTimeoutTask, ended, context, adSlot, apiCallback));
            this.mainHandler.postDelayed(loginTimeoutTask, 1000L);
        } else {
            this.doLogin(context, adSlot, apiCallback);
        }
    }

}
