/*
 * Declares three codes, but setType and toString handle only YY_KID_19, which sets data 296, call
 * NA and message 300. Codes 2 and 3 only record type, leaving the allowances unchanged and the
 * label empty.
 */
package kr.mirino.phoneusage.planadapter;

public class YY_TELECOM_KID extends GeneticPlanAdapter {
  public YY_TELECOM_KID() {
    super();
  }

  public YY_TELECOM_KID(int type) {
    super();
    setType(type);
  }

  public static final int YY_KID_19 = 1;
  public static final int YY_KID_24 = 2;
  public static final int YY_KID_42 = 3;

  @Override
  public void setType(int type) {
    this.type = type;

    switch (type) {
    case YY_KID_19:
      data = 296;
      call = NA;
      message = 300;
      break;
    }

  }

  @Override
  public String toString() {
    switch (type) {
    case YY_KID_19:
    return "여유 음성 타깃 300M";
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
