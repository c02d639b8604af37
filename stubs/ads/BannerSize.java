// Stand-in for the ads SDK's banner sizes.
package ads;

public enum BannerSize {
    DEFAULT(50);

    public final int height;

    BannerSize(int height) {
        this.height = height;
    }
}
