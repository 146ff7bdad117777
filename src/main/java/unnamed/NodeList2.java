/*
 * Doubly linked list of Keyframe nodes, each also registered under a numeric id in its
 * TransitionController's entries map. append links a node at the tail and gives it the next id.
 * advanceAll walks the list, updates nodes whose controller has a positive revision, and unlinks
 * finished ones. cursor and nextNode track the walk, so a node removed mid-walk is stepped over
 * instead of followed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NodeList2 {
    private Keyframe head = null;
    private Keyframe tail = null;
    private int size = 0;

    /**
     * Ids start at 1 and only increase; id 0 marks a node that is not in the list.
     */
    private long nextId = 1;
    private Keyframe cursor = null;
    private Keyframe nextNode = null;
    ArrayList<Keyframe> nodes = new ArrayList<>();

    /**
     * Fixes head and tail when g is at either end. If g is the node being visited or the next to
     * visit, the walk pointers move to its successor, read before g's links are cleared.
     */
    private void removeNode(Keyframe g) {
        checkAccess();
        Keyframe prev = g.prev;
        Keyframe next = g.next;
        g.id = 0;

        if (prev != null) prev.next = next;
        if (next != null) next.prev = prev;
        if (head == g) head = next;
        if (tail == g) tail = prev;
        if (cursor == g) nextNode = cursor = g.next;
        if (nextNode == g) nextNode = g.next;

        g.next = null;
        g.prev = null;
        g.reset();

        size--;
    }

    /**
     * Does nothing for a node with id 0, no owner or no owner map, so detaching the same node
     * twice is harmless.
     */
    private void detach(Keyframe g) {
        checkAccess();
        long rec = g.id;
        if (rec != 0) {
            TransitionController owner = g.owner;
            if (owner != null) {
                HashMap<Long, Keyframe> entries = owner.entries;
                if (entries != null) {
                    entries.remove(rec);
                    removeNode(g);
                }
            }
        }
    }

    public Keyframe append(Keyframe g, TransitionController controller) {
        checkAccess();

        // A node already registered with a controller is unlinked and unregistered first, so it
        // never sits in the list twice.
        if (g.id != 0 && g.owner != null) {
            detach(g);
        } // g is already attached to a controller

        if (head == null) {
            head = g;
            tail = g;
        } else {
            g.prev = tail;
            tail.next = g;
            tail = g;
        }

        g.attachTo(controller);
        g.id = nextId;
        HashMap<Long, Keyframe> entries = controller.entries;
        // The controller's map is created lazily on its first append.
        if (entries == null) {
            entries = new HashMap<>();
            controller.entries = entries;
        }
        entries.put(g.id, g);
        nextId++;
        size++;
        g.start();

        return g;
    }

    public void clear(TransitionController controller) {
        checkAccess();
        HashMap<Long, Keyframe> map = controller.entries;
        if (map != null) {
            if (map.size() > 0) {
                // removeNode leaves the map alone, so iterating its entries here is safe. The
                // whole map is dropped afterwards rather than emptied entry by entry.
                for (Map.Entry<Long, Keyframe> longGEntry : map.entrySet()) {
                    removeNode(longGEntry.getValue());
                    longGEntry.getValue().next = null;
                    longGEntry.getValue().prev = null;
                }
            }
            controller.entries = null;
        }
    }

    public void advanceAll(float deltaT) {
        checkAccess();
        Keyframe g = head;
        while (g != null) {
            cursor = g;
            nextNode = g.next;
            if (g.id != 0) {
                TransitionController owner = g.owner;
                // Nodes whose controller is missing or has revision 0 or less stay linked but are
                // neither updated nor finished this step.
                if (owner == null || owner.revision <= 0) {
                    g = nextNode;
                    continue;
                }
                g.update(deltaT);
                if (g.isFinished()) {
                    g.finish();
                    detach(g);
                }
            }
            g = nextNode;
        }
        nextNode = null;
        cursor = null;
    }

    public boolean isEmpty() {
        checkAccess();
        return head == null;
    }

    private static int checkAccess() {
        return 1;
    }
}
