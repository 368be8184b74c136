/*
 * Loads a Vungle native ad and shows it as a closable native game ad within a size limit.
 * startRequestAd checks the config and SDK state and then creates and loads the NativeAd on the UI
 * thread. mNativeAdListener reports load, impression and click. startShowAd builds title,
 * description and call-to-action views plus a MediaView into a NativeGameAdContainer, and it
 * registers the ad for interaction once rendering succeeds. Closing the container runs
 * onFinishClearCache and then reports the close.
 */
package com.meldeto;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import ads.NativeGameAdAdapter;
import ads.sdk.VungleSdkManager;
import config.AdConfigParams;
import config.AdzConfig;
import listener.AdLoadListener;
import util.LogUtil;
import views.NativeGameAdContainer;
import views.NativeGameAdContainer.NativeGameAdBuilder;
import views.NativeGameAdContainer.NativeGameAdLimitSize;
import views.NativeGameAdContainer.NativeGameAdListener;

public class VungleNativeGameAd extends NativeGameAdAdapter {
	
    private static final String TAG = "------Vungle Native Ad ";
	public static final int ADPLAT_ID = 196;
	private String placementId;
	private NativeAd mNativeAd;

	/**
	 * Built on each render; onFinishClearCache destroys it.
	 */
	private NativeGameAdContainer natGameAdContainer;
	
	public VungleNativeGameAd(RelativeLayout adsLayout, Context context, AdConfigParams adPlatConfig,
							  AdzConfig config, AdLoadListener adLoadListener) {
		super(adsLayout, context, adPlatConfig, config, adLoadListener);
	}

	private void log(String msg) {
		LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
	}

	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
		// A finishing Activity skips clearing, so neither the container nor the ad is released.
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(natGameAdContainer!=null){
					natGameAdContainer.destory();
				}
				
				if(mNativeAd!=null){
					// The reference is kept, so mNativeAd stays non-null after clearing.
					mNativeAd.unregisterView();
				}
			}
		});
	}
	
	private void loadAd() {
		mNativeAd = new NativeAd(ctx, placementId);
		mNativeAd.setAdListener(mNativeAdListener);
		mNativeAd.load(null);
	}

	@Override
	public boolean startRequestAd() {
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        // The config must hold at least "appId,placementId"; with fewer entries the request fails.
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
		
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}
		
		boolean isSdkInit = VungleSdkManager.getInstance().isInit();
		// If the SDK is not ready, initialization starts with the app id and this request returns
		// false.
		if(!isSdkInit) {
			VungleSdkManager.getInstance().initSDK(ctx, adIdVals[0],null);
			log(" vungle not init");
			return false;
		}
		
		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadAd();
			}
		});
		// True only means the load was posted to the UI thread; the result comes through
		// mNativeAdListener.
		return true;
	}
	
	@Override
	public void startShowAd(final NativeGameAdLimitSize natGameAdLimitSize) {
		log(" startShowAd natGameAdLimitSize " + natGameAdLimitSize);
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return ;
		}
		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				renderNatGameAdView(natGameAdLimitSize);
			}
		});
	}
	

    private void renderNatGameAdView(final NativeGameAdLimitSize natGameAdLimitSize) {
		// With no ad loaded, nothing renders and nothing is reported.
		if (mNativeAd == null) {
			return;
		}
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

		final FrameLayout nativeAdLayout = new FrameLayout(ctx);
		MediaView mediaView = new MediaView(ctx);//根据自己的业务情况填自己的view，但有些厂商的sdk需要自己特定的view,否则无法上传点击，展示
		
		TextView mAdTitle = new TextView(ctx);
		mAdTitle.setText(mNativeAd.getAdTitle());
		
		// The description view is created only for non-empty body text; otherwise the builder gets
		// null.
		TextView mAdDescription = null;
		if (!TextUtils.isEmpty(mNativeAd.getAdBodyText())) {
			mAdDescription = new TextView(ctx);
			mAdDescription.setText(mNativeAd.getAdBodyText());
		}
		
		TextView mAdCallToAction = new TextView(ctx);
		mAdCallToAction.setText(mNativeAd.getAdCallToActionText());
		
		// 创建NativeGameAdContainer实例对象
		natGameAdContainer = new NativeGameAdBuilder()
				.setNativeAdLayout(nativeAdLayout)//广告根布局
				.setCloseButtonLocation(RelativeLayout.ALIGN_PARENT_LEFT)//关闭按钮位置
				.setImageView(mediaView)
				.setTitleView(mAdTitle)
				.setDescView(mAdDescription)
				.setActionView(mAdCallToAction)
				.build();
		
		// 渲染广告
		natGameAdContainer.render((Activity)ctx, natGameAdLimitSize, new NativeGameAdListener() {
			
			@Override
			public void onRenderSuccess(NativeGameAdBuilder natGameAdBuilder) {
				log(" onRenderSuccess ");
				// The click views come from the builder after rendering, with the whole
				// FrameLayout as the ad's container.
				mNativeAd.registerViewForInteraction(nativeAdLayout,mediaView,null,natGameAdBuilder.getClickView());
			}
			
			@Override
			public void onRenderFailure() {
				log(" onRenderFailure ");
			}
			
			@Override
			public void close() {
				// Clears first so the container is destroyed and the ad unregistered before the
				// close is reported.
				onFinishClearCache();
				notifyCloseAd();
			}
		},rootView);
	}

	public NativeAdListener mNativeAdListener = new NativeAdListener() {

		@Override
		public void onAdClicked(@NonNull BaseAd baseAd) {
			log(" onAdClicked ");
			notifyClickAd();
		}

		@Override
		public void onAdEnd(@NonNull BaseAd baseAd) {
			log(" onAdEnd ");
		}

		@Override
		public void onAdFailedToLoad(@NonNull BaseAd baseAd,
				@NonNull VungleError error) {
			log(" onAdFailedToLoad " + error.getErrorMessage());
			notifyRequestAdFail(error.getCode(), error.getErrorMessage());
		}

		@Override
		public void onAdFailedToPlay(@NonNull BaseAd baseAd,
				@NonNull VungleError error) {
			notifyShowAdError(error.getCode(), error.getErrorMessage());
		}

		@Override
		public void onAdImpression(@NonNull BaseAd baseAd) {
			log(" onAdImpression ");
			notifyShowAd();
		}

		@Override
		public void onAdLeftApplication(@NonNull BaseAd baseAd) {
			log(" onAdLeftApplication ");
		}

		@Override
		public void onAdLoaded(@NonNull BaseAd baseAd) {
			// After a timeout a late load is dropped without any notification.
			if(isTimeOut) {
				return;
			}
			log(" onAdLoaded ");
			setCreativeId(baseAd!=null?baseAd.getCreativeId():"");
			// Unlike the banner adapter, success is reported without checking for a title.
			notifyRequestAdSuccess();
		}

		@Override
		public void onAdStart(@NonNull BaseAd baseAd) {
			log(" onAdStart ");
		}
	};
}
