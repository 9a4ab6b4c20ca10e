package app.model;

/**
 * Scroll State declaration
 *
 * <p> Synchronized scrolling feature state declaration</p>
 *
 *
 */
public enum ScrollState {
  /**
   * Declaration order fixes ordinal(), so reordering changes any ordinals that are stored or
   * compared.
   */
  IDLE,
  TAB_SELECTED,
  RECYCLERVIEW_SCROLLING;
}
