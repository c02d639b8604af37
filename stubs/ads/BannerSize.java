// SKELETON: compiles only; to be filled
package ads;

public enum BannerSize {
    DEFAULT
}
