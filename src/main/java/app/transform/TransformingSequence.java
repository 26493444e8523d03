/*
 * Wraps a Kotlin Sequence so each element is passed through the transformer only when the iterator
 * asks for it, not when the wrapper is built. Each call to iterator() opens a fresh iterator on
 * the wrapped sequence, so the wrapper can be iterated again if the wrapped sequence allows it.
 */
package app.transform;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

// Lazily applies the transformer to each element of the wrapped sequence.
public final class TransformingSequence<T, R> implements Sequence<R> {
    private final Sequence<T> sequence;
    private final Function1<T, R> transformer;

    public TransformingSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.sequence = (Sequence<T>) sequence;
        this.transformer = (Function1<T, R>) transformer;
    }

    /**
     * Static accessors that let the local iterator class read the private fields of the enclosing
     * instance.
     */
    public static final Sequence getSequence(TransformingSequence transformingSequence) {
        return transformingSequence.sequence;
    }

    public static final Function1 getTransformer(TransformingSequence transformingSequence) {
        return transformingSequence.transformer;
    }

    @Override
    public Iterator<R> iterator() {
        final class TransformingIterator implements Iterator<R>, KMappedMarker {
            /**
             * Each TransformingIterator owns its own source iterator, so two iterations never
             * share position.
             */
            private final Iterator<T> iterator = TransformingSequence.getSequence(TransformingSequence.this).iterator();

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public R next() {
                // The transformer runs once per next() call, and results are not cached, so
                // iterating twice calls it twice per element.
                return (R) TransformingSequence.getTransformer(TransformingSequence.this).invoke(iterator.next());
            }

            @Override
            public void remove() {
                // Removal is always rejected, which keeps the Kotlin read-only contract that
                // KMappedMarker signals.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new TransformingIterator();
    }

}
