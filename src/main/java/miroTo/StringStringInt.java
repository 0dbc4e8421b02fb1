package miroTo;

/**
 * Two strings and a number.
 */
public class StringStringInt {
    public String[] s = {"", ""};
    public int num;
}
