/*
 * Holds the remembered tri-state answers of RomUtils: 0 means not yet resolved, 1 a match and -1
 * no match. miuiVersion starts at -1 instead, because 0 is a real result.
 */
package sylato.common.utils;

public class RomCache {
    static int vivoCache;
    static int oppoCache;
    static int samsungCache;
    static int  miuiNameCache;
    static int  miuiVersion = -1;
    static int  miuiRangeCache;
    static int  huaweiCache;
    static int  zukCache;
    static int  zteCache;
    static int  flymeCache;
    static int  flyme6Cache;
}
