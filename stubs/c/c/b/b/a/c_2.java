// Stand-in for the ads SDK's ad listener (not the SDK).
package c.c.b.b.a;

public abstract class c_2 {
    /** The ad was closed. */
    public abstract void a();
}
