/*
 * Shows an ad as HTML in a WebView placed inside a caller-supplied RelativeLayout, with one
 * behaviour per AdType. The constructor configures the WebView and, by type, sets the static
 * AdConfig cache directory name and the DeviceInfo boot flag; the setters fill that DeviceInfo.
 * loadAd checks its preconditions, raises the requesting flag and starts an AdRequestThread.
 * showAd loads htmlContent or the cached file, sizes the view in its container, adds a close
 * button for non-banner types and attaches the container to the activity. clearAd blanks and hides
 * it.
 */
package com.iflytek.adserving.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;

import unnamed.AdConfig;
import unnamed.AdGestureListener;
import unnamed.AdHelper;
import unnamed.AdLogger;
import unnamed.AdMessageHandler;
import unnamed.AdRequestThread;
import unnamed.AdResponseListener;
import unnamed.AdState;
import unnamed.AdType;
import unnamed.AdWebChromeClient;
import unnamed.AdWebViewClient;
import unnamed.AutoCloseRunnable;
import unnamed.CloseClickListener;
import unnamed.DeviceInfo;
import unnamed.FileCache;
import unnamed.LocalUrlResolver;
import unnamed.ProgressWatchdogTask;
import unnamed.ResourceLookup;
import unnamed.UploadListener;

/**
 * iFLYAd用于展示广告的容器，可添加控件包装而成固定格式的广告展示控件：
 * <p>
 * 展示banner广告：{@link IFLYBannerAdView}
 * <p>
 * 展示 开屏广告：{@link IFLYSplashAdView}
 * <p>
 * 展示全屏广告：{@link IFLYFullScreenAdView}
 * <p>
 * 展示插屏广告：{@link IFLYInterstitialAdView}
 * <p>
 * IFLYAd广告控件，用于广告展示
 * 
 */
public class IFLYAdView extends WebView implements ViewTreeObserver.OnGlobalLayoutListener,
		ViewTreeObserver.OnScrollChangedListener {
	/**
	 * Static and shared by every view; in this class only isAdEnabled reads it.
	 */
	private static boolean enabled = true;
	private Context context;
	private AdHelper layoutHelper;
	private DeviceInfo adParams;
	/**
	 * Starts true, is cleared at the end of initView and is set again by a rejected setAdSize.
	 * While true, loadAd and showAd return without doing anything, and nothing in this class
	 * clears it after a rejection.
	 */
	private boolean unavailable = true;
	/**
	 * showAd loads this string when it is non-empty and reads the cached file otherwise.
	 */
	public String htmlContent = "";// 广告内容
	/**
	 * Blocks overlapping requests. loadAd sets it; showAd clears it once content is loaded, as do
	 * clearAd and setRequesting. openBrowser refuses to run while it is true.
	 */
	private boolean requesting = false;
	/**
	 * Splash display time, 3000 unless setDisplayTime changes it; helpers read it through
	 * getDisplayTime.
	 */
	private int displayTime = 3000;
	/**
	 * Starts as DEFAULT; checkStateTransition judges moves against it and clearAd locks on this
	 * object.
	 */
	public AdState state = AdState.DEFAULT;
	private static String localAdUrl = null;
	/**
	 * Static, so each new view overwrites it with its own display density; addCloseButton uses a
	 * local density instead.
	 */
	private static float density = 1.0f;
	/**
	 * Flipped by onGlobalLayout when the visible height starts or stops matching the content root
	 * height.
	 */
	private boolean keyboardVisible = false;
	private GestureDetector gestureDetector;
	/**
	 * While false, onTouchEvent drops ACTION_MOVE events; helpers read it through isTouchable.
	 */
	private boolean touchable = false;
	/**
	 * -1 means no layout has been measured yet in that orientation; onGlobalLayout fills these two
	 * fields and getTopOffset reads them.
	 */
	private int topPortrait = -1;
	private int topLandscape = -1;
	/**
	 * Caller-owned layout that showAd empties and refills with this view and that clearAd hides.
	 */
	private RelativeLayout container;
	/**
	 * Needed by showAd for interstitial, full-screen and splash ads whose container has no parent
	 * yet, and by onGlobalLayout to reach the window's content view.
	 */
	private Activity activity;
	private IFLYAdListener adListener;
	private LocalUrlResolver urlResolver;
	/**
	 * Latest watchdog task; showAd replaces it on every call.
	 */
	private ProgressWatchdogTask refreshTask;
	private AdType adType = AdType.AD_BANNER;
	/**
	 * Each of these helpers is constructed with this view; the static accessors at the end expose
	 * private fields to code outside the class.
	 */
	public UploadListener responseListener = new AdResponseListener(this);
	private Handler handler = new AdMessageHandler(this);
	WebViewClient webClient = new AdWebViewClient(this);
	WebChromeClient chromeClient = new AdWebChromeClient(this);
	/**
	 * Set by openBrowser just before the browser activity starts; package-private, so classes of
	 * this package such as IFLYBrowser can read it.
	 */
	static IFLYAdView currentAdView;

	/**
	 * context, container and adType must be assigned before initView, since initAdType switches on
	 * adType and AdHelper receives the context.
	 */
	public IFLYAdView(Context context, RelativeLayout container, AdType type) {
		super(context);
		this.context = context;
		this.container = container;
		this.adType = type;
		initView();
	}

	/**
	 * 初始化WebView
	 */
	private void initView() {
		setScrollContainer(false);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		// onTouchEvent feeds every event to this detector; a gesture it consumes turns the event
		// into ACTION_CANCEL.
		gestureDetector = new GestureDetector(new AdGestureListener(this));
		requestFocus(View.FOCUS_DOWN);
		setBackgroundColor(Color.TRANSPARENT);

		// Display density from the window service's default display goes into the static field.
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(metrics);
		density = metrics.density;
		this.getSettings().setJavaScriptEnabled(true);

		layoutHelper = new AdHelper(this, context);
		setWebViewClient(webClient);
		setWebChromeClient(chromeClient);
		// This view listens to its own global layout and scroll changes, handled in onGlobalLayout
		// and onScrollChanged.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
		getViewTreeObserver().addOnScrollChangedListener(this);
		// The view becomes usable for loadAd and showAd only after the WebView setup above has
		// run.
		unavailable = false;
		initAdType();
		initAdParams();
	}

	/**
	 * 区分广告类型，设置不同的缓存目录名
	 */
	private void initAdType() {
		// AdConfig.cachePath is static, so building a view of another type overwrites the
		// directory name chosen by an earlier view.
		switch (adType) {
		case AD_BANNER:
			AdConfig.cachePath = "iflytek_ad_banner";
			break;
		case AD_INTERSTITIAL:
			AdConfig.cachePath = "iflytek_ad_interstitial";
			break;
		case AD_FULLSCREEN:
			AdConfig.cachePath = "iflytek_ad_fullscreen";
			break;
		case AD_SPLASH:
			AdConfig.cachePath = "iflytek_ad_splash";
			break;
		}
	}

	/**
	 * 初始化AdParams
	 */
	private void initAdParams() {
		adParams = new DeviceInfo();
		// Only splash views send boot flag "1"; every other type sends "0".
		if (adType == AdType.AD_SPLASH) {
			adParams.setBootFlag("1");
		} else {
			adParams.setBootFlag("0");
		}
		// The WebView's default user-agent string is also stored statically in AdConfig and
		// overwritten by each new view.
		AdConfig.userAgent = getSettings().getUserAgentString();
	}

	/**
	 * 设置ad尺寸
	 * 
	 * @param adSize
	 */
	public void setAdSize(IFLYAdSize adSize) {
		// This is an identity check: on a banner view IFLYAdSize.BANNER passes, but new
		// IFLYAdSize(320, 50) fails. A failure marks the view unavailable and keeps the previous
		// width and height.
		boolean isRight = true;
		switch (adType) {
		case AD_BANNER:
			isRight &= adSize.equals(IFLYAdSize.BANNER);
			break;
		case AD_INTERSTITIAL:
			isRight &= adSize.equals(IFLYAdSize.INTERSTITIAL);
			break;
		case AD_FULLSCREEN:
			isRight &= adSize.equals(IFLYAdSize.FULLSCREEN);
			break;
		case AD_SPLASH:
			isRight &= adSize.equals(IFLYAdSize.SPLASH);
			break;
		}

		if (!isRight) {
			unavailable = true;
			AdLogger.logError("Ad_Android_SDK", "传入的尺寸和广告类型不匹配，请重新设置！");
			return;
		}
		// showAd later reads these to keep the ad's aspect ratio.
		adParams.setAdWidth(adSize.getWidth());
		adParams.setAdHeight(adSize.getHeight());
	}

	/**
	 * 设置请求广告的标示符
	 * 
	 * @param adUnitId
	 */
	public void setAdUnitId(String adUnitId) {
		// loadAd refuses to run while this is null or empty.
		adParams.setRequestId(adUnitId);
	}

	/**
	 * 设置广告事件监听
	 * 
	 * @param adListener
	 */
	public void setAdListener(IFLYAdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * 设置带有广告的activity
	 * 
	 * @param activity
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 调试模式
	 * 
	 * @param debugMode
	 */
	public void setDebugMode(boolean debugMode) {
		// A static AdLogger switch, not tied to this view.
		AdLogger.setDebugEnabled(debugMode);
	}

	/**
	 * 设置开屏广告的显示时间
	 * 
	 * @param displayTime
	 */
	public void setDisplayTime(int displayTime) {
		this.displayTime = displayTime;
	}

	/**
	 * 发送广告请求
	 * 
	 * @param adRequest
	 */
	public void loadAd(IFLYAdRequest adRequest) {
		// The checks run in this order: null request, missing unit id, a request already running,
		// then an unusable view. Each failure just returns without calling the listener, and the
		// last one logs nothing.
		if (adRequest == null) {
			AdLogger.logWarning("Ad_Android_SDK", "adRequest is null");
			return;
		}
		if (adParams.getRequestId() == null || adParams.getRequestId().equals("")) {
			AdLogger.logWarning("Ad_Android_SDK", "adUnitId is null");
			return;
		}
		if (requesting) {
			AdLogger.logWarning("Ad_Android_SDK", "the ad is requesting");
			return;
		}
		if (unavailable)
			return;

		// The flag is raised before the thread starts, so a second loadAd during the request is
		// refused.
		requesting = true;
		new AdRequestThread(this, adRequest).start();
	}

	/**
	 * 展示广告
	 */
	public synchronized void showAd() {
		// The method is synchronized on this view, so two showAd calls cannot interleave; an
		// unusable view shows nothing.
		if (unavailable)
			return;
		try {
			// Each call creates a new Timer and ProgressWatchdogTask, first run after 2000 ms and
			// then every 2000 ms.
			Timer t = new Timer();
			refreshTask = new ProgressWatchdogTask(this);
			t.schedule(refreshTask, 2000, 2000);
			AdLogger.logDebug("Ad_Android_SDK", "showAd:" + System.currentTimeMillis());
			// Non-empty htmlContent is used first. Otherwise the file FileCache finds is read, and
			// a missing file reports invalid_request to the listener.
			if (!htmlContent.isEmpty()) {
				super.loadData(htmlContent, "text/html", "utf-8");
			} else {
				String content = FileCache.readFile(FileCache.findCachedFile());
				if (null == content) {
					adListener.onFailedToReceiveAd("invalid_request");
					AdLogger.logError("Ad_Android_SDK", "invalid ad content, please desire ad again!");
					return;
				} else {
					super.loadData(content, "text/html", "utf-8");
				}
			}
			// Reached only after content is loaded; the early return above leaves the flag set
			// until clearAd or setRequesting resets it.
			requesting = false;
			container.setGravity(Gravity.CENTER);
			// Banner width is the shorter screen side, and height keeps the stored ratio with
			// integer division. On a 1080 x 1920 screen with the 320 x 50 size, w = 1080 and h =
			// 1080 * 50 / 320 = 168.
			if (adType == AdType.AD_BANNER) {
				DisplayMetrics dm = getResources().getDisplayMetrics();
				int w;
				if (dm.widthPixels > dm.heightPixels) {
					w = dm.heightPixels;
				} else {
					w = dm.widthPixels;
				}
				int h = (w * adParams.getAdHeight() / adParams.getAdWidth());
				AdLogger.logDebug("Ad_Android_SDK", "ad width:" + w + ", ad height:" + h);
				RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(w, h);
				container.removeAllViews();
				container.addView(this, l);
				container.setVisibility(VISIBLE);
			} else if (adType == AdType.AD_INTERSTITIAL) {
				int width = 0;
				DisplayMetrics dm = getResources().getDisplayMetrics();
				int windowWidth = 0;
				if (dm.widthPixels > dm.heightPixels) {
					windowWidth = dm.heightPixels;
				} else {
					windowWidth = dm.widthPixels;
				}
				width = windowWidth - 40;
				int h = (width * adParams.getAdHeight() / adParams.getAdWidth());
				AdLogger.logDebug("Ad_Android_SDK", "ad width:" + width + ", ad height:" + h);
				RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(width, h);
				container.removeAllViews();
				container.addView(this, 0, l);
				container.setVisibility(VISIBLE);
				// Called after this view is added, because addCloseButton puts the button into
				// this view's parent.
				addCloseButton();
				// The container is attached to the activity only once; adding a view that already
				// has a parent would throw.
				if (null == container.getParent()) {
					activity.addContentView(container, new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}
			} else if (adType == AdType.AD_FULLSCREEN) {
				// Full-screen and splash ads take the screen size reported by DeviceInfo.
				RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(DeviceInfo.getScreenWidth(context),
						DeviceInfo.getScreenHeight(context));
				container.removeAllViews();
				container.addView(this, l);
				container.setVisibility(VISIBLE);
				addCloseButton();
				if (null == container.getParent()) {
					activity.getWindow().addContentView(
							container,
							new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT));
				}
			} else if (adType == AdType.AD_SPLASH) {
				RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(DeviceInfo.getScreenWidth(context),
						DeviceInfo.getScreenHeight(context));
				container.removeAllViews();
				container.addView(this, l);
				container.setVisibility(VISIBLE);
				addCloseButton();
				if (null == container.getParent()) {
					activity.getWindow().addContentView(
							container,
							new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// finally also runs after the early return and after exceptions, so the cached file is
			// always removed and can back at most one showAd.
			FileCache.deleteFile(FileCache.findCachedFile());

		}
	}

	/**
	 * 添加关闭按钮
	 */
	public void addCloseButton() {
		// Banners get no close button.
		if (adType == AdType.AD_INTERSTITIAL || adType == AdType.AD_FULLSCREEN
				|| adType == AdType.AD_SPLASH) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int windowWidth = 0;
			// The 25-unit size is scaled by density: at 3.0 it is 75 px with margin (int)(0.3 *
			// 75) = 22. An interstitial on a 1080 px side (w = 1040) then gets x = 1040 - 75 - 22
			// = 943 and y = 22.
			float cbDimensions = 25;
			float density = dm.density;
			int w = 0;
			if (dm.widthPixels > dm.heightPixels) {
				windowWidth = dm.heightPixels;
			} else {
				windowWidth = dm.widthPixels;
			}
			// w repeats the ad width that showAd computes for the same type.
			if (adType == AdType.AD_INTERSTITIAL) {
				w = windowWidth - 40;
			} else if (adType == AdType.AD_FULLSCREEN || adType == AdType.AD_SPLASH) {
				w = windowWidth;
			}
			AdLogger.logDebug("Ad_Android_SDK", "density:" + density);
			cbDimensions *= density;
			int closeButtonWidth = (int) (cbDimensions);
			int closeButtonHeight = (int) (cbDimensions);
			int closeButtonMargin = (int) (0.3 * closeButtonWidth);
			float closebtnX = w - closeButtonWidth - closeButtonMargin;
			float closebtnY = closeButtonMargin;
			ImageView closeButton = new ImageView(context);
			// The drawable id is found by the name close_button through ResourceLookup.
			int lid = ResourceLookup.getResourceId(context, "drawable", "close_button");
			closeButton.setImageResource(lid);
			closeButton.setX(closebtnX);
			closeButton.setY(closebtnY);
			((ViewGroup) getParent()).addView(closeButton, closeButtonWidth, closeButtonHeight);
			closeButton.setOnClickListener(new CloseClickListener(this));
		}
	}

	/**
	 * 隐藏ad的容器并移除广告内容
	 */
	@SuppressWarnings("deprecation")
	public void clearAd() {
		// Locks on the current state object; any exception inside is swallowed.
		synchronized (state) {
			try {
				removeAllViews();
				// Replaces the ad page with a blank one before the container is hidden.
				loadUrl("about:blank");
				ViewGroup v = (ViewGroup) getParent();
				stopLoading();
				if (v != null) {
					// Empties the parent, removing this view and any close button, then hides it.
					v.removeAllViews();
					v.setVisibility(GONE);
				}
				requesting = false;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 启动开屏广告定时器
	 */
	private void startSplashTimer() {
		// Runs only for a splash view whose container is on screen, and starts AutoCloseRunnable
		// on its own thread. Other classes start it through triggerSplashTimer.
		if (adType != AdType.AD_SPLASH) {
			return;
		}
		if (!container.isShown()) {
			return;
		}
		new Thread(new AutoCloseRunnable(this)).start();
	}

	/**
	 * 获取广告当前状态
	 */
	public AdState getState() {
		return state;
	}

	/**
	 * 检查action命令对应的状态机切换
	 * 
	 * @param newState
	 */
	private boolean checkStateTransition(AdState newState) {
		// A move to DEFAULT fails only when the state is already DEFAULT. A move to HIDDEN
		// succeeds only from DEFAULT; otherwise it reports a hide error through sendActionMessage.
		// Any other target is allowed.
		AdState oldState = getState();
		boolean ok = true;
		switch (newState) {
		case DEFAULT:
			if (oldState == AdState.DEFAULT) {
				ok = false;
			}
			break;
		case HIDDEN:
			if (oldState != AdState.DEFAULT) {
				ok = false;
				sendActionMessage("State transition error.", "hide");
			}
			break;
		}
		return ok;
	}

	/**
	 * 打开广告点击地址
	 * 
	 * @param brw_url
	 */
	public void openBrowser(String brw_url, boolean backShown, boolean forwardShown, boolean refreshShown) {
		// A refused open reports an expand error instead of opening.
		if (requesting || getState() == AdState.HIDDEN) {
			sendActionMessage("State transition error.", "expand");
			return;
		}
		// The listener is told before the browser starts, and only if one is set.
		if (null != adListener) {
			adListener.onPresentScreen();
		}
		// Recorded before startActivity, so it stays set even if the launch throws.
		currentAdView = this;
		Intent i;
		try {
			i = new Intent(getContext(), IFLYBrowser.class);
			i.putExtra("extra_url", brw_url);
			i.putExtra("open_show_back", backShown);
			i.putExtra("open_show_forward", forwardShown);
			i.putExtra("open_show_refresh", refreshShown);
			i.putExtra("screenHeight", layoutHelper.getScreenHeight());
			// The context may not be an Activity, and starting an activity from a non-Activity
			// context needs FLAG_ACTIVITY_NEW_TASK.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Whether a click may open the browser: the rule that openBrowser applies.
	 */
	public boolean canShowUrlInBrowser() {
		return !(requesting || getState() == AdState.HIDDEN);
	}

	/**
	 * 附带行为、错误、或系统消息的事件报告
	 * 
	 * @param message
	 * @param action
	 */
	public void sendActionMessage(String message, String action) {
		// Posts message 1007 to AdMessageHandler, with the text under "message" and the action
		// name under "action". The handler processes it later on its looper, not during this call.
		Message msg = handler.obtainMessage(1007);
		Bundle data = new Bundle();
		data.putString("message", message);
		data.putString("action", action);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * 获取屏幕内容区域高度
	 * 
	 * @return 内容区域高度
	 */
	@SuppressWarnings("deprecation")
	private int getRootContentHeight() {
		// Returns -1 when no android.R.id.content view is found; onGlobalLayout then sees a height
		// mismatch.
		View rootView = getRootView().findViewById(android.R.id.content);
		if (rootView != null) {
			return rootView.getHeight();
		} else {
			return -1;
		}
	}

	/**
	 * 获取顶部偏移量
	 * 
	 * @return 顶部偏移
	 */
	public int getTopOffset() {
		// Prefers the offset measured in the current orientation, including 0. Otherwise it falls
		// back to a positive offset from the other orientation, else 0. Example: in landscape with
		// topLandscape = -1 and topPortrait = 75, it returns 75.
		int x = 0;
		if (layoutHelper.isPortrait() && topPortrait >= 0) {
			return topPortrait;
		}
		if (!layoutHelper.isPortrait() && topLandscape >= 0) {
			return topLandscape;
		}
		if (topPortrait > 0) {
			x = topPortrait;
		} else if (topLandscape > 0) {
			x = topLandscape;
		}
		return x;
	}

	/**
	 * 广告是否启用
	 */
	public boolean isAdEnabled() {
		return IFLYAdView.enabled;
	}

	/**
	 * 拦截本地事件，放入手势探测器
	 * 
	 * @param event
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			// When touch is off, drag events return false here and never reach the WebView.
			if (touchable == false) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return false;
				}
			}
			// The WebView receives a consumed gesture as ACTION_CANCEL. Exceptions here are
			// swallowed and the event is still passed on.
			if (gestureDetector.onTouchEvent(event)) {
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		} catch (Exception e) {
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 全局布局监听
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		try {
			// The content view's top is tracked per orientation: portrait keeps the largest value
			// seen and landscape the smallest, with -1 meaning none yet.
			int x = activity.getWindow().findViewById(android.R.id.content).getTop();
			if (layoutHelper != null) {
				if (layoutHelper.isPortrait() && (topPortrait < 0 || x > topPortrait)) {
					topPortrait = x;
				} else if (layoutHelper.isPortrait() == false && (topLandscape < 0 || x < topLandscape)) {
					topLandscape = x;
				}
			} else {
				topPortrait = x;
			}
			int h = layoutHelper.getVisibleHeight();
			if (h > 0) {
				// A visible height that differs from the content root height marks the keyboard as
				// shown, and equality marks it hidden again; non-positive heights change nothing.
				if (keyboardVisible == false && h != getRootContentHeight()) {
					keyboardVisible = true;
				} else if (keyboardVisible == true && h == getRootContentHeight()) {
					keyboardVisible = false;
				}
			}
		} catch (Exception e) {
		}
		// Runs even when the measurement above threw.
		if (layoutHelper != null) {
			layoutHelper.updateVisibility();
		}
	}

	@Override
	public void onScrollChanged() {
		if (layoutHelper != null) {
			layoutHelper.updateVisibility();
		}
	}

	/**
	 * These static accessors give other classes read or write access to a given view's private
	 * fields and methods; the setters return the value they assign.
	 */
	public static Context contextOf(IFLYAdView adView) {
		return adView.context;
	}

	public static DeviceInfo adParamsOf(IFLYAdView adView) {
		return adView.adParams;
	}

	public static LocalUrlResolver setUrlResolver(IFLYAdView adView, LocalUrlResolver urlResolver) {
		return adView.urlResolver = urlResolver;
	}

	public static AdHelper getLayoutHelper(IFLYAdView adView) {
		return adView.layoutHelper;
	}

	public static String setLocalAdUrl(String url) {
		return localAdUrl = url;
	}

	public static LocalUrlResolver getUrlResolver(IFLYAdView adView) {
		return adView.urlResolver;
	}

	public static String getLocalAdUrl() {
		return localAdUrl;
	}

	public static Handler getHandler(IFLYAdView adView) {
		return adView.handler;
	}

	public static IFLYAdListener getAdListener(IFLYAdView adView) {
		return adView.adListener;
	}

	/**
	 * Lets request code set or clear the flag that loadAd and showAd manage.
	 */
	public static boolean setRequesting(IFLYAdView adView, boolean requesting) {
		return adView.requesting = requesting;
	}

	public static int getDisplayTime(IFLYAdView adView) {
		return adView.displayTime;
	}

	public static ProgressWatchdogTask getRefreshTask(IFLYAdView adView) {
		return adView.refreshTask;
	}

	public static boolean checkState(IFLYAdView adView, AdState newState) {
		return adView.checkStateTransition(newState);
	}

	public static boolean isTouchable(IFLYAdView adView) {
		return adView.touchable;
	}

	public static void triggerSplashTimer(IFLYAdView adView) {
		adView.startSplashTimer();
	}

	public static RelativeLayout getContainer(IFLYAdView adView) {
		return adView.container;
	}

	public static Activity getActivityOf(IFLYAdView adView) {
		return adView.activity;
	}
}
