// Stand-in for the parts of the recyclerview library's diff internals that DownloadActivity's
// inlined diff reaches and the served DiffUtil keeps private: the snake, the range, the postponed
// update, the snake order and the result with its flag arrays. Written from what that block does
// with each member.
package androidx.recyclerview.widget;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class DiffUtilInternals {
    /** Snakes in order of their old start, then their new start. */
    public static final Comparator<Snake> SNAKE_COMPARATOR = new Comparator<Snake>() {
        @Override
        public int compare(Snake first, Snake second) {
            return first.x != second.x ? Integer.compare(first.x, second.x) : Integer.compare(first.y, second.y);
        }
    };

    /** A run of matching items: old start x, new start y, its size; the step kind, and whether found backward. */
    public static class Snake {
        public int x, y, size;
        public boolean removal, reverse;
    }

    /** A part still to diff: old and new start (inclusive) and end (exclusive). */
    public static class Range {
        public int oldListStart, oldListEnd, newListStart, newListEnd;

        public Range() {
        }

        public Range(int oldListStart, int oldListEnd, int newListStart, int newListEnd) {
            this.oldListStart = oldListStart;
            this.oldListEnd = oldListEnd;
            this.newListStart = newListStart;
            this.newListEnd = newListEnd;
        }
    }

    /** A move whose partner comes later in the dispatch: its position in its own list, its current one, and whether it is a removal. */
    public static class PostponedUpdate {
        public int posInOwnerList, currentPos;
        public boolean removal;

        public PostponedUpdate(int posInOwnerList, int currentPos, boolean removal) {
            this.posInOwnerList = posInOwnerList;
            this.currentPos = currentPos;
            this.removal = removal;
        }
    }

    /**
     * The diff's result: the snakes (from 0,0), the old and new sizes, detectMoves, and per old and
     * new position a status in the low five bits (1 same, 2 changed inside a snake, 4 moved and
     * changed, 8 moved, 16 the first of a moved pair met) over the partner's position.
     */
    public static class DiffResult {
        public final List<Snake> snakes;
        public final int[] oldItemStatuses, newItemStatuses;
        public final int oldListSize, newListSize;
        public final boolean detectMoves;

        public DiffResult(DiffUtil.Callback callback, List<Snake> snakes, int[] oldItemStatuses, int[] newItemStatuses, boolean detectMoves) {
            this.snakes = snakes;
            this.oldItemStatuses = oldItemStatuses;
            this.newItemStatuses = newItemStatuses;
            oldListSize = callback.getOldListSize();
            newListSize = callback.getNewListSize();
            this.detectMoves = detectMoves;
            Arrays.fill(oldItemStatuses, 0);
            Arrays.fill(newItemStatuses, 0);
            if (snakes.isEmpty() || snakes.get(0).x != 0 || snakes.get(0).y != 0) {
                snakes.add(0, new Snake());
            }
            for (Snake snake : snakes) {
                for (int i = 0; i < snake.size; i++) {
                    newItemStatuses[snake.y + i] = oldItemStatuses[snake.x + i] =
                            callback.areContentsTheSame(snake.x + i, snake.y + i) ? 1 : 2;
                }
            }
            for (int o = 0; detectMoves && o < oldListSize; o++) {
                for (int m = 0; oldItemStatuses[o] == 0 && m < newListSize; m++) {
                    if (newItemStatuses[m] == 0 && callback.areItemsTheSame(o, m)) {
                        int moved = callback.areContentsTheSame(o, m) ? 8 : 4;
                        // The dispatch walks the gaps from the last back, removals first.
                        boolean oldFirst = gap(o, true) >= gap(m, false);
                        oldItemStatuses[o] = m << 5 | (oldFirst ? 16 : moved);
                        newItemStatuses[m] = o << 5 | (oldFirst ? moved : 16);
                    }
                }
            }
        }

        /** The index of the last snake that ends at or before the position. */
        private int gap(int position, boolean old) {
            int s = snakes.size() - 1;
            while ((old ? snakes.get(s).x : snakes.get(s).y) + snakes.get(s).size > position) {
                s--;
            }
            return s;
        }

        /**
         * Takes out the postponed update of that position and kind; the updates after it shift by
         * one, up when it is inserted again, down when it is taken away.
         */
        public static PostponedUpdate removePostponedUpdate(List<PostponedUpdate> postponed, int position, boolean removal) {
            for (int i = 0; i < postponed.size(); i++) {
                PostponedUpdate update = postponed.get(i);
                if (update.posInOwnerList == position && update.removal == removal) {
                    postponed.remove(i);
                    for (int j = i; j < postponed.size(); j++) {
                        postponed.get(j).currentPos += removal ? 1 : -1;
                    }
                    return update;
                }
            }
            return null;
        }
    }
}
