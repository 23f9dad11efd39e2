/*
 * Calls Kotlin's map helpers from Java through the MapsKt facade and checks they answer as the
 * standard library does.
 */
package kotlin.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Pair;
import org.junit.Test;

public class MapsKtTest {
    @Test
    public void itsCallsGiveTheStandardLibrarysAnswers() {
        // Below 3 the capacity is size + 1, so 0 gives 1; from 3 it is size / 0.75 + 1, so 3 gives
        // 5.
        assertEquals(1, MapsKt.mapCapacity(0));
        assertEquals(5, MapsKt.mapCapacity(3));
        Map<String, Integer> map = MapsKt.toMap(List.of(new Pair<>("a", 1), new Pair<>("b", 2)));
        assertEquals(Map.of("a", 1, "b", 2), map);
        assertEquals(Integer.valueOf(2), MapsKt.getValue(map, "b"));
        // getValue throws NoSuchElementException for an absent key instead of returning null.
        assertThrows(NoSuchElementException.class, () -> MapsKt.getValue(map, "c"));
        assertEquals(List.of(new Pair<>("a", 1)), MapsKt.toList(MapsKt.mapOf(new Pair<>("a", 1))));
    }
}
