/*
 * Wraps the paths found by a route query; the result counts as resolved only when its collection
 * is non-null and holds at least one path.
 */
package com.syrivel.domain.map.route;

public class PathQueryResult {

    /**
     * A shared result with an empty collection, so isResolved returns false for it.
     */
    public static final PathQueryResult NO_RESULT_QUERY = new PathQueryResult(new PathCollection());

    private final PathCollection result;
    public PathQueryResult(PathCollection result) {
        this.result = result;
    }

    public PathCollection getResultPath(){
        return result;
    }

    public boolean isResolved() {
        return result != null && !result.isEmpty();
    }
}
