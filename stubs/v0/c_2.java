// Stand-in for the ads SDK's ad listener base class: every event does nothing unless overridden.
package v0;

public abstract class c_2 {
    public c_2(int kind) {
    }

    /** The ad was closed. */
    public void k() {
    }

    /** The ad loaded. */
    public void r() {
    }

    /** The ad opened. */
    public void v() {
    }

    /** The ad was clicked. */
    public void N() {
    }

    /** The ad failed to load. */
    public void n(l2.g_2 error) {
    }
}
