package app.webview.bridge

object EqualityUtils {
  /**
   * Lists are equal when their items are, pairwise and recursively; anything else by equals.
   */
  fun deepEquals(a: Any?, b: Any?): Boolean {
    if (a is List<*> && b is List<*>) {
      return a.size == b.size && a.indices.all { deepEquals(a[it], b[it]) }
    }
    return a == b
  }
}
