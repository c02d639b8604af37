// Stand-in for the ads SDK's banner sizes.
package ads;

public enum BannerSize {
    DEFAULT(50);

    final int height;

    BannerSize(int height) {
        this.height = height;
    }
}
