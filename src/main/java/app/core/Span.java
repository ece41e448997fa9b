package app.core;

import P1.a_2;

/**
 * Base for a styling range; start and end bound the text it affects.
 */
public abstract class Span {

    public final int start;

    public final int end;

    public Span(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Applies this span's effect to the given spannable.
     */
    public abstract void apply(a_2 spannable);

}
