// Stand-in for the parts of the recyclerview library's diff internals that DownloadActivity's
// inlined diff reaches and the served DiffUtil keeps private: the snake, the range, the postponed
// update, the snake order and the result with its flag arrays. Written from what that block does
// with each member.
package e.u.b;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class n {
    /** Snakes in order of their old start, then their new start. */
    public static final Comparator<f_2> a = new Comparator<f_2>() {
        @Override
        public int compare(f_2 x, f_2 y) {
            return x.a != y.a ? Integer.compare(x.a, y.a) : Integer.compare(x.b, y.b);
        }
    };

    /** A run of matching items: old start a, new start b, length c; d a removal, e found backward. */
    public static class f_2 {
        public int a, b, c;
        public boolean d, e;
    }

    /** A part still to diff: old a to b, new c to d. */
    public static class e_2 {
        public int a, b, c, d;

        public e_2() {
        }

        public e_2(int a, int b, int c, int d) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
        }
    }

    /** A move whose partner comes later in the dispatch: a its own position, b its current one, c a removal. */
    public static class d_2 {
        public int a, b;
        public boolean c;

        public d_2(int a, int b, boolean c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    /**
     * The diff's result: snakes a (from 0,0), old and new sizes e and f, detectMoves g, and per old
     * (b) and new (c) position a flag in the low five bits (1 same, 2 changed inside a snake, 4
     * moved and changed, 8 moved, 16 the first of a moved pair met) over the partner's position.
     */
    public static class c {
        public final List<f_2> a;
        public final int[] b, c;
        public final int e, f;
        public final boolean g;

        public c(DiffUtil.Callback callback, List<f_2> snakes, int[] oldFlags, int[] newFlags, boolean detectMoves) {
            a = snakes;
            b = oldFlags;
            c = newFlags;
            e = callback.getOldListSize();
            f = callback.getNewListSize();
            g = detectMoves;
            Arrays.fill(b, 0);
            Arrays.fill(c, 0);
            if (a.isEmpty() || a.get(0).a != 0 || a.get(0).b != 0) {
                a.add(0, new f_2());
            }
            for (f_2 snake : a) {
                for (int i = 0; i < snake.c; i++) {
                    c[snake.b + i] = b[snake.a + i] = callback.areContentsTheSame(snake.a + i, snake.b + i) ? 1 : 2;
                }
            }
            for (int o = 0; g && o < e; o++) {
                for (int m = 0; b[o] == 0 && m < f; m++) {
                    if (c[m] == 0 && callback.areItemsTheSame(o, m)) {
                        int moved = callback.areContentsTheSame(o, m) ? 8 : 4;
                        // The dispatch walks the gaps from the last back, removals first.
                        boolean oldFirst = gap(o, true) >= gap(m, false);
                        b[o] = m << 5 | (oldFirst ? 16 : moved);
                        c[m] = o << 5 | (oldFirst ? moved : 16);
                    }
                }
            }
        }

        /** The index of the last snake that ends at or before the position. */
        private int gap(int position, boolean old) {
            int s = a.size() - 1;
            while ((old ? a.get(s).a : a.get(s).b) + a.get(s).c > position) {
                s--;
            }
            return s;
        }

        /**
         * Takes out the postponed update of that position and kind; the updates after it shift by
         * one, up when it is inserted again, down when it is taken away.
         */
        public static d_2 b(List<d_2> postponed, int position, boolean removal) {
            for (int i = 0; i < postponed.size(); i++) {
                d_2 update = postponed.get(i);
                if (update.a == position && update.c == removal) {
                    postponed.remove(i);
                    for (int j = i; j < postponed.size(); j++) {
                        postponed.get(j).b += removal ? 1 : -1;
                    }
                    return update;
                }
            }
            return null;
        }
    }
}
