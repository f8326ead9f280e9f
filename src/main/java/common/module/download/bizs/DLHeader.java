/*
 * Immutable key and value pair for one download request header.
 */
package common.module.download.bizs;

public class DLHeader {
    public final String key;
    public final String value;

    public DLHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
