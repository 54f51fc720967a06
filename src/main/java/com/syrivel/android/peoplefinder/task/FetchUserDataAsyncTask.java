/*
 * Fetches a sharer's user data in the background, saves it through UserDataReader, and chains a
 * DownloadPhotoAsyncTask if the saved JSON names a sharer_photo_url. The photo task reports to the
 * same strategy. The strategy gets one onDownloadFinished call: false for an empty fetch or a
 * failed save, true when there is no photo, and otherwise the photo download's result.
 */
package com.syrivel.android.peoplefinder.task;

import android.content.Context;
import android.os.AsyncTask;

import com.syrivel.android.common.json.JSONUtils;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.peoplefinder.dataprovider.UserDataReader;
import com.syrivel.android.peoplefinder.service.FetchUserDataWebService;
import com.syrivel.android.peoplefinder.service.ShareServiceFactory;
import com.syrivel.domain.entity.userdata.SharedLocationData;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;

public class FetchUserDataAsyncTask extends AsyncTask<String, Void, String> {

    private final DownloadResultStrategy resultStrategy;
    private final Context context;

    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible to the main-thread callback.
     */
    private String userSharedLocationID;
    
    public FetchUserDataAsyncTask(Context context, DownloadResultStrategy resultStrategy) {
        this.context = context;
        this.resultStrategy = resultStrategy;
    }

    @Override
    protected String doInBackground(String... params) {
        // Only the first parameter is used, so execute must receive at least one id or this
        // throws.
        this.userSharedLocationID = params[0];
        FetchUserDataWebService webService = ShareServiceFactory.newFetchUserDataWebService(context);
        return webService.fetchUserData(userSharedLocationID);
    }

    @Override
    protected void onPostExecute(String userData) {
        // fetchUserData returns "" on any error, so this one check covers network failures and
        // empty replies alike.
        if(StringUtils.isNotNullAndNotEmpty(userData)) {
            saveUserData(userSharedLocationID, userData, this.context);
        } else {
            resultStrategy.onDownloadFinished(false);
        }
    }
    
    private void saveUserData(String userId, String userDataJson, Context context) {
        // The save outcome arrives through the strategy built below, not through a return value.
        new UserDataReader(context).onSaveSharedLocation(userId, userDataJson, createOnSaveUserDataResultStrategy(context));
    }


    private UserDataProvider.ResultStrategy<SharedLocationData> createOnSaveUserDataResultStrategy(final Context context) {
       return new UserDataProvider.ResultStrategy<SharedLocationData>() {
            @Override
            public void onSuccess(SharedLocationData result) {
                String photo = JSONUtils.getFieldFromJSON(result.getUserDataJSON(), "sharer_photo_url");
                if(StringUtils.isNotNullAndNotEmpty(photo)) {
                    // The photo task calls resultStrategy itself, so this branch leaves the final
                    // report to it.
                    DownloadPhotoAsyncTask task = new DownloadPhotoAsyncTask(context, resultStrategy, photo);
                    task.execute();
                } else {
                    resultStrategy.onDownloadFinished(true);
                }
            }

            @Override
            public void onFail() {
                resultStrategy.onDownloadFinished(false);
            }
        };
    }
}
