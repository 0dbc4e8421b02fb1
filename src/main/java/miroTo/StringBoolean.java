package miroTo;

/**
 * A string and a flag.
 */
public class StringBoolean {
    public String s = "";
    public boolean b;
}
