/*
 * Holds the full-page ad flow apart from Android views. It loads the ad image for the purchased
 * promo id and sends the user on when no image loads. A tap is routed either to a smart action or
 * to the exhibitor page, and closing leads to the next page. Next-page and exhibitor navigation
 * read their ids, close the view and then navigate, whereas a smart action is sent before the view
 * closes.
 */
package com.syrivel.android.fullpagead.view;

import com.syrivel.atouch.domain.ad.ImageResourceProvider;
import com.syrivel.atouch.domain.ad.ImageResourceQueryResult;
import com.syrivel.common.UnableToLoadImageException;

import java.util.concurrent.atomic.AtomicBoolean;

class FullPageAdPresenter {

	/**
	 * Dependency services and resources
	 */
	private final FullPageAdvertisementService advertisementService;
	private final FullPageAdView adView;
	private final ImageResourceProvider imageProvider;

	public FullPageAdPresenter(FullPageAdvertisementService advertisementService, FullPageAdView adView, ImageResourceProvider imageProvider) {
		this.advertisementService = advertisementService;
		this.adView = adView;
		this.imageProvider = imageProvider;
	}

	/**
	 * Ferme la fenetre
	 * affiche la page suivante
	 */
	public void goToNextPage() {
		String nextPageName = advertisementService.getNextPageName();
		int exhibitorId = advertisementService.getExhibitorId();
		adView.close();
		advertisementService.goToNextPage(nextPageName, exhibitorId);
	}

	public void handleFullPageAdClick() {
		String smartAction = advertisementService.getSmartAction();
		// A null or empty smart action falls back to opening the exhibitor page.
		if (smartAction == null || smartAction.isEmpty()) {
			goToExhibitorPage();
		} else {
			advertisementService.executeSmartAction(smartAction);
			adView.close();
		}
	}

	private void goToExhibitorPage() {
		int exhibitorId = advertisementService.getExhibitorId();
		adView.close();
		advertisementService.goToExhibitorPage(exhibitorId);
	}

	/**
	 * Load advertisement images, going to the next page if none can be displayed
	 */
	public void displayExhibitorAd() {

		ImageResourceQueryResult result = imageProvider.queryAdImages(String.valueOf(advertisementService.getPurchasedPromoID()));

		// A mutable holder lets the lambda report success. It stays false if the callback never
		// runs or the image fails to load, and in either case the user moves on to the next page.
		AtomicBoolean adCanBeDisplayed = new AtomicBoolean(false);
		result.applyOnSuccessfullyResult(imageResource -> {
			try {
				adView.setAdImage(imageResource);
				adCanBeDisplayed.set(true);
			} catch (UnableToLoadImageException unableToLoadImageException) {
				adCanBeDisplayed.set(false);
			}
		});

		if (!adCanBeDisplayed.get()) {
			goToNextPage();
		}

	}

}
