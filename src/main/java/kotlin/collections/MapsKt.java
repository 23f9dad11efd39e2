package kotlin.collections;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * Facade that forwards every call unchanged to a part class holding the real implementation. Keep
 * the signatures stable and put no logic here, since callers import only this class.
 */
public abstract class MapsKt extends MapsKt___MapsKt {
    public static Map build(Map builder) {
        return MapsKt__MapsJVMKt.build(builder);
    }

    public static Map createMapBuilder() {
        return MapsKt__MapsJVMKt.createMapBuilder();
    }

    public static Map emptyMap() {
        return MapsKt__MapsKt.emptyMap();
    }

    public static Object getValue(Map receiver, Object key) {
        return MapsKt__MapsKt.getValue(receiver, key);
    }

    /**
     * Forwarded as is; any sizing rule lives in the part class, not here.
     */
    public static int mapCapacity(int expectedSize) {
        return MapsKt__MapsJVMKt.mapCapacity(expectedSize);
    }

    public static Map mapOf(Pair... pairs) {
        return MapsKt__MapsKt.mapOf(pairs);
    }

    public static Map mutableMapOf(Pair... pairs) {
        return MapsKt__MapsKt.mutableMapOf(pairs);
    }

    public static List toList(Map receiver) {
        return MapsKt___MapsKt.toList(receiver);
    }

    public static Map toMap(Iterable receiver) {
        return MapsKt__MapsKt.toMap(receiver);
    }

    public static Map toMap(Map receiver) {
        return MapsKt__MapsKt.toMap(receiver);
    }

    public static Map toMutableMap(Map receiver) {
        return MapsKt__MapsKt.toMutableMap(receiver);
    }
}
