/*
 * Shows a channel of SDK-served content inside the fragment and, once an activity whose class name
 * contains "AppActivity" comes to the front, overlays a floating circular progress widget on that
 * activity that rewards reading time. onLoad loads the channel list and inserts the first
 * channel's CpuAdView, while a 500 ms timer waits for that activity; then addview builds the
 * overlay and start fetches the reward state from the server. Each page jump or scroll reported by
 * the SDK calls sendProgress, which fills the ring over ms seconds; when it is full, endsend
 * claims the coin with the current ticket, startpro applies the returned state, and the cycle
 * repeats. All of this state lives in instance fields shared by these callbacks and is reset in
 * onExitLp when the user leaves the landing page. A separate pocket reward shown in the fragment
 * itself is refreshed from onResume.
 */
package com.lorneria.ddjb.view.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuChannelListManager;
import com.baidu.mobads.sdk.api.CpuChannelResponse;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.ad.AdLoad;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.fview.FloatingMagnetView;
import com.lorneria.ddjb.fview.FloatingView;
import com.lorneria.ddjb.fview.MagnetViewListener;
import com.lorneria.ddjb.fview.utils.SystemUtils;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.utils.SharedPreUtils;
import com.lorneria.ddjb.view.MainActivity;
import com.lorneria.ddjb.view.WxLoginActivity;
import com.lorneria.ddjb.view.custom.CircularProgressView;
import com.lorneria.ddjb.view.custom.CustomApplication;
import com.lorneria.ddjb.view.dialog.DeiFenUtils;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class SVideoSdkFragment extends BaseFragment {

	/**
	 * Set when geturl runs while logged in, so onResume reloads the channel only if login happened
	 * after the last load.
	 */
	private boolean haslogingeturl = false;
	/**
	 * Polling timer created once by startaddviewtimer and cancelled in onDestroy.
	 */
	private Timer timer;
	/**
	 * Holds the instance that most recently ran onLoad; it stays null until then.
	 */
	public static SVideoSdkFragment sVideoSdkFragment;
	/**
	 * Activity hosting the overlay; null until the timer finds it and again after onExitLp. Every
	 * overlay method checks it before touching views.
	 */
	private Activity floatActivity;
	/**
	 * Seconds the ring takes to fill, read from the server "time" field and multiplied by 1000 for
	 * the animation.
	 */
	private int ms = 0;
	/**
	 * Ticket from the latest server state, appended to the claim request in endsend.
	 */
	private String ticket = "";
	private FloatingView floatingView;
	private FloatingMagnetView floatview;
	private View susview;
	/**
	 * True while a fill is running or a claim is pending, and before the first server state
	 * arrives; sendProgress does nothing while it is set.
	 */
	private boolean startProgress= true;
	/**
	 * Guards against claiming twice for one fill. It is set when the ring completes and cleared
	 * when the claim returns, whether it succeeds or fails.
	 */
	private boolean sendend = false;
	/**
	 * Server "status": 1 means the daily limit is reached and progress stops, 2 hides the count
	 * badge, and -1 means no state has been loaded yet.
	 */
	private int is_max = -1;
	/**
	 * Server "type": 1 shows the coin icon and a tap opens the coin dialog; any other value shows
	 * the red envelope icon and opens that dialog instead.
	 */
	private int type = 1;
	/**
	 * Set while the red envelope ad is showing, so sendProgress ignores scroll and jump events
	 * until HongBaoAdCallBack clears it.
	 */
	boolean isPause=false;
	/**
	 * Kept in a field so that start and endsend can refresh the totals while this dialog is open.
	 */
	private AlertDialog jinbidialog;
	/**
	 * Toggles between 0 and 1 after each claim, so the ring restarts by itself only on every other
	 * claim.
	 */
	private int jinducount = 0;
	/**
	 * Page jumps made while logged in. It is reported on exit and reset only when the report
	 * succeeds, so a failed report carries the count over to the next visit.
	 */
	private int readcount = 0;
	/**
	 * Claims made since the last reset. Once it reaches tcount (when tcount > 0), progress stops
	 * and the tip is shown.
	 */
	private int count = 0;
	/**
	 * Server "single_num"; 0 disables the per-visit limit checked against count.
	 */
	private int tcount =0;
	private String today_news_coin = "0";
	private String today_count = "0";
	/**
	 * Plays the coin sound after each claim. It is prepared once in initMediaPlayer and released
	 * in onDestroy.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Ensures the timer attaches the overlay only once per landing page visit; onExitLp clears it
	 * so the next visit attaches again.
	 */
	private boolean isaddview = false;


	public static SVideoSdkFragment getsVideoSdkFragment() {
		if (sVideoSdkFragment != null) {
			return sVideoSdkFragment;
		}else {
			return null;
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_svideo;
	}

	/**
	 * Sets the static instance before anything else runs. initfloat must come before the timer
	 * fires, because addview uses the floatingView it configures.
	 */
	@Override
	public void onLoad(View v) {
		setStatusBarFullTransparent(true);
		sVideoSdkFragment = this;
		// Sizing this spacer to the status bar height keeps the content below the transparent
		// status bar.
		TextView topheight = (TextView) findViewById(R.id.topheight);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topheight
				.getLayoutParams();
		lp.height = getStatusBarHeight();
		topheight.setLayoutParams(lp);

		findViewById(R.id.xsp).setOnClickListener(v2 -> MainActivity.setvideotype(1));

		geturl();

		initMediaPlayer();
		initfloat(mActivity);
		startaddviewtimer();
	}

	/**
	 * Loads the bundled sound into the player; any failure is only printed, so the rest of the
	 * page still loads.
	 */
	private void initMediaPlayer() {
		try{
			AssetFileDescriptor fileDescriptor = getActivity().getAssets().openFd("jinbi.wav");
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(),fileDescriptor.getLength());
			mediaPlayer.prepare();

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Loading is asynchronous: on success the first channel is shown, while an empty list or an
	 * error leaves the content area unchanged.
	 */
	private void geturl() {

		if (HelpConfig.islogin) {
			haslogingeturl = true;
		}

		CpuChannelListManager mManager = new CpuChannelListManager(
				mActivity,
				new CpuChannelListManager.CpuChannelListListener() {
					@Override
					public void onChannelListLoaded(List<CpuChannelResponse> list) {
						if (list != null && list.size() > 0) {
							showSelectedCpuWebPage(list.get(0).getChannelId());
						}
					}

					@Override
					public void onChannelListError(String s, int i) {

					}
				}
		);
		mManager.loadChannelList("YOUR_BAIDU_APP_ID", "YOUR_SUB_CHANNEL_ID");
	}

	/**
	 * Configures the floating widget without attaching it; addview attaches it later. Dragging
	 * starts disabled, and the widget is pinned right.
	 */
	public void initfloat(Activity context) {
		try {
			if (context.isFinishing()) {
				return;
			}
			floatingView = new FloatingView();
			floatingView.customView(R.layout.pull_zixun_jindu);
			floatingView.setTopStatusBar(HelperUtils.dipToPx(mActivity, 48));
			floatingView.setAllright(true);
			floatingView.setHavmove(false);

			FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			frameLayoutParams.gravity = Gravity.RIGHT;
			String top = DBHelper.getInstance(context).getConfig("video_fview_top");
			// With no saved position the widget is roughly centred: for a height of 2000 px at
			// density 3, (2000 - 378) / 2 - 81 = 730 px.
			if (HelperUtils.strEmpty(top)) {
				frameLayoutParams.topMargin = (SystemUtils.getFullActivityHeight(context) -
						HelperUtils.dipToPx(mActivity, 126)) / 2 - HelperUtils.dipToPx(mActivity, 27);
				// Saved on first computation so later loads reuse it; onMoved overwrites it after
				// the user drags.
				DBHelper.getInstance(context).add("video_fview_top", tostring(frameLayoutParams.topMargin));
			} else {
				frameLayoutParams.topMargin = parseint(top);
			}
			floatingView.layoutParams(frameLayoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflates the first-visit guide into the activity's root view, attaches the floating widget
	 * and wires its clicks. It touches views, so the timer posts it with runOnUiThread.
	 */
	public void addview(Activity context) {

		try {
			if (context.isFinishing()) {
				return;
			}
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			susview = inflater.inflate(R.layout.bd_suspension, null, false);
			FrameLayout floatRoot = floatingView.getActivityRoot(context);
			floatRoot.addView(susview);
			LinearLayout boxr = (LinearLayout) susview.findViewById(R.id.suspension_box);
			RelativeLayout.LayoutParams bxr = (RelativeLayout.LayoutParams) boxr.getLayoutParams();
			// Centres the guide box vertically: (full height - 115dp) / 2.
			bxr.topMargin = (SystemUtils.getFullActivityHeight(context) -
					HelperUtils.dipToPx(context,115)) / 2;
			boxr.setLayoutParams(bxr);
			// Tapping any part of the guide also tries to start the ring.
			susview.findViewById(R.id.suspension_bg).setOnClickListener(v -> sendProgress());

			susview.findViewById(R.id.suspension_box).setOnClickListener(v -> sendProgress());

			susview.findViewById(R.id.suspension_box_text).setOnClickListener(v -> sendProgress());
			// Storing "weblook_is_first" stops start from showing the guide again on later visits
			// and unlocks dragging.
			susview.findViewById(R.id.suspension_box_know).setOnClickListener(v -> {
				sendProgress();
				susview.findViewById(R.id.suspension_box).setVisibility(View.GONE);
				susview.findViewById(R.id.suspension_bg).setVisibility(View.GONE);
				DBHelper.getInstance(context).add("weblook_is_first", "1");
				floatingView.setHavmove(true);
			});


			floatingView.add();

			floatingView.listener(new MagnetViewListener() {
				@Override
				public void onRemove(FloatingMagnetView magnetView) {

				}

				// Logged-out users go to login; otherwise the dialog follows the current type.
				@Override
				public void onClick(FloatingMagnetView magnetView) {
					if (!HelpConfig.islogin) {
						startActivity(WxLoginActivity.class);
					} else {
						if (type != 1) {
							showhongbao();
						} else {
							showjinbi();
						}
					}
				}

				@Override
				public void onMoved(int x, int y) {
					// Persists the dragged vertical position so initfloat reuses it next time.
					DBHelper.getInstance(context).add("video_fview_top", tostring(y));
				}
			});
			floatview = floatingView.getView();

			// Empty listeners make these views clickable, so taps on them are consumed rather than
			// passed to views beneath.
			floatview.findViewById(R.id.news_tip).setOnClickListener(v -> {

			});

			floatview.findViewById(R.id.noclick).setOnClickListener(v -> {

			});

			floatview.findViewById(R.id.tomorrow_get).setOnClickListener(v -> {
				if (!HelpConfig.islogin) {
					startActivity(WxLoginActivity.class);
				}
			});

			// While logged out, this label becomes a login prompt; the click listener above opens
			// the login screen.
			if (!HelpConfig.islogin) {
				((TextView) floatview.findViewById(R.id.tomorrow_get)).setText("登录领金币");
				floatview.findViewById(R.id.tomorrow_get).setVisibility(View.VISIBLE);
				floatview.findViewById(R.id.tomorrow_get).setBackgroundColor(Color.parseColor("#00000000"));
				floatview.findViewById(R.id.tomorrow_get).setBackgroundResource(R.drawable.video_news_box);
			}

			// Each GIF is cached on disk as a decoded resource, so it is not decoded again on each
			// visit.
			Glide.with(context).asGif().
					apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).
					load(R.drawable.jindu_hongbao_gif).into((ImageView) floatview.findViewById(R.id.cpv_hongbao));

			Glide.with(context).asGif().
					apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).
					load(R.drawable.video_dialog_tip).into((ImageView) floatview.findViewById(R.id.news_tip));

			Glide.with(context).asGif().
					apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).
					load(R.drawable.point_tip).into((ImageView) floatview.findViewById(R.id.point_tip));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public FloatingView getFloatingView() {
		return floatingView;
	}

	/**
	 * Builds the content view for the given channel and replaces whatever the content area held
	 * before.
	 */
	private void showSelectedCpuWebPage( int channelId) {
		SharedPreUtils sharedPreUtils = SharedPreUtils.getInstance();
		String lastUserId = sharedPreUtils.getString("outerId");
		// Creates a stable 16-character id: a UUID's 32 hex characters, dashes removed, cut to the
		// first 16, then saved under "outerId" for reuse.
		if (TextUtils.isEmpty(lastUserId)) {
			lastUserId = UUID.randomUUID().toString().replace("-", "");
			lastUserId = lastUserId.substring(0, 16); //取用户id前16位
			sharedPreUtils.putString("outerId", lastUserId);
		}
		CPUWebAdRequestParam adRequestParam = new CPUWebAdRequestParam.Builder()
				.setLpFontSize(CpuLpFontSize.REGULAR) // native详情页字体模式
				.setLpDarkMode(false)
				.setCustomUserId(lastUserId)
				.setSubChannelId("YOUR_SUB_CHANNEL_ID")
				.build();
		CpuAdView mAdView = new CpuAdView(mActivity, "YOUR_BAIDU_APP_ID", channelId, adRequestParam, new CpuAdView.CpuAdViewInternalStatusListener() {
			@Override
			public void onContentImpression(String id) {

			}

			@Override
			public void onContentClick() {

			}

			// A "jump" means a new page was opened: it counts a read, lifts the per-visit limit
			// once it has been reached, then tries to resume the ring. A "scroll" only tries to
			// resume.
			@Override
			public void onLpContentStatus(Map<String, Object> stat) {

				if (tostring(stat.get("act")).equals("jump")) {
					if (floatActivity != null) {
						if(HelpConfig.islogin){
							readcount++;
						}
						// Resetting count here is what lets a new page restart progress after the
						// limit stopped it.
						if (tcount > 0) {
							if (count >= tcount) {
								count = 0;
								floatActivity.findViewById(R.id.news_tip).setVisibility(View.GONE);
								floatActivity.findViewById(R.id.noclick).setVisibility(View.GONE);
							}
						}
						sendProgress();
					}
				} else if (tostring(stat.get("act")).equals("scroll")) {
					sendProgress();
				}
			}

			@Override
			public void onAdImpression(String id) {

			}

			@Override
			public void onAdClick() {

			}

			// Resets all per-visit state so the timer can attach a fresh overlay on the next
			// landing page. readcount is kept until it has been reported.
			@Override
			public void onExitLp() {
				ms = 0;
				ticket = "";
				startProgress =  true;
				sendend = false;
				is_max = -1;
				type = 1;
				isPause=false;
				jinducount = 0;
				count = 0;
				tcount = 0;
				today_news_coin = "0";
				today_count = "0";
				isaddview = false;
				if (floatActivity != null) {
					((CircularProgressView) floatActivity.findViewById(R.id.cpv)).clear();
				}
				floatActivity=null;


				// Reports the pages read; readcount is cleared only in the success callback.
				if(HelpConfig.islogin && readcount > 0){
					new AsyncConnection(mActivity, new AsyncCallBack() {
						@Override
						public void onSuccess(ArrayMap<String, Object> data) {
							readcount = 0;
						}
					},"GET").execute("https://api.app.example/api/v2/video/count?v="+readcount,null);
				}
			}

			@Override
			public void loadDataError(String error) {

			}
		});
		mAdView.requestData();
		// The ad view is centred in the content area after any earlier view has been removed.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		((RelativeLayout)findViewById(R.id.baidu_content)).removeAllViews();
		((RelativeLayout)findViewById(R.id.baidu_content)).addView(mAdView, layoutParams);
		((RelativeLayout)findViewById(R.id.baidu_content)).setVisibility(View.VISIBLE);
		// Closes the loading dialog once content is in place.
		HelperUtils.removeLoadDialog();
	}

	/**
	 * Polls on the timer thread every 500 ms after an initial 500 ms delay. The timer keeps
	 * running, so after onExitLp clears isaddview it can attach again.
	 */
	private void startaddviewtimer() {
		if(timer == null && floatActivity == null){
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Activity activity = CustomApplication.getActivity();
					if(activity == null){
						return;
					}
					if (activity.getLocalClassName().contains("AppActivity")) {
						// isaddview is set on the timer thread before posting, so the next tick
						// cannot post a second addview while the first is pending.
						if(!isaddview){
							isaddview = true;
							floatActivity = activity;
							activity.runOnUiThread(() -> {
								addview(activity);
								start();
							});
						}
					}
				}
			}, 500, 500);
		}
	}

	/**
	 * Fetches the reward state only when logged in. Success applies it through startpro, clears
	 * startProgress and calls sendProgress, so the ring begins at once.
	 */
	public void start() {
		if(HelpConfig.islogin){
			if(floatActivity == null || floatActivity.isFinishing()){
				return;
			}
			new AsyncConnection(floatActivity, new AsyncCallBack() {
				@Override
				public void onSuccess(ArrayMap<String, Object> data) {

					if (floatActivity != null && !floatActivity.isFinishing()) {
						// A missing "single_num" becomes 0, which turns off the per-visit limit.
						tcount = (data.containsKey("single_num") ? parseint(data.get("single_num")) : 0);
						today_news_coin = tostring(data.get("today_video_coin"));
						today_count = tostring(data.get("today_video_total"));

						if(jinbidialog != null && jinbidialog.isShowing()){
							setText(jinbidialog.getWindow(),R.id.count,today_count);
							setText(jinbidialog.getWindow(),R.id.jiangli,"+"+today_news_coin);
						}

						startpro(data);
						startProgress = false;
						if(floatActivity.findViewById(R.id.cpv) != null) {
							((CircularProgressView) floatActivity.findViewById(R.id.cpv)).setProgress(0);
						}
						sendProgress();
						if (susview != null) {
							setText(susview, R.id.suspension_box_text, data.get("tip"));
						}

						// Until the guide has been dismissed, it is shown and dragging stays
						// locked.
						if (HelperUtils.strEmpty(DBHelper.getInstance(floatActivity).getConfig("weblook_is_first"))) {
							if (susview != null) {
								susview.findViewById(R.id.suspension_box).setVisibility(View.VISIBLE);
								susview.findViewById(R.id.suspension_bg).setVisibility(View.VISIBLE);
							}
							if (floatingView != null) {
								floatingView.setHavmove(false);
							}
						} else {
							if (floatingView != null) {
								floatingView.setHavmove(true);
							}
						}
					}

				}

			},"GET").execute("https://api.app.example/api/v2/video/coin",null);
		}
	}

	/**
	 * Claims the coin for a full ring with the current ticket. Failure or error clears both flags
	 * and calls start, which fetches fresh state and restarts the ring.
	 */
	private void endsend() {
		if(floatActivity == null || floatActivity.isFinishing()){
			return;
		}
		new AsyncConnection(floatActivity, new AsyncCallBack() {
			@Override
			public void onSuccess(ArrayMap<String, Object> data) {
				if (floatActivity != null && !floatActivity.isFinishing()) {
					count++;
					sendend = false;
					today_news_coin = tostring(data.get("today_video_coin"));
					today_count = tostring(data.get("today_video_total"));
					if(jinbidialog != null && jinbidialog.isShowing()){
						setText(jinbidialog.getWindow(),R.id.count,today_count);
						setText(jinbidialog.getWindow(),R.id.jiangli,"+"+today_news_coin);
					}
					// Shows the reward and plays the coin sound unless it is already playing.
					setText(floatActivity, R.id.bonus, "金币+" + data.get("reward"));
					if (!mediaPlayer.isPlaying()){
						mediaPlayer.start();
					}
					bonusIn();
					// After 2000 ms the bonus label is hidden, the new state is applied and the
					// ring is reset; onTick does nothing.
					new CountDownTimer(2000, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {

						}

						@Override
						public void onFinish() {
							if (floatActivity != null && !floatActivity.isFinishing()) {
								floatActivity.findViewById(R.id.bonus).setVisibility(View.INVISIBLE);
								startpro(data);
								startProgress = false;
								((CircularProgressView) floatActivity.findViewById(R.id.cpv)).setProgress(0);
								// First claim: 0 becomes 1 and the ring restarts by itself. Second
								// claim: 1 becomes 0 and the ring waits for a scroll or jump.
								if (jinducount == 0) {
									jinducount++;
									sendProgress();
								} else {
									jinducount = 0;
								}

								// When the per-visit limit is reached and the daily limit is not,
								// the tip and its cover are shown until a jump resets count.
								if (is_max != 1) {
									if (tcount > 0) {
										if (count >= tcount) {
											floatActivity.findViewById(R.id.news_tip).setVisibility(View.VISIBLE);
											floatActivity.findViewById(R.id.noclick).setVisibility(View.VISIBLE);
										}
									}
								}
							}
						}
					}.start();
				}

			}

			@Override
			public void onFail(ArrayMap<String, Object> data, Context context) {
				super.onFail(data, context);
				sendend = false;
				startProgress= false;
				start();
			}

			@Override
			public void onError() {
				sendend = false;
				startProgress= false;
				start();
			}
		},"GET").execute("https://api.app.example/api/v2/video/coin?ticket="+ticket,null);
	}

	/**
	 * Claims the red envelope, closes its dialog and applies the new state. It marks
	 * "point_tip_first" so startpro stops showing the hint dot.
	 */
	final void sendhongbao(AlertDialog dialog) {
		if(floatActivity == null || floatActivity.isFinishing()){
			return;
		}
		new AsyncConnection(floatActivity, new AsyncCallBack() {
			@Override
			public void onSuccess(ArrayMap<String, Object> data) {
				if (dialog != null) {
					dialog.dismiss();
				}
				startpro(data);
				DeiFenUtils.getInstance().show(floatActivity, 0, parseint(data.get("reward")), 0.0F, parseint(data.get("coupon")), "", "", new DeiFenUtils.DeiFenCall() {
					@Override
					public void onClose() {
						// Closing the reward dialog reruns onResume, which refreshes the pocket
						// state.
						onResume();
					}
				});
				DBHelper.getInstance(floatActivity).add("point_tip_first", "1");
			}
		},"GET").execute("https://api.app.example/api/v2/video/redenv",null);
	}

	/**
	 * The dialog cannot be cancelled, so only its two buttons close it. "open" pauses progress,
	 * loads ad type 7 and leaves resuming and claiming to HongBaoAdCallBack.
	 */
	private void showhongbao(){
		try{
			if (floatActivity == null || floatActivity.isFinishing()){
				return;
			}
			AlertDialog dialog = new AlertDialog.Builder(floatActivity).create();
			Window window = dialog.getWindow();
			dialog.show();
			window.setContentView(R.layout.dialog_hongbao);
			dialog.setCancelable(false);
			((ImageView) window.findViewById(R.id.hb_bg)).setImageResource(R.drawable.dialog_hongbao_sp);
			window.findViewById(R.id.open).setOnClickListener(v -> {
				isPause=true;
				AdLoad.getInstance().loadTopOnAd(floatActivity, 7, "", new HongBaoAdCallBack(this, dialog));
			});
			window.findViewById(R.id.channel).setOnClickListener(v -> {
				dialog.dismiss();
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Stores the dialog in jinbidialog so that server responses arriving while it is open update
	 * its count and reward fields.
	 */
	private void showjinbi(){
		try{
			if (floatActivity == null || floatActivity.isFinishing()){
				return;
			}
			jinbidialog = new AlertDialog.Builder(floatActivity).create();
			Window window = jinbidialog.getWindow();
			jinbidialog.show();
			jinbidialog.setContentView(R.layout.dialog_news_jinbi);
			jinbidialog.setCancelable(false);
			setText(window, R.id.title,"刷视频领金币");
			setText(window, R.id.count, today_count);
			setText(window, R.id.jiangli,"+"+today_news_coin);
			setText(window, R.id.message, "1.点击进入任意资讯或视频，<font color='#323232'>进度条即可转动</font>；<br/>"+
					"2.当进度条转满一圈时，可自动领取奖励；<br/>"+
					"3.当进度条停止转动时，<font color='#323232'>向上滑动页面或换一篇可继续转动。</font>");
			window.findViewById(R.id.channel).setOnClickListener(v -> {
				if(jinbidialog != null){
					jinbidialog.dismiss();
				}
			});

			window.findViewById(R.id.ok).setOnClickListener(v -> {
				if(jinbidialog != null){
					jinbidialog.dismiss();
				}
			});

			Animation operatingAnim = AnimationUtils.loadAnimation(floatActivity, R.anim.rotate);
			LinearInterpolator lin = new LinearInterpolator();//设置匀速旋转
			operatingAnim.setInterpolator(lin);
			window.findViewById(R.id.guanghuan).startAnimation(operatingAnim);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Starts a fill only when logged in, not already running, below both limits and not paused.
	 * startProgress is set first, so further jump or scroll events cannot restart a fill in
	 * progress.
	 */
	final void sendProgress() {
		if(HelpConfig.islogin && !startProgress && is_max != 1 && !isPause){
			if (tcount > 0) {
				if (count >= tcount) {
					return;
				}
			}
			if(floatActivity == null || floatActivity.isFinishing() || floatActivity.findViewById(R.id.cpv) == null){
				return;
			}
			startProgress = true;
			CircularProgressView cpv=  ((CircularProgressView) floatActivity.findViewById(R.id.cpv));
			cpv.setProgress(0);
			// Animates from 0 to 100 over ms * 1000 ms, e.g. 30000 ms for ms = 30. sendend makes
			// sure completion claims only once.
			cpv.setProgress(100, ms * 1000, new CircularProgressView.ProFinish() {
				@Override
				public void finish() {
					if(!sendend){
						sendend = true;
						if(!mActivity.isFinishing()){
							endsend();
						}

					}
				}
			});
		}
	}

	/**
	 * Applies a server state to the overlay; it is called from start, endsend and sendhongbao with
	 * each response.
	 */
	private void startpro(ArrayMap<String, Object> data) {
		if(floatActivity != null && !floatActivity.isFinishing()){
			type=parseint(data.get("type"));
			if (type == 1) {
				floatActivity.findViewById(R.id.cpv_hongbao).setVisibility(View.GONE);
				floatActivity.findViewById(R.id.cpv_jinbi).setVisibility(View.VISIBLE);
				floatActivity.findViewById(R.id.point_tip).setVisibility(View.INVISIBLE);
			} else {
				floatActivity.findViewById(R.id.cpv_hongbao).setVisibility(View.VISIBLE);
				floatActivity.findViewById(R.id.cpv_jinbi).setVisibility(View.GONE);
				// The hint dot shows only until the first red envelope has been claimed.
				floatActivity.findViewById(R.id.point_tip).setVisibility(HelperUtils.strEmpty(DBHelper.getInstance(floatActivity).getConfig("point_tip_first")) ? View.VISIBLE : View.INVISIBLE);
			}

			// At status 1, "time" and "ticket" are not read, so ms and ticket keep their previous
			// values; sendProgress stays blocked anyway.
			is_max = parseint(data.get("status"));
			if (is_max == 1) {
				floatActivity.findViewById(R.id.hb_count).setVisibility(View.INVISIBLE);
				((TextView) floatActivity.findViewById(R.id.tomorrow_get)).setText("明天再领");
				floatActivity.findViewById(R.id.tomorrow_get).setBackgroundColor(Color.parseColor("#00000000"));
				floatActivity.findViewById(R.id.tomorrow_get).setBackgroundResource(R.drawable.video_news_box);

				((ImageView) floatActivity.findViewById(R.id.cpv_jinbi)).setImageResource(R.drawable.jindu_jinbi_hui);
			} else {
				// Absent keys keep the previous ms and ticket.
				if (data.containsKey("time"))
				    ms = parseint(data.get("time"));
				if (data.containsKey("ticket"))
					ticket = tostring(data.get("ticket"));
				if (is_max == 2) {
					floatActivity.findViewById(R.id.hb_count).setVisibility(View.INVISIBLE);
				} else {
					// Shows progress toward the target, e.g. "3/10".
					setText(floatActivity, R.id.hb_target, data.get("count") + "/"
							+ data.get("target"));
					floatActivity.findViewById(R.id.hb_count).setVisibility(View.VISIBLE);
				}
				((TextView) floatActivity.findViewById(R.id.tomorrow_get)).setText("");
				floatActivity.findViewById(R.id.tomorrow_get).setBackgroundColor(Color.parseColor("#00000000"));
				floatActivity.findViewById(R.id.tomorrow_get).setBackgroundResource(0);
				((ImageView) floatActivity.findViewById(R.id.cpv_jinbi)).setImageResource(R.drawable.jindu_jinbi);
			}
		}
	}

	/**
	 * Clearing the animation first lets a new claim restart it even if the previous one is still
	 * running.
	 */
	private void bonusIn() {
		if(floatActivity != null && !floatActivity.isFinishing()){
			View bonus = floatActivity.findViewById(R.id.bonus);
			Animation animation = AnimationUtils.loadAnimation(floatActivity,
					R.anim.bonus_in);
			bonus.clearAnimation();
			bonus.startAnimation(animation);
			bonus.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Status 0 means the pocket has already been taken today. A positive interval (in seconds)
	 * shows a countdown, and anything else lets the user open it.
	 */
	private void getfudai() {
		new AsyncConnection(mActivity, new AsyncCallBack() {
			@Override
			public void onSuccess(ArrayMap<String, Object> data) {

				if (parseint(data.get("status")) == 0) {
					setText(R.id.fudai_state, "明天再领");
					findViewById(R.id.fudai).setOnClickListener(view -> HelperUtils.showToast(mActivity,"明天再领"));
				} else {
					if(parseint(data.get("interval")) > 0){
						setText(R.id.fudai_state, "看资讯 "+ HelperUtils.stringForTime(parseint(data.get("interval"))*1000));
						findViewById(R.id.fudai).setOnClickListener(view -> showfudaitime(HelperUtils.stringForTime(parseint(data.get("interval"))*1000)));
					}else{
						findViewById(R.id.fudai).setOnClickListener(view -> showfudai());
						setText(R.id.fudai_state, "点击开启福袋");
					}
				}
			}
		},"GET").execute("https://api.app.example/api/v2/reward/pocket",null);
	}

	/**
	 * HelpConfig.hasdialog is shared, so only one of these dialogs opens at a time; both buttons
	 * clear it.
	 */
	private void showfudaitime(String time){
		try{
			if(HelpConfig.hasdialog){
				return;
			}
			HelpConfig.hasdialog = true;
			AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
			Window window = dialog.getWindow();
			dialog.show();
			window.setContentView(R.layout.dialog_fudai_tip);
			dialog.setCancelable(false);
			setText(window, R.id.time,time);
			window.findViewById(R.id.ok).setOnClickListener(v -> {
				dialog.dismiss();
				HelpConfig.hasdialog=false;
			});
			window.findViewById(R.id.channel).setOnClickListener(v -> {
				dialog.dismiss();
				HelpConfig.hasdialog=false;
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Opening is driven by the Lottie animation: when it ends, the pocket is claimed and the
	 * dialog dismissed. hasdialog is cleared only on claim failure or error.
	 */
	private void showfudai(){
		try{
			if(HelpConfig.hasdialog){
				return;
			}
			HelpConfig.hasdialog=true;
			AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
			Window window = dialog.getWindow();
			dialog.show();
			window.setContentView(R.layout.dialog_fudai);
			dialog.setCancelable(false);
			LottieAnimationView animationView = (LottieAnimationView) window.findViewById(R.id.lottie);
			animationView.addAnimatorListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					sendfudai();
					dialog.dismiss();
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Claims the pocket and shows the reward; closing the result dialog reruns onResume to refresh
	 * the pocket state.
	 */
	private void sendfudai(){
		new AsyncConnection(mActivity, new AsyncCallBack() {
			@Override
			public void onSuccess(ArrayMap<String, Object> data) {
				DeiFenUtils.getInstance().show(mActivity, 0, parseint(data.get("coin")), 0.0F, parseint(data.get("coupon")), "", "开启福袋", new DeiFenUtils.DeiFenCall() {
					@Override
					public void onClose() {
						onResume();
					}
				});
			}

			@Override
			public void onFail(ArrayMap<String, Object> data, Context context) {
				super.onFail(data, context);
				HelpConfig.hasdialog=false;
			}

			@Override
			public void onError() {
				HelpConfig.hasdialog=false;
			}
		}).execute("https://api.app.example/api/v2/reward/pocket",null);
	}

	/**
	 * Reloads the channel if login happened after the last load. Without user data the pocket
	 * shows a login prompt, and when logged in its state is fetched.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (HelpConfig.islogin && !haslogingeturl) {
			geturl();
		}
		if (HelpConfig.usermap == null) {
			setText(R.id.fudai_state, "看资讯 开福袋");
			findViewById(R.id.fudai).setOnClickListener(view -> startActivity(WxLoginActivity.class));
		}
		if (HelpConfig.islogin) {
			getfudai();
		}
	}

	/**
	 * Cancelling the timer stops the polling thread; the sound player is stopped and released.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
		}

	}

	/**
	 * Static callback holding the fragment and dialog. Both close paths clear isPause before
	 * sendProgress, which would otherwise return at once, and then claim the envelope.
	 */
	static class HongBaoAdCallBack extends AdLoad.LoadAdCallBack {
		final SVideoSdkFragment fragment;
		final AlertDialog dialog;

		HongBaoAdCallBack(SVideoSdkFragment fragment, AlertDialog dialog) {
			this.fragment = fragment;
			this.dialog = dialog;
		}

		@Override
		public void onClose() {
			this.fragment.isPause = false;
			this.fragment.sendProgress();
			this.fragment.sendhongbao(this.dialog);
		}

		@Override
		public void onOhter() {
			this.fragment.isPause = false;
			this.fragment.sendProgress();
			this.fragment.sendhongbao(this.dialog);
		}
	}
}
