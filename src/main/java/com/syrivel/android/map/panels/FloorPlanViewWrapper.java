/*
 * Builds the floor plan screen's views from a page's XML node tree and manages the banner among
 * them. onPageLoaded walks each section's child nodes and builds each one through the app-driver
 * view factory. A banner flipper is kept and added to parentView, and a map view hands its
 * list-button action to the activity. onResume, onWindowFocusChanged and getBannerViewHeight then
 * act only on that kept banner.
 */
package com.syrivel.android.map.panels;

import android.view.View;
import android.widget.LinearLayout;

import com.syrivel.android.map.FloorPlanActivity;
import com.syrivel.android.uicomponents.banner.view.ShowBannerFlipperView;
import com.syrivel.domain.appdriver.AppDriverStandardViewFactory;
import com.syrivel.domain.view.IView;
import com.syrivel.infrastructure.android.appdriver.AndroidViewProvider;
import com.syrivel.infrastructure.android.appdriver.StrategiesApplier;
import com.syrivel.infrastructure.android.view.map.AppDriverMapView;
import com.syrivel.infrastructure.plist.XMLNode;

public class FloorPlanViewWrapper {

    private final LinearLayout parentView;
    private ShowBannerFlipperView bannerView;
    private final FloorPlanActivity activity;

    public FloorPlanViewWrapper(FloorPlanActivity activity, LinearLayout parentView) {
        this.parentView = parentView;
        this.activity = activity;
    }

    public void onPageLoaded(XMLNode page) {
        // Only the children of each section are built; the section nodes themselves produce no
        // view here.
        for (XMLNode section : page.getChildNodes()) {
            for (XMLNode XMLChildNode : section.getChildNodes() ){
                onBuildView(XMLChildNode);
            }
        }
    }

    protected void onBuildView(XMLNode XMLChildNode){
        // A new factory, with a new view provider and strategies applier, is created for every
        // node.
        AppDriverStandardViewFactory<View> factory = new AppDriverStandardViewFactory<>(new AndroidViewProvider(activity),new StrategiesApplier());
        IView view = factory.buildItem(XMLChildNode, parentView);

        // Only a banner is added to parentView by this method. If several banners are built,
        // bannerView holds the last one.
        if(view instanceof ShowBannerFlipperView) {
            bannerView = (ShowBannerFlipperView) view;
            parentView.addView(bannerView);
        }

        if(view instanceof AppDriverMapView) {
            AppDriverMapView mapView = ( AppDriverMapView)view;
            activity.setListButtonAction(mapView.container.getListButtonAction());
        }
    }

    public void onResume() {
        // The banner's adapter is refreshed first, so the visibility check uses its current item
        // count. When there are no banners or no banner items, the whole container is hidden.
        if (bannerView != null) {
            bannerView.refreshAdapter();
            if(bannerView.getCount()>0){
                parentView.setVisibility(View.VISIBLE);
                bannerView.setVisibility(View.VISIBLE);
            }else{
                parentView.setVisibility(View.GONE);
                bannerView.setVisibility(View.GONE);
            }
        } else {
            parentView.setVisibility(View.GONE);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus){
        if(bannerView != null){
            bannerView.applyBannerFlipping(hasFocus);
        }
    }

    /**
     * Returns 0 when no banner was built. View.getHeight is also 0 before the first layout pass.
     */
    public int getBannerViewHeight(){
        if(bannerView != null) {
            return bannerView.getHeight();
        }else{
            return 0;
        }
    }
}
