/*
 * Named constants for four ad formats.
 */
package unnamed;

public enum AdType {
	AD_BANNER, AD_INTERSTITIAL, AD_FULLSCREEN, AD_SPLASH;
}
