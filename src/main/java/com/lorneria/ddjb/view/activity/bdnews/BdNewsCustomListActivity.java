/*
 * Shows a feed of content items loaded through NativeCPUManager in a ListView, with a horizontal
 * row of channel tabs and a four-column grid of all channels, both built from a channel list the
 * server returns. Choosing a channel sets the page back to 1 and reloads. Opening an item starts a
 * Timer that checks the foreground activity every 500 ms until its local class name contains
 * "AppActivity". It then lays a reading-progress overlay over that page, whose ring runs for the
 * server's interval seconds and reports a read to the count endpoint when it reaches 100. Flags
 * shared by the callbacks, the adapter and the timer task coordinate this, and onExitLp resets
 * them. gettype has to succeed before loadad can run, because loadad reads cate.
 */
package com.lorneria.ddjb.view.activity.bdnews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.utils.SharedPreUtils;
import com.lorneria.ddjb.view.BaseActivity;
import com.lorneria.ddjb.view.custom.CircularProgressView;
import com.lorneria.ddjb.view.custom.CustomApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class BdNewsCustomListActivity extends BaseActivity {

	private RefreshAndLoadMoreView mRefreshLoadView;
	private ListView listView;
	private MyAdapter adapter;
	private NativeCPUManager mCpuManager;
	private CPUAdRequest.Builder builder;
	/**
	 * Seconds per article from the server. While it is -1, sendProgress returns without starting
	 * the ring.
	 */
	int pro_ms = -1;
	/**
	 * sendProgress sets 1, the ring reaching 100 sets 2, and a new jump or onExitLp puts it back
	 * to 0.
	 */
	private int startprostate = 0;//脚本状态0空 1开始 2结束
	private List<ArrayMap<String,Object>> cate;
	/**
	 * When true, jump callbacks start no overlay or ring. It comes from the intent extra, or is
	 * set once the server count reaches max.
	 */
	boolean isfinsh = false;
	/**
	 * Polls for the detail page. It is non-null only while polling, and is cancelled and nulled
	 * when the overlay is added, on exit from the page, or on destroy.
	 */
	Timer  timer;
	private boolean sendend=false;//有提交未返回
	/**
	 * True until the first jump of a detail-page session, which starts the polling timer instead
	 * of the ring.
	 */
	private boolean isfirstopen=true;
	/**
	 * Index into cate. It is also the tag used to find the matching tab and grid cell.
	 */
	private int selcate=0;
    /**
     * Stops a row click from starting the timer again until onExitLp clears it.
     */
    private boolean isclick=false;

	/**
	 * Page 1 makes onAdLoaded replace the list instead of appending to it.
	 */
	private int mPageIndex = 1;
	/**
	 * Backing list read directly by MyAdapter, so every change needs notifyDataSetChanged.
	 */
	private List<IBasicCPUData> nrAdList = new ArrayList<>();

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.bd_news_list_custom);
		setStatusBarFullTransparent(false);//状态栏空 颜色不加深
		// Sizes the spacer to the status bar height so content starts below the transparent status
		// bar.
		TextView topheight = (TextView) findViewById(R.id.topheight);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topheight.getLayoutParams();
		params.height = getStatusBarHeight();
		topheight.setLayoutParams(params);
	}

	@Override
	protected void onLoad(Bundle savedInstanceState) {
		findViewById(R.id.back).setOnClickListener(view -> finish());

		// Tapping "all" toggles the channel grid. Tapping the grid's container toggles it too, so
		// a tap outside the cells hides it.
		findViewById(R.id.all).setOnClickListener(view -> findViewById(R.id.showallcates).setVisibility(findViewById(R.id.showallcates).getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE));
		findViewById(R.id.showallcates).setOnClickListener(view -> findViewById(R.id.showallcates).setVisibility(findViewById(R.id.showallcates).getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE));

		// The loading dialog stays up until the first load callback, or until the channel request
		// fails.
		HelperUtils.loadDialog(mContext);
		isfinsh = getIntent().getBooleanExtra("isfinsh",false);

		mRefreshLoadView=findViewById(R.id.baidu_content);
		// Both gestures advance mPageIndex before loading. A refresh still replaces the list,
		// because onAdLoaded checks isRefreshing.
		mRefreshLoadView.setLoadAndRefreshListener(new RefreshAndLoadMoreView.LoadAndRefreshListener() {
			@Override
			public void onRefresh() {
				loadad(++mPageIndex);
			}

			@Override
			public void onLoadMore() {
				loadad(++mPageIndex);
			}
		});
		listView = mRefreshLoadView.getListView();

		listView.setCacheColorHint(Color.WHITE);
		listView.setFadingEdgeLength(0);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(0);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.tipcolor)));
		listView.setDividerHeight(1);


		adapter = new MyAdapter(this);
		listView.setAdapter(adapter);

		mCpuManager = new NativeCPUManager(mContext, "YOUR_BAIDU_APP_ID", new NativeCPUManager.CPUAdListener() {
			@Override
			public void onAdLoaded(List<IBasicCPUData> list) {

			/*
			    在这里实现Adapter的内容更新
			 */

				if (mPageIndex == 1 || mRefreshLoadView.isRefreshing()) {
					nrAdList.clear();
					listView.post(() -> listView.setSelection(0));

				}

				if (list != null && list.size() > 0) {
					// When the config flag is set, items whose getType is "video" are dropped and
					// the rest kept in order.
					if(HelpConfig.iszzremovevideo){
						for (IBasicCPUData i:list){
							if(!i.getType().equals("video")) {
								nrAdList.add(i);
							}
						}
					}else{
						nrAdList.addAll(list);
					}

					adapter.notifyDataSetChanged();
				}

				// 关闭loading
				HelperUtils.removeLoadDialog();
				mRefreshLoadView.onLoadFinish();
				mRefreshLoadView.setVisibility(View.VISIBLE);

			}

			@Override
			public void onDisLikeAdClick(int i, String s) {
				// The index reported by the SDK is taken as a position in nrAdList.
				nrAdList.remove(i);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onAdError(String s, int i) {
				HelperUtils.removeLoadDialog();
				mRefreshLoadView.onLoadFinish();
			}

			@Override
			public void onLpCustomEventCallBack(HashMap<String, Object> map, NativeCPUManager.DataPostBackListener dataPostBackListener) {
				isclick=true;
				// Only "jump" actions count, and only while the task is unfinished. The first one
				// starts polling for the page. Later ones restart the ring only when the last run
				// has finished (state 2) and no report is pending, reusing the views already on
				// the foreground page.
				if (!isfinsh&&tostring(map.get("act")).equals("jump")) {
					if(isfirstopen){
						isfirstopen=false;
						startaddviewtimer();
					}else if(startprostate==2&&!sendend){
						startprostate=0;
						Activity activity = CustomApplication.getActivity();
						if(activity.getLocalClassName().contains("AppActivity")){
							CircularProgressView pro=activity.findViewById(R.id.pro_cpv);
							TextView protext=activity.findViewById(R.id.pro_text);
							TextView rwtext=activity.findViewById(R.id.pro_rw_text);
							sendProgress(activity, pro, protext, rwtext);
						}

					}
				}
			}

			@Override
			public void onExitLp() {
				// Clears every session flag and stops polling so the next opened item starts from
				// scratch.
				sendend=false;
				isclick=false;
				isfirstopen=true;
				startprostate=0;
				isadd=false;
				if(timer!=null){
					timer.cancel();
					timer=null;
				}
			}

			@Override
			public void onVideoDownloadFailed() {

			}

			@Override
			public void onVideoDownloadSuccess() {

			}

		});

		builder = new CPUAdRequest.Builder();
		gettype();
		getbottomtip();
	}
	/**
	 * Fills this screen's bottom tip from the server's interval, max and count, and shows it only
	 * on success.
	 */
	private void getbottomtip(){
		AsyncConnection async = new AsyncConnection(mActivity, new AsyncCallBack() {
			@Override
			public void onSuccess(ArrayMap<String, Object> obj) {
				setText(R.id.pro_tip_text, "(小提示：每篇文章至少阅读" + obj.get("interval") + "秒)");
				setText(R.id.pro_rw_text, "看" + obj.get("max") + "篇可完成任务，已看" + obj.get("count") + "篇，加油！");
				findViewById(R.id.bottom_tip).setVisibility(View.VISIBLE);
			}
		}, "GET");

		async.execute("https://api.newsapp.example/api/v2/news/sdk/zhuan/count?isfirstopen=1",null);
	}


	private void gettype(){
		AsyncConnection async = new AsyncConnection(mActivity, new AsyncCallBack() {
			@Override
			public void onSuccess(ArrayMap<String, Object> obj) {
				// Each entry is expected to carry a "title" and a numeric "channel", which loadad
				// reads.
				cate = (List<ArrayMap<String, Object>>) obj.get("list");
				setText(R.id.name, cate.get(selcate).get("title"));
				// The first page loads as soon as the channel list is known, while the tabs are
				// being built.
				loadad(mPageIndex);
				LinearLayout classlist = findViewById(R.id.cates);
				classlist.removeAllViews();
				LinearLayout allclasslist = findViewById(R.id.allcates);
				allclasslist.removeAllViews();
				// Screen width less 60 dp, split four ways. For example, on a 1080 px screen where
				// 60 dp is 180 px, each cell is (1080-180)/4 = 225 px.
				int itemw = (mActivity.getWindowManager().getDefaultDisplay().getWidth()- HelperUtils.dipToPx(mActivity, 60)) / 4;
					int layoutindex=0;
					for (int i = 0; i < cate.size(); i++) {
						View v = View.inflate(mActivity, R.layout.item_video_cate, null);
						TextView title = v.findViewById(R.id.name);
						title.setText(tostring(cate.get(i).get("title")));
						title.setTextSize(i==selcate?20:16);
						title.setTextColor(Color.parseColor(i==selcate?"#74C5B5":"#999999"));
						v.findViewById(R.id.tag).setVisibility(i==selcate?View.VISIBLE:View.INVISIBLE);
						// The index as tag lets the click handlers find the same channel in both
						// the tab row and the grid.
						v.setTag(i);
						v.setOnClickListener(view -> {
							// First undoes the old selection's highlight in the tab row and the
							// grid, then updates selcate from the tag, highlights the new tab and
							// cell, and reloads page 1.
							classlist.findViewWithTag(selcate).findViewById(R.id.tag).setVisibility(View.INVISIBLE);
							((TextView)(classlist.findViewWithTag(selcate).findViewById(R.id.name))).setTextSize(16);
							((TextView)(classlist.findViewWithTag(selcate).findViewById(R.id.name))).setTextColor(Color.parseColor("#999999"));
							allclasslist.findViewWithTag(selcate).setBackgroundResource(R.drawable.home_open_cates_item);
							((TextView)allclasslist.findViewWithTag(selcate)).setTextColor(Color.parseColor("#313538"));

							selcate=parseint(view.getTag());
							view.findViewById(R.id.tag).setVisibility(View.VISIBLE);
							((TextView)view.findViewById(R.id.name)).setTextSize(20);
							((TextView)view.findViewById(R.id.name)).setTextColor(Color.parseColor("#74C5B5"));
							allclasslist.findViewWithTag(selcate).setBackgroundResource(R.drawable.home_open_cates_item_sel);
							((TextView)allclasslist.findViewWithTag(selcate)).setTextColor(Color.parseColor("#ffffff"));

							setText(R.id.name, cate.get(selcate).get("title"));
							mPageIndex = 1;
							loadad(mPageIndex);

						});
						classlist.addView(v);

						LinearLayout layout=null;
						// Every fourth item starts a new row tagged layout0, layout1, and so on,
						// and other items look up the last row. For example, i=5 gives 5%4=1, so
						// the item joins "layout1", which was created at i=4.
						if(i%4==0){
							layout=new LinearLayout(mActivity);
							layout.setOrientation(LinearLayout.HORIZONTAL);
							layout.setTag("layout"+(layoutindex++));
							LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							allclasslist.addView(layout,p2);
						}else{
							layout=allclasslist.findViewWithTag("layout"+(layoutindex-1));
						}

						TextView tv=new TextView(mActivity);
						tv.setText(tostring(cate.get(i).get("title")));
						tv.setTextSize(14);
						tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						tv.setTextColor(Color.parseColor(i==selcate?"#ffffff":"#313538"));
						tv.setBackgroundResource(i==selcate?R.drawable.home_open_cates_item_sel:R.drawable.home_open_cates_item);
						tv.setGravity(Gravity.CENTER);
						tv.setTag(i);
						// A grid click scrolls the tab strip so the matching tab is visible, then
						// performs that tab's click to reuse its selection logic, and hides the
						// grid.
						tv.setOnClickListener(view -> {
							View view2 = classlist.findViewWithTag(view.getTag());
							HorizontalScrollView layout2= findViewById(R.id.classtype);
							// If the tab ends past the visible right edge, the strip scrolls right
							// by the overflow plus one tab width. For example, width 1000, scrollX
							// 0, right 1150 and tab width 200 gives 350.
							if (layout2.getWidth() + layout2.getScrollX() < view2.getRight()) {
								layout2.smoothScrollBy((view2.getRight() - (layout2.getWidth()
										+ layout2.getScrollX()))+view2.getWidth(), 0);
							}
							// Mirror case: a tab starting left of the scroll position makes the
							// strip scroll left by the gap plus one tab width.
							if (layout2.getScrollX() > view2.getLeft()) {
								layout2.smoothScrollBy((view2.getLeft() - (layout2.getScrollX()))-view2.getWidth(), 0);
							}
							classlist.findViewWithTag(view.getTag()).performClick();
							findViewById(R.id.showallcates).setVisibility(View.GONE);
						});
						LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(itemw, HelperUtils.dipToPx(mActivity, 43));
						lp.leftMargin=HelperUtils.dipToPx(mActivity, 6);
						lp.rightMargin=HelperUtils.dipToPx(mActivity, 6);
						lp.topMargin=HelperUtils.dipToPx(mActivity, 6);
						lp.bottomMargin=HelperUtils.dipToPx(mActivity, 6);

						layout.addView(tv,lp);
					}
				}
			@Override
			public void onFail(ArrayMap<String, Object> object, Context con) {
				super.onFail(object, con);
				// On failure no page is loaded, so only the dialog needs closing.
				HelperUtils.removeLoadDialog();
			}
		},"GET");
		async.execute("https://api.newsapp.example/api/v2/news/channels/android?catid=1",null);
	}
	private void loadad(int pageIndex) {
		builder.setDownloadAppConfirmPolicy(1);

		SharedPreUtils preUtils = SharedPreUtils.getInstance();
		// The user id is created once as the first 16 hex characters of a dash-free random UUID,
		// then saved so later launches reuse it.
		String outid = preUtils.getString("outerId");
		if(TextUtils.isEmpty(outid)){
			outid = UUID.randomUUID().toString().replace("-","").substring(0,16);
			preUtils.putString("outerId",outid);
		}
		builder.setCustomUserId(outid);
		builder.setSubChannelId("135135"); // 设置子渠道，非必须项
		mCpuManager.setRequestParameter(builder.build());
		mCpuManager.setRequestTimeoutMillis(5000);
		// Requests the given page for the selected channel, whose "channel" value is parsed to an
		// int.
		mCpuManager.loadAd(pageIndex, parseint(cate.get(selcate).get("channel")),  true);
	}

	class MyAdapter extends BaseAdapter {
		LayoutInflater inflater;
		private Context mCtx;

		public MyAdapter(Context ctx) {
			inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mCtx = ctx;
		}

		/**
		 * View types have to stay within 0 to getViewTypeCount()-1 for ListView to recycle rows.
		 */
		public static final int THREE_PIC_LAYOUT = 0;
		public static final int VIDEO_LAYOUT = 1;
		public static final int ONE_PIC_LAYOUT = 2;

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getCount() {
			return nrAdList.size();
		}

		@Override
		public IBasicCPUData getItem(int position) {
			return nrAdList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Items of type "video", or "ad" with a video URL, get the video row. Either image list
		 * holding three or more gets the three-picture row. Everything else gets the one-picture
		 * row, including items with no images.
		 */
		@Override
		public int getItemViewType(int position) {
			IBasicCPUData model = getItem(position);
			String natureType = model.getType();
			List<String> images = model.getImageUrls();
			List<String> smallImages = model.getSmallImageUrls();
			if (natureType.equals("video")
					|| (natureType.equals("ad")
					&& !TextUtils.isEmpty(model.getVUrl()))) {
				return VIDEO_LAYOUT;
			} else if ((smallImages != null && smallImages.size() >= 3)
					|| (images != null && images.size() >= 3)) {
				return THREE_PIC_LAYOUT;
			} else if (smallImages != null && smallImages.size() == 1
					|| (images != null && images.size() == 1) ) {
				return ONE_PIC_LAYOUT;
			}
			return ONE_PIC_LAYOUT;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AbstractViewHolder viewHolder;
			int type = getItemViewType(position);
			IBasicCPUData model = getItem(position);
			// A new row stores its holder in its tag. A recycled row is only handed back for the
			// same view type, so the cast matches the holder created for that layout.
			if (convertView == null) {
				if(type == THREE_PIC_LAYOUT) {
					convertView = inflater.inflate(
							R.layout.bd_news_item_threepics, parent, false);
					viewHolder = new ThreePicsViewHolder(convertView);
					convertView.setTag(viewHolder);
				}else if(type == VIDEO_LAYOUT){
					convertView = inflater.inflate(
							R.layout.bd_news_item_video2, parent, false);
					viewHolder = new VideoViewHolder(convertView);
					convertView.setTag(viewHolder);
				}else if(type == ONE_PIC_LAYOUT) {
					convertView = inflater.inflate(
							R.layout.bd_news_item_onepic, parent, false);
					viewHolder = new OnePicViewHolder(convertView);
					convertView.setTag(viewHolder);
				}else {
					throw new IllegalStateException("数据与布局不匹配");
				}
			} else {
				if(type == THREE_PIC_LAYOUT) {
					viewHolder = (ThreePicsViewHolder) convertView.getTag();
				}else if(type == VIDEO_LAYOUT) {
					viewHolder = (VideoViewHolder) convertView.getTag();
				}else if(type == ONE_PIC_LAYOUT) {
					viewHolder = (OnePicViewHolder) convertView.getTag();
				}else {
					throw new IllegalStateException("数据与布局不匹配");
				}
			}

			// Binds the item, then passes white and the configured font size to the holder.
			viewHolder.initWidgetWithData(model,position);
			viewHolder.setAttribute(Color.WHITE, HelpConfig.newsfontsiz);
			// A row click starts polling for the detail page, but only once until onExitLp clears
			// isclick.
			viewHolder.setClickCall(new AbstractViewHolder.ClickCall() {
				@Override
				public void click() {
					if(!isclick){
						isclick=true;
						startaddviewtimer();
					}
				}
			});
			return convertView;
		}
	}
	boolean isadd=false;
	/**
	 * Starts at most one timer, and none once the overlay has been added. It first runs after 500
	 * ms and then every 500 ms.
	 */
	private void startaddviewtimer(){
		if(	timer==null&&!isadd) {
			timer=new Timer();
			timer.schedule(new AddViewTimerTask(this), 500, 500);
		}
	}
	public void sendProgress(Activity activity,CircularProgressView pro_cpv,TextView pro_text,TextView pro_rw_text){
		// Runs only from the idle state, and only once the interval is known.
		if(startprostate!=0||pro_ms==-1) return;
		startprostate=1;
		pro_cpv.setProgress(0);
		pro_text.setText("0%");
		// Asks the ring to go to 100 over pro_ms*1000, so 30 seconds gives 30000. The callback
		// gets the current percentage as jd.
		pro_cpv.setProgress2(100, pro_ms*1000, new CircularProgressView.ProFinish() {
			@Override
			public void pro(int jd) {
				// Stops updating once the detail page is finishing.
				if(activity.isFinishing()) return;
				if(jd==100){
					// sendend keeps a repeated 100 from sending a second report. Both success and
					// failure clear it.
					if(!sendend){
						sendend=true;

						AsyncConnection async = new AsyncConnection(activity, new AsyncCallBack() {
							@Override
							public void onSuccess(ArrayMap<String, Object> obj) {
								sendend=false;
								pro_rw_text.setText("看"+obj.get("max")+"篇可完成任务，已看"+obj.get("count")+"篇，加油！");
								setText(R.id.pro_rw_text,"看"+obj.get("max")+"篇可完成任务，已看"+obj.get("count")+"篇，加油！");
								// When count reaches max, the task is marked finished and the
								// overlay container is hidden.
								if(parseint(obj.get("count"))>=parseint(obj.get("max"))){
									isfinsh=true;
									activity.findViewById(R.id.news_pro).setVisibility(View.GONE);
								}

							}
							@Override
							public void onFail(ArrayMap<String, Object> object, Context con) {
								super.onFail(object, con);
								sendend=false;
							}
						}, "GET");
						async.execute("https://api.newsapp.example/api/v2/news/sdk/zhuan/count?isfirstopen=0",null);
					}
					// State 2 lets the next jump in onLpCustomEventCallBack start a fresh ring.
					startprostate=2;
				}
				pro_text.setText(jd+"%");
			}
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops polling so the task cannot touch a destroyed screen.
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}

	// Waits until the news detail page is in front, then adds the reading-progress overlay to it.
	static class AddViewTimerTask extends TimerTask {

		/**
		 * Callbacks read and write the host's flags and timer through this reference.
		 */
		private final BdNewsCustomListActivity host;

		AddViewTimerTask(BdNewsCustomListActivity host) {
			this.host = host;
		}

		@Override
		public void run() {
			// Checked on every tick until the foreground activity is the detail page.
			final Activity activity= CustomApplication.getActivity();
			if(activity.getLocalClassName().contains("AppActivity")) {
				// Marks the overlay as added and stops the timer before the request, so a later
				// tick or click cannot add a second overlay.
				host.isadd=true;
				if(host.timer!=null){
					host.timer.cancel();
					host.timer=null;
				}
				// The request is built on the detail page's UI thread, since its callbacks add
				// views there.
				activity.runOnUiThread(() -> new AsyncConnection(activity, new AsyncCallBack() {
					@Override
					public void onSuccess(ArrayMap<String, Object> msg) {
					   // The overlay is added only while count is below max. Otherwise the task is
					   // marked finished, so later jumps do nothing.
					   if(host.parseint(msg.get("count"))<host.parseint(msg.get("max"))){
							View srctip= ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bd_news_plugin, null, false);
							activity.addContentView(srctip, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
							// Set before sendProgress, which refuses to start while the interval
							// is still -1.
							host.pro_ms=host.parseint(msg.get("interval"));
							TextView rwtext=(TextView) srctip.findViewById(R.id.pro_rw_text);
							TextView tiptext=(TextView) srctip.findViewById(R.id.pro_tip_text);
							tiptext.setText("(小提示：每篇文章至少阅读"+host.pro_ms+"秒)");
							rwtext.setText("看"+msg.get("max")+"篇可完成任务，已看"+msg.get("count")+"篇，加油！");
							// Also refreshes the bottom tip on the list screen, so it matches the
							// overlay.
							host.setText(R.id.pro_rw_text, "看"+msg.get("max")+"篇可完成任务，已看"+msg.get("count")+"篇，加油！");
							host.sendProgress(activity, (CircularProgressView) srctip.findViewById(R.id.pro_cpv), (TextView) srctip.findViewById(R.id.pro_text),rwtext);
					   }else{
						   host.isfinsh=true;
					   }
					}

					@Override
					public void onFail(ArrayMap<String, Object> msg, Context context) {
						super.onFail(msg, context);
					}
				}, "GET").execute("https://api.example/api/v2/news/sdk/zhuan/count?isfirstopen=1", null));

			}
		}
	}
}
