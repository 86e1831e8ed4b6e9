// Stand-in for a component factory of a library (obfuscated).
package M4;

public interface b_2 {
    Object c(O4.c_2 container);
}
