/*
 * Shows a full-page ad image and controls how the user leaves it: through a close button, a tap on
 * the ad, the back key, or a timed progress bar that advances on its own. onCreate wires the
 * listeners, builds a FullPageAdPresenter with this activity as both service and view, and asks it
 * to load the ad. It then either starts a closeDelay-long progress animation with the close button
 * hidden or shows the close button right away. Ad parameters come from intent extras. Navigation
 * leaves as broadcasts or by replaying a stored intent, and view, click and close events are sent
 * as statistics. The bitmap is recycled in onPause and reloaded in onResume.
 */
package com.syrivel.android.fullpagead.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syrivel.android.R;
import com.syrivel.android.smartaction.openpage.OpenPageSubSmartAction;
import com.syrivel.atouch.domain.ad.ImageResourceProvider;
import com.syrivel.atouch.domain.resource.ImageResource;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.atouch.infrastructure.android.activity.BaseContentPageActivity;
import com.syrivel.atouch.infrastructure.android.factory.DisplayContextProviderFactory;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.common.UnableToLoadImageException;
import com.syrivel.common.util.HashUtilKt;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.io.BitmapLoader;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.syrivel.statistics.domain.repository.StatisticRepository;

public class FullPageAdActivity extends BaseContentPageActivity implements FullPageAdvertisementService, FullPageAdView {

	/**
	 * Intent extra honoured only when closeDelay is 0 or less. It makes a tap on the ad move to
	 * the next page instead of opening the exhibitor page or a smart action.
	 */
	public static final String FLAG_CLOSE_ON_CLICK = "intent-flag-close-on-clicked";

	private ImageView ad;

	private ImageView closeButton;



	private Bitmap currentBitmap;
	private String currentBitmapName;
	private FullPageAdPresenter fullPageAdPresenter;

	private ObjectAnimator progressTimer;
	/**
	 * Set once the close button is tapped. The timer end and the close-on-click tap check it so
	 * they do not call goToNextPage again.
	 */
	private boolean isClosedFrombtn=false;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_fullpagead);
		ad = (ImageView) findViewById(R.id.advertisementPage);
		closeButton = (ImageView) findViewById(R.id.close_button);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.full_page_ad_progress);

		// The listeners read fullPageAdPresenter only when they fire, after it is assigned below.
		initListener();

		ImageResourceProvider imageProvider = PluginFactory.createImageResourceProviderFactory()
				.createFullPageAdResourceProvider(new DisplayContextProviderFactory().createScreenContext(this), this);
		fullPageAdPresenter = new FullPageAdPresenter(this, this, imageProvider);
		// If no image can be shown, this already closes the activity through goToNextPage, and the
		// rest of onCreate still runs.
		fullPageAdPresenter.displayExhibitorAd();

		if(getCloseDelay() > 0) {
			closeButton.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);

			// Moves progress from 0 to 100 linearly over closeDelay milliseconds. For example, a
			// closeDelay of 5000 fills 20 points per second, and a normal end moves on to the next
			// page.
			progressTimer = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
			progressTimer.setDuration(getCloseDelay());
			progressTimer.setInterpolator(new LinearInterpolator());
			progressTimer.addListener(new Animator.AnimatorListener() {
				// Animator calls onAnimationEnd after onAnimationCancel as well, so this flag
				// keeps a cancelled timer from navigating.
				private boolean canceled;

				@Override
				public void onAnimationEnd(Animator animation) {
					if (!canceled && !isClosedFrombtn) {
						fullPageAdPresenter.goToNextPage();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					canceled = true;
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationStart(Animator animation) {

				}
			});
			progressTimer.start();
		} else {
			closeButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		sendViewStat();
	}


	@Override
	public void onBackPressed() {
		// progressTimer exists only when closeDelay was positive at creation, so back is ignored
		// on timed ads.
		if (progressTimer == null) {
			fullPageAdPresenter.goToNextPage();
		}
	}

	public void loadAd(Bitmap bitmap) {
		ad.setImageBitmap(bitmap);
	}

	@Override
	public int getExhibitorId() {
		return getIntent().getIntExtra("exhibitorId", 0);
	}

	@Override
	public int getPromoID() {
		return getIntent().getIntExtra("promoslotid", 0);
	}

	@Override
	public int getPurchasedPromoID() {
		return getIntent().getIntExtra("purchasedPromoID", 0);
	}

	@Override
	public int getCloseDelay() {
		// In milliseconds. A missing extra reads as 0, which means no timer and a close button
		// shown immediately.
		return getIntent().getIntExtra("closeDelay", 0);
	}

	@Override
	public void goToExhibitorPage(int exhibitorId) {

		Intent intent = NavigationIntentFactory
				.buildStickyGoToPageIntent(this, OpenPageSubSmartAction.EXHIBITOR.getActionCode(), String.valueOf(exhibitorId));
		// The fromAd flag makes FullPageAdResolver return the empty strategy for this navigation.
		intent.putExtra("fromAd", true);
		this.getApplicationContext().sendBroadcast(intent);
		sendClickStat();

	}

	private void sendCloseStat() {
		StatisticRepository.INSTANCE
			.send(StatisticEvents.CLOSE_FPA, StackManager.INSTANCE.getCurrentPage().pageId, String.valueOf(this.getPurchasedPromoID()));
	}

	private void sendClickStat() {
		StatisticRepository.INSTANCE
			.send(StatisticEvents.CLICK_FPA, StackManager.INSTANCE.getCurrentPage().pageId, String.valueOf(this.getPurchasedPromoID()));
	}

	private void sendViewStat() {
		StatisticRepository.INSTANCE
			.send(StatisticEvents.VIEW_FPA, StackManager.INSTANCE.getCurrentPage().pageId, String.valueOf(this.getPurchasedPromoID()));
	}

	@Override
	public void goToNextPage(String nextPageName, int closingExhibitorId) {
		// Replays the navigation that was stored under DECORATE_INTENT_KEY when the ad was opened.
		// If that extra is absent, the activity just finishes.
		DecoratedIntent originalIntent = getDecoratedIntent();
		if (originalIntent != null) {
			originalIntent.processIntent(this);
		} else {
			finish();
		}
	}

	@Override
	public void close() {
		// Only the reference is dropped, so onPause, which recycles non-null bitmaps only, leaves
		// this one alone.
		this.currentBitmap = null;
		finish();
	}

	@Override
	public String getSmartAction() {
		return getIntent().getStringExtra("smartAction");
	}

	@Override
	public void executeSmartAction(String smartAction) {
		Intent intent = NavigationIntentFactory.newSmartActionIntent(smartAction);
		intent.putExtra("fromAd", true);
		sendBroadcast(intent);
	}

	@Override
	public void setAdImage(ImageResource resource)
		throws UnableToLoadImageException {
		// A null bitmap and an OutOfMemoryError both become UnableToLoadImageException, which the
		// presenter treats as no displayable ad.
		try {
			Bitmap bitmap = loadExhibitorAd(resource.getImagePath());
            if (bitmap != null) {
                loadAd(bitmap);
            } else {
				throw new UnableToLoadImageException();
            }
		} catch (OutOfMemoryError e) {
			throw new UnableToLoadImageException();
		}
	}

	@Override
	public String getNextPageName() {
		return getIntent().getStringExtra("nextPage");
	}

	private void onFullPageAdClick() {

		Intent intent = getIntent();
		ImageView advertisementMeasurementImage = (ImageView) findViewById(R.id.advertisementPage);
		// The ad gets a click listener only when there is no close delay, so taps on a timed ad do
		// nothing.
		if(getCloseDelay() <= 0) {
			if(intent.getBooleanExtra(FLAG_CLOSE_ON_CLICK, false)) {
				advertisementMeasurementImage.setOnClickListener(v -> {
					if (!isClosedFrombtn) {
						fullPageAdPresenter.goToNextPage();
					}
				});

			} else {
				advertisementMeasurementImage.setOnClickListener(v -> {
					fullPageAdPresenter.handleFullPageAdClick();
					sendClickStat();
				});
			}
		}

	}

	private DecoratedIntent getDecoratedIntent() {
		return getIntent().getParcelableExtra("DECORATE_INTENT_KEY");
	}

	private void onCloseAdButtonClick() {
		 closeButton.setOnClickListener(v -> {
			fullPageAdPresenter.goToNextPage();
			isClosedFrombtn = true;
			sendCloseStat();
		});
	}

	private void initListener() {
		onFullPageAdClick();
		onCloseAdButtonClick();
	}

	public Bitmap loadExhibitorAd(String path) {
		// the cached file is named after the MD5 hash of the image path
		this.currentBitmapName = HashUtilKt.hashMD5withLength(path);
		currentBitmap = BitmapLoader.INSTANCE
			.loadFromReleaseDirectory(PathHelper.INSTANCE.appendPath("file_resources", this.currentBitmapName));
		return currentBitmap;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the ad after onPause released it, but only if a bitmap was loaded before.
		if (currentBitmapName != null && currentBitmap == null) {
			currentBitmap = BitmapLoader.INSTANCE.loadFromReleaseDirectory(PathHelper.INSTANCE.appendPath("file_resources", currentBitmapName));
			loadAd(currentBitmap);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Frees the bitmap's pixels while paused and clears the view so it stops drawing the
		// recycled bitmap. currentBitmapName stays set so onResume can reload the image.
		if (currentBitmap != null) {
			currentBitmap.recycle();
			currentBitmap = null;
			loadAd(null);
		}
	}
}
