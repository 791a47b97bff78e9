package app.chess;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Hands moves, from a touch or from the computer's search thread, to the game update that applies
 * them.
 */
public class MoveHandler {
    private final ConcurrentLinkedQueue<Integer> moves = new ConcurrentLinkedQueue<>();

    void post(int move) {
        this.moves.add(move);
    }

    /** The next move to apply, or null. */
    Integer poll() {
        return this.moves.poll();
    }

    boolean hasMove() {
        return !this.moves.isEmpty();
    }

    void clear() {
        this.moves.clear();
    }
}
