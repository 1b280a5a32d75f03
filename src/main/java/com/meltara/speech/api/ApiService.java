/*
 * Declares the Retrofit endpoints the SDK posts to. ApiClient turns this interface into a proxy
 * whose methods each build a POST request and return a Call that sends nothing until it is
 * enqueued or executed. Nearly every method is form-encoded, so its Map is sent as form fields,
 * while uploadNew and verifyScreenshotTask take a prebuilt RequestBody. Most responses decode
 * through the Gson converter into HttpResponse wrappers, which ApiCallback unwraps by code;
 * overPage and advertDistribute return the raw ResponseBody for RawResponseCallback to parse.
 * verifyScreenshotTask and taskSuccessCheck post to the same path and differ only in body encoding
 * and in the type their data decodes to.
 */
package com.meltara.speech.api;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.MatchContentResultBean;
import com.meltara.speech.voicereadsdk.bean.ScreenshotVerify;
import com.meltara.speech.voicereadsdk.bean.resp.AdCheck;
import com.meltara.speech.voicereadsdk.bean.resp.BrowseCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.CheckPackageName;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.InteractCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.bean.resp.UploadVoice;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths that begin with a slash replace any path already in the base URL, while uploadNew and
 * clickOpenSuccess, written without one, are appended to it; both forms reach the same URL only
 * when the base URL has no path beyond its root.
 */
public interface ApiService {

	/**
	 * 组件使用 ~ 登录
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/user/login")
	Call<HttpResponse<LoginResult>> login(@FieldMap Map<String, Object> map);

	/**
	 * Retrofit fails a form-encoded request if the map, or any key or value in it, is null, and it
	 * writes each value in its string form; RequestParams.buildParams puts empty strings or zero
	 * in place of absent values, so its maps keep to that rule.
	 */
	@FormUrlEncoded
	@POST("/v1/user/allow-mic-status")
	Call<HttpResponse<Object>> allowMicStatus(@FieldMap Map<String, Object> map);

	/**
	 * 获取首页配置信息
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/page-config")
	Call<HttpResponse<PageConfig>> pageConfig(@FieldMap Map<String, Object> map);

	/**
	 * Data decodes into InteractCheckResult, but only a reply whose code is 200 reaches onSuccess,
	 * so a caller never sees the result of a rejected check.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/interact-success")
	Call<HttpResponse<InteractCheckResult>> interactSuccess(@FieldMap Map<String, Object> map);

	/**
	 * Data decodes as a Boolean, which Gson leaves null when the field is missing or JSON null, so
	 * a caller that unboxes it must check for null first.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/advert-check")
	Call<HttpResponse<Boolean>> checkTag(@FieldMap Map<String, Object> map);

	/**
	 * 获取单个广告信息
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/single-ad")
	Call<HttpResponse<SingleAdDetailResult>> singleAd(@FieldMap Map<String, Object> map);

	/**
	 * 获取指定类型的广告
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/get-advert-type-goods")
	Call<HttpResponse<SingleAdDetailResult>> getAdvertTypeGoods(@FieldMap Map<String, Object> map);

	/**
	 * 上传语音
	 *
	 * @return
	 */
	@POST("v1/ad/upload-new")
	Call<HttpResponse<UploadVoice>> uploadNew(@Body RequestBody body);

	/**
	 * 上报广告详情页-点击领取奖励
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/reward-report")
	Call<HttpResponse<Object>> rewardReport(@FieldMap Map<String, Object> map);

	/**
	 * 获取广告详情页uuid
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/reading-page-view-report")
	Call<HttpResponse<Boolean>> readingPageViewReport(@FieldMap Map<String, Object> map);

	/**
	 * 上报广告详情页展示
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/advert-detail-show")
	Call<HttpResponse<Boolean>> advertDetailShow(@FieldMap Map<String, Object> map);

	/**
	 * 上报广告详情页页面展示
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/page-view-report")
	Call<HttpResponse<Object>> pageViewReport(@FieldMap Map<String, Object> map);

	/**
	 * With HttpResponse<Object> the data stays untyped: Gson turns JSON objects into maps, arrays
	 * into lists and numbers into Double, so any field a caller needs has to be read from those
	 * structures.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/increase-reward-overdue")
	Call<HttpResponse<Object>> increaseRewardOverdue(@FieldMap Map<String, Object> map);

	/**
	 * 上报广告详情页关闭
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/over-page")
	Call<ResponseBody> overPage(@FieldMap Map<String, Object> map);

	/**
	 * 广告关键字效验
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/voice-check")
	Call<HttpResponse<MatchContentResultBean>> voiceCheck(@FieldMap Map<String, Object> map);

	/**
	 * 刷新广告详情页面的uuid-保留一次机会
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/introduce-view-report")
	Call<HttpResponse<Boolean>> introduceViewReport(@FieldMap Map<String, Object> map);

	/**
	 * 刷新挽留的挽留页的uuid
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/retained-view-report")
	Call<HttpResponse<Boolean>> retainedViewReport(@FieldMap Map<String, Object> map);

	/**
	 * 上报挽留页点击事件
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/retained-click-report")
	Call<HttpResponse<Object>> retainedClickReport(@FieldMap Map<String, Object> map);

	/**
	 * app请求下载量上报
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/notify-download-start")
	Call<HttpResponse<Object>> notifyDownloadStart(@FieldMap Map<String, Object> map);

	/**
	 * app下载量上报
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/notify-download-end")
	Call<HttpResponse<Object>> notifyDownloadEnd(@FieldMap Map<String, Object> map);

	/**
	 * app安装开始上报
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/notify-install-start")
	Call<HttpResponse<Object>> notifyInstallStart(@FieldMap Map<String, Object> map);

	/**
	 * 上报app安装完成
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/notify-install-success")
	Call<HttpResponse<Object>> notifyInstallSuccess(@FieldMap Map<String, Object> map);

	/**
	 * 检查应用是否已安装
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/check-has-install")
	Call<HttpResponse<Boolean>> checkHasInstall(@FieldMap Map<String, Object> map);

	/**
	 * APP内广告详情页统计
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/landing-success")
	Call<HttpResponse<LandingSuccess>> landingSuccess(@FieldMap Map<String, Object> map);

	/**
	 * 拉起APP任务唤醒成功
	 */
	@FormUrlEncoded
	@POST("v1/ad/click-open-success")
	Call<HttpResponse<Object>> clickOpenSuccess(@FieldMap Map<String, Object> map);

	/**
	 * Only the code decides the outcome here, so a SimpleApiCallback<Object> fits the Call's
	 * callback type and drops both success and failure.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/click-up")
	Call<HttpResponse<Object>> clickUp(@FieldMap Map<String, Object> map);

	/**
	 * Sent as form fields to the task-time-incr path; the data comes back untyped, the same as for
	 * the other report calls.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/task-time-incr")
	Call<HttpResponse<Object>> taskTimeIncrease(@FieldMap Map<String, Object> map);

	/**
	 * 上传截图接口
	 *
	 * @param body
	 * @return
	 */
	@POST("/v1/ad/task-success-check")
	Call<HttpResponse<ScreenshotVerify>> verifyScreenshotTask(@Body RequestBody body);

	/**
	 * 判断浏览阅读是否成功
	 */
	@FormUrlEncoded
	@POST("/v1/ad/browse-success-check")
	Call<HttpResponse<BrowseCheckResult>> browseSuccessCheck(@FieldMap Map<String, Object> map);

	/**
	 * Answers with Boolean data. Each experience path is a separate request, and this interface
	 * enforces no order between them.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/experience-close")
	Call<HttpResponse<Boolean>> experienceClose(@FieldMap Map<String, Object> map);

	/**
	 * 体验点击广告计时功能
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/experience-start")
	Call<HttpResponse<Object>> experienceStart(@FieldMap Map<String, Object> map);

	/**
	 * 刷新体验点击页的uuid
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/experience-view-report")
	Call<HttpResponse<Boolean>> experienceViewReport(@FieldMap Map<String, Object> map);

	/**
	 * 判断答题/录音的是否成功
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/ad/task-success-check")
	Call<HttpResponse<ExperienceCheckResult>> taskSuccessCheck(@FieldMap Map<String, Object> map);

	/**
	 * ApiCallback turns any code other than 200 into an ApiException before the Boolean data is
	 * read, so the Boolean alone is not the whole result.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/task-give-up")
	Call<HttpResponse<Boolean>> giveUpTask(@FieldMap Map<String, Object> map);

	/**
	 * Sits under /v1/device rather than /v1/ad, yet it goes out through the same client and base
	 * URL, because ApiClient builds a single service for this interface.
	 */
	@FormUrlEncoded
	@POST("/v1/device/check-result-report")
	Call<HttpResponse<Object>> checkResultReport(@FieldMap Map<String, Object> map);


	/**
	 * 上报js错误及其其他信息
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/device/error")
	Call<HttpResponse<Object>> deviceError(@FieldMap Map<String, Object> map);

	/**
	 * Returns the raw ResponseBody, so no Gson conversion runs. RawResponseCallback reads the body
	 * once, checks its code field, and passes the full JSON text to onSuccess for the caller to
	 * parse.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/advert-distribute")
	Call<ResponseBody> advertDistribute(@FieldMap Map<String, Object> map);

	/**
	 * 上报广告打开失败
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/device/advert-open-failed")
	Call<HttpResponse<Object>> advertOpenFailed(@FieldMap Map<String, Object> map);


	//下面是直播的接口
	@FormUrlEncoded
	@POST("/v1/ad/live-start")
	Call<HttpResponse<Object>> liveStart(@FieldMap Map<String, Object> map);


	/**
	 * Data decodes into LiveCheckResult, the same type liveInVoiceSuccess returns, so one kind of
	 * callback can handle both.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/live-success-check")
	Call<HttpResponse<LiveCheckResult>> liveSuccessCheck(@FieldMap Map<String, Object> map);

	/**
	 * Data decodes into LiveVideoDataInfo; if the reply's code is not 200 the caller receives an
	 * ApiException instead.
	 */
	@FormUrlEncoded
	@POST("/v1/live/get-data")
	Call<HttpResponse<LiveVideoDataInfo>> getLiveData(@FieldMap Map<String, Object> map);

	/**
	 * Untyped data; as with the other /v1/live reports, only the code field decides whether
	 * onSuccess or onError runs.
	 */
	@FormUrlEncoded
	@POST("/v1/live/user-get-into")
	Call<HttpResponse<Object>> liveUserGetInto(@FieldMap Map<String, Object> map);

	/**
	 * Posted as form fields like the rest of the live group; an HTTP error status reaches onError
	 * with that status and the HTTP message.
	 */
	@FormUrlEncoded
	@POST("/v1/live/up-click")
	Call<HttpResponse<Object>> liveUpClick(@FieldMap Map<String, Object> map);

	/**
	 * Data comes back untyped; a transport failure is reported with the fixed network error code
	 * instead of a server code.
	 */
	@FormUrlEncoded
	@POST("/v1/live/user-last-download")
	Call<HttpResponse<Object>> liveUserLastDownload(@FieldMap Map<String, Object> map);

	/**
	 * Message fields travel as form values too, so each one needs a non-null string form or
	 * Retrofit rejects the request.
	 */
	@FormUrlEncoded
	@POST("/v1/live/send-im-msg")
	Call<HttpResponse<Object>> sendImMsg(@FieldMap Map<String, Object> map);

	/**
	 * Shares LiveCheckResult with liveSuccessCheck, and its data is decoded only from the body of
	 * a successful HTTP reply.
	 */
	@FormUrlEncoded
	@POST("/v1/live/live-in-voice-success")
	Call<HttpResponse<LiveCheckResult>> liveInVoiceSuccess(@FieldMap Map<String, Object> map);

	/**
	 * Untyped data, and only the code field decides success.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/unread-exit")
	Call<HttpResponse<Object>> unreadExit(@FieldMap Map<String, Object> map);

	//获取需要比对的应用包名
	@FormUrlEncoded
	@POST("/v1/device/get-check-package-name")
	Call<HttpResponse<CheckPackageName>> getCheckPackageName(@FieldMap Map<String,Object> map);

	/**
	 * ApiClient registers ResponseDeserializer for this exact response type, so a reply with code
	 * 200 whose data is an empty JSON array still yields a RetryInstallResult rather than failing
	 * to parse.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/install-again")
	Call<HttpResponse<RetryInstallResult>> installAgain(@FieldMap Map<String,Object> map);

	/**
	 * Data decodes into ExperienceAdvertPageInfo through the default Gson mapping, with no custom
	 * deserializer.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/experience-advert-page")
	Call<HttpResponse<ExperienceAdvertPageInfo>> experienceAdvertPage(@FieldMap Map<String,Object> map);

	/**
	 * Untyped data; a reply counts as successful only when its code is 200, whatever the data
	 * holds.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/reading-verify")
	Call<HttpResponse<Object>> verifyReading(@FieldMap Map<String, Object> map);

	/**
	 * Form-encoded like the rest, so every value in the map must be non-null.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/exclude-question")
	Call<HttpResponse<Object>> submitExcludeQuestion(@FieldMap Map<String, Object> map);

	/**
	 * Returns untyped data; the caller decides what to do with it once the code is 200.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/reserved-proceed")
	Call<HttpResponse<Object>> reportReservedProceed(@FieldMap Map<String, Object> map);

	/**
	 * trackPlay, trackFinish and trackTag post to separate report paths and share the untyped
	 * response, so one kind of callback serves all three.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/play-report")
	Call<HttpResponse<Object>> trackPlay(@FieldMap Map<String, Object> map);

	/**
	 * A code other than 200 reaches onError here as an ApiException carrying the server's code and
	 * msg.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/finish-report")
	Call<HttpResponse<Object>> trackFinish(@FieldMap Map<String, Object> map);

	/**
	 * Data is untyped; Gson maps any JSON object in it to a map.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/tag-report")
	Call<HttpResponse<Object>> trackTag(@FieldMap Map<String, Object> map);

	/**
	 * Sends its report as form fields, and the data comes back untyped.
	 */
	@FormUrlEncoded
	@POST("/v1/ad/app-info-report")
	Call<HttpResponse<Object>> uploadAppInfo(@FieldMap Map<String, Object> map);

}
