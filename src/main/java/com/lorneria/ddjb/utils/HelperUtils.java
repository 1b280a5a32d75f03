/*
 * Static Android helpers for an app that talks to WeChat: launching and sharing mini programs and
 * opening customer-service chat, plus a loading dialog, custom-view toasts, clipboard access, date
 * and duration formatting, image saving and compression, package checks, decimal rounding, MD5 hex
 * and a device-state query string. The WeChat paths share HelpConfig.state and
 * HelpConfig.repwxappid. The retWx and retWxCx methods write those fields before calling getWXapi,
 * which reads them to pick the app id, so they must be set before the API lookup. IWXAPI instances
 * are cached per app id in a static map, and one static dialog and one static toast are reused
 * across calls.
 */
package com.lorneria.ddjb.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.view.custom.CustomApplication;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/***
 *
 * 工具类
 */

public class HelperUtils {

    /**
     * Holds the most recently shown loading dialog; removeLoadDialog acts only on this reference
     * and then clears it.
     */
    private static AlertDialog loadDialog;
    /**
     * The last toast built. showToastComm cancels it and makes a new one, while
     * showSuccessToastComm keeps it and only swaps its view.
     */
    private static Toast toast;
    /**
     * Entries are added but never removed, so each app id is created and registered at most once
     * per process.
     */
    private static ArrayMap<String, IWXAPI> wxapiArray = new ArrayMap<String, IWXAPI>();// 按appid缓存的IWXAPI

    /**
     * 获取当前appid对应的IWXAPI，已创建过的直接从缓存取
     *
     * context 调用微信api的Context对象
     */

    public static IWXAPI getWXapi(Context context) {

        // The default id is used unless the last request set state to "ddjb_repwxappid" and stored
        // a non-empty alternate id. strEmpty also treats the literal "null" as empty, so the
        // default is used in that case too.
        String appId = "WX_APP_ID_PLACEHOLDER";
        if (HelpConfig.state.equals("ddjb_repwxappid") && !(strEmpty(HelpConfig.repwxappid))) {
            appId = HelpConfig.repwxappid;
        }

        IWXAPI api2;
        // On a cache hit the stored instance is returned without calling registerApp again. On a
        // miss the new instance is registered before it is cached, so every cached API is already
        // registered; context is used only on a miss.
        if (wxapiArray.containsKey(appId) && wxapiArray.get(appId) != null) {
            api2 = wxapiArray.get(appId);
        } else {
            api2 = WXAPIFactory.createWXAPI(context, appId, false);
            api2.registerApp(appId);
            wxapiArray.put(appId, api2);
        }
        return api2;
    }


    /**
     * Stores appid as the alternate id and tags the request with "ddjb_repwxappid" so getWXapi
     * sends it through that app's API. This overload takes userName before path, but it passes
     * them on in the delegate's path-first order.
     */
    public static void retWx(Context context, String appid, String userName, String path, int miniProgramType, String token) {
        HelpConfig.repwxappid = appid;
        retWx(context, path, userName, miniProgramType, token, "ddjb_repwxappid");
    }


    /**
     * Uses state "ddjb_retwx", which makes getWXapi fall back to the default app id even if an
     * alternate id is still stored.
     */
    public static void retWx(Context context, String path, String userName, int miniProgramType, String token) {
        retWx(context, path, userName, miniProgramType, token, "ddjb_retwx");
    }

    public static void retWx(Context context, String path, String userName, int miniProgramType, String token, String state) {
        // state must be written before getWXapi runs so the app id is chosen for this request. The
        // token reaches the mini program as extData.
        HelpConfig.state = state;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;// 填小程序原始id
        req.path = path;// 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = miniProgramType;// 可选打开 开发版，体验版和正式版
        req.extData = token;
        IWXAPI api = getWXapi(context);
        api.sendReq(req);
    }


    /**
     * 分享小程序对话框

     * @param context   调用微信api的Context对象
     * @param appid     H5小程序appid
     * @param userName  分享的小程序username
     * @param path      分享小程序页面路径
     * @param webpageUrl 兼容低版本的网页链接
     * @param miniProgramType:可选项：正式版:0，测试版:1，体验版:2
     * @param title      分享标题
     * @param description 分享描述
     * @param thumb      分享缩略图
     */
    public static void retWxCx(Context context,String appid,String userName,String path,String webpageUrl,int miniProgramType,
                               String title,String description, Bitmap thumb){

        // Sets the same state and alternate id as the appid overload of retWx, so the share goes
        // through the API registered for appid.
        HelpConfig.state="ddjb_repwxappid";
        HelpConfig.repwxappid = appid;

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webpageUrl;
        miniProgramObj.miniprogramType = miniProgramType;//正式版:0，测试版:1，体验版:2 //可选打开 开发版，体验版和正式版
        miniProgramObj.userName = userName;//小程序原始id
        miniProgramObj.path = path;//小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

        msg.title = title;                    // 小程序消息title
        msg.description = description;                // 小程序消息desc
        // The thumbnail is PNG-encoded and shrunk once if it is over 32 KB. It is not recycled
        // because fl is false, so the caller still owns thumb.
        msg.thumbData = bmpToByteArray(thumb, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp makes the transaction string differ between calls made in
        // different milliseconds.
        req.transaction = "miniProgram" + System.currentTimeMillis();//唯一标识
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;// 发送到会话

        getWXapi(context).sendReq(req);
    }

    /**
     * Expects an Activity; any other Context makes the cast throw, the catch swallows it, and no
     * dialog appears. show() runs before setContentView because AlertDialog installs its own
     * layout when first shown, which would replace content set earlier. The dialog is not
     * cancelable, so only removeLoadDialog closes it.
     */
    public static void loadDialog(Context mContext) {
        try {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            loadDialog = builder.create();
            Window window = loadDialog.getWindow();
            loadDialog.show();
            window.setDimAmount(0.0f);
            window.setContentView(R.layout.dialog_load);
            loadDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeLoadDialog() {
        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                // The dialog's context is unwrapped to reach the Activity it was built from.
                // Dismissal is skipped for a finishing or destroyed Activity, but the reference is
                // cleared either way so the next call starts fresh.
                Context baseContext = ((ContextWrapper) loadDialog.getContext()).getBaseContext();
                if (baseContext instanceof Activity) {
                    Activity activity = (Activity) baseContext;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        loadDialog.dismiss();
                    }
                } else {
                    loadDialog.dismiss();
                }
            }
            loadDialog = null;
        }
    }

    /**
     * 获取粘贴板字符串（取最后一个包含str的条目）
     */
    public static String getClipData(Context mContext, String str) {
        // Returns "" when the clipboard is empty, nothing matches, or any exception is thrown
        // (including a null str). Each matching item overwrites the previous one, and text is
        // trimmed before the check. For example, items "a x" and " b x " with str "x" give "b x".
        String xhsData = "";
        try {
            ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = clip.getPrimaryClip();
            if (cd != null && cd.getItemCount() > 0) {
                for (int i = 0; i < cd.getItemCount(); i++) {
                    ClipData.Item item = cd.getItemAt(i);
                    CharSequence data = item.getText();
                    if (data != null) {
                        String text = data.toString().trim();
                        if (text.contains(str)) {
                            xhsData = text;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xhsData;
    }

    public static void showToast(Context mContext, String str) {
        showToast(mContext, str, false);
    }

    /**
     * A null context or empty text (including "null") shows nothing. For a live Activity the toast
     * is posted to its UI thread; any other context, including a finishing Activity, builds it on
     * the calling thread. flag true selects the long duration.
     */
    public static void showToast(final Context mContext, final String str, final boolean flag) {
        if (mContext != null && !strEmpty(str)) {
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToastComm(mContext, str, flag);
                        }
                    });
                    return;
                }
            }
            showToastComm(mContext, str, flag);
        }
    }

    private static void showToastComm(Context mContext, String str, boolean flag) {
        try {
            TextView textView = new TextView(mContext);
            textView.setText(str);
            textView.setTextSize(16);
            int padding = dipToPx(mContext, 15);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setBackgroundResource(R.drawable.radius_toast);
            textView.getBackground().setAlpha(200);
            // Cancelling the previous toast makes rapid calls replace each other instead of
            // queueing.
            if (toast != null) {
                toast.cancel();
            }
            toast = new Toast(mContext.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(textView);
            toast.setDuration(flag ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the same null, empty and thread rules as showToast, but shows a success icon above the
     * text.
     */
    public static void showSuccessToast(final Context mContext, final String msg) {
        if (mContext != null && !strEmpty(msg)) {
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSuccessToastComm(mContext, msg);
                        }
                    });
                    return;
                }
            }
            showSuccessToastComm(mContext, msg);
        }
    }

    private static void showSuccessToastComm(Context mContext, String msg) {
        try {
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .WRAP_CONTENT, LinearLayout.LayoutParams
                    .WRAP_CONTENT);
            linearLayoutParams.gravity = Gravity.CENTER;
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setLayoutParams(linearLayoutParams);
            linearLayout.setPadding(dipToPx(mContext, 25), dipToPx(mContext, 14), dipToPx(mContext, 25), dipToPx
                    (mContext, 14));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setBackgroundResource(R.drawable.radius_toast);
            linearLayout.getBackground().setAlpha(200);

            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(dipToPx(mContext, 44), dipToPx(mContext, 44)));
            imageView.setBackgroundResource(R.drawable.toast_success);
            linearLayout.addView(imageView);

            TextView textView = new TextView(mContext);
            textView.setPadding(0, dipToPx(mContext, 10), 0, 0);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setText(msg);
            textView.setTextSize(16);
            linearLayout.addView(textView);

            // An existing toast is reused: only its view changes, and its earlier duration is
            // kept. Duration is never set here, so a freshly created toast uses Toast's default
            // short duration.
            if (toast == null) {
                toast = new Toast(mContext.getApplicationContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(linearLayout);
            } else {
                toast.setView(linearLayout);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the active network is checked; when there is no active network the result is false.
     */
    public static boolean isNetWorkAvailable(Context mContext) {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return (info != null && info.isAvailable());
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 15 dip at density
     * 2.75 gives 41.25 + 0.5 = 41.75, which truncates to 41.
     */
    public static int dipToPx(Context mContext, int dip) {
        float f = mContext.getResources().getDisplayMetrics().density;
        return (int) ((((float) dip) * f) + 0.5f);
    }

    /**
     * null, "" and the literal "null" count as empty; whitespace-only strings do not.
     */
    public static boolean strEmpty(String str) {
        return str == null || str.equals("null") || str.length() == 0;
    }

    /**
     * Returns "" if the package lookup fails.
     */
    public static String getVersionName(Context mContext) {
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * * 获取currentTime之前dayOfMonth天的日期
     */
    public static String[] getOldDate(String format, int dayOfMonth) {
        // Returns dayOfMonth dates ending today in ascending order, where index i is today minus
        // (dayOfMonth-1-i) days. For example, 3 on 10 March gives 8, 9, 10 March. Zero gives an
        // empty array. A negative count throws outside the try. With an invalid format the slots
        // stay null.
        String[] arr = new String[dayOfMonth];
        try {
            SimpleDateFormat dateformat = new SimpleDateFormat(format);
            Date currentTime = new Date();
            Calendar ca = Calendar.getInstance();
            for (int i = 0; i < dayOfMonth; i++) {
                // The calendar is reset to now on each pass so the offsets do not accumulate. The
                // lenient default Calendar rolls out-of-range days into adjacent months.
                ca.setTime(currentTime);
                ca.set(Calendar.DATE, ca.get(Calendar.DATE) + i - (dayOfMonth - 1));
                Date d = dateformat.parse(dateformat.format(ca.getTime()));
                arr[i] = dateformat.format(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * n may be negative for past days, and rolling crosses month and year edges. For example, 1
     * March with n = -1 gives the last day of February. Returns "" for an invalid format.
     */
    public static String getAtDate(String format, int n) {
        String date = "";
        try {
            SimpleDateFormat dateformat = new SimpleDateFormat(format);
            Date currentTime = new Date();
            Calendar ca = Calendar.getInstance();
            ca.setTime(currentTime);
            ca.set(Calendar.DATE, ca.get(Calendar.DATE) + n);
            Date d = dateformat.parse(dateformat.format(ca.getTime()));
            date = dateformat.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Unlike the other date helpers, an invalid format throws here because nothing catches it.
     */
    public static String getCurDate(String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date());
    }


    /**
     * Converts milliseconds to clock text and shows hours only when nonzero. For example,
     * 3,725,000 ms is 3725 s, giving "1:02:05"; 65,000 ms gives "01:05". Sub-second remainders are
     * dropped.
     */
    public static String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();

        }
    }

    /**
     * The input is treated as seconds, not milliseconds, and hours are always shown. For example,
     * 3725 gives "1:02:05" and 59 gives "0:00:59".
     */
    public static String stringForTimeHour(int timeMs) {
        int totalSeconds = timeMs;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * The input is in seconds. Zero trailing parts are dropped, but minutes stay whenever seconds
     * are nonzero. For example, 3600 gives "1时", 3660 gives "1时1分", 3605 gives "1时0分5秒", 120 gives
     * "2分", and both 45 and 0 end in "秒".
     */
    public static String forTime(int timeMs) {
        String info = "";
        int totalSeconds = timeMs;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        if (hours > 0) {
            if (seconds == 0) {
                if (minutes == 0) {
                    info = mFormatter.format("%d时", hours).toString();
                } else {
                    info = mFormatter.format("%d时%d分", hours, minutes).toString();

                }
            } else {
                info = mFormatter.format("%d时%d分%d秒", hours, minutes, seconds).toString();

            }
        } else {
            if (minutes > 0) {
                if (seconds == 0) {
                    info = mFormatter.format("%d分", minutes).toString();
                } else {
                    info = mFormatter.format("%d分%d秒", minutes, seconds).toString();
                }
            } else {
                info = mFormatter.format("%d秒", seconds).toString();
            }
        }
        return info;
    }

    /**
     * The success toast appears only if setPrimaryClip returns; any exception skips it.
     */
    public static void copy(Context mContext, String text) {
        try {

            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("label", text);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            HelperUtils.showSuccessToast(mContext, "复制成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike getWXapi, this creates a fresh, uncached API with the default id and does not call
     * registerApp.
     */
    public static void jumpWxChat(Context context, String url, String companyId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        // 企业ID
        req.corpId = companyId;
        // 客服URL
        req.url = url;
        api.sendReq(req);
    }

    /**
     * Writes the current primary clip back, then setText(null) replaces it with empty text;
     * failures are printed and ignored.
     */
    public static void clearClipboard(Context mContext) {
        ClipboardManager mClipboardManager = (ClipboardManager) mContext.getSystemService(Context
                .CLIPBOARD_SERVICE);
        if (mClipboardManager != null) {
            try {
                ClipData cd = mClipboardManager.getPrimaryClip();
                mClipboardManager.setPrimaryClip(cd);
                mClipboardManager.setText(null);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Writes a quality-100 JPEG to DCIM/ddjb on external storage, named by a timestamp at second
     * precision, so saves within the same second share one file name. Returns the absolute path on
     * success, or "" if opening or writing fails.
     */
    public static String saveImageToGallery(Context context, Bitmap bmp) {
        // 1. 首先保存图片
        String sdcardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dirFile = new File(sdcardDir + "/DCIM/", "ddjb");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        long t = System.currentTimeMillis();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = format.format(new Date(t)) + ".jpg";
        File file = new File(dirFile, filename);
        FileOutputStream fos = null;
        String path = "";
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // 2. 发送广播通知系统相册刷新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file
                    .getPath()))));
            path = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /* * 功能描述：Bitmap转ByteArray,用于实现微信分享 */

    public static byte[] bmpToByteArray(final Bitmap bmp, boolean fl) {
        // The bitmap is re-encoded once at 80% width and height when the PNG exceeds 32768 bytes;
        // there is no second pass, so the result can still be larger. For example, 200x150 becomes
        // 160x120. When fl is true the source bitmap is recycled after encoding, so callers must
        // not use it afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // 设置位图的压缩格式，质量为100%，并放入字节数组输出流中
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // 如果位图大于32kb，则把宽高缩小到80%后重新压缩一次，否则微信分享不了那么大的图片。
        if (output.toByteArray().length > 32768) {
            output.reset();
            Bitmap newBitmap = Bitmap.createScaledBitmap(bmp, bmp.getWidth() * 4 / 5, bmp.getHeight() * 4 / 5, true);
            newBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        if (fl) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 检查是否安装微信或QQ应用，没安装时提示msg
     *
     * @param isQQ true: 是检查QQ false: 是检查微信
     */
    public static boolean isInstallWxOrQQ(Context context, boolean isQQ, String msg) {
        // msg is shown only when the app is missing. For QQ, either package counts as installed.
        boolean appInstalled1;
        boolean appInstalled2;
        if (isQQ) {// QQ
            appInstalled1 = checkAppInstalled(context, "com.tencent.qqlite");//小版本
            appInstalled2 = checkAppInstalled(context, "com.tencent.mobileqq");//大版本
            if (appInstalled1 || appInstalled2) {//有安装
                return true;
            }
        } else {// 微信
            appInstalled1 = checkAppInstalled(context, "com.tencent.mm");
            if (appInstalled1) {//有安装
                return true;
            }
        }
        //没安装
        HelperUtils.showToast(context, msg);
        return false;
    }

    /**
     * 检查用户手机上是否安装了指定的软件
     *
     * @param packageName : 应用包名
     * @return installed : true-已安装，false-未安装
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        // A null or empty package name returns false without a lookup; a missing package is caught
        // and also gives false.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) {
            return false;
        }
        return true;
    }

    /**
     * The division is done in double before rounding half-up to num places. For example,
     * divide(10, 3, 2) gives 3.33. A zero divisor yields Infinity or NaN, which the BigDecimal
     * constructor rejects with NumberFormatException.
     */
    public static double divide(double dividend, double divisor, int num) {
        BigDecimal a1 = new BigDecimal(dividend / divisor);
        double result = a1.setScale(num, BigDecimal.ROUND_HALF_UP).doubleValue();
        return result;
    }

    /**
     * Both factors are converted exactly from their double values, and the product is rounded
     * half-up to two places. For example, 1.5 × 1.25 = 1.875 becomes 1.88.
     */
    public static double multiply(double first, double second) {
        BigDecimal a1 = new BigDecimal(first);
        BigDecimal b1 = new BigDecimal(second);
        double result = a1.multiply(b1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return result;
    }



    /**
     * Hashes the string's bytes in the platform default charset and writes each byte as two
     * lowercase hex digits, left-padded with 0, giving 32 characters. Returns "" on failure,
     * including a null input.
     */
    public static String md5(String string) {
        String str = "";
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            for (byte b : hash) {
                int i = b & 0xFF;
                if (Integer.toHexString(i).length() == 1) {
                    str += "0" + Integer.toHexString(i);
                } else {
                    str += Integer.toHexString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns "lat|lng" from the last known fix of the best enabled provider for coarse, low-power
     * criteria. Returns "" when neither location permission is granted, when there is no fix, or
     * on any exception.
     */
    private static String getLocation(Context mContext) {
        try {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);

            if (ActivityCompat.checkSelfPermission(mContext.getApplicationContext(), Manifest.permission
                    .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                    .checkSelfPermission(mContext.getApplicationContext(), Manifest.permission
                            .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, true));
            if (location != null) {
                return "" + location.getLatitude() + "|" + location.getLongitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns 1 if a su binary exists at either system path, otherwise 0.
     */
    private static int isRoot() {
        boolean bool = false;
        try {
            bool = !(!new File("/system/bin/su").exists() && !new File("/system/xbin/su").exists());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool ? 1 : 0;
    }

    /**
     * Returns 1 when the adb_enabled setting is above 0; a missing setting reads as 0.
     */
    private static int isDebug(Context mContext) {
        boolean debug = false;
        try {
            int enabled = Settings.Secure.getInt(mContext.getContentResolver(),
                    "adb_enabled", 0);
            debug = enabled > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return debug ? 1 : 0;
    }

    /**
     * Builds a query string with keys always in the same order; sim is always 1, and lat and lng
     * are blank without a location. For example:
     * "lat=&lng=&root=0&sim=1&debug=1&model=X&power=1&vpn=0". Any exception, such as a bad proxy
     * port, makes the whole result "".
     */
    public static String getparam(Context mContext) {
        try {
            String lat = "";
            String lon = "";
            String locationData = getLocation(mContext);
            if (!strEmpty(locationData) && locationData.contains("|")) {
                lat = locationData.split("\\|")[0];
                lon = locationData.split("\\|")[1];
            }
            int root = isRoot();
            int debug = isDebug(mContext);
            int power = isCharging(mContext);
            int vpn = isWifiProxy(mContext);
            String model = Build.MODEL;
            int sim = 1;
            String realtime = "lat=" + lat + "&lng=" + lon + "&root=" + root + "&sim=" + sim;
            realtime += "&debug=" + debug + "&model=" + model + "&power=" + power + "&vpn=" + vpn;
            return realtime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Registering a null receiver returns the last battery broadcast without actually registering.
     * The result is 0 only when the plugged extra is 0, so a missing extra (-1) counts as
     * charging.
     */
    private static int isCharging(Context mContext) {
        // 如果拔出了电源,则plugged = 0；如果插在AC电源,则plugged = 1;如果插在USB,则plugged=2
        Intent intent = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) == 0) {
            return 0;
        }
        return 1;
    }


    /**
     * On ICS or later it reads the JVM http.proxyHost and http.proxyPort properties. The result is
     * 1 only when the host is non-empty and the port is not -1. A non-numeric port throws
     * NumberFormatException, which is not caught here.
     */
    private static int isWifiProxy(Context mContext) {
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt(portStr != null ? portStr : "-1");
        } else {
            proxyAddress = Proxy.getHost(mContext);
            proxyPort = Proxy.getPort(mContext);
        }
        int vpn = !(TextUtils.isEmpty(proxyAddress)) && proxyPort != -1 ? 1 : 0;
        return vpn;
    }

    /**
     * Uses the application context from CustomApplication, so it needs no Context argument. It
     * reads the long version code on Android P and later, otherwise the int versionCode, and
     * returns 0 on failure.
     */
    public static long getAppVersionCode() {
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = CustomApplication.getAppContext().getPackageManager()
                    .getPackageInfo(CustomApplication.getAppContext().getPackageName(),
                            0);
            appVersionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appVersionCode;
    }



}
