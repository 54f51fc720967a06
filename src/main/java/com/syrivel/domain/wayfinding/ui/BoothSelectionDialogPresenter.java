package com.syrivel.domain.wayfinding.ui;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.common.extensions.StringExtensionsKt;
import com.syrivel.domain.wayfinding.IExhibitorListProvider;
import com.syrivel.infrastructure.android.activity.map.WayFindingActivity;
import com.syrivel.infrastructure.android.view.map.utils.BoothSelection;

/**
 * Controller for the Route dialog.
 * <p>
 * Thanks to this class, it is possible to change the values of the dialog box in a UI independant way.
 */
public class BoothSelectionDialogPresenter {

    private final WayFindingUI view;
    private final IExhibitorListProvider exhibitorListProvider;
    private final WayFindingActivity.WayFindingViewListener listener;
    /**
     * The last active box
     */
    private boolean startTextFieldBoothIsSelected = true;
    /**
     * The data used to create the BoothSelection
     */
    private String startBoothForeignId = "", destinationBoothForeignId = "";
    /**
     * These start empty, not null, so an unselected side never matches a box, since matching needs
     * non-empty text.
     */
    private String startExhibitorName = "", destinationExhibitorName = "";
    /**
     * Photos and profile URLs start null and only become empty strings on reset.
     */
    private String sharedStartLocationPhoto, sharedDestinationLocationPhoto;
    private String sharedStartLocationProfileURL, sharedDestinationLocationProfileURL;

    public BoothSelectionDialogPresenter(final WayFindingUI view, final IExhibitorListProvider exhibitorListProvider,
                                         final WayFindingActivity.WayFindingViewListener listener) {
        this.view = view;
        this.exhibitorListProvider = exhibitorListProvider;
        this.listener = listener;
    }

    /**
     * Should be called when the start booth box is selected by the user
     */
    public void onStartBoothBoxClick() {
        this.view.selectStartBoothBox();
        final String input = this.view.getStartBoothBoxText();
        // The list is filtered by whatever is already typed in the box just selected.
        this.exhibitorListProvider.filter(input);
        // Remembers the active box so the next list click fills that side.
        startTextFieldBoothIsSelected = true;
    }

    /**
     * Should be called when the end booth box is selected by the user
     */
    public void onEndBoothBoxClick() {
        this.view.selectEndBoothBox();
        final String input = this.view.getEndBoothBoxText();
        this.exhibitorListProvider.filter(input);
        startTextFieldBoothIsSelected = false;
    }


    /**
     * Should be called when the user clicks on a list item
     *
     * @param exhibitorName          Name of the exhibitor
     * @param boothForeignId         ForeignId of the booth
     * @param sharedLocationPhoto    Logo associated to the exhibitor name
     * @param sharedLocationProfile  Profile associated to the exhibitor name
     */
    public void onBoothListItemClick(final String exhibitorName, final String boothForeignId, final String sharedLocationPhoto, final String sharedLocationProfile) {
        if (startTextFieldBoothIsSelected){
            this.setStartData(exhibitorName, boothForeignId, sharedLocationPhoto, sharedLocationProfile);
        } else {
            this.setDestinationData(exhibitorName, boothForeignId, sharedLocationPhoto, sharedLocationProfile);
        }

        // If both boxes have been filled with the same values, update data and close
        if (this.textAndSelectAreTheSame() && this.updateData()) {
            this.view.close();
        }
        // Else, switch from start booth box to end booth box
        else if (startTextFieldBoothIsSelected) {
            // Only the view focus moves here; this method leaves startTextFieldBoothIsSelected
            // unchanged.
            this.view.selectEndBoothBox();
        }
    }

    /**
     * Should be called when the UI requests to apply the user's data
     *
     * @return true if data updated, else false
     */
    public boolean applyDataChange() {
        // The && chain below calls updateData, which notifies the listener, only when every
        // earlier check passes.
        final boolean startExhibitorNameIsNotNullOrNotEmpty = StringExtensionsKt.isNotEmptyBridge(startExhibitorName);
        final boolean destinationExhibitorNameIsNotNullOrNotEmpty = StringExtensionsKt.isNotEmptyBridge(destinationExhibitorName);

        final boolean textAndSelectAreTheSame = this.textAndSelectAreTheSame();

        // If both boxes have been filled and the same values, update data and return result of the update
        return startExhibitorNameIsNotNullOrNotEmpty &&
                destinationExhibitorNameIsNotNullOrNotEmpty &&
                        textAndSelectAreTheSame &&
                        this.updateData();
    }

    /**
     * @return true if text field and selected location are the same
     */
    public boolean textAndSelectAreTheSame() {
        final String startExhibitorNameFromTxtBox   = view.getStartBoothBoxText();
        final String endExhibitorNameFromTxtBox     = view.getEndBoothBoxText();
        // A box matches only if its text is non-empty and equals the stored name exactly, case
        // included. Both boxes must match.
        boolean startExhibitorNameIsTheSame =   StringUtils.isNotNullAndNotEmpty(startExhibitorNameFromTxtBox) && startExhibitorNameFromTxtBox.equals(startExhibitorName);
        boolean endExhibitorNameIsTheSame   =   StringUtils.isNotNullAndNotEmpty(endExhibitorNameFromTxtBox) && endExhibitorNameFromTxtBox.equals(destinationExhibitorName);

        return startExhibitorNameIsTheSame && endExhibitorNameIsTheSame;
    }

    /**
     * Resets the end location data
     */
    public void resetDestinationData() {
        // All four fields become empty strings, never null. The box text is left as is, so text
        // and selection may then disagree.
        this.destinationBoothForeignId = "";
        this.destinationExhibitorName = "";
        this.sharedDestinationLocationPhoto = "";
        this.sharedDestinationLocationProfileURL = "";
    }

    /**
     * Sets the end location data
     *
     * @param exhibitorName   Name of the exhibitor
     * @param boothForeignId             ForeignId of the booth
     * @param sharedLocationPhoto   Logo associated to the end exhibitor name
     * @param sharedLocationProfile Profile associated to the end exhibitor name
     */
    public void setDestinationData(final String exhibitorName, final String boothForeignId, final String sharedLocationPhoto, final String sharedLocationProfile) {
        // Fields are stored before the view is told, so anything the view triggers already sees
        // the new values.
        this.destinationBoothForeignId = boothForeignId;
        this.destinationExhibitorName = exhibitorName;
        this.sharedDestinationLocationPhoto = sharedLocationPhoto;
        this.sharedDestinationLocationProfileURL = sharedLocationProfile;

        this.view.setEndBoothBoxText(exhibitorName, boothForeignId);
    }

    /**
     * Resets the start location data
     */
    public void resetStartData() {
        this.startBoothForeignId = "";
        this.startExhibitorName = "";
        this.sharedStartLocationPhoto = "";
        this.sharedStartLocationProfileURL = "";
    }

    /**
     * Sets the start location data
     *
     * @param exhibitorName    Name of the exhibitor
     * @param boothForeignId             ForeignId of the booth
     * @param sharedLocationPhoto    Logo associated to the start exhibitor name
     * @param sharedLocationProfile  Profile associated to the start exhibitor name
     */
    public void setStartData(final String exhibitorName, final String boothForeignId, final String sharedLocationPhoto, final String sharedLocationProfile) {
        // Same order as setDestinationData: fields first, then the box text.
        this.startBoothForeignId = boothForeignId;
        this.startExhibitorName = exhibitorName;
        this.sharedStartLocationPhoto = sharedLocationPhoto;
        this.sharedStartLocationProfileURL = sharedLocationProfile;

        this.view.setStartBoothBoxText(exhibitorName, boothForeignId);
    }

    /**
     * Update all data, send new info to the listener and return true unless there is an issue
     *
     * @return true if all data has been updated and update's info sent, else false
     */
    private boolean updateData() {
        // Equal foreign ids are rejected before anything is saved or sent. Two empty ids also
        // count as identical.
        if (this.startBoothForeignId != null && this.startBoothForeignId.equals(this.destinationBoothForeignId)) {
            this.view.displayIdenticalBoothErrorMessage();
            return false;
        }

        // If the user has selected his own position as start or destination, it is time to store his latest location
        if (this.startExhibitorName.equals(this.view.getMyPositionExpression()) || this.destinationExhibitorName.equals(this.view.getMyPositionExpression())) {
            // The location is saved before the listener call, so it is current when the route is
            // requested.
            this.view.saveLastUserLocation();
        }
        // Create the BoothSelection objects to send through the listener
        final BoothSelection startLocation = new BoothSelection(startBoothForeignId, startExhibitorName,
                sharedStartLocationPhoto, sharedStartLocationProfileURL);
        final BoothSelection endLocation = new BoothSelection(destinationBoothForeignId, destinationExhibitorName,
                sharedDestinationLocationPhoto, sharedDestinationLocationProfileURL);
        // New BoothSelection objects are built on every update. True is returned only after the
        // listener has been notified.
        listener.onWayFindingSelected(startLocation, endLocation);

        return true;
    }

    /**
     * Sends the new data to the view, and switch location of the start booth and end booth + photos
     */
    public void switchLocation() {
        // The view swaps its own boxes first. The setters below then rewrite both box texts with
        // the swapped values.
        this.view.switchLocation();

        // Back up start booth data
        final String backupStartBoothForeignId = this.startBoothForeignId;
        // These copies are needed because setStartData overwrites the start fields before
        // setDestinationData reads them.
        final String backupStartExhibitorName = this.startExhibitorName;
        final String backupStartLocationPhoto = this.sharedStartLocationPhoto;
        final String backupStartProfileURL = this.sharedStartLocationProfileURL;

        // Set new start data
        this.setStartData(this.destinationExhibitorName, this.destinationBoothForeignId, this.sharedDestinationLocationPhoto, this.sharedDestinationLocationProfileURL);
        // Set new end data with start backup data
        this.setDestinationData(backupStartExhibitorName, backupStartBoothForeignId, backupStartLocationPhoto, backupStartProfileURL);

        // If text fields contain the new booths data, update data
        if (this.textAndSelectAreTheSame() && this.updateData()) {
            // Update data done. Close the view
            this.view.close();
        }
        // Else, do nothing (the view won't be closed and other values must be entered)
    }
}
