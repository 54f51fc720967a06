/*
 * Handles a web page's file input by launching a system picker, optionally with a camera capture
 * choice, and sending the chosen URI back to the page. Both entry points store a single pending
 * callback in uploadFileCallback and tell the host it cannot be destroyed. FragmentUtils runs the
 * activity; its result callback resolves a URI by request code, delivers it, clears the pending
 * callback and lets the host be destroyed again. A camera capture goes to a temporary file in the
 * external cache, tracked by photoFile and cameraPhotoPath until the result returns.
 */
package com.syrivel.infrastructure.android.view.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.activity.XMLNodeContentPageActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * A Chrome client for web views that converts the file chooser result
 */
public class FileChooserWebChromeClient extends WebChromeClient {

    /**
     * Used whenever the page declares no accept type.
     */
    private final static String DEFAULT_MIME_TYPE = "image/*";
    /**
     * The request code picks the resolver: 2 goes to resolveUriForKitkatAndOlder, any other code
     * to resolveUriFromLollipop.
     */
    private final static int ANDROID_5up_INPUT_FILE_REQUEST_CODE = 1;
    private final static int ANDROID_4x_INPUT_FILE_REQUEST_CODE = 2;

    private final ICanDestroyOnStopEvent canDestroyImpl;
    private final Context context;
    /**
     * At most one pending page callback; it is set to null after each result is handled.
     */
    private ValueCallback<Uri[]> uploadFileCallback;
    /**
     * Set to a "file:" URI string when a camera output file is created, and read if the camera
     * returns no result intent.
     */
    private String cameraPhotoPath;
    private File photoFile;

    public FileChooserWebChromeClient(Context context, ICanDestroyOnStopEvent canDestroyImpl) {
        this.context = context;
        this.canDestroyImpl = canDestroyImpl;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (canDestroyImpl != null) {
            canDestroyImpl.canDestroy(false);
        }
        // Wrapping the single-URI callback in the array form lets every result go through
        // sendUserChoiceToWebpage.
        this.uploadFileCallback = createCallbackBridge(uploadMsg);


        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        // The persistable grant pairs with takePersistableUriPermission in
        // resolveUriForKitkatAndOlder.
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.setType(StringUtils.isNullOrEmpty(acceptType) ? DEFAULT_MIME_TYPE : acceptType);
        // Request code 2 routes this result through resolveUriForKitkatAndOlder.
        startActivityForResult(Intent.createChooser(intent, LocalizableResourceUtils.INSTANCE.getLocalizedString("internal_webview_file_browser_title")), ANDROID_4x_INPUT_FILE_REQUEST_CODE);
    }

    private ValueCallback<Uri[]> createCallbackBridge(ValueCallback<Uri> uploadFileCallback) {
        return uris -> {
            // A null or empty array reaches the page as null; otherwise only the first URI is
            // sent.
            uploadFileCallback.onReceiveValue(((uris != null) && (uris.length > 0)) ? uris[0] : null);
        };
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (canDestroyImpl != null) {
            canDestroyImpl.canDestroy(false);
        }
        // Double check that we don't have any existing callbacks
        if (uploadFileCallback != null) {
            // Answering the old callback with null ends that earlier request before its reference
            // is replaced.
            uploadFileCallback.onReceiveValue(null);
        }
        uploadFileCallback = filePathCallback;
        createFileChooserForLollipop(webView.getContext(), fileChooserParams.getAcceptTypes());
        // Returning true tells WebView this client will call filePathCallback itself.
        return true;
    }

    private void createFileChooserForLollipop(final Context context, String[] acceptTypes) {
        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        String joinedTypes = TextUtils.join(",", acceptTypes);
        contentIntent.setType(TextUtils.isEmpty(joinedTypes) ? DEFAULT_MIME_TYPE : acceptTypes.length == 1 ? acceptTypes[0] : "*/*");
        Intent cameraIntent = createCameraIntent(context, joinedTypes.toLowerCase().contains("video/"));

        if (cameraIntent == null) {
            startChooserForLollipop(contentIntent, null, acceptTypes);
        } else {
            // The camera is offered only after the runtime CAMERA permission; 105 is the request
            // code checked in the callback. The context must be a FragmentActivity for the cast to
            // succeed.
            FragmentUtils.requestPermissionsResult((FragmentActivity) context, new String[]{Manifest.permission.CAMERA}, 105,
                    (requestCode, permissions, grantResults) -> {
                        if (requestCode == 105) {
                            // Camera permission granted: offer the camera as well
                            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                startChooserForLollipop(contentIntent, cameraIntent, acceptTypes);
                            } else {
                                startChooserForLollipop(contentIntent, null, acceptTypes);
                            }
                        }
                    });
        }
    }

    private Intent createCameraIntent(final Context context, boolean isVideo) {
        Intent cameraIntent = new Intent(isVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        // Returns null when no app handles the capture action or the output file cannot be
        // created, and then only the content picker is shown.
        if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo or video should go
            photoFile = null;
            try {
                photoFile = createImageFile(context, isVideo);
                cameraIntent.putExtra("PhotoPath", cameraPhotoPath);
            } catch (Exception ex) {
                Timber.e(ex, "Unable to create output file for camera");

            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                // A file: URI may not leave the app, so the camera gets a content URI for the file.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile));
            } else {
                cameraIntent = null;
            }
        } else {
            cameraIntent = null;
        }
        return cameraIntent;
    }

    private File createImageFile(final Context context, boolean isVideo) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "CAMERA_" + timeStamp + "_";
        // createTempFile puts random digits between prefix and suffix, giving names like
        // "CAMERA_<timestamp>_<digits>.jpg"; if getExternalCacheDir returns null, the system temp
        // directory is used.
        return File.createTempFile(imageFileName, isVideo ? ".mp4" : ".jpg", context.getExternalCacheDir());
    }

    private void startChooserForLollipop(Intent contentIntent, Intent cameraIntent, String[] acceptTypes) {
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent);
        chooserIntent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
        chooserIntent.putExtra(Intent.EXTRA_TITLE,
                LocalizableResourceUtils.INSTANCE.getLocalizedString("internal_webview_file_browser_title"));
        if (cameraIntent != null) {
            // The camera intent is listed beside the picker apps.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        }

        startActivityForResult(chooserIntent, ANDROID_5up_INPUT_FILE_REQUEST_CODE);
    }

    private void startActivityForResult(Intent intent, int requestCode) {
        FragmentUtils.startActivityForResult((FragmentActivity) context, intent, requestCode, new FragmentUtils.ActivityResultCallback() {
            private ArrayList<Boolean> contentReload;
            private XMLNodeContentPageActivity xmlNodePageActivity;

            @Override
            public void onInit() {
                if (context instanceof XMLNodeContentPageActivity) {
                    xmlNodePageActivity = (XMLNodeContentPageActivity) context;
                    contentReload = xmlNodePageActivity.getReloadContent();
                    xmlNodePageActivity.resetReloadContent();
                    xmlNodePageActivity.setShowOnBoarding(false);
                }
            }

            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                // Forward the user's choice to the web page
                sendUserChoiceToWebpage(requestCode, resultCode, data);
                if (xmlNodePageActivity != null) {
                    xmlNodePageActivity.notifyPostponeReloadContent(contentReload);
                }
                // The host is allowed to be destroyed again only after the page has its result.
                if (canDestroyImpl != null) {
                    canDestroyImpl.canDestroy(true);
                }
            }
        });
    }

    private void sendUserChoiceToWebpage(int requestCode, int resultCode, Intent data) {
        // With no pending callback the result is ignored.
        if (uploadFileCallback != null) {
            if (resultCode == Activity.RESULT_OK) {
                Uri[] results = resolveUriByAndroidVersion(requestCode, resultCode, data);
                // An empty array means no URI was resolved, and nothing is sent to the page.
                if (results.length > 0) {
                    uploadFileCallback.onReceiveValue(results);
                }
            } else {
                uploadFileCallback.onReceiveValue(null);
            }
            // Cleared after every result so the next chooser starts with no pending callback.
            uploadFileCallback = null;
        }
    }

    private Uri[] resolveUriByAndroidVersion(int requestCode, int resultCode, Intent data) {
        Uri result;

        if (requestCode == ANDROID_4x_INPUT_FILE_REQUEST_CODE) {
            result = resolveUriForKitkatAndOlder(data);
        } else {
            result = resolveUriFromLollipop(data);
        }
        // A null result becomes an empty array.
        return result == null ? new Uri[]{} : new Uri[]{result};
    }

    private Uri resolveUriForKitkatAndOlder(Intent data) {
        Uri uri = data.getData();
        // Only the read and write grant bits are kept, as these are the ones
        // takePersistableUriPermission accepts.
        final int takeFlags = data.getFlags()
                & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.getContentResolver().takePersistableUriPermission(uri, takeFlags);
        // A last path segment like "image:42" gives "42", used as the MediaStore _ID; a segment
        // without a colon returns the picker URI unchanged.
        String[] split = uri.getLastPathSegment().split(":");
        if (split.length < 2) {
            return uri;
        }
        // Get full path uri, relative on SD card
        String selectedImagePath = split[1];

        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Uri extUri = getUri();
        String filePath = "";
        try {
            // Looks up the DATA path for that _ID; if no row matches, filePath stays "" and a file
            // URI for an empty path is returned.
            Cursor imageCursor = context.getContentResolver().query(
                    extUri, filePathColumn,
                    MediaStore.Images.Media._ID + "=?", new String[]{selectedImagePath}, null);
            if (imageCursor != null) {
                if (imageCursor.moveToFirst()) {
                    filePath = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                }
                imageCursor.close();
            }
        } catch (Exception ex) {
            // On any query failure the error text is shown and the picker URI is returned.
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            return uri;
        }
        return Uri.fromFile(new File(filePath));
    }

    private Uri getUri() {
        String state = Environment.getExternalStorageState();
        // The external volume is used when mounted, the internal one otherwise.
        return Environment.MEDIA_MOUNTED.equalsIgnoreCase(state) ?
                MediaStore.Files.getContentUri("external") :
                MediaStore.Files.getContentUri("internal");
    }

    private Uri resolveUriFromLollipop(Intent data) {
        // Video or image captured from the camera
        if (data == null && cameraPhotoPath != null) {
            return Uri.parse(cameraPhotoPath);
        }
        // Image from selection of files
        String dataString = data == null ? null : data.getDataString();
        // Otherwise the picked content URI is used, or photoFile when the intent has no data.
        return dataString != null ? Uri.parse(dataString) : Uri.fromFile(photoFile);
    }

    /**
     * Implemented by the host view: set to false while a picker is open and to true after its
     * result.
     */
    public interface ICanDestroyOnStopEvent {
        void canDestroy(boolean state);
    }
}
