package com.lorneria.ddjb.view.activity;

/**
 * 任务网页（extra title、url、id、type）
 */
public class WebActivity extends com.lorneria.ddjb.view.WebActivity {
}
