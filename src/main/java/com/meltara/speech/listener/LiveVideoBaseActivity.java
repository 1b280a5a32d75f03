/*
 * Base activity for a live-stream ad page that plays a stream, shows a scrolling comment feed and
 * rewards the viewer after a set amount of playback. onCreate binds the views, builds the video
 * player, DownloadController and timer, then either starts the stream from page data passed in the
 * intent or fetches that data first through loadLiveData. startLiveStream feeds the stream URL to
 * the player, fills the ad info and sends the first getLiveData request using lastMsgId. Comments
 * from updateLiveData collect in pendingComments, and each pollComments call moves at most one of
 * them into the RecyclerView and refreshes the reward countdown. Subclasses supply the layout
 * through getLayoutId and may override updateLoveCount.
 */
package com.meltara.speech.listener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltara.speech.anim.LoveAnimEndListener;
import com.meltara.speech.request.OverPageApi;
import com.meltara.speech.dialog.CommonWordsDialog;
import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.dialog.PermissionDialog;
import com.meltara.speech.net.ApiException;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.net.ResultListener2;
import com.meltara.speech.net.SimpleApiCallback;
import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.phrase.ItemListAdapter;
import com.meltara.speech.net.ApiClient;
import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.AdStatistics;
import com.meltara.speech.util.CountTimer;
import com.meltara.speech.util.DownloadController;
import com.meltara.speech.util.ImageLoader;
import com.meltara.speech.util.KeyboardHelper;
import com.meltara.speech.util.KeyboardLayoutListener;
import com.meltara.speech.util.KeyboardResultReceiver;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.util.ToastUtils;
import com.meltara.speech.util.WindowHelper;
import com.meltara.speech.widget.ViewMaskHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceLoveLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import retrofit2.Call;

/**
 * Also acts as the DownloadController listener: onProgress and updateDownloadButton drive the text
 * and mask of the download button.
 */
public abstract class LiveVideoBaseActivity extends BaseSpeechActivity
        implements DownloadController.DownloadListener2 {

    /**
     * Assigned 0 in the static initializer at the end of the class.
     */
    public static final int DEFAULT_INDEX;

    /**
     * Read from the "data" intent extra in onCreate and must be present, because onCreate reads
     * its adId, logId and packageName to build the DownloadController; adId and logId are also
     * sent with every comment, click and reward request.
     */
    public SingleAdDetailResult adDetail;
    /**
     * Comes from the "EXTRA_OVER_PAGE" intent extra or from a successful loadLiveData; while it is
     * null the common-words button starts a load instead of opening the phrase dialog.
     */
    public OverPageResult overPageResult;

    // Views
    public TextureView playerView;
    public AspectRatioFrameLayout ratioFrameLayout;
    public View bufferingLayout;
    public RecyclerView commentList;
    public View commentLayout;
    public ImageView adIcon;
    public TextView adDesc;
    public TextView adName;
    public ImageView liveIcon;
    public TextView liveName;
    public TextView watchCount;
    public TextView commonWordsButton;
    public View sendMsgLayout;
    public EditText sendMsgEdit;
    public TextView sendButton;
    public View rootLayout;
    public TextView downloadButton;
    public ViewGroup adInfoLayout;
    public TextView sendMsgHint;
    public ViewGroup tagLayout;

    // Love animation
    public XlxVoiceLoveLayout loveLayout;
    public TextView loveNumber;
    /**
     * Incremented once per heart spawned in onRootClick; the new value goes to updateLoveCount.
     */
    public int loveCount = 0;

    // Countdown / reward
    public TextView countDownText;
    public View dividerLine;
    public View closeButton;
    /**
     * Most recent slide started by slideInView; isAnimating checks it so a second slide does not
     * start while one runs.
     */
    public AnimatorSet slideAnimator;
    /**
     * Set once playback passes requestTime, saved under "STATE_SUFFICE" and restored in onCreate;
     * while it is true pollComments stops refreshing the countdown.
     */
    public boolean rewardGiven;
    /**
     * Registered with this activity as listener in onCreate and unregistered in onDestroy.
     */
    public DownloadController rewardHelper;
    /**
     * Playback needed for the reward, compared in updateCountDown against the player position
     * divided by 1000.
     */
    public long requestTime;

    // Video player
    public IVideoPlayer videoPlayer;

    // Comment adapter
    public CommentAdapter commentAdapter;
    /**
     * FIFO buffer between the network and the list: updateLiveData appends whole batches,
     * pollComments removes one item per call.
     */
    public Queue<LiveVideoDataInfo.ImListDTO> pendingComments;

    // Polling
    public Runnable pollRunnable;
    /**
     * Pending stream reload; scheduleReload replaces it, and onDestroy removes it.
     */
    public Runnable retryRunnable;
    public Runnable pendingRunnable;
    /**
     * Holds the latest getLiveData request so onDestroy can cancel it; startLiveStream and
     * fetchComments each overwrite it.
     */
    public Call<HttpResponse<LiveVideoDataInfo>> imPollCall;
    /**
     * Sent as maxMsgId; starts at "0" and is replaced by the first message id of each non-empty
     * batch in updateLiveData.
     */
    public String lastMsgId;
    /**
     * Delay used by schedulePoll; 1000 unless loadLiveData succeeds, which takes
     * getImPollMilliseconds from the page data.
     */
    public int pollIntervalMs;
    /**
     * Grows by one per scheduleReload call and sets that call's delay, e.g. the third reload waits
     * 300 ms.
     */
    public int retryCount;
    public Handler mainHandler;
    /**
     * Starts true; written only through setEnabledFlag among the members here.
     */
    public boolean enabledFlag;
    /**
     * Created with 200L in onCreate, started with a ShowCloseRunnable in startLiveStream and
     * cancelled in onDestroy.
     */
    public CountTimer timer;
    /**
     * Pending hide posted by scheduleHide; it clears this field itself when it runs.
     */
    public Runnable hideRunnable;
    /**
     * Created on first use in showPlayFailDialog and reused afterwards.
     */
    public PermissionDialog errorDialog;
    /**
     * elapsedRealtime of the last pollComments pass that was allowed through its rate limit.
     */
    public long lastCommentTime;
    /**
     * Written by updateSendLayout from the measured keyboard height; onRootClick reads it to
     * choose between closing the keyboard and spawning a heart.
     */
    public boolean keyboardShown;

    /**
     * mainHandler is bound to the main looper, so every runnable posted through it runs on the UI
     * thread and may touch views.
     */
    public LiveVideoBaseActivity() {
        pendingComments = new LinkedList<>();
        keyboardShown = false;
        rewardGiven = false;
        lastMsgId = "0";
        loveCount = 0;
        mainHandler = new Handler(Looper.getMainLooper());
        enabledFlag = true;
        pollIntervalMs = 1000;
    }

    /**
     * The error dialog is built only when none exists yet and then reused, so a repeated failure
     * resets the texts and listeners of one dialog instead of stacking new ones. Each text view is
     * null-checked before its text is set.
     */
    public static void showPlayFailDialog(LiveVideoBaseActivity activity) {
        PermissionDialog dialog = activity.errorDialog;
        if (dialog == null) {
            dialog = new PermissionDialog(activity);
        }
        activity.errorDialog = dialog;
        TextView titleView = dialog.titleView;
        if (titleView != null) {
            titleView.setText("\u64ad\u653e\u5931\u8d25");
        }
        TextView tipView = activity.errorDialog.tipView;
        if (tipView != null) {
            tipView.setText("\u76f4\u64ad\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u72b6\u6001");
        }
        TextView cancelView = activity.errorDialog.cancelView;
        if (cancelView != null) {
            cancelView.setText("\u9000\u51fa");
        }
        TextView confirmView = activity.errorDialog.confirmView;
        if (confirmView != null) {
            confirmView.setText("\u91cd\u8bd5");
        }
        PermissionDialog shownDialog = activity.errorDialog;
        shownDialog.cancelListener = new PlayFailExitListener(activity);
        shownDialog.confirmListener = new RetryDialogListener(activity);
        shownDialog.show();
    }

    /**
     * The layout must contain every id that bindViews looks up, since bindListeners and onCreate
     * use those views without null checks.
     */
    public abstract int getLayoutId();

    /**
     * Must run after setContentView, which onCreate does, so the ids resolve against the inflated
     * layout.
     */
    public void bindViews() {
        playerView = findViewById(R.id.xlx_voice_player_view);
        ratioFrameLayout = findViewById(R.id.xlx_voice_ratio_frame);
        commentList = findViewById(R.id.xlx_voice_rv_comment);
        adIcon = findViewById(R.id.xlx_voice_iv_ad_icon);
        adDesc = findViewById(R.id.xlx_voice_tv_ad_desc);
        adName = findViewById(R.id.xlx_voice_tv_ad_name);
        liveIcon = findViewById(R.id.xlx_voice_iv_live_icon);
        liveName = findViewById(R.id.xlx_voice_tv_live_name);
        watchCount = findViewById(R.id.xlx_voice_tv_watch_count);
        rootLayout = findViewById(R.id.root_layout);
        commentLayout = findViewById(R.id.xlx_voice_layout_comment);
        commonWordsButton = findViewById(R.id.xlx_voice_tv_common_words);
        sendMsgLayout = findViewById(R.id.xlx_voice_layout_send_msg);
        sendMsgEdit = findViewById(R.id.xlx_voice_edt_send_msg);
        sendButton = findViewById(R.id.xlx_voice_tv_send);
        downloadButton = findViewById(R.id.xlx_voice_tv_download);
        adInfoLayout = findViewById(R.id.xlx_voice_layout_ad_info);
        sendMsgHint = findViewById(R.id.xlx_voice_tv_send_msg_hint);
        loveLayout = findViewById(R.id.xlx_voice_love_view);
        loveNumber = findViewById(R.id.xlx_voice_tv_love_number);
        countDownText = findViewById(R.id.xlx_voice_tv_count_down);
        dividerLine = findViewById(R.id.xlx_voice_divider_line);
        closeButton = findViewById(R.id.xlx_voice_iv_close);
        tagLayout = findViewById(R.id.xlx_voice_layout_tag);
        bufferingLayout = findViewById(R.id.xlx_voice_layout_buffing);

        // Spins the buffering icon from 0 to 359 degrees every 600 ms at constant speed with
        // repeat count -1; it starts when the views are bound, whatever the visibility of the
        // buffering layout.
        RotateAnimation anim = new RotateAnimation(0.0F, 359.0F, 1, 0.5F, 1, 0.5F);
        anim.setDuration(600L);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(-1);
        findViewById(R.id.xlx_voice_iv_buffering).startAnimation(anim);
    }

    public void bindListeners() {
        downloadButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                claimReward();
            }
        });
        sendMsgHint.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Tapping the hint moves focus to the edit text and asks the input method to show
                // the keyboard, passing a KeyboardResultReceiver for the result.
                LiveVideoBaseActivity activity = LiveVideoBaseActivity.this;
                View editView = activity.sendMsgEdit;
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // The edit text is made focusable before requestFocus, because Android refuses
                    // focus to a view that is not focusable.
                    editView.setFocusable(true);
                    editView.setFocusableInTouchMode(true);
                    editView.requestFocus();
                    inputMethodManager.showSoftInput(editView, 0, new KeyboardResultReceiver(new Handler(), activity));
                    inputMethodManager.toggleSoftInput(2, 1);
                }
                EventTracker.track("live_comment_click");
            }
        });
        // Root taps go to onRootClick, which either closes the keyboard or spawns a heart.
        rootLayout.setOnClickListener(view -> onRootClick(view));
        sendMsgEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
            }

            // The send button background reflects the field: the normal drawable while the text is
            // empty, the active one as soon as it has any character.
            @Override
            public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
                TextView textview;
                int l;
                if (TextUtils.isEmpty(charsequence)) {
                    textview = sendButton;
                    l = R.drawable.xlx_voice_live_video_send_normal_bg;
                } else {
                    textview = sendButton;
                    l = R.drawable.xlx_voice_live_video_send_bg;
                }
                textview.setBackgroundResource(l);
            }
        });
        sendButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                sendComment();
            }
        });
        commonWordsButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                EventTracker.track("live_phrases_click");
                LiveVideoBaseActivity activity = LiveVideoBaseActivity.this;
                if (activity.overPageResult != null) {
                    CommonWordsDialog commonWordsDialog = new CommonWordsDialog(LiveVideoBaseActivity.this);
                    // A chosen phrase goes straight to postComment, skipping the edit text,
                    // sendComment and its publish tracking event.
                    commonWordsDialog.wordListener = word -> postComment(word);
                    List<String> commonWords = overPageResult.getCommonWords();
                    CommonWordsDialog.WordAdapter wordAdapter = commonWordsDialog.adapter;
                    // A null phrase list clears the adapter's existing items; otherwise the
                    // adapter is pointed at the very list object held by overPageResult.
                    if (commonWords == null) {
                        wordAdapter.items.clear();
                    } else {
                        wordAdapter.items = commonWords;
                    }
                    wordAdapter.notifyDataSetChanged();
                    commonWordsDialog.showAtLocation(findViewById(android.R.id.content), 80, 0, 0);
                } else {
                    // Without page data the tap only starts loadLiveData; the user has to tap
                    // again once the data has arrived to get the dialog.
                    activity.loadLiveData();
                }
            }
        });
        KeyboardHelper.OnKeyboardHeightListener onKeyboardHeightListener = new KeyboardHelper.OnKeyboardHeightListener() {
            @Override
            public void onHeightListener(int i) {
                // Each measured keyboard height is forwarded to updateSendLayout.
                updateSendLayout(i);
            }
        };
        Window window = getWindow();
        int flags = window.getAttributes().flags;
        // drop FLAG_LAYOUT_NO_LIMITS so the content frame resizes with the keyboard
        if ((flags & 512) != 0) {
            window.clearFlags(512);
        }
        // The layout listener is attached to the window's content frame with the current keyboard
        // height as starting value, and stored as a tag on that frame.
        FrameLayout layout = window.findViewById(android.R.id.content);
        int[] heights = new int[]{KeyboardHelper.getKeyboardHeight(this, window)};
        KeyboardLayoutListener keyboardLayoutListener = new KeyboardLayoutListener(this, window, heights, onKeyboardHeightListener);
        layout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        layout.setTag(-8, keyboardLayoutListener);
        closeButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                EventTracker.track("live_quit_click");
                // Close finishes every activity tracked by AdActivityManager, not just this one.
                AdActivityManager.Holder.instance.finishAll();
            }
        });
        // The keyboard's editor action is routed to onEditorAction so the IME key can send.
        sendMsgEdit.setOnEditorActionListener((textview, i, keyevent) -> onEditorAction(textview, i, keyevent));
    }

    private void onRootClick(View view) {
        // While the keyboard is open a tap only closes it, so no heart appears until the next tap.
        if (keyboardShown) {
            View editView = sendMsgEdit;
            InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputmethodmanager != null) {
                inputmethodmanager.hideSoftInputFromWindow(editView.getWindowToken(), 0);
            }
        } else {
            XlxVoiceLoveLayout layout = loveLayout;
            if (layout != null) {
                ImageView imageView = new ImageView(layout.getContext());
                // Picks a random heart drawable; if the random pick throws, the first drawable is
                // used instead.
                try {
                    int[] loveDrawables = layout.loveDrawables;
                    imageView.setImageResource(loveDrawables[layout.random.nextInt(loveDrawables.length)]);
                } catch (Throwable t) {
                    imageView.setImageResource(layout.loveDrawables[0]);
                }
                RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutparams.addRule(12);
                layoutparams.addRule(14);
                imageView.setLayoutParams(layoutparams);
                layout.addView(imageView);
                // Each heart fades and scales from 0.3 to full size in 350 ms, then plays the
                // layout's float animation; LoveAnimEndListener gets both the layout and the image
                // when the sequence ends.
                AnimatorSet animatorset = new AnimatorSet();
                AnimatorSet animatorset1 = new AnimatorSet();
                animatorset1.playTogether(
                        new Animator[]{ObjectAnimator.ofFloat(imageView, "alpha", new float[]{0.3F, 1.0F}), ObjectAnimator.ofFloat(imageView, "scaleX", new float[]{0.3F, 1.0F}), ObjectAnimator.ofFloat(imageView, "scaleY", new float[]{0.3F, 1.0F})});
                animatorset1.setDuration(350L);
                animatorset.playSequentially(new Animator[]{animatorset1, layout.createFloatAnimator(imageView)});
                animatorset.addListener(new LoveAnimEndListener(layout, imageView));
                animatorset.start();
                // Pre-increment, so the first heart reports 1; the hook is skipped when the layout
                // has no love number view.
                int count = ++loveCount;
                if (loveNumber != null) {
                    updateLoveCount(count);
                }
            }
        }
    }

    /**
     * A positive height marks the keyboard as open and sets the send bar's visibility to 0,
     * anything else to 4. Example: height 0 after the keyboard closes sets keyboardShown false, so
     * the next root tap spawns a heart.
     */
    private void updateSendLayout(int i) {
        boolean flag;
        int j;
        if (i > 0) {
            flag = true;
        } else {
            flag = false;
        }
        keyboardShown = flag;
        if (flag) {
            j = 0;
        } else {
            j = 4;
        }
        sendMsgLayout.setVisibility(j);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Window flags and status bar are set before super.onCreate and setContentView.
        WindowHelper.transparentStatusBar(this);
        getWindow().addFlags(128);
        super.onCreate(bundle);
        adDetail = getIntent().getParcelableExtra("data");
        setContentView(getLayoutId());
        bindViews();
        // The player is created after bindViews because it draws into playerView and sizes
        // ratioFrameLayout.
        videoPlayer = VideoPlayerFactory.newVideoPlayer(this);
        videoPlayer.setVideoTextureView(playerView);
        videoPlayer.attachRatioFrameLayout(ratioFrameLayout);
        videoPlayer.setAudioListener(new VideoPlayListener(this));
        // DownloadController needs adDetail, so the intent extra must already be read here.
        rewardHelper = DownloadController.create(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        rewardHelper.addListener(this);
        timer = new CountTimer(200L);
        bindListeners();
        commentAdapter = new CommentAdapter();
        commentList.setAdapter(commentAdapter);
        overPageResult = getIntent().getParcelableExtra("EXTRA_OVER_PAGE");
        // When state is restored after the reward was earned, the close overlay and reward text
        // are shown at once, and pollComments skips the countdown since rewardGiven is true.
        if (bundle != null) {
            rewardGiven = bundle.getBoolean("STATE_SUFFICE", false);
            if (rewardGiven) {
                showOverlay();
                countDownText.setText("\u5DF2\u83B7\u5F97\u5956\u52B1");
            }
        }
        if (adDetail != null) {
            // Logs the page view with the ad and task types turned into strings.
            AdStatistics.logPage(adDetail.advertType + "", adDetail.taskType + "", "ad_page");
        }
        Map map = new HashMap();
        map.put("type", "11");
        map.put("landing_type", Integer.valueOf(0));
        EventTracker.track("landing_page_view", map);
        // Prefetched page data starts the stream at once; otherwise loadLiveData shows a loading
        // dialog and starts the stream after a successful fetch.
        if (overPageResult != null) {
            startLiveStream(overPageResult);
        } else {
            loadLiveData();
        }
    }

    @Override
    public void onDestroy() {
        // Pending handler posts and the in-flight request are cancelled so their callbacks do not
        // run against the destroyed activity; then the player, timer and download listener are
        // released.
        super.onDestroy();
        if (pollRunnable != null) {
            mainHandler.removeCallbacks(pollRunnable);
            pollRunnable = null;
        }
        if (imPollCall != null) {
            imPollCall.cancel();
            imPollCall = null;
        }
        if (retryRunnable != null) {
            mainHandler.removeCallbacks(retryRunnable);
        }
        videoPlayer.release();
        timer.cancel();
        rewardHelper.removeListener(this);
        if (hideRunnable != null) {
            mainHandler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * Empty body: the back key does nothing, so the close button is the only way out of this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused while the activity is not in the foreground and restarted in
        // onResume.
        videoPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.restart();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Persists the reward state so a recreated activity does not count down again.
        bundle.putBoolean("STATE_SUFFICE", rewardGiven);
    }

    /**
     * No-op implementation.
     */
    @Override
    public void onMessage(String s) {
    }

    /**
     * No-op implementation.
     */
    @Override
    public void onPlayReady() {
    }

    private boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Editor action id 4 sends the comment and consumes the event; any other action returns
        // false and keeps its default handling.
        if (i == 4) {
            sendComment();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Empty input is ignored. Non-empty text is tracked with its content, posted, and the field
     * cleared after the request is queued.
     */
    public final void sendComment() {
        String s = sendMsgEdit.getText().toString();
        if (TextUtils.isEmpty(s)) {
            return;
        } else {
            EventTracker.track("live_published_click", Collections.singletonMap("content", s));
            postComment(sendMsgEdit.getText().toString());
            sendMsgEdit.setText("");
            return;
        }
    }

    /**
     * Sends adId, the message and the ad slot's nickname, or an empty nickname when there is no ad
     * slot; the request is fire-and-forget through SimpleApiCallback and nothing is added to the
     * local list here. The keyboard is then closed.
     */
    public final void postComment(String s) {
        ApiClient apiclient = ApiClient.Holder.instance;
        String s1 = adDetail.adId;
        AdSlot adslot = SpeechVoiceManager.getVoiceManager().getAdSlot();
        String s2;
        if (adslot != null) {
            s2 = adslot.getNickname();
        } else {
            s2 = "";
        }
        Map map = new HashMap();
        map.put("adId", s1);
        map.put("msg", s);
        map.put("nickname", s2);
        apiclient.apiService.sendImMsg(RequestParams.create(map)).enqueue(new SimpleApiCallback<>());
        View view = sendMsgEdit;
        InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService("input_method");
        if (inputmethodmanager != null) {
            inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the percentage on the button and sets its mask by the same value, e.g. 45 gives "45%".
     */
    @Override
    public void onProgress(int i) {
        ViewMaskHelper.setMaskAlpha(downloadButton, i);
        downloadButton.setText(i + "%");
    }

    /**
     * Drops the progress mask and restores the button label, taking it from the page data when
     * loaded, otherwise from adDetail.downloadTipsText.
     */
    @Override
    public void updateDownloadButton() {
        ViewMaskHelper.removeMask(downloadButton);
        TextView textview = downloadButton;
        String s;
        if (overPageResult != null) {
            s = overPageResult.getAppButton();
        } else {
            s = adDetail.downloadTipsText;
        }
        textview.setText(s);
    }

    public void claimReward() {
        // The click is reported only when no download is running or finished, but start is called
        // on every tap; a second tap during a running download skips the report and still calls
        // start.
        if (!rewardHelper.isDownloading() && !rewardHelper.isFinished()) {
            ApiClient apiclient = ApiClient.Holder.instance;
            String s = adDetail.logId;
            AdSlot adslot = SpeechVoiceManager.getVoiceManager().getAdSlot();
            String s1;
            if (adslot != null) {
                s1 = adslot.getNickname();
            } else {
                s1 = "";
            }
            Map map = new HashMap();
            map.put("logId", s);
            map.put("nickname", s1);
            apiclient.apiService.liveUpClick(RequestParams.create(map)).enqueue(new SimpleApiCallback<>());
        }
        rewardHelper.start(adDetail, true);
    }

    /**
     * Static setter that writes enabledFlag and returns the value it set.
     */
    public static boolean setEnabledFlag(LiveVideoBaseActivity livevideobaseactivity, boolean flag) {
        livevideobaseactivity.enabledFlag = flag;
        return flag;
    }

    /**
     * Needs adDetail and a page result; it plays the stream, fills the ad views, starts the timer
     * and sends the first comment request directly rather than through schedulePoll.
     */
    public void startLiveStream(OverPageResult overpageresult) {
        requestTime = overpageresult.getRequestTime();
        videoPlayer.setMediaUrl(overpageresult.getLiveStream());
        videoPlayer.play();
        bindAdInfo(overpageresult);
        timer.start(new ShowCloseRunnable(this));
        ApiClient apiclient = ApiClient.Holder.instance;
        String s = adDetail.adId;
        String s1 = lastMsgId;
        Map map = new HashMap();
        map.put("adId", s);
        map.put("maxMsgId", s1);
        imPollCall = apiclient.apiService.getLiveData(RequestParams.create(map));
        imPollCall.enqueue(new VideoDataCallback(this));
        // When getShowClose() is not 1 the close overlay appears after getCloseShowTime() seconds,
        // e.g. 5 gives a 5000 ms delay; when it is 1 nothing is scheduled here.
        if (overpageresult.getShowClose() != 1) {
            mainHandler.postDelayed(this::showOverlay, overpageresult.getCloseShowTime() * 1000L);
        }
    }

    public void pollComments() {
        // Rate limit: one comment per call once more than 3 are waiting, otherwise only after 700
        // ms since the last pass. Example: 2 waiting, last pass at 1000 ms, call at 1500 ms is
        // skipped; at 1800 ms one is shown.
        if (pendingComments.size() > 3 || SystemClock.elapsedRealtime() - lastCommentTime > 700L) {
            LiveVideoDataInfo.ImListDTO comment = pendingComments.poll();
            if (comment != null) {
                CommentAdapter adapter = commentAdapter;
                boolean flag;
                // With fewer than 3 left after the poll only the new row is announced; a larger
                // backlog triggers a full refresh.
                if (pendingComments.size() < 3) {
                    flag = true;
                } else {
                    flag = false;
                }
                adapter.items.add(comment);
                if (flag) {
                    adapter.notifyItemInserted(adapter.items.size() - 1);
                } else {
                    adapter.notifyDataSetChanged();
                }
                commentList.scrollToPosition(commentAdapter.items.size() - 1);
            }
            // The timestamp is updated even when the queue was empty, so an empty pass also
            // restarts the 700 ms window.
            lastCommentTime = SystemClock.elapsedRealtime();
        }
        if (!rewardGiven) {
            updateCountDown(videoPlayer.getCurrentPosition() / 1000L);
        }
    }

    /**
     * Same request as in startLiveStream with the current lastMsgId; storing the call in
     * imPollCall lets onDestroy cancel the latest one.
     */
    public final void fetchComments() {
        ApiClient apiclient = ApiClient.Holder.instance;
        String s = adDetail.adId;
        String s1 = lastMsgId;
        Map map = new HashMap();
        map.put("adId", s);
        map.put("maxMsgId", s1);
        imPollCall = apiclient.apiService.getLiveData(RequestParams.create(map));
        imPollCall.enqueue(new VideoDataCallback(this));
    }

    /**
     * Does nothing once the activity is finishing or destroyed; otherwise posts a new fetch after
     * pollIntervalMs and keeps it in pollRunnable.
     */
    public final void schedulePoll() {
        if (!isFinishing() && !isDestroyed()) {
            pollRunnable = new Runnable() {
                @Override
                public void run() {
                    fetchComments();
                }
            };
            mainHandler.postDelayed(pollRunnable, pollIntervalMs);
        }
    }

    /**
     * Reloads the stream with a linearly growing delay of retryCount times 100 ms and replaces any
     * reload still pending. It reads overPageResult, so page data must be loaded; isStarted
     * decides between play and prepare.
     */
    public void scheduleReload() {
        retryCount++;
        if (retryRunnable != null) {
            mainHandler.removeCallbacks(retryRunnable);
        }
        retryRunnable = new Runnable() {
            @Override
            public void run() {
                LiveVideoBaseActivity liveactivity = LiveVideoBaseActivity.this;
                liveactivity.videoPlayer.setMediaUrl(liveactivity.overPageResult.getLiveStream());
                if (isStarted) {
                    videoPlayer.play();
                } else {
                    videoPlayer.prepare();
                }
            }
        };
        mainHandler.postDelayed(retryRunnable, retryCount * 100L);
    }

    /**
     * The loading dialog is created once and reused; the page data is requested by adDetail.logId.
     */
    public final void loadLiveData() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        (new OverPageApi()).fetchOverPage(adDetail.logId, new ResultListener2() {
            @Override
            public void onError(ApiException apiexception) {
                // On failure the loading dialog is dismissed, the error message toasted and a
                // dialog offered with exit and reload actions.
                dismissDialog();
                ToastUtils.show(apiexception.message, false);
                LiveVideoBaseActivity activity = LiveVideoBaseActivity.this;
                PermissionDialog dialog = new PermissionDialog(activity);
                TextView textview = dialog.titleView;
                if (textview != null) {
                    textview.setText("\u52A0\u8F7D\u5931\u8D25");
                }
                textview = dialog.tipView;
                if (textview != null) {
                    textview.setText("\u76F4\u64AD\u95F4\u6570\u636E\u52A0\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5\u72B6\u6001");
                }
                textview = dialog.cancelView;
                if (textview != null) {
                    textview.setText("\u9000\u51FA");
                }
                dialog.cancelListener = new DialogCancelListener(activity, dialog);
                textview = dialog.confirmView;
                if (textview != null) {
                    textview.setText("\u91CD\u65B0\u52A0\u8F7D");
                }
                dialog.confirmListener = new DialogDismissListener(activity, dialog);
                dialog.show();
            }

            @Override
            public void onSuccess(Object result) {
                OverPageResult pageResult = (OverPageResult) result;
                dismissDialog();
                // The page data and poll interval are stored before the finishing check; the
                // stream only starts while the activity is still alive.
                overPageResult = pageResult;
                pollIntervalMs = pageResult.getImPollMilliseconds();
                if (!isFinishing() && !isDestroyed()) {
                    startLiveStream(pageResult);
                }
            }
        });
    }

    /**
     * getAdTags must not be null since the loop iterates it directly. Tag views are appended to
     * tagLayout without clearing it, so each call adds one view per tag.
     */
    public void bindAdInfo(OverPageResult overpageresult) {
        String s = overpageresult.getSponsorLogo();
        ImageView imageview = liveIcon;
        ImageLoader.getInstance().loadImage(this, s, imageview);
        liveName.setText(overpageresult.getAdName());
        s = overpageresult.getAppIcon();
        imageview = adIcon;
        ImageLoader.getInstance().loadImage(this, s, imageview);
        adName.setText(overpageresult.getAppName());
        adDesc.setText(overpageresult.getAdIntroduce());
        downloadButton.setText(overpageresult.getAppButton());
        sendMsgHint.setText(overpageresult.getChetTip());
        for (OverPageResult.AdTagDTO adtagdto : overpageresult.getAdTags()) {
            // Inflated with attachToRoot false so the tag layout's parameters apply, then added by
            // hand.
            View view = getLayoutInflater().inflate(R.layout.xlx_voice_layout_live_video_tag, tagLayout, false);
            String icon = adtagdto.getIcon();
            ImageView imageview1 = view.findViewById(R.id.xlx_voice_iv_tag_icon);
            ImageLoader.getInstance().loadImage(this, icon, imageview1);
            ((TextView) view.findViewById(R.id.xlx_voice_tv_tag)).setText(adtagdto.getText());
            tagLayout.addView(view);
        }

    }

    public void updateLiveData(LiveVideoDataInfo info) {
        // Shows the viewer count from getNumMap().getUserNum() through a "%d" format.
        watchCount.setText(String.format("%d\u4eba\u89c2\u770b", Integer.valueOf(info.getNumMap().getUserNum())));
        List<LiveVideoDataInfo.ImListDTO> imList = info.getImList();
        if (imList != null && !imList.isEmpty()) {
            // The first element's id becomes lastMsgId, then the list is reversed in place, so
            // that element is queued last. Example: [m9, m8, m7] sets lastMsgId to m9 and queues
            // m7, m8, m9. An empty or null list leaves both untouched.
            lastMsgId = imList.get(0).getMsgId();
            Collections.reverse(imList);
            pendingComments.addAll(imList);
        }
    }

    /**
     * Takes the seconds played. Once that is strictly greater than requestTime it reports success,
     * sets rewardGiven and shows the overlay; otherwise it shows the remaining seconds. Example:
     * requestTime 30 and 12 s played show 18; at exactly 30 it shows 0, at 31 the reward is
     * claimed.
     */
    public void updateCountDown(long l) {
        long l1 = requestTime;
        if (l > l1) {
            ApiClient apiclient = ApiClient.Holder.instance;
            String s = adDetail.logId;
            apiclient.apiService.liveSuccessCheck(RequestParams.create(Collections.singletonMap("logId", s))).enqueue(new LiveCheckCallback2(this));
            rewardGiven = true;
            showOverlay();
            countDownText.setText("\u5DF2\u83B7\u5F97\u5956\u52B1");
            return;
        } else {
            countDownText.setText(String.format("%ss\u540E\u9886\u5956", new Object[]{Long.valueOf(l1 - l)}));
            return;
        }
    }

    /**
     * Makes the divider and close button visible; it is called by the reward path, the delayed
     * close timer and state restore.
     */
    public final void showOverlay() {
        dividerLine.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Empty hook; subclasses override it to show the heart count.
     */
    public void updateLoveCount(int i) {
    }

    public void slideInView(View view, boolean flag) {
        // A new slide starts only when no slide runs and the view is not fully opaque; otherwise
        // only the delayed hide is renewed.
        if (!isAnimating(slideAnimator) && view.getAlpha() != 1.0F) {
            view.setAlpha(1.0F);
            slideAnimator = new AnimatorSet();
            float f;
            ObjectAnimator objectanimator;
            // flag true slides in from the left, false from the right, by the view's width.
            // Example: width 300 and flag true animate translationX from -300 to 0 in 800 ms.
            if (flag) {
                f = -1F;
            } else {
                f = 1.0F;
            }
            objectanimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{((float) view.getWidth()) * f, 0.0F});
            objectanimator.setDuration(800L);
            slideAnimator.playSequentially(new Animator[]{objectanimator});
            slideAnimator.addListener(new FadeOutEndListener(this, view, flag));
            slideAnimator.start();
        } else {
            scheduleHide(view, flag);
        }
    }

    public boolean isAnimating(Animator animator) {
        // Null counts as not animating; a started animation still in its start delay counts as
        // animating.
        return animator != null && (animator.isRunning() || animator.isStarted());
    }

    /**
     * Slides the view in from the left over 800 ms, waits 3000 ms, then fades it out over 200 ms,
     * about 4 seconds in all; the set is returned so callers can track it.
     */
    public AnimatorSet slideInAndFadeOut(View view) {
        view.setAlpha(1.0F);
        AnimatorSet animatorset = new AnimatorSet();
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{(float) view.getWidth() * -1F, 0.0F});
        objectanimator.setDuration(800L);
        ObjectAnimator objectanimator1 = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F});
        objectanimator1.setDuration(200L);
        objectanimator1.setStartDelay(3000L);
        animatorset.playSequentially(new Animator[]{objectanimator, objectanimator1});
        animatorset.start();
        return animatorset;
    }

    /**
     * Cancels the previous hide before posting a new one, so repeated calls keep the view visible
     * until 3 seconds after the last call.
     */
    public void scheduleHide(View view, boolean flag) {
        if (hideRunnable != null) {
            mainHandler.removeCallbacks(hideRunnable);
        }
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                hideRunnable = null;
                // flag true only fades out over 200 ms; false fades and slides right by the view's
                // width together over 400 ms.
                if (flag) {
                    view.animate().alpha(0.0F).setDuration(200L).start();
                } else {
                    AnimatorSet animatorset = new AnimatorSet();
                    ObjectAnimator objectanimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F});
                    ObjectAnimator objectanimator1 = ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, view.getWidth()});
                    animatorset.setDuration(400L);
                    animatorset.playTogether(new Animator[]{objectanimator, objectanimator1});
                    animatorset.start();
                }
            }
        };
        mainHandler.postDelayed(hideRunnable, 3000L);
    }

    static {
        DEFAULT_INDEX = 0;
    }


    /**
     * Adapter for the comment list; its items are the ImListDTO entries moved in by pollComments.
     */
    public class CommentAdapter extends ItemListAdapter {
        public final LiveVideoBaseActivity activity = LiveVideoBaseActivity.this;

        @Override
        public void bindItem(ItemListAdapter.BaseViewHolder baseViewHolder, Object obj) {
            LiveVideoDataInfo.ImListDTO impinginfo = (LiveVideoDataInfo.ImListDTO) obj;
            SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder();
            // Message type 1 shows the nickname plus a fixed separator character in a solid color;
            // any other type shows the nickname as a tag with background and 10 dp text, then two
            // spaces.
            if (impinginfo.getMsgType() == 1) {
                String s = impinginfo.getNickname() + "\uFF1A";
                SpannableString spannablestring = new SpannableString(s);
                spannablestring.setSpan(new ForegroundColorSpan(Color.parseColor("#74CDCF")), 0, s.length(), 33);
                spannablestringbuilder.append(spannablestring);
            } else {
                // The nickname is padded with a space on each side and both spans stop one
                // character short, so the trailing space is not styled. Example: "Amy" becomes "
                // Amy " with spans over " Amy".
                String s1 = String.format(" %s ", new Object[]{impinginfo.getNickname()});
                TagBackgroundSpan tagbackgroundspan = new TagBackgroundSpan(this, s1);
                SpannableString spannablestring1 = new SpannableString(s1);
                spannablestring1.setSpan(tagbackgroundspan, 0, s1.length() - 1, 33);
                spannablestring1.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_10)), 0, s1.length() - 1, 33);
                spannablestringbuilder.append(spannablestring1);
                spannablestringbuilder.append("  ");
            }
            spannablestringbuilder.append(impinginfo.getMsg());
            baseViewHolder.setText2(R.id.xlx_voice_tv_comment, spannablestringbuilder);

        }

        /**
         * Each row uses the live comment layout, and bindItem writes into its xlx_voice_tv_comment
         * view.
         */
        public CommentAdapter() {
            super(R.layout.xlx_voice_layout_live_video_comment);
        }
    }

}
