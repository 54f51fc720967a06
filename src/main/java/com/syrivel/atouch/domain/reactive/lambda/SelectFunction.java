package com.syrivel.atouch.domain.reactive.lambda;

/**
 * A predicate that tells whether an item is selected.
 *
 * @param <T> the type of the tested item
 */
@FunctionalInterface
public interface SelectFunction<T> {
    boolean select(T item);
}
