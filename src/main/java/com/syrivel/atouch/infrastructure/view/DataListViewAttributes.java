/*
 * Holds string keys used by data list views, with the default action taken from the shortlist
 * smart action code.
 */
package com.syrivel.atouch.infrastructure.view;

import com.syrivel.android.smartaction.SmartAction;

public class DataListViewAttributes {
	
	public final static String UNSHORTLIST      = "unshortlist";
	public final static String SHORTLIST        = "shortlist";
	public final static String ADD_TO_AGENDA    = "addToAgenda";
	public final static String FEATURED         = "featured";
	public final static String VISITED          = "visited";
	public final static String ADD_TO_SHORTLIST = SmartAction.ADD_TO_SHORTLIST.getActionCode();

    /**
     * The default is the same string as ADD_TO_SHORTLIST, so changing the smart action code
     * changes both.
     */
    public static final String ACTION_NAME_DEFAULT = ADD_TO_SHORTLIST;
}
