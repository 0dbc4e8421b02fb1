package miroTo;

/**
 * A string and a pair of ints.
 */
public class StringIntInt {
    public String s = "";
    public Intint num = new Intint(0, 0);
}
