// Stand-in for the ads SDK's banner request.
package ads;

public final class BannerRequest {
    public static final class Builder {
        public BannerRequest build() {
            return new BannerRequest();
        }
    }
}
