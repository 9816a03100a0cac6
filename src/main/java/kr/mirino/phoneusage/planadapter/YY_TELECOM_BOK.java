/*
 * Handles a single plan code, 1, which sets data 1536, call 200 and message 200 and has a fixed
 * label. Any other code leaves the allowances untouched, and toString then returns an empty
 * string.
 */
package kr.mirino.phoneusage.planadapter;

public class YY_TELECOM_BOK extends GeneticPlanAdapter {
  public YY_TELECOM_BOK() {
    super();
  }

  public YY_TELECOM_BOK(int type) {
    super();
    setType(type);
  }

  public static final int YY_BOK_LTE = 1;

  @Override
  public void setType(int type) {
    this.type = type;

    switch (type) {
    case YY_BOK_LTE:
      data = 1536;
      call = 200;
      message = 200;
      break;
    }

  }

  @Override
  public String toString() {
    switch (type) {
    case YY_BOK_LTE:
      return "여유 복지 LTE 1.5";
    }

    return "";
  }

  @Override
  public int getResetDate() {
    return resetDate;
  }

  @Override
  public int getSentMMSWeight() {
    return 1;
  }
}
