/*
 * Loads a Vungle native ad and shows it as a banner. startRequestAd reads the app id and placement
 * id from the comma-separated config and starts SDK initialization if needed. Otherwise it creates
 * and loads a NativeAd whose events go to mNativeAdListener. Load success is reported only when
 * the ad has a title. startShowAd then builds a NativeBannerView on the UI thread, registers the
 * layout for interaction and adds the view.
 */
package com.meldeto;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import ads.sdk.AdAdapter;
import ads.sdk.VungleSdkManager;
import config.AdPlatConfig;
import config.AdzConfig;
import app.device.DisplayUtil;
import listener.AdLoadContext;
import util.LogUtil;
import views.NativeBannerView;
import views.NativeBannerView.BannerRenderListener;
import views.NativeBannerView.NativeBannerBuilder;

import java.util.ArrayList;
import java.util.List;

public class VungleNativeBanner extends AdAdapter {

	private static final String TAG = "------Vungle Native Banner ";
	public static final int ADPLAT_ID = 196;
	/**
	 * Second config entry, set by startRequestAd before loadAd reads it.
	 */
	private String placementId;
	private NativeAd mNativeAd;
	/**
	 * Created anew on each render; it is the click target and the view that onFinishClearCache
	 * removes from rootView.
	 */
	private FrameLayout mBannerLayout;

	public VungleNativeBanner(ViewGroup adsLayout, Context context,
			AdPlatConfig adPlatConfig, AdzConfig adzConfig,
			AdLoadContext adLoadListener) {
		super(adsLayout, context, adPlatConfig, adzConfig, adLoadListener);
	}

	private void log(String msg) {
		LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
	}

	/**
	 * The banner layout is removed. The NativeAd loses its listener, is unregistered and dropped,
	 * so startShowAd renders nothing until a new load.
	 */
	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
		if (rootView != null) {
			rootView.removeView(mBannerLayout);
		}
		if (mNativeAd != null) {
			mNativeAd.setAdListener(null);
			mNativeAd.unregisterView();
			mNativeAd = null;
		}
		
	}
	
	private void loadAd() {
		mNativeAd = new NativeAd(ctx, placementId);
		// The listener is set before load, so every load callback goes to mNativeAdListener.
		mNativeAd.setAdListener(mNativeAdListener);
		mNativeAd.load(null);
	}

	@Override
	public boolean startRequestAd() {
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}

        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        // The config must hold at least "appId,placementId"; with fewer entries the request fails
        // at once.
        if (adIdVals.length < 2) {
            return false;
        }

        String appId = adIdVals[0];
        placementId = adIdVals[1];
        log("广告开始" + " appId：" + appId + " placementId:" + placementId);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
        	log("ID 填写异常");
            return false;
        }
		
		boolean isSdkInit = VungleSdkManager.getInstance().isInit();
		// If the SDK is not ready, initialization starts with the app id and this request returns
		// false; a later request can load.
		if(!isSdkInit) {
			VungleSdkManager.getInstance().initSDK(ctx, adIdVals[0],null);
			log(" vungle not init");
			return false;
		}
		
		loadAd();
		return true;
	}
	
	@Override
	public void startShowAd() {
		log(" startShowAd ");
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return ;
		}
		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Same title rule as onAdLoaded, so an ad without a title is never rendered.
				if(mNativeAd != null && !TextUtils.isEmpty(mNativeAd.getAdTitle())) {
					renderBannerView();
				}
			}
		});
	}
	
	private void renderBannerView(){
		MediaView mediaView = new MediaView(ctx);
		mBannerLayout = new FrameLayout(ctx);
		NativeBannerBuilder bannerBuilder = new NativeBannerBuilder();
		// Render type 1, with a MediaView sized 100 by 56 dp converted to pixels.
		NativeBannerView bannerFeature = bannerBuilder
				.setRenderType(1)
				// 广告容器布局
				.setNativeAdLayout(mBannerLayout)
				// mediav
				.setMediaView(mediaView)
				// 标题
				.setTitle(mNativeAd.getAdTitle())
				// 描述
				.setDesc(mNativeAd.getAdBodyText())
				.setCtaText(mNativeAd.getAdCallToActionText())
				.setMediaLayoutType(1)//设置mediav大小
				.setMediaH(DisplayUtil.dip2px(ctx, 56)).setMediaW(DisplayUtil.dip2px(ctx, 100))
				.build(ctx);

		bannerFeature.render(
				new BannerRenderListener() {
					// 可以拿到bannerView之后进行相关操作
					@Override
					public void onRenderSuccess(NativeBannerView nativeBannerView) {
						//传递广告数据，ViewGroup为被点击的布局
						log("onRenderSuccess ");
						// The whole banner layout is the only click view, and it is registered
						// only after rendering succeeds.
						List<View> clickViews = new ArrayList<View>();
						clickViews.add(mBannerLayout);
						mNativeAd.registerViewForInteraction(mBannerLayout, mediaView, null, clickViews);//注册自定义的nativeView需要
						addAdView(nativeBannerView);//add view
					}

					@Override
					public void onRenderFail(String msg) {
						log("onRenderFail ");
						// A render failure at show time is reported as a request failure with code
						// -999.
						notifyRequestAdFail(-999, msg);
					}
				});
	}

	public NativeAdListener mNativeAdListener = new NativeAdListener() {

		@Override
		public void onAdClicked(@NonNull BaseAd baseAd) {
			log("onAdClicked ");
			notifyClickAd();
		}

		@Override
		public void onAdEnd(@NonNull BaseAd baseAd) {
			log("onAdEnd ");
		}

		@Override
		public void onAdFailedToLoad(@NonNull BaseAd baseAd,
				@NonNull VungleError error) {
			log("onAdFailedToLoad " + error.getErrorMessage());
			notifyRequestAdFail(error.getCode(), error.getErrorMessage());
		}

		@Override
		public void onAdFailedToPlay(@NonNull BaseAd baseAd,
				@NonNull VungleError error) {
			notifyShowAdError(error.getCode(), error.getErrorMessage());
		}

		@Override
		public void onAdImpression(@NonNull BaseAd baseAd) {
			log("onAdImpression ");
			notifyShowAd();
		}

		@Override
		public void onAdLeftApplication(@NonNull BaseAd baseAd) {
		}

		@Override
		public void onAdLoaded(@NonNull BaseAd baseAd) {
			log("onAdLoaded ");
			// The creative id is set before the title check, so it is recorded even when no
			// success is reported.
			setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
			// A loaded ad without a title reports neither success nor failure.
			if (mNativeAd != null && !TextUtils.isEmpty(mNativeAd.getAdTitle())) {
				notifyRequestAdSuccess();
			}
		}

		@Override
		public void onAdStart(@NonNull BaseAd baseAd) {
		}
	};
}
