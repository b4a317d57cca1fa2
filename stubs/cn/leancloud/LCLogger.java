// Replacement for LeanCloud's LCLogger (stubs/).
package cn.leancloud;

public class LCLogger {
    public enum Level {
        OFF
    }
}
