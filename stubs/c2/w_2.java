// Stand-in for the collections library's immutable list builder (obfuscated).
package c2;

public class w_2 {
    public static class a_2<E> {
        private final P_2 items = new P_2();

        public a_2<E> c(E element) {
            items.add(element);
            return this;
        }

        public P_2 g() {
            return items;
        }
    }
}
