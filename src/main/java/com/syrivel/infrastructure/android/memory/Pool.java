package com.syrivel.infrastructure.android.memory;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A pool of reusable objects. It is filled with initialSize objects from the creator; acquire
 * takes a free one (creating a new one when none is free) and release gives it back.
 */
public class Pool<T> {

    private final IObjectCreator<T> creator;
    private final Deque<T> freeObjects = new ArrayDeque<>();

    public Pool(IObjectCreator<T> creator, int initialSize) {
        this.creator = creator;
        for (int i = 0; i < initialSize; i++) {
            freeObjects.push(creator.create());
        }
    }

    public synchronized T acquire(Object... args) {
        if (freeObjects.isEmpty()) {
            return creator.create(args);
        }
        return freeObjects.pop();
    }

    public synchronized void release(T object) {
        if (object != null) {
            freeObjects.push(object);
        }
    }

    public interface IObjectCreator<T> {
        T create(Object... args);
    }
}
