package app.cache.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a set of static methods to obtain pools backed by
 * a given {@link Pools.Pool} pool.
 */
public final class FactoryPools {
  /**
   * A single shared instance serves every type through the unchecked cast in noOpResetter. That
   * cast holds because reset ignores its argument.
   */
  public static final Resetter<Object> NO_OP = new Resetter<Object>() {
    @Override
    public void reset(Object object) {
      // Do nothing.
    }
  };

  /**
   * Interface for creating new instances when a pool is empty.
   *
   * @param <T> The type of object that will be created.
   */
  public interface Factory<T> {
    /**
     * Returns a new instance.
     */
    T create();
  }

  /**
   * Interface for resetting instances before they are returned to the pool.
   *
   * @param <T> The type of the object that will be reset.
   */
  public interface Resetter<T> {
    void reset(T object);
  }

  /**
   * Implemented by pooled objects so that their recycled state can be tracked when they are
   * taken from and returned to a pool.
   */

  public interface Poolable {
    @NonNull
    StateVerifier getStateVerifier();
  }

  @NonNull
  public static <T> Pools.Pool<T> wrap(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                                       @NonNull Resetter<T> resetter) {
    return new ResetPool<>(pool, factory, resetter);
  }

  @NonNull
  public static <T> Resetter<T> noOpResetter() {
    return (Resetter<T>) NO_OP;
  }

  /**
   * size is the most idle instances SimplePool keeps. T must be Poolable so that acquire and
   * release can track its recycled flag.
   */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> simplePool(int size,
                                                              @NonNull Factory<T> factory) {
    return wrapNoReset(new Pools.SimplePool<T>(size), factory);
  }

  @NonNull
  public static <T extends Poolable> Pools.Pool<T> wrapNoReset(@NonNull Pools.Pool<T> pool,
                                                               @NonNull Factory<T> factory) {
    return wrap(pool, factory, FactoryPools.<T>noOpResetter());
  }

  /**
   * Returns a new {@link Pools.Pool} holding up to 20 {@link List}s, with a factory that will
   * create new {@link List}s and a resetter that will call {@link List#clear()} when a
   * {@link java.util.List} is released.
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> listPool() {
    return listPoolWithSize(20);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> listPoolWithSize(int size) {
    // Released lists are cleared, so acquire returns an empty list whether it is new or reused.
    return wrap(new Pools.SimplePool<List<T>>(size), new Factory<List<T>>() {
      @NonNull
      @Override
      public List<T> create() {
        return new ArrayList<>();
      }
    }, new Resetter<List<T>>() {
      @Override
      public void reset(@NonNull List<T> object) {
        object.clear();
      }
    });
  }

  /**
   * acquire never returns null, because an empty inner pool falls back to the factory. Poolable
   * instances are marked live on acquire and recycled on release.
   */
  public static final class ResetPool<T> implements Pools.Pool<T> {
    public final Pools.Pool<T> pool;
    public final Factory<T> factory;
    public final Resetter<T> resetter;

    public ResetPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @NonNull
    @Override
    public T acquire() {
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // This runs for both reused and newly created instances, so a fresh object also starts with
      // its flag cleared.
      if (result instanceof FactoryPools.Poolable) {
        ((FactoryPools.Poolable) result).getStateVerifier().setRecycled(false);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // The instance is marked recycled and reset even when the inner pool is full and drops it.
      // The flag stays set even if release returns false.
      if (instance instanceof FactoryPools.Poolable) {
        ((FactoryPools.Poolable) instance).getStateVerifier().setRecycled(true);
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

}
