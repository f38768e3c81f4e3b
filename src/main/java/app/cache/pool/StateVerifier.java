package app.cache.pool;

import androidx.annotation.NonNull;

/**
 * Tracks whether a pooled object has been released and throws if it is used after release.
 */
public abstract class StateVerifier {
  @NonNull
  public static StateVerifier create() {
    return new DefaultStateVerifier();
  }

  /**
   * Throws a {@link IllegalStateException} if the object is already recycled.
   */
  public abstract void throwIfRecycled();

  public abstract void setRecycled(boolean isRecycled);

  public static class DefaultStateVerifier extends StateVerifier {
    /**
     * The field is volatile, so a release on one thread is seen by throwIfRecycled on another.
     */
    public volatile boolean isReleased;

    @Override
    public void throwIfRecycled() {
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }

    @Override
    public void setRecycled(boolean isRecycled) {
      this.isReleased = isRecycled;
    }
  }
}
