/*
 * Wraps an already computed PathCollection behind the PathQuery interface, so a stored route can
 * be served without searching again; each execute call builds a new PathQueryResult around it.
 */
package com.syrivel.domain.map.route.query;

import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.route.PathQueryResult;

/**
 * PathQuery that just return a stored PathCollection
 * 
 *
 */
public class CachedQuery implements PathQuery {

	private final PathCollection queryResult;
	
	
	public CachedQuery(PathCollection result) {
		this.queryResult = result;
	}
	
	@Override
	public PathQueryResult execute() {
		
		return new PathQueryResult(queryResult);
	}

}
