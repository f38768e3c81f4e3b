/*
 * Combines two or three Class objects into one value key whose equality and hash cover all three
 * slots, with the third slot allowed to be null.
 */
package app.cache.key;

/**
 * A key made of two classes and an optional third class.
 */
public class MultiClassKey {
  public Class<?> firstClass;
  public Class<?> secondClass;
  public Class<?> thirdClass;

  public MultiClassKey() {
  }

  public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
    set(first, second, third);
  }

  /**
   * The fields are mutable so one instance can be refilled. A key changed while stored in a hash
   * map may no longer be found.
   */
  public void set(Class<?> first, Class<?> second, Class<?> third) {
    this.firstClass = first;
    this.secondClass = second;
    this.thirdClass = third;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || MultiClassKey.class != o.getClass()) {
      return false;
    }
    MultiClassKey that = (MultiClassKey) o;
    // firstClass and secondClass must be non-null here. A null in either throws
    // NullPointerException, as it does in hashCode.
    if (!firstClass.equals(that.firstClass)) {
      return false;
    }
    if (!secondClass.equals(that.secondClass)) {
      return false;
    }
    return Util.bothNullOrEqual(thirdClass, that.thirdClass);
  }

  @Override
  public int hashCode() {
    int result = firstClass.hashCode();
    result = 31 * result + secondClass.hashCode();
    result = 31 * result + (thirdClass != null ? thirdClass.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MultiClassKey{" + "first=" + firstClass + ", second=" + secondClass + '}';
  }
}
