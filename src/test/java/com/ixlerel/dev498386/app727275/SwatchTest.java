/*
 * Pins down SwatchSparseArray's bounds handling, its size field and its equality, plus the pool
 * that recycles those arrays. The tests read the size and swatches fields directly, so the rules
 * apply to the fields themselves and not only to accessors. Palettes with one swatch each serve as
 * distinct values.
 */
package com.ixlerel.dev498386.app727275;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.v7.graphics.Palette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The rules of SwatchSparseArray and the reuse of arrays by SwatchViewPool. */
@RunWith(RobolectricTestRunner.class)
public class SwatchTest {

    private static Palette palette(int rgb) {
        return Palette.from(Collections.singletonList(new Palette.Swatch(rgb, 1)));
    }

    private final Palette p1 = palette(0xFF112233);
    private final Palette p2 = palette(0xFF445566);

    @Test
    public void outOfRangeReadsAreNullAndWritesAreDropped() {
        // Capacity 4 gives valid indexes 0 to 3.
        SwatchSparseArray array = new SwatchSparseArray(4);
        array.setSwatch(-1, p1);
        array.setSwatch(4, p1);

        assertEquals(0, array.size);
        // A never-used array equals a fresh one, so writes out of range must not allocate the
        // backing storage.
        assertEquals("nothing allocated", new SwatchSparseArray(4), array);

        array.setSwatch(3, p1);
        assertSame(p1, array.getSwatch(3));
        assertNull(array.getSwatch(-1));
        assertNull(array.getSwatch(4));
    }

    @Test
    public void sizeIsOnePastHighestNonNullAndNeverShrinks() {
        SwatchSparseArray array = new SwatchSparseArray(8);
        // A null write beyond the current size does not grow size.
        array.setSwatch(5, null);
        assertEquals(0, array.size);

        array.setSwatch(2, p1);
        array.setSwatch(0, p2);
        // Writing index 2 makes size 3, and a later write at index 0 leaves it at 3.
        assertEquals(3, array.size);

        // Clearing the highest entry still leaves size at 3.
        array.setSwatch(2, null);
        assertEquals(3, array.size);
        assertNull(array.getSwatch(2));
        assertSame(p2, array.getSwatch(0));
    }

    @Test
    public void equalsComparesSizeAndContents() {
        SwatchSparseArray a = new SwatchSparseArray(4);
        SwatchSparseArray b = new SwatchSparseArray(4);
        a.setSwatch(1, p1);
        b.setSwatch(1, p1);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());

        b.setSwatch(1, p2);
        assertNotEquals("other contents", a, b);

        // After its writes, cleared has size 4 and emptyAllocated has size 0, though neither holds
        // a swatch. Equality must therefore compare size.
        SwatchSparseArray cleared = new SwatchSparseArray(4);
        cleared.setSwatch(3, p1);
        cleared.setSwatch(3, null);
        SwatchSparseArray emptyAllocated = new SwatchSparseArray(4);
        emptyAllocated.setSwatch(0, null);
        assertNotEquals("other size", cleared, emptyAllocated);

        // Capacity is not part of equality, so fresh arrays of capacity 4 and 8 are equal.
        assertEquals("capacity not compared", new SwatchSparseArray(4), new SwatchSparseArray(8));
        // A fresh array still differs from one whose storage was allocated by an in-range null
        // write, even though both have size 0.
        assertNotEquals("unallocated vs allocated", new SwatchSparseArray(4), emptyAllocated);
    }

    @Test
    public void poolHandsBackReleasedArraysReset() {
        SwatchViewPool pool = new SwatchViewPool();
        // With nothing released, acquire creates a new array each time.
        SwatchSparseArray created = (SwatchSparseArray) pool.acquire();
        created.setSwatch(0, p1);
        assertSame("a created array holds what is set", p1, created.getSwatch(0));
        assertNotSame(created, pool.acquire());

        SwatchSparseArray used = new SwatchSparseArray(4);
        used.setSwatch(0, p1);
        used.setSwatch(2, p2);
        Palette[] storage = used.swatches;
        // Release is expected to reset size and clear entries but keep the same backing array,
        // which the next acquire hands back.
        pool.release(used);

        assertSame(used, pool.acquire());
        assertEquals(0, used.size);
        assertSame(storage, used.swatches);
        assertNull(used.swatches[0]);
        assertNull(used.swatches[2]);
    }
}
