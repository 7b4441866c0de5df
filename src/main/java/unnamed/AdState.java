/*
 * Display states; AdMessageHandler shows the ad only from HIDDEN.
 */
package unnamed;

public enum AdState
{
  DEFAULT, HIDDEN;

}
