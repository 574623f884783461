/*
 * Fluent settings holder for a tutorial: each setter stores a resource id or the showBelow flag
 * and returns this for chaining, and build passes the whole object to Tutorial.create. Any
 * resource id left at its default of 0 makes TutorialView keep its built-in value for that
 * setting.
 */
package app.tutorial;

public class TutorialOptions {

  private int closeIconRes;
  private int lineWidthRes;
  private int backgroundColorRes;
  private int spacingRes;
  private int textColorRes;
  private int textSizeRes;
  /**
   * Stored and returned by isShowBelow, but TutorialView's readOptions does not read it.
   */
  private boolean showBelow;

  public Tutorial build() {
    return Tutorial.create(this);
  }

  public TutorialOptions setShowBelow(boolean showBelow) {
    this.showBelow = showBelow;
    return this;
  }

  public boolean isShowBelow() {
    return this.showBelow;
  }

  public TutorialOptions setCloseIconRes(int res) {
    this.closeIconRes = res;
    return this;
  }

  public int getCloseIconRes() {
    return this.closeIconRes;
  }

  public TutorialOptions setLineWidthRes(int res) {
    this.lineWidthRes = res;
    return this;
  }

  public int getLineWidthRes() {
    return this.lineWidthRes;
  }

  public TutorialOptions setBackgroundColorRes(int res) {
    this.backgroundColorRes = res;
    return this;
  }

  public int getBackgroundColorRes() {
    return this.backgroundColorRes;
  }

  public TutorialOptions setSpacingRes(int res) {
    this.spacingRes = res;
    return this;
  }

  public int getSpacingRes() {
    return this.spacingRes;
  }

  public TutorialOptions setTextColorRes(int res) {
    this.textColorRes = res;
    return this;
  }

  public int getTextColorRes() {
    return this.textColorRes;
  }

  public TutorialOptions setTextSizeRes(int res) {
    this.textSizeRes = res;
    return this;
  }

  public int getTextSizeRes() {
    return this.textSizeRes;
  }
}
