package com.syrivel.domain.map.route.query;

import com.syrivel.domain.map.route.PathQueryResult;

/**
 * A route request, resolved by execute().
 */
public interface PathQuery {
    PathQueryResult execute();
}
