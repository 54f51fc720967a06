/*
 * Builds floorplan file paths under a floorplans folder and reads compiled routing and size data
 * from them through the serializing classes. Lattice point data gets an lp-prefixed,
 * compile-suffixed file name and is cached per name in a map held by this instance. The floorplan
 * linker is read again on every request, and it also supplies the list of floorplan names. Read
 * failures are logged and yield empty or default objects instead of exceptions.
 */
package com.syrivel.infrastructure.android.floorplan;

import android.content.Context;

import com.syrivel.activtouch.common.io.IoUtils;
import com.syrivel.android.R;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.astar.FloorplanLinkerNodeProvider;
import com.syrivel.domain.map.route.astar.LatticePointNodeProvider;
import com.syrivel.domain.map.utils.Rect;
import com.syrivel.editionsmanager.domain.ConfigurationRepository;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.infrastructure.android.floorplan.serializing.FloorplanLinkerSerializer;
import com.syrivel.infrastructure.android.floorplan.serializing.LatticesPointsDeserializer;
import com.syrivel.infrastructure.android.floorplan.serializing.ShapesSerializer;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class AndroidFloorplanProvider implements FloorplanProvider {

    public static final String FILE_EXTENSION = "compile";
    public static final String LATTICE_POINT_FILE_PREFIX = "lp";

    /**
     * Keyed by the normalised file name, so "hall1" and "lp.hall1.compile" share one entry.
     */
    private final Map<String, LatticePointNodeProvider> cachedLatticePointProvider = new HashMap<>();

    private final Context context;

    public AndroidFloorplanProvider(Context context) {
        this.context = context;
    }

    @Override
    public LatticePointNodeProvider getLatticePointProvider(String floorplanName) {
        // Normalisation example: "hall1" becomes "lp.hall1" and then "lp.hall1.compile". A name
        // that already starts with "lp" gets no prefix, even if the dot is missing.
        if(!floorplanName.startsWith(LATTICE_POINT_FILE_PREFIX)){
            floorplanName = LATTICE_POINT_FILE_PREFIX + "." + floorplanName;
        }

        if(!floorplanName.endsWith(FILE_EXTENSION)){
            floorplanName += "." + FILE_EXTENSION;
        }

        if (cachedLatticePointProvider.containsKey(floorplanName)) {
            return cachedLatticePointProvider.get(floorplanName);
        }

        // Passed below where a LatticePointSerializer is expected, so this provider type must be
        // assignable to it.
        LatticePointNodeProvider retValue = new LatticePointNodeProvider();

        FileInputStream input = null;
        try {

            String floorplanPath = getFloorplanBasePath(floorplanName);

            input = new FileInputStream(floorplanPath);
            LatticesPointsDeserializer.deserialize(input, retValue);
        } catch (IOException e) {
            Timber.e(e);
        } finally {
            IoUtils.INSTANCE.closeQuietly(input);
        }

        // Cached even when reading threw. A failed load is therefore never retried, and later
        // calls get the same, possibly unfilled, provider.
        cachedLatticePointProvider.put(floorplanName, retValue);

        return retValue;
    }

    private String getFloorplanBasePath(String floorplanName) {
        // Builds floorplans/<name> and lets PathHelper turn it into the full file path.
        return PathHelper.INSTANCE.getFilePath(PathHelper.INSTANCE.appendPath("floorplans", floorplanName));
    }

    @Override
    public FloorplanLinkerNodeProvider getFloorplanLinker() {
        // Not cached: every call opens and deserialises the linker file again, including each call
        // to getFloorplanNames.
        FloorplanLinkerNodeProvider retValue = new FloorplanLinkerNodeProvider();

        FileInputStream input = null;
        try {
            // The linker file name comes from an Android string resource, which is why the Context
            // is kept.
            String floorplanPath = getFloorplanBasePath(context.getString(R.string.floorplan_linker_file_name));
            input = new FileInputStream(floorplanPath);
            FloorplanLinkerSerializer.deserialize(input, retValue);
        } catch (IOException e) {
            Timber.e(e);
        } finally {
            IoUtils.INSTANCE.closeQuietly(input);
        }

        return retValue;
    }

    @Override
    public String getDefaultFloorplanName() {
        // Takes the first linker name. An empty name array makes this throw
        // ArrayIndexOutOfBoundsException.
        return getFloorplanNames()[0];
    }

    @Override
    public String[] getFloorplanNames() {
        return getFloorplanLinker().getFloorplanNames();
    }

    @Override
    public Rect getFloorplanRect(String name) {
        FileInputStream input = null;
        try {
            // The size comes from the drawable file, which is named with the configured background
            // prefix rather than the lattice prefix.
            String filename = getFloorplanDrawableFileName(name);

            input = new FileInputStream(getFloorplanBasePath(filename));

            return ShapesSerializer.deserializeFloorplanSize(input);
        } catch (IOException e) {
            Timber.e(e);
        } finally {
            IoUtils.INSTANCE.closeQuietly(input);
        }

        // Reached only when reading failed, so callers get a default Rect rather than an
        // exception.
        return new Rect();
    }

    public static String getFloorplanDrawableFileName(String floorplanName){
        String compiledFileNameWithoutExtension = floorplanName;
        // The prefix is read from the current map configuration on each call, so results follow
        // configuration changes.
        String prefix = ConfigurationRepository.INSTANCE.getMapConfigurationProvider().getCurrentConfig()
                .getBackgroundImagePrefix();
        // Example with prefix "bg_": "hall1" becomes "bg_hall1" and then "bg_hall1.compile".
        // Unlike the lattice case, no dot separates the prefix and the name.
        if(!compiledFileNameWithoutExtension.startsWith(prefix)) {
            compiledFileNameWithoutExtension = prefix + compiledFileNameWithoutExtension;
        }

        if (!compiledFileNameWithoutExtension.endsWith(FILE_EXTENSION)) {
            compiledFileNameWithoutExtension = compiledFileNameWithoutExtension + "." + FILE_EXTENSION;
        }
        return compiledFileNameWithoutExtension;
    }
}
