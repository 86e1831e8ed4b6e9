// Stand-in for the collections library's immutable list (obfuscated).
package c2;

import java.util.ArrayList;

public class P_2 extends ArrayList<Object> {
}
