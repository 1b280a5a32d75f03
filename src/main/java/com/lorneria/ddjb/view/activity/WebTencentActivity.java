package com.lorneria.ddjb.view.activity;

import com.lorneria.ddjb.view.WebActivity;

/**
 * 腾讯视频任务网页（extra title、url、video、type）
 */
public class WebTencentActivity extends WebActivity {
}
