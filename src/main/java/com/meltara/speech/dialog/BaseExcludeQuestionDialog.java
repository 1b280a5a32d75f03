/*
 * Base for full-screen, non-cancelable dialogs that ask the user one question and report the
 * answer. The constructor stores its arguments, inflates the subclass layout, then calls initViews
 * and fillData in that order. Because of this, subclass overrides of those methods run before the
 * subclass constructor body does. fillData decides whether and when the back view appears.
 * Subclasses call onAnswerSelected when an answer is picked; it logs the answer, may persist a
 * flag, submits the result to the backend, and dismisses the dialog.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltara.speech.net.ApiClient;
import com.meltara.speech.api.EventTracker;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.net.SimpleApiCallback;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.util.SpUtils;
import com.meltara.speech.util.ToastUtils;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;

import java.util.HashMap;

/**
 * 同类排除问题弹窗
 */
public abstract class BaseExcludeQuestionDialog extends BaseDialog {

    public Context context;
    public DuplicatesExcludeQuestion question;
    public String logId;
    public String tagId;

    public TextView questionView;
    public View backView;

    public abstract int getLayoutId();

    public BaseExcludeQuestionDialog(Context context, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(context, R.style.xlx_voice_dialog);
        this.logId = logId;
        this.tagId = tagId;
        this.context = context;
        this.question = question;

        // getLayoutId runs inside this constructor, so implementations must return a constant and
        // must not read fields that the subclass constructor sets.
        setContentView(getLayoutId());
        // The back key cannot close the dialog; only the back view or an answer can.
        setCancelable(false);
        initViews();
        fillData();
    }

    public void fillData() {
        // Any Throwable here is swallowed, so a null question or a missing view leaves the dialog
        // partly filled with no error.
        try {
            questionView.setText(question.getQuestion());
            EventTracker.onEvent("exclude_question_view");
            // closeType 1 lets the user leave without answering. closeShowTime is in seconds: a
            // value of 3 posts showBackView after 3000 ms, and 0 or less shows it at once.
            if (question.getCloseType() == 1) {
                if (question.getCloseShowTime() > 0) {//延迟显示
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        showBackView();
                    }, question.getCloseShowTime() * 1000);
                } else {//直接点击返回
                    backView.setVisibility(View.VISIBLE);
                }
            } else {//选择问题才能返回
                // INVISIBLE rather than GONE keeps the back view's layout space while it is
                // hidden.
                backView.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable e) {
        }
    }

    private void showBackView() {
        backView.setVisibility(View.VISIBLE);
    }

    public void initViews() {
        questionView = findViewById(R.id.xlx_voice_tv_question);
        backView = findViewById(R.id.xlx_voice_iv_back);
        backView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.onEvent("exclude_question_close_click");
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * A key of 1 also stores the duplicates_exclude_question preference as true. The same key is
     * sent to the backend as historyInstall, together with logId and tagId.
     */
    public void onAnswerSelected(DuplicatesExcludeQuestionAnswers answer) {
        // 上报选择的答案
        HashMap<String, Object> params = new HashMap<>();
        params.put("question_key", answer.getKey());
        params.put("question_key_text", answer.getText());
        params.put("question", question.getQuestion());
        EventTracker.onEvent("exclude_question_click", params);

        if (answer.getKey() == 1) {
            SharedPreferences.Editor editor = SpUtils.getPreferences().edit();
            editor.putBoolean("duplicates_exclude_question", true);
            editor.apply();
        }
        //选择结束提交到后台，上报结果
        ApiClient apiClient = ApiClient.Holder.INSTANCE;
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("logId", logId);
        requestParams.put("tagId", tagId);
        requestParams.put("historyInstall", answer.getKey());
        // The request is enqueued asynchronously, so the dismiss and toast below run without
        // waiting for the response.
        apiClient.apiService.submitExcludeQuestion(RequestParams.create(requestParams)).enqueue(new SimpleApiCallback<>());
        dismiss();
        ToastUtils.show("感谢您的参与~~");

    }

    @Override
    public void show() {
        try {
            super.show();
            // Setting MATCH_PARENT after super.show() makes the window cover the whole screen. Any
            // failure while showing is swallowed.
            WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(p);     //设置生效
        } catch (Throwable e) {

        }
    }
}
