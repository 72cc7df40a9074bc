package callback;

/** A list's report of one item: the item, its position and a flag (true: chosen, false: focused). */
public interface TripleCallback {
    void accept(Object item, Object position, Object flag);
}
