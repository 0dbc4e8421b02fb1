package miroTo;

/**
 * Two strings, both "" until set.
 */
public class StringString {
    public String[] s = {"", ""};
}
