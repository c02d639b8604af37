// Stand-in for the ads SDK's load error.
package l2;

public class g_2 {
    private final String message;

    public g_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
