/*
 * Builds a CompiledShapeProvider for a floorplan by deserializing its shape file from the
 * floorplans folder, then applying the edition's empty, normal and featured booth colors. A read
 * failure is logged and not rethrown, so the caller still gets a provider with colors set, holding
 * whatever the serializer filled in before the error.
 */
package com.syrivel.infrastructure.android.floorplan.shapeprovider;

import com.syrivel.activtouch.common.io.IoUtils;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.infrastructure.android.floorplan.AndroidFloorplanProvider;
import com.syrivel.infrastructure.android.floorplan.serializing.ShapesSerializer;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.ShapeProviderBuilder;

import java.io.FileInputStream;
import java.io.IOException;

import timber.log.Timber;

public class OpenGlFileBuilder implements ShapeProviderBuilder<CompiledShapeProvider> {

	@Override
	public CompiledShapeProvider buildShapeProviderForIdentifier(String floorplanName) {

		String filename = AndroidFloorplanProvider.getFloorplanDrawableFileName(floorplanName);
		// Created before the file is opened so a provider named after the floorplan exists even
		// when reading fails.
		CompiledShapeProvider compiledShapeProvider = new CompiledShapeProvider(floorplanName);

		// Declared outside the try so the finally block can close it whether or not deserializing
		// succeeds.
		FileInputStream fstream = null;
		try {
			fstream = new FileInputStream(PathHelper.INSTANCE.getFilePath("floorplans/" + filename));
			ShapesSerializer.deserialize(fstream, compiledShapeProvider);
		} catch (IOException e) {
			Timber.e(e, "Error while serializing floorplan shape");
		} finally {
			IoUtils.INSTANCE.closeQuietly(fstream);
		}

		// Colors are applied after loading and on both paths, success or logged failure.
		int mapBoothEmptyColor = EditionPackageResources.Companion.getInstance().getMapBoothEmptyColor();
		int mapBoothColor = EditionPackageResources.Companion.getInstance().getMapBoothColor();
		int mapBoothFeaturedColor = EditionPackageResources.Companion.getInstance().getMapBoothFeaturedColor();

		compiledShapeProvider.setEmptyBoothColor(mapBoothEmptyColor);
		compiledShapeProvider.setNormalBoothColor(mapBoothColor);
		compiledShapeProvider.setFeaturedBoothColor(mapBoothFeaturedColor);

		return compiledShapeProvider;
	}
}
