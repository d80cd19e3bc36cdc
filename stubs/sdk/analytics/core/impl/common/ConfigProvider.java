// Stand-in for the analytics SDK core (not served): hands the current SDK configuration to the core.
package analytics.core.impl.common;

public interface ConfigProvider<T> {
    T get();
}
