// Stand-in for the Flutter engine's key event reply holder (obfuscated): the responder callback.
package A3;

public class f_2 {
    public Object b;
}
