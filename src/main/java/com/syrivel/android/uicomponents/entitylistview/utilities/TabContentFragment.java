/*
 * Shows the view that an XMLNode describes inside a fragment. newInstance stores the node in the
 * arguments bundle; onCreateView inflates the page layout, keeps its parent container and then
 * builds the view, so the container is set before onBuildView runs. The host activity must be an
 * XMLNodeContentPageActivity, which is notified after the view is added.
 */
package com.syrivel.android.uicomponents.entitylistview.utilities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syrivel.android.R;
import com.syrivel.domain.appdriver.AppDriverStandardViewFactory;
import com.syrivel.domain.view.IView;
import com.syrivel.infrastructure.android.activity.XMLNodeContentPageActivity;
import com.syrivel.infrastructure.android.appdriver.AndroidViewProvider;
import com.syrivel.infrastructure.android.appdriver.StrategiesApplier;
import com.syrivel.infrastructure.plist.XMLNode;

public class TabContentFragment extends Fragment {

    private ViewGroup mainContainer;

    /**
     * getParameter reads the "parameter" argument, so a fragment created without this factory has
     * no node to build from.
     */
    public static TabContentFragment newInstance(XMLNode parameter) {
        Bundle parameters = new Bundle();
        parameters.putSerializable("parameter", parameter);
        TabContentFragment tabContentFragment = new TabContentFragment();
        tabContentFragment.setArguments(parameters);
        return tabContentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_page_layout, container, false);

        mainContainer = view.findViewById(R.id.parent);

        onBuildView(getParameter());

        return view;
    }

    protected void onBuildView(XMLNode node) {
        final AppDriverStandardViewFactory<View> viewFactory = new AppDriverStandardViewFactory<>(new AndroidViewProvider(getActivity()), new StrategiesApplier());
        IView<View> view = viewFactory.buildView(node, mainContainer);
        onViewBuilt(view);
    }

    /**
     * The built IView is cast to an Android View before it is added, and the host activity cast
     * assumes that activity type.
     */
    protected void onViewBuilt(IView<View> view) {
        mainContainer.addView((View) view);
        ((XMLNodeContentPageActivity) getActivity()).afterViewAddedToFragment(view);
    }

    public XMLNode getParameter() {
        return (XMLNode) getArguments().getSerializable("parameter");
    }
}
