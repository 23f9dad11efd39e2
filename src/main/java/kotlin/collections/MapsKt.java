package kotlin.collections;

/**
 * Facade that forwards every call unchanged to a part class holding the real implementation. Keep
 * the signatures stable and put no logic here, since callers import only this class.
 */
public abstract class MapsKt extends MapsKt___MapsKt {
    // Each call (build, createMapBuilder, emptyMap, getValue, mapCapacity, mapOf, mutableMapOf,
    // toList, toMap, toMutableMap) is inherited from its part class unchanged: the parts' methods
    // are static final, so Java can't declare them here again.
}
