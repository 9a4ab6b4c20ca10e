package app.model;

/**
 * Sealed class TabEvent.
 *
 * <p>Communication event between Tabs on selected event and scroll event. </p>
 *
 *
 */
public abstract class TabEvent {

  /**
   * The private constructor limits subclasses to the nested Selected, Scrolling and Idle.
   */
  private TabEvent() {
  }

  public static final class Selected extends TabEvent {
    public final int position;

    public Selected(int position) {
      super();
      this.position = position;
    }
  }


  public static final class Scrolling extends TabEvent {
    /**
     * Scrolling and Idle carry no data, so a single shared INSTANCE serves each.
     */
    public static final Scrolling INSTANCE = new Scrolling();

    public Scrolling() {
      super();
    }
  }


  public static final class Idle extends TabEvent {
    public static final Idle INSTANCE = new Idle();

    public Idle() {
      super();
    }
  }


}
