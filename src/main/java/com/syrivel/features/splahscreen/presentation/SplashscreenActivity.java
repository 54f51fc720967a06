/*
 * Shows a sequence of splash images passed in as JSON, then returns RESULT_OK. A worker thread
 * walks the entries in order: each one's image is looked up and loaded, posted to the ImageView,
 * logged as a statistic, and held while the progress bar advances by that entry's delay. When the
 * list is done, it marks the splash as displayed and finishes with a slide transition on the UI
 * thread. Back is ignored while the loop runs, and the current bitmap is recycled on pause and
 * reloaded by name on resume.
 */
package com.syrivel.features.splahscreen.presentation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.syrivel.android.R;
import com.syrivel.android.imageprovider.singleresolution.domain.NullImageQueryResult;
import com.syrivel.atouch.domain.ad.ImageResourceProvider;
import com.syrivel.atouch.domain.ad.ImageResourceQueryResult;
import com.syrivel.atouch.domain.resource.ImageResource;
import com.syrivel.atouch.infrastructure.android.factory.DisplayContextProviderFactory;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.common.UnableToLoadImageException;
import com.syrivel.common.util.HashUtilKt;
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.features.splahscreen.data.model.Splashscreen;
import com.syrivel.infrastructure.android.io.BitmapLoader;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.syrivel.statistics.domain.repository.StatisticRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class SplashscreenActivity extends AppCompatActivity {

    private ImageView mImageView;
    private ProgressBar mProgress;
    private List<Splashscreen> splashscreens = new ArrayList<>();
    private Bitmap currentBitmap;
    private String currentBitmapName;
    private Boolean showingScreens = false;

    ImageResourceProvider imageProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageProvider = PluginFactory.createImageResourceProviderFactory()
                .createFullPageAdResourceProvider(new DisplayContextProviderFactory().createScreenContext(this), this);

        Intent i = getIntent();

        try {
            // A missing extra makes Gson return null and Arrays.asList then throws, so the list
            // stays empty and the activity finishes at once.
            splashscreens = Arrays.asList(new Gson().fromJson(i.getStringExtra("splashcreensData"), Splashscreen[].class));
        } catch (NullPointerException e) {
            Timber.e(e);
        }

        // Becomes the progress bar maximum; with no extra it is 0.
        int delays = i.getIntExtra("delaysData", 0);
        setContentView(R.layout.activity_splashscreen);

        mImageView = findViewById(R.id.splashImageView);
        mProgress = findViewById(R.id.splashProgressBar);
        mProgress.setMax(delays);
        mProgress.getProgressDrawable().setColorFilter(EditionPackageResources.Companion.getInstance().getTone6(), PorterDuff.Mode.SRC_IN);

        new Thread(() -> {
            // Written on the worker thread and read by onBackPressed on the UI thread.
            showingScreens = true;

            for (int j = 0; j < splashscreens.size(); j++) {
                Splashscreen currentSplashscreen = splashscreens.get(j);
                String splashAdId = String.valueOf(currentSplashscreen.getId());
                int delay = currentSplashscreen.getDelay();

                displaySplash(splashAdId);

                // Each entry continues from the bar's current value, so the bar fills
                // cumulatively; an image that failed to load still gets its full delay, with the
                // previous image left on screen.
                doWork(mProgress.getProgress(), mProgress.getProgress() + delay);
            }

            showingScreens = false;

            EditionPreferences.INSTANCE.setSplashscreenDisplayed(true);

            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            runOnUiThread(() -> {
                finish();
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            });

        }).start();
    }

    @Override
    public void onBackPressed() {
        if (!showingScreens) super.onBackPressed();
    }

    /**
     * Steps by 10 and sleeps 10 ms per step, so a delay roughly equals milliseconds: from 0 to
     * 3000 takes 301 steps, about 3 s, with both ends inclusive.
     */
    private void doWork(int progress, int delays) {
        for (int p = progress; p <= delays; p = p + 10) {
            try {
                Thread.sleep(10);
            } catch (Exception e) {
                Timber.e(e);
            }
            final int currentProgress = p;
            runOnUiThread(() -> {
                mProgress.setProgress(currentProgress);
            });
        }
    }

    private void displaySplash(String splashAdId) {
        // Failures are logged and swallowed, so one bad entry doesn't stop the sequence.
        ImageResourceQueryResult qresult = imageProvider.queryAdImages(splashAdId);
        if (qresult instanceof NullImageQueryResult) {
            Timber.e("Unable to load Splash 1 : NullImageQueryResult");
        } else {
            qresult.applyOnSuccessfullyResult(imageResource -> {
                try {
                    setSplashImage(imageResource, splashAdId);
                } catch (Exception e ) {
                    Timber.e(e, "Unable to load Splash 2");
                }
            });
        }
    }

    private void setSplashImage(ImageResource imageResource, String splashAdId) throws UnableToLoadImageException {
        try {
            // Runs on the worker thread; only setting the image is posted to the UI thread, and
            // the statistic is sent only once a bitmap is loaded. An OutOfMemoryError is turned
            // into UnableToLoadImageException, the same as a null bitmap.
            Bitmap bitmap = loadSplashscreen(imageResource.getImagePath());
            if (bitmap == null) {
                throw new UnableToLoadImageException();
            } else {
                runOnUiThread(() -> {
                    mImageView.setImageBitmap(bitmap);
                });

                StatisticRepository.INSTANCE.send(StatisticEvents.VIEW_SPLASH_SCREEN, StatisticEvents.VIEW_SPLASH_SCREEN.getType(), splashAdId);
            }
        } catch (OutOfMemoryError e) {
            throw new UnableToLoadImageException();
        }
    }

    private Bitmap loadSplashscreen(String relativeImagePath) {
        // The file name is the hashMD5withLength value of the relative path, looked up under
        // file_resources; name and bitmap are kept so that onResume can reload the image after
        // onPause recycles it.
        this.currentBitmapName = HashUtilKt.hashMD5withLength(relativeImagePath);
        this.currentBitmap = BitmapLoader.INSTANCE.loadFromReleaseDirectory(PathHelper.INSTANCE.appendPath("file_resources", currentBitmapName));
        return currentBitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads only when a name exists and onPause released the bitmap.
        if (currentBitmapName != null && currentBitmap == null) {
            this.currentBitmap = BitmapLoader.INSTANCE.loadFromReleaseDirectory(PathHelper.INSTANCE.appendPath("file_resources", currentBitmapName));
            mImageView.setImageBitmap(currentBitmap);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (currentBitmap != null) {
            // The view is cleared before recycling, so it never draws a recycled bitmap.
            mImageView.setImageBitmap(null);
            currentBitmap.recycle();
            currentBitmap = null;
        }
    }
}
