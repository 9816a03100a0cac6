/*
 * Maps fourteen sequential plan codes, 1 to 14, to data, call and message values on the inherited
 * fields and to display labels. setType or the one-argument constructor fixes the code. toString
 * must then see the same code to return the matching label. The reset date is inherited, and the
 * MMS weight is always 1.
 */
package kr.mirino.phoneusage.planadapter;

public class YESONE_SKT_LTE extends GeneticPlanAdapter {
  public YESONE_SKT_LTE() {
    super();
  }

  /**
   * For example, new YESONE_SKT_LTE(7) ends with data 100, call 30 and message 0.
   */
  public YESONE_SKT_LTE(int type) {
    super();
    setType(type);
  }

  /**
   * Codes 7 and 8 are the STALL plans, which sit between the voice plans (1 to 6) and the
   * data-only plans (9 to 14).
   */
  public static final int YESONE_SKT_LTE_10 = 1;
  public static final int YESONE_SKT_LTE_12 = 2;
  public static final int YESONE_SKT_LTE_14 = 3;
  public static final int YESONE_SKT_LTE_15 = 4;
  public static final int YESONE_SKT_LTE_23 = 5;
  public static final int YESONE_SKT_LTE_35 = 6;
  public static final int YESONE_SKT_STALL_LTE_25 = 7;
  public static final int YESONE_SKT_STALL_LTE_29 = 8;
  public static final int YESONE_SKT_DATA_300 = 9;
  public static final int YESONE_SKT_DATA_1_2 = 10;
  public static final int YESONE_SKT_DATA_2_2 = 11;
  public static final int YESONE_SKT_DATA_3_5 = 12;
  public static final int YESONE_SKT_DATA_6_5 = 13;
  public static final int YESONE_SKT_DATA_11_plus = 14;

  @Override
  public void setType(int type) {
    this.type = type;

    // There is no default case. A code outside 1 to 14 updates type only, leaving the allowances
    // from any earlier call.
    switch (type) {
    case YESONE_SKT_LTE_10:
      data = 10;
      call = 0;
      message = 0;
      break;
    case YESONE_SKT_LTE_12:
      data = 100;
      call = 20;
      message = 10;
      break;
    case YESONE_SKT_LTE_14:
      data = 200;
      call = 50;
      message = 0;
      break;
    case YESONE_SKT_LTE_15:
      data = 250;
      call = 60;
      message = 0;
      break;
    case YESONE_SKT_LTE_23:
      data = 500;
      call = 60;
      message = 100;
      break;
    case YESONE_SKT_LTE_35:
      data = 750;
      call = 100;
      message = 150;
      break;
    case YESONE_SKT_STALL_LTE_25:
      data = 100;
      call = 30;
      message = 0;
      break;
    case YESONE_SKT_STALL_LTE_29:
      data = 300;
      call = 90;
      message = 0;
      break;
    // Codes 9 to 14 set call and message to NA; only data carries a number, from 300 up to 11264.
    case YESONE_SKT_DATA_300:
      data = 300;
      call = NA;
      message = NA;
      break;
    case YESONE_SKT_DATA_1_2:
      data = 1228;
      call = NA;
      message = NA;
      break;
    case YESONE_SKT_DATA_2_2:
      data = 2252;
      call = NA;
      message = NA;
      break;
    case YESONE_SKT_DATA_3_5:
      data = 3584;
      call = NA;
      message = NA;
      break;
    case YESONE_SKT_DATA_6_5:
      data = 6656;
      call = NA;
      message = NA;
      break;
    case YESONE_SKT_DATA_11_plus:
      data = 11264;
      call = NA;
      message = NA;
      break;
    }

  }

  @Override
  public String toString() {
    // Checks the STALL codes last, unlike their declaration order. Because all values differ, the
    // order of the checks does not affect the result.
    if (type == YESONE_SKT_LTE_10) {
      return "안심 LTE 10";
    } else if (type == YESONE_SKT_LTE_12) {
      return "안심 LTE 12";
    } else if (type == YESONE_SKT_LTE_14) {
      return "안심 LTE 14";
    } else if (type == YESONE_SKT_LTE_15) {
      return "안심 LTE 15";
    } else if (type == YESONE_SKT_LTE_23) {
      return "안심 LTE 23";
    } else if (type == YESONE_SKT_LTE_35) {
      return "안심 LTE 35";
    } else if (type == YESONE_SKT_DATA_300) {
      return "안심 데이터 300";
    } else if (type == YESONE_SKT_DATA_1_2) {
      return "안심 데이터 1.2";
    } else if (type == YESONE_SKT_DATA_2_2) {
      return "안심 데이터 2.2";
    } else if (type == YESONE_SKT_DATA_3_5) {
      return "안심 데이터 3.5";
    } else if (type == YESONE_SKT_DATA_6_5) {
      return "안심 데이터 6.5";
    } else if (type == YESONE_SKT_DATA_11_plus) {
      return "안심 데이터 11+";
    } else if (type == YESONE_SKT_STALL_LTE_25) {
      return "실속안심 LTE25";
    } else if (type == YESONE_SKT_STALL_LTE_29) {
      return "실속안심 LTE29";
    }
    // Returned for any code not handled above.
    return null;
  }

  @Override
  public int getResetDate() {
    // Returns the inherited field unchanged; nothing here sets it.
    return resetDate;
  }

  @Override
  public int getSentMMSWeight() {
    // Fixed at 1 for every type.
    return 1;
  }
}
