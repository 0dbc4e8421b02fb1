package miroTo;

/**
 * One line on the VM's memory, for the log.
 */
public class getMemoryInfo {
    public static String getMemoryInfo() {
        Runtime rt = Runtime.getRuntime();
        long kb = 1024;
        return "memory(KB) max:" + rt.maxMemory() / kb + " total:" + rt.totalMemory() / kb
                + " free:" + rt.freeMemory() / kb + " used:" + (rt.totalMemory() - rt.freeMemory()) / kb;
    }
}
