/*
 * Matches a stream of integer symbols against patterns stored in a trie, tracking several
 * overlapping match attempts at once. addPattern and insertPath build TrieNode paths keyed by
 * symbol and store an int value at the last node. Each advance call steps every cursor in pending
 * by one symbol. Cursors that did not reset move to matched and reset ones go back to spare, then
 * the queues are swapped so the survivors form the next pending set. A fixed pool of
 * RingQueue.CAPACITY cursors circulates among the three queues, and getMatchIndex and
 * getMatchLength report the match chosen by the latest advance.
 */
package text.matcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PatternMatcher {

  private TrieNode root = new TrieNode();

  /**
   * Between advance calls matched is always empty, because the old pending queue is drained into
   * spare before the swap.
   */
  private RingQueue pending;
  private RingQueue spare;
  private RingQueue matched;
  /**
   * Both stay zero after an advance in which no cursor reached a node with a stored value.
   */
  private int matchIndex;
  private int matchLength;

  static TrieNode getRoot(PatternMatcher matcher) {
    return matcher.root;
  }

  public MatchState advance(int symbol) {
    matchLength = 0;
    matchIndex = 0;
    MatchState best = MatchState.RESET;
    // An empty pending queue gets a restarted cursor from spare, so the current symbol is still
    // tried as the start of a pattern.
    if (!pending.hasItems()) {
      MatchCursor c = spare.poll();
      MatchCursor.reset(c);
      pending.offer(c);
    }
    MatchCursor bestCursor = null;
    while (pending.hasItems()) {
      MatchCursor cursor = pending.poll();
      MatchState state = MatchCursor.step(cursor, symbol);
      // The copy keeps the cursor's place at the rewind node. The cursor itself returns to root
      // and takes the same symbol again. For example, depth 3 and position 3 become depth 2 and
      // position 2 at root before the second step.
      if (state == MatchState.REWIND) {
        if (spare.hasItems()) {
          MatchCursor copy = spare.poll();
          copy.copyFrom(cursor);
          matched.offer(copy);
        }
        MatchCursor.backtrack(cursor, symbol);
        state = MatchCursor.step(cursor, symbol);
      }
      // The first full match wins. The break leaves any unstepped cursors in pending, and the loop
      // below returns them to spare.
      if (state == MatchState.FULL_MATCH && bestCursor == null) {
        matched.offer(cursor);
        bestCursor = cursor;
        best = state;
        break;
      }
      RingQueue dest = (state == MatchState.PART_MATCH || state == MatchState.NO_MATCH) ? matched : spare;
      if (state == MatchState.PART_MATCH || state == MatchState.NO_MATCH) {
        best = best != MatchState.RESET ? best : state;
      }
      dest.offer(cursor);
      // Queuing a fresh root cursor beside a part match lets a new pattern start on the next
      // symbol while the longer one continues.
      if (state == MatchState.PART_MATCH && spare.hasItems()) {
        MatchCursor nc = spare.poll();
        MatchCursor.reset(nc);
        matched.offer(nc);
      }
      // Among part matches, the cursor whose match ended at the greatest position wins, and on a
      // tie the earlier cursor is kept.
      if (state == MatchState.PART_MATCH && (bestCursor == null || MatchCursor.getFoundPosition(bestCursor) < MatchCursor.getFoundPosition(cursor))) {
        bestCursor = cursor;
        best = state;
      }
    }
    while (pending.hasItems()) {
      spare.offer(pending.poll());
    }
    RingQueue temp = matched;
    matched = pending;
    pending = temp;
    if (bestCursor != null) {
      matchLength = MatchCursor.getFoundDepth(bestCursor);
      matchIndex = MatchCursor.getFoundValue(bestCursor);
      int limit = pending.getSize();
      int idx = 0;
      while (idx < limit) {
        MatchCursor head = pending.poll();
        pending.offer(head);
        idx++;
        if (head == bestCursor && best == MatchState.FULL_MATCH) break;
        // Each cursor rotated before bestCursor has its depth reduced by foundDepth - 1, so a
        // foundDepth of 3 lowers each of them by 2. A full-matching bestCursor is not adjusted.
        if (MatchCursor.getFoundDepth(bestCursor) > 1) {
          head.depth -= MatchCursor.getFoundDepth(bestCursor) - 1;
        }
        if (head == bestCursor) break;
      }
      // rotate the remaining entries so the queue keeps its original order
      for (; idx < limit; idx++) {
        RingQueue q = pending;
        q.offer(q.poll());
      }
    }
    return best;
  }


  /**
   * Together the queues hold CAPACITY cursors: one in pending and the rest in spare.
   */
  PatternMatcher() {
    pending = new RingQueue();
    MatchCursor firstCursor = new MatchCursor();
    pending.offer(firstCursor);
    spare = new RingQueue();
    for (int i = 1; i < RingQueue.CAPACITY; i++) {
      spare.offer(new MatchCursor());
    }
    matched = new RingQueue();
  }

  public void addPattern(int[] keys, int v) {
    insertPath(keys, 0, v);
  }

  /**
   * A nonzero separator adds an extra edge before each code, so keys {7,8} with separator 1 build
   * the path 1,7,1,8. A value of 0 reads as no pattern end, because consume only reports nodes
   * whose value is nonzero.
   */
  public void insertPath(int[] pathSelector, int separator, int v){
    TrieNode iterator = root;
    for( int code: pathSelector){
      if (separator != 0){
        iterator = getOrAddChild(iterator, separator);
      }
      iterator = getOrAddChild(iterator, code);
    }
    iterator.setValue(v);
  }

  /**
   * Reusing an existing child lets patterns with a shared prefix share nodes.
   */
  private static TrieNode getOrAddChild(TrieNode iterator, int code){
    TrieNode result = iterator.findChild(code);
    if (result != null) return result;
    result = new TrieNode();
    iterator.addChild(code, result);
    return result;
  }

  public int getMatchIndex() {
    return matchIndex;
  }

  public int getMatchLength() {
    return matchLength;
  }

  /**
   * All pending cursors are recycled, leaving a single cursor at root.
   */
  public void resetCursor() {
    while (pending.hasItems()) {
      spare.offer(pending.poll());
    }
    MatchCursor firstCursor = spare.poll();
    MatchCursor.reset(firstCursor);
    pending.offer(firstCursor);
  }

  public static enum MatchState {
    RESET,
    REWIND,
    NO_MATCH,
    PART_MATCH,
    FULL_MATCH
  }

  /**
   * head is the next slot to poll and tail the next slot to fill, and both wrap modulo CAPACITY.
   */
  static class RingQueue {
    static final int CAPACITY = 30;

    private MatchCursor[] slots = new MatchCursor[CAPACITY];
    private int head = 0;
    private int tail = 0;
    private int size = 0;

    void offer(MatchCursor item) {
      slots[tail] = item;
      tail = (tail + 1) % CAPACITY;
      size++;
    }

    MatchCursor poll() {
      MatchCursor value = slots[head];
      slots[head] = null;
      head = (head + 1) % CAPACITY;
      size--;
      return value;
    }

    boolean hasItems() {
      return size > 0;
    }

    int getSize() {
      return size;
    }
  }

  /**
   * position counts every consumed symbol, while depth counts only positive ones. The found fields
   * record the last node reached that had a nonzero value.
   */
  private class MatchCursor {

    TrieNode node;
    int position;
    int depth;
    private int foundValue;
    private int foundPosition;
    private int foundDepth;

    MatchCursor() {
      restart();
    }

    static int getFoundPosition(MatchCursor cursor) {
      return cursor.foundPosition;
    }

    static int getFoundDepth(MatchCursor cursor) {
      return cursor.foundDepth;
    }

    static int getFoundValue(MatchCursor cursor) {
      return cursor.foundValue;
    }

    static void reset(MatchCursor cursor) {
      cursor.restart();
    }

    static void backtrack(MatchCursor cursor, int slot){
      cursor.undo(slot);
    }

    static MatchState step(MatchCursor cursor, int c) {
      return cursor.consume(c);
    }

    /**
     * The found fields survive the restart on a full match, so advance can still read them.
     */
    private MatchState consume(int c) {
      TrieNode candidate = node.findChild(c);
      node = candidate;
      if (candidate == null) {
        restart();
        return MatchState.RESET;
      }
      if (c > 0){ depth++;}
      position++;
      if (TrieNode.getValue(candidate) != 0) {
        foundValue = TrieNode.getValue(node);
        foundPosition = position;
        foundDepth = depth;
        // a stored value of -4097 marks a node that restarts matching from the root
        if (foundValue == -4097) {
          return MatchState.REWIND;
        }
        // A valued leaf ends the pattern, while a valued inner node may still extend into a longer
        // one.
        if (!node.hasChildren()) {
          restart();
          return MatchState.FULL_MATCH;
        }
        return MatchState.PART_MATCH;
      }
      return MatchState.NO_MATCH;
    }

    private void restart() {
      node = PatternMatcher.this.root;
      position = 0;
      depth = 0;
    }

    /**
     * Reverses the counters that consume raised for the same symbol.
     */
    private void undo(int slot) {
      node = PatternMatcher.this.root;
      if (slot > 0){
        depth--;
      }
      position--;
    }

    /**
     * The found fields are not copied.
     */
    void copyFrom(MatchCursor other) {
      this.node = other.node;
      this.position = other.position;
      this.depth = other.depth;
    }
  }

  private static final class TrieNode {
    private int value = 0;
    private List edges;

    TrieNode() {
    }

    static int getValue(TrieNode node) {
      return node.value;
    }

    /**
     * edges is only created by the first addChild, so null marks a leaf.
     */
    public boolean hasChildren() {
      return edges != null;
    }

    public void addChild(int key, TrieNode childNode) {
      if (edges == null) {
        edges = new ArrayList();
      }
      edges.add(new TrieEdge(key, childNode));
    }

    public void setValue(int value) {
      this.value = value;
    }

    /**
     * A linear scan in insertion order, where the first edge with an equal key wins.
     */
    public TrieNode findChild(int c) {
      if (edges == null) return null;
      for (Iterator iterator = edges.iterator();iterator.hasNext(); ) {
        TrieEdge edge = (TrieEdge) iterator.next();
        int edgeChar = TrieEdge.getKey(edge);
        if (edgeChar == c) {
          return TrieEdge.getChild(edge);
        }
      }
      return null;
    }
  }

  private static final class TrieEdge {
    private int key;
    private TrieNode child;

    TrieEdge(int c, TrieNode node) {
      child = node;
      key = c;
    }

    static int getKey(TrieEdge edge) {
      return edge.key;
    }

    static TrieNode getChild(TrieEdge edge) {
      return edge.child;
    }
  }
}
