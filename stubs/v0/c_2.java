// SKELETON: compiles only; to be filled
package v0;

public abstract class c_2 {
    public c_2(int kind) {
    }

    public void k() {
    }

    public void r() {
    }

    public void v() {
    }

    public void N() {
    }

    public void n(l2.g_2 error) {
    }
}
