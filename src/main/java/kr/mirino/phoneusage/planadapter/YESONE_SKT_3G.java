/*
 * Stores one of fourteen plan codes and sets the inherited data, call and message fields from a
 * fixed table in setType. toString maps the same stored code to a label and returns null for
 * unknown codes. The reset date is the inherited field, and each sent MMS has weight 1.
 */
package kr.mirino.phoneusage.planadapter;

public class YESONE_SKT_3G extends GeneticPlanAdapter {
  public YESONE_SKT_3G() {
    super();
  }

  /**
   * For example, new YESONE_SKT_3G(9) ends with data 300, call 150 and message 150.
   */
  public YESONE_SKT_3G(int type) {
    super();
    setType(type);
  }

  /**
   * The codes run from 1 to 14 but are declared out of order. The allowances and the label are
   * tied to each value, not to where the constant is declared.
   */
  public static final int YESONE_SKT_3G_LOVE_10 = 1;
  public static final int YESONE_SKT_3G_LOVE_15 = 2;
  public static final int YESONE_SKT_3G_LOVE_14 = 5;
  public static final int YESONE_SKT_3G_LOVE_20 = 6;
  public static final int YESONE_SKT_3G_LOVE_24 = 7;
  public static final int YESONE_SKT_3G_12 = 3;
  public static final int YESONE_SKT_3G_21 = 4;
  public static final int YESONE_SKT_3G_19 = 8;
  public static final int YESONE_SKT_3G_34 = 9;
  public static final int YESONE_SKT_3G_35 = 10;
  public static final int YESONE_SKT_3G_25 = 11;
  public static final int YESONE_SKT_3G_40 = 12;
  public static final int YESONE_SKT_3G_DATA_300 = 13;
  public static final int YESONE_SKT_3G_DATA_1_2 = 14;

  @Override
  public void setType(int type) {
    this.type = type;

    // There is no default case. An unknown code changes type but leaves data, call and message as
    // they were.
    switch (type) {
    // LOVE_10 and LOVE_14 set identical values (10, 0, 0), and 21 and 19 also match (100, 30, 0).
    // Only toString tells these pairs apart.
    case YESONE_SKT_3G_LOVE_10:
      data = 10;
      call = 0;
      message = 0;
      break;
    case YESONE_SKT_3G_LOVE_15:
      data = 0;
      call = 40;
      message = 0;
      break;
    case YESONE_SKT_3G_LOVE_14:
      data = 10;
      call = 0;
      message = 0;
      break;
    case YESONE_SKT_3G_LOVE_20:
      data = 5;
      call = 0;
      message = 0;
      break;
    // Unlike the other voice plans, this one sets message to NA while call keeps a number.
    case YESONE_SKT_3G_LOVE_24:
      data = 0;
      call = 30;
      message = NA;
      break;
    case YESONE_SKT_3G_12:
      data = 100;
      call = 0;
      message = 0;
      break;
    case YESONE_SKT_3G_21:
      data = 100;
      call = 30;
      message = 0;
      break;
    case YESONE_SKT_3G_19:
      data = 100;
      call = 30;
      message = 0;
      break;
    case YESONE_SKT_3G_34:
      data = 300;
      call = 150;
      message = 150;
      break;
    case YESONE_SKT_3G_35:
      data = 550;
      call = 80;
      message = NA;
      break;
    case YESONE_SKT_3G_25:
      data = 5;
      call = 0;
      message = 0;
      break;
    case YESONE_SKT_3G_40:
      data = 5;
      call = 100;
      message = 80;
      break;
    // The two data-only codes set both call and message to NA; only data holds a number.
    case YESONE_SKT_3G_DATA_300:
      data = 300;
      call = NA;
      message = NA;
      break;
    case YESONE_SKT_3G_DATA_1_2:
      data = 1216;
      call = NA;
      message = NA;
      break;

    }

  }

  @Override
  public String toString() {
    if (type == YESONE_SKT_3G_LOVE_10) {
      return "사랑 10";
    } else if (type == YESONE_SKT_3G_LOVE_15) {
      return "사랑 15";
    } else if (type == YESONE_SKT_3G_LOVE_14) {
      return "실속사랑 14";
    } else if (type == YESONE_SKT_3G_LOVE_20) {
      return "실속사랑 20";
    } else if (type == YESONE_SKT_3G_LOVE_24) {
      return "실속사랑 24";
    } else if (type == YESONE_SKT_3G_12) {
      return "안심 12";
    } else if (type == YESONE_SKT_3G_21) {
      return "안심 21";
    } else if (type == YESONE_SKT_3G_19) {
      return "실속안심 19";
    } else if (type == YESONE_SKT_3G_34) {
      return "실속안심 34";
    } else if (type == YESONE_SKT_3G_35) {
      return "실속안심 35";
    } else if (type == YESONE_SKT_3G_25) {
      return "실속효 25";
    } else if (type == YESONE_SKT_3G_40) {
      return "실속효 40";
    } else if (type == YESONE_SKT_3G_DATA_300) {
      return "안심 데이터 3G 300";
    } else if (type == YESONE_SKT_3G_DATA_1_2) {
      return "안심 데이터 3G 1.2";
    }
    // Returned for any code not handled above.
    return null;
  }

  @Override
  public int getResetDate() {
    return resetDate;
  }

  @Override
  public int getSentMMSWeight() {
    // Weight 1 regardless of the selected type.
    return 1;
  }
}
