// Stand-in for the photo picker request (media type, limit, default tab).
package f;

public class k_2 {
    public Object a;
    public int b;
    public Object c;
}
