/*
 * Inflates the route menu layout into this LinearLayout and serves as the view for the route-mode
 * presenter. Clicks are forwarded to presenter callbacks, and the presenter sends booth captions
 * and numbers back through the setters. The constructor only finds the inner MapMenuView;
 * createActions must run afterwards to register the previous, current-number and next actions,
 * which are added to the menu view in that order.
 */
package com.syrivel.infrastructure.android.view.map.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.domain.map.presenter.RouteModeMenuPresenter;
import com.syrivel.domain.map.view.RouteModeMenuView;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.view.map.MapImageAction;
import com.syrivel.infrastructure.android.view.map.MapMenuAction;
import com.syrivel.infrastructure.android.view.map.MapMenuView;
import com.syrivel.infrastructure.android.view.map.MapTextNullAction;

/**
 * Menu usado en el modo de ruta.
 */
public class RouteModeMapMenu extends LinearLayout implements RouteModeMenuView {

    /** La accion para retroceder al item anterior. */
    private MapMenuAction previewAction;
    /** La accion para avanzar al siguiente item. */
    private MapMenuAction nextAction;
    /** La accion del numero del puesto actual. */
    private MapTextNullAction currentBoothNumberAction;
    /** Presentador. */
    private RouteModeMenuPresenter presenter;
    /** Menu del mapa. */
    private final MapMenuView menuView;


    public RouteModeMapMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this view as its root, so its children are attached here and
        // findViewById on this view finds R.id.mapMenu and the booth text views.
        LayoutInflater.from(context).inflate(R.layout.map_route_menu, this);
        menuView = (MapMenuView) findViewById(R.id.mapMenu);
    }

    /**
     * Each call builds new action objects and adds them to menuView, so calling it twice adds
     * every action a second time.
     */
    public void createActions() {
        final Button clearRouteButton = (Button) findViewById(R.id.clear_route);
        clearRouteButton.setOnClickListener(view -> presenter.onCloseRouteMenuClicked());
        previewAction = new MapImageAction(R.drawable.route_previous_m) {

            @Override
            public void performAction(View view) {
                presenter.onPreviousMenuClicked();
            }
        };
        menuView.addAction(previewAction);
        // The text action is kept in a field so setCurrentBoothNumber can change its text later;
        // that setter throws NullPointerException if it runs before createActions.
        currentBoothNumberAction = new MapTextNullAction();
        menuView.addAction(currentBoothNumberAction);
        nextAction = new MapImageAction(R.drawable.route_next_m) {

            @Override
            public void performAction(View view) {
                presenter.onNextMenuClicked();
            }
        };
        menuView.addAction(nextAction);
    }

    @Override
    public void setCurrentBooth(String caption, String number) {
        ((TextView) findViewById(R.id.textViewCurrentBoothCaption)).setText(caption);
        ((TextView) findViewById(R.id.textViewCurrentBoothNumber)).setText(number);
    }

    @Override
    public void setNextBooth(String caption, String number) {
        ((TextView) findViewById(R.id.textViewNextBoothCaption)).setText(caption);
        ((TextView) findViewById(R.id.textViewNextBoothNumber)).setText(number);
    }

    @Override
    public String getManyExhibitorCaptionText() {
        // The caption is looked up by its resource key on each call, through the shared
        // localization instance.
        return LocalizableResourceUtils.INSTANCE.getLocalizedString("map_booth_caption_many_exhibitors");
    }

    @Override
    public void setCurrentBoothNumber(String number) {
        currentBoothNumberAction.setText(number);
    }
}
