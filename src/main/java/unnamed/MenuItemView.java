package unnamed;

/**
 * A view that renders the item data it is initialized with.
 */
public interface MenuItemView {
  /**
   * Initializes the view.
   *
   * @param itemData the underlying data object used to render data into the view.
   */
  public void initialize(ActionViewCollapser itemData);

  /**
   * Returns the underlying data object that provides the data used to render the view.
   */
  public ActionViewCollapser getItemData();
}
