/*
 * Checks that TransformingSequence applies its function lazily, once per element on every pass,
 * and that its iterator refuses remove.
 */
package app.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;
import org.junit.Test;

public class TransformingSequenceTest {
    private int calls;

    @Test
    public void mapsLazilyAndAgainOnEveryPass() {
        TransformingSequence<Integer, Integer> seq = new TransformingSequence<>(
                CollectionsKt.asSequence(Arrays.asList(1, 2, 3)), x -> { calls++; return x * 10; });
        Iterator<Integer> iterator = seq.iterator();
        // Creating the iterator calls nothing and each next calls once. Each full pass adds three
        // calls, so the total is 1 + 3 + 3 = 7.
        assertEquals(0, calls);
        assertEquals(10, (int) iterator.next());
        assertEquals(1, calls);
        assertEquals(Arrays.asList(10, 20, 30), SequencesKt.toList(seq));
        assertEquals(Arrays.asList(10, 20, 30), SequencesKt.toList(seq));
        assertEquals(7, calls);
    }

    @Test
    public void removeIsRefused() {
        List<Integer> source = new ArrayList<>(Arrays.asList(1, 2));
        Iterator<Integer> iterator = new TransformingSequence<Integer, Integer>(
                CollectionsKt.asSequence(source), x -> x + 1).iterator();
        iterator.next();
        assertThrows(UnsupportedOperationException.class, iterator::remove);
        // The refused remove leaves the source list as it was.
        assertEquals(Arrays.asList(1, 2), source);
    }
}
