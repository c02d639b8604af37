// SKELETON: compiles only; to be filled
package ads;

public final class BannerRequest {
    public static final class Builder {
        public BannerRequest build() {
            return new BannerRequest();
        }
    }
}
