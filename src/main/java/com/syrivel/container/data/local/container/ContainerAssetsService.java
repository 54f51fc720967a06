package com.syrivel.container.data.local.container;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrivel.common.extensions.FileExtensionsKt;
import com.syrivel.container.data.local.edition.EditionTrackingRepository;
import com.syrivel.editionsmanager.data.remote.Branch;
import com.syrivel.editionsmanager.data.remote.Edition;
import com.syrivel.editionsmanager.utils.PathHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.FilesKt;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class ContainerAssetsService {


	private static Edition editionFromJson;

	private static boolean copyFailed;

	/**
	 * Copy assets in Android local storage from APK asset file if they doesn't exist on same path,
	 * then copy the edition images.
	 *
	 * @param context   : Context (e.g: Application context, Activity context)
	 * @param assetPath: Path to asset directory
	 */
	public static void copyAssets(Context context, String assetPath) {
		String localAssetPath = PathHelper.INSTANCE.appendPath(PathHelper.INSTANCE.getFileRootPath(), assetPath);
		File localAsset = new File(localAssetPath);
		if (!localAsset.exists()) {
			copyFailed = false;
			copyFileOrDir(context, assetPath);
			copyEditionImages();
			if (copyFailed) {
				FilesKt.deleteRecursively(localAsset);
			}
		}
	}

	/**
	 * Copy file or list of file contained in directory from APK asset file on same local
	 * filesystem
	 *
	 * @param context : Context (e.g: Application context, Activity context)
	 * @param path    : Relative path to asset file or directory to copy
	 */
	private static void copyFileOrDir(Context context, String path) {
		AssetManager assetManager = context.getAssets();
		String[] assets = null;
		try {
			assets = assetManager.list(path);
			if (assets.length == 0) {
				copyFile(context, path);
			} else {
				String fullPath = PathHelper.INSTANCE.appendPath(PathHelper.INSTANCE.getFileRootPath(), path);
				File dir = new File(fullPath);
				if (!dir.exists()) {
					dir.mkdir();
				}
				for (int i = 0; i < assets.length; ++i) {
					copyFileOrDir(context, path + "/" + assets[i]);
				}
			}
		} catch (IOException ex) {
			copyFailed = true;
			Timber.e(ex);
		}
	}

	/**
	 * Copy file from APK asset file on same local filesystem
	 *
	 * @param context : Context (e.g: Application context, Activity context)
	 * @param file    : File to copy
	 */
	private static void copyFile(Context context, String file) {
		EditionTrackingRepository localEditionRepo = KoinJavaComponent.<EditionTrackingRepository>get(EditionTrackingRepository.class);
		AssetManager assetManager = context.getAssets();
		InputStream in = null;
		OutputStream out = null;
		try {

			in = assetManager.open(file);

			String newFileName = PathHelper.INSTANCE.appendPath(PathHelper.INSTANCE.getFileRootPath(), file);
			out = new FileOutputStream(newFileName);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			// Move into database the retrieved edition from json storage
			if (file.substring(file.lastIndexOf('/') + 1).equals("branch-packages.json")) {
				Gson gson = new GsonBuilder().create();
				try (BufferedReader bufferedReader = new BufferedReader(new FileReader(newFileName))) {
					editionFromJson = gson.fromJson(bufferedReader, Edition.class);
				}
				String branchGithub = file.split("/")[2].replaceAll("-", "/");
				for (Branch branch : editionFromJson.getBranches()) {
					if (branch.getGithubBranch().equals(branchGithub)) {
						for (com.syrivel.editionsmanager.data.remote.Package packAge : branch.getPackages()) {
							localEditionRepo.insertDownloadedPackageInDatabase(editionFromJson, branchGithub, packAge);
						}
					}
				}

				new File(newFileName).delete();
			}
			in.close();
			out.flush();
			out.close();
		} catch (Exception e) {
			copyFailed = true;
			Timber.e(e);
		}
	}

	private static void copyEditionImages() {
		try {
			if (editionFromJson != null && !editionFromJson.getImages().isEmpty()) {
				for (String image : editionFromJson.getImages()) {
					File srcImage = new File(PathHelper.INSTANCE.getFileRootPath() + "/packages/" + editionFromJson.getCode() + "/" + image);
					File destFolder = new File(PathHelper.INSTANCE.getFileRootPath() + "/release/" + editionFromJson.getCode() + "_images");
					if (!destFolder.exists()) {
						destFolder.mkdirs();
					}
					FileExtensionsKt.copy(srcImage, new File(destFolder.getPath() + "/" + image));

				}
			}
		} catch (Exception e) {
			Timber.e(e);
		}
	}
}
