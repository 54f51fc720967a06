/*
 * An append-only, doubly linked list of floorplan paths kept in insertion order. It can be
 * iterated, filtered by floorplan, walked node by node from the head, and serialized. A tail
 * pointer makes each append constant time, and nodeCount counts appends for isEmpty and serialize.
 * The stream form is the path count followed by each path in FloorplanPath's own layout.
 */
package com.syrivel.domain.map.route;

import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.utils.ISerializable;
import com.syrivel.domain.map.utils.SerializeStream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PathCollection implements ISerializable, Iterable<FloorplanPath>
{
    /**
     * Both stay null until the first insert; after that, currentInsertNode always points at the
     * last node.
     */
    private PathNode head;
    private PathNode currentInsertNode;
    private int nodeCount;
    public PathCollection()
    {
        nodeCount = 0;
    }

    public boolean isEmpty() {
        return nodeCount == 0;
    }

    /**
     * Throws NullPointerException on an empty collection, so check isEmpty first.
     */
    public FloorplanPath getFirst() {
        return head.getData();
    }

    public PathNode getHead() {
        return head;
    }

    /**
     * An inner, non-static class, so each node is tied to its collection; links are set only
     * through attachNext.
     */
    public class PathNode
    {
        private PathNode next;
        private PathNode previous;

        private final FloorplanPath data;

        PathNode(FloorplanPath data)
        {
            this.data = data;
        }

        /**
         * Links both directions at once so that next() and previous() stay consistent.
         */
        void attachNext(PathNode next)
        {
            this.next = next;
            next.previous = this;
        }

        public PathNode next()
        {
            return next;
        }

        public PathNode previous()
        {
            return previous;
        }

        public FloorplanPath getData()
        {
            return data;
        }
    }

    @Override
    public void serialize(SerializeStream data) {
        data.writeInt(nodeCount);
        for(final FloorplanPath path : this)
        {
            path.serialize(data);
        }
    }

    @Override
    public void deserialize(SerializeStream data) {
        // Appends to any paths already held, and nodeCount grows by the count that was read.
        final int pathCount = data.readInt();
        for(int i = 0; i != pathCount; i++)
        {
            insert(FloorplanPath.newFromStream(data));
        }
    }

    /**
     * Keeps the list order; name must not be null because equals is called on it.
     */
    public List<FloorplanPath> getPathsForFloorplan(String name)
    {
        final List<FloorplanPath> result = new ArrayList<>();

        for(final FloorplanPath path : this)
        {
            if(name.equals(path.getFloorplanName()))
            {
                result.add(path);
            }
        }
        return result;
    }

    /**
     * Returns the first node whose path is on the named plan, or null if there is none, so a
     * caller can walk on from it with next() or previous().
     */
    public PathNode getFirstPathOnFloorplan(String floorplanName)
    {
        PathNode currentNode = head;
        PathNode result = null;

        while(currentNode != null && result == null)
        {
            if(floorplanName.equals(currentNode.getData().getFloorplanName()))
            {
                result = currentNode;
            }
            currentNode = currentNode.next();
        }
        return result;
    }

    @Override
    public Iterator<FloorplanPath> iterator() {
        return new Iterator<FloorplanPath>() {

            // Each iterator starts from head as it stands when iterator() is called.
            private PathNode current = head;

            @Override
            public boolean hasNext() {
                return current != null;
            }

            @Override
            public FloorplanPath next() {
                // Callers must check hasNext first, because past the end current is null.
                FloorplanPath returnReference = current.getData();
                current = current.next();
                return returnReference;
            }

            @Override
            public void remove() {
                // Removal is not supported; does nothing.
            }
        };
    }

    public void insert(FloorplanPath path)
    {
        if(head == null)
        {
            head = new PathNode(path);
            currentInsertNode = head;
        }
        else{
            // Appends after the tail and then advances the tail; for example, inserting A, B and C
            // gives head A, tail C, and B linked both ways.
            currentInsertNode.attachNext(new PathNode(path));
            currentInsertNode = currentInsertNode.next();
        }
        nodeCount++;
    }

    /**
     * Returns true when the cursor overlays the first or last point of any path on that path's own
     * floorplan; interior points are not tested.
     */
    public boolean overlay(MapPosition cursorPosition){
        for(FloorplanPath path : this){
            if(cursorPosition.overlay(path.getFirstPoint(), path.getFloorplanName()) ||
                    cursorPosition.overlay(path.getLastPoint(), path.getFloorplanName()))
                return true;
        }
        return false;
    }
}
