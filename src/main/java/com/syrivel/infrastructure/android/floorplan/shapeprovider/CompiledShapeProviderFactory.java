/*
 * Assembles the builder chain for floorplan shapes: a file-reading builder at the core, wrapped by
 * a favorites decorator given the edition's favorite booth color, wrapped in turn by a
 * single-entry cache. Repeated requests for the same floorplan therefore skip both file reading
 * and the favorites step.
 */
package com.syrivel.infrastructure.android.floorplan.shapeprovider;

import android.content.Context;

import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.infrastructure.android.dataprovider.BoothDataProvider;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.ShapeProviderBuilder;

public class CompiledShapeProviderFactory {

	public static ShapeProviderBuilder<CompiledShapeProvider> newBuilder(Context context) {

		// Basic builder, reads files
		ShapeProviderBuilder<CompiledShapeProvider> basicBuilder = new OpenGlFileBuilder();

		// Favorites decorator
		int favoriteColor = EditionPackageResources.Companion.getInstance().getMapBoothFavoriteColor();
		// The favorite color is read once, when the chain is built, not on each floorplan request.
		ShapeProviderBuilder<CompiledShapeProvider> favLayerBuilder =
				new FavoriteBoothDecorator(new BoothDataProvider(), favoriteColor, basicBuilder);

		// Cache decorator
		return new CachedDecorator(favLayerBuilder);

	}

}
