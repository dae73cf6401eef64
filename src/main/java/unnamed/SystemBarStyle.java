package unnamed;

public final class SystemBarStyle {
  public final Payload payload;
  public final int pageCount, pageIndex, pageSize;

  /**
   * Parameter order is index, size, count, unlike the field declaration order.
   */
  public SystemBarStyle(int pageIndex, int pageSize, int pageCount, Payload payload) {
    this.pageIndex = pageIndex;
    this.pageSize = pageSize;
    this.pageCount = pageCount;
    this.payload = payload;
  }
}
