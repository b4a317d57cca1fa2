// Replacement for LeanCloud's LeanService (stubs/).
package cn.leancloud.core;

public enum LeanService {
    API
}
