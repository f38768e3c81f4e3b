/*
 * Checks three cache helpers. MultiClassKey equality and hashing must cover all three classes. A
 * factory-backed simple pool must reuse released objects and flag them through a StateVerifier
 * while they sit in the pool, and a list pool must hand lists back empty.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import app.cache.key.MultiClassKey;
import app.cache.pool.FactoryPools;
import app.cache.pool.StateVerifier;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {
    /**
     * Minimal Poolable whose verifier the pool marks on release and clears on acquire.
     */
    static class Item implements FactoryPools.Poolable {
        final StateVerifier verifier = StateVerifier.create();
        public StateVerifier getStateVerifier() { return verifier; }
    }

    static final Class<?> S = String.class, I = Integer.class, L = Long.class, O = Object.class;

    static MultiClassKey k(Class<?> a, Class<?> b, Class<?> c) {
        return new MultiClassKey(a, b, c);
    }

    @Test
    public void multiClassKeysEqualOnlyWhenAllClassesMatch() {
        // The equal case runs with both a null and a non-null third class, so a null in that slot
        // is compared too.
        for (Class<?> third : new Class<?>[] {null, L}) {
            MultiClassKey a = k(S, I, third);
            MultiClassKey b = k(S, I, third);
            assertEquals(a, b);
            assertEquals(a.hashCode(), b.hashCode());
        }
        MultiClassKey key = k(S, I, L);
        assertNotEquals(key, k(O, I, L));
        assertNotEquals(key, k(S, O, L));
        assertNotEquals(key, k(S, I, O));
        // Checked from both sides: a key with a null third class must not equal one that has a
        // class there, whichever key calls equals.
        assertNotEquals(key, k(S, I, null));
        assertNotEquals(k(S, I, null), key);
    }

    @Test
    public void simplePoolCreatesReusesAndTracksRecycling() {
        // A one-element array lets the factory lambda count its calls.
        int[] created = {0};
        Pools.Pool<Item> pool = FactoryPools.simplePool(2, () -> { created[0]++; return new Item(); });
        Item item = pool.acquire();
        assertEquals(1, created[0]);
        item.getStateVerifier().throwIfRecycled();
        pool.release(item);
        // Once released, the item counts as recycled and its verifier throws until the pool hands
        // it out again.
        assertThrows(IllegalStateException.class, item.getStateVerifier()::throwIfRecycled);
        // Acquire returns the released instance instead of calling the factory, so the count stays
        // at 1.
        assertSame(item, pool.acquire());
        assertEquals(1, created[0]);
        item.getStateVerifier().throwIfRecycled();
    }

    @Test
    public void listPoolHandsBackClearedLists() {
        Pools.Pool<List<String>> pool = FactoryPools.listPool();
        List<String> list = pool.acquire();
        list.add("x");
        pool.release(list);
        List<String> again = pool.acquire();
        // The same list comes back, emptied by the release.
        assertSame(list, again);
        assertTrue(again.isEmpty());
    }
}
