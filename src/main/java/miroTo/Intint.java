package miroTo;

/**
 * Pair of ints, such as a tile grid's columns and rows.
 */
public class Intint {
    public int x;
    public int y;

    public Intint(int tx, int ty) {
        x = tx;
        y = ty;
    }
}
